/*
 * Robolectric tests run the BraintreeSdk React Native module against a local gateway server that
 * each test starts fresh. setUp builds a resumed activity and a React context, takes the package's
 * single module, and requires setup to accept the gateway's client token before any test runs.
 * Each card test goes through call, which clears the shared result field, runs the module method
 * and pumps the main looper until the ok or err callback writes an "ok:" or "err:" prefixed
 * string.
 */
package com.zalvilia.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.Configuration;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.JsonParser;
import com.zalvilia.stubs.BraintreeGatewayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Year;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BraintreeSdkModuleTest {
  /**
   * A four-digit year two years ahead of the current one, so the expiry year sent by card() always
   * passes the gateway's year check.
   */
  private final String year = String.valueOf(Year.now().getValue() + 2);
  /**
   * This is read when the test instance is built, before setUp runs any SDK code.
   */
  private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
  private BraintreeGatewayStub gateway;
  private List<NativeModule> modules;
  private BraintreeSdkModule module;

  @Before
  public void setUp() throws Exception {
    gateway = BraintreeGatewayStub.start();
    Application app = RuntimeEnvironment.getApplication();
    // PRESERVE_EXECUTORS keeps the configuration's own executors rather than swapping in
    // synchronous ones.
    WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder().build(),
        WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    ReactApplicationContext reactContext = new ReactApplicationContext(app);
    // Makes the activity the context's current activity before the module is created.
    reactContext.onHostResume(activity);
    modules = new BraintreeSdkPackage().createNativeModules(reactContext);
    module = (BraintreeSdkModule) modules.get(0);
    String token = gateway.clientToken();
    // setup must report "ok:" followed by the same token; any other outcome fails every test here.
    assertEquals("ok:" + token, call(() -> module.setup(token, ok(), err())));
  }

  @After
  public void tearDown() {
    // Braintree's crash reporter took over the JVM's default handler; give it back
    Thread.setDefaultUncaughtExceptionHandler(handler);
    WorkManagerTestInitHelper.closeWorkDatabase();
    gateway.stop();
  }

  @Test
  public void packageGivesOneModuleAndValidCardGivesStandInNonce() throws Exception {
    assertEquals(1, modules.size());
    assertEquals("BraintreeSdk", module.getName());
    String result = card("4111111111111111", "12", "123");
    assertTrue(result, result.startsWith("ok:") && gateway.nonces.contains(result.substring(3)));
  }

  @Test
  public void invalidCardGivesFieldErrorMap() throws Exception {
    // The number fails Luhn, month 13 is out of range and the cvv has two digits. That gives three
    // field errors, which the module reports as a map keyed card_number, expiration_month and cvv;
    // the year still passes.
    String result = card("4111111111111112", "13", "12");
    assertTrue(result, result.startsWith("err:"));
    assertEquals(JsonParser.parseString("{\"card_number\":\"Credit card number is invalid\","
            + "\"expiration_month\":\"Expiration month is invalid\",\"cvv\":\"CVV must be 3 or 4 digits\"}"),
        JsonParser.parseString(result.substring(4)));
  }

  @Test
  public void declinedCardGivesRawResponse() throws Exception {
    // The gateway's 422 body has to come back unchanged, with the processor message and an empty
    // fieldErrors array.
    assertEquals("err:{\"error\":{\"message\":\"Do Not Honor\"},\"fieldErrors\":[]}", card("4000111111111115", "12", "123"));
  }

  @Test
  public void unreachableGatewayGivesError() throws Exception {
    // With the server stopped the request cannot connect. Any "err:" text is accepted, and
    // tearDown's second stop is harmless.
    gateway.stop();
    String result = card("4111111111111111", "12", "123");
    // String.valueOf keeps the failure message readable when call times out and returns null.
    assertTrue(String.valueOf(result), result != null && result.startsWith("err:"));
  }

  private String card(String number, String month, String cvv) throws InterruptedException {
    return call(() -> module.getCardNonce(JavaOnlyMap.of(
        "number", number, "expirationMonth", month, "expirationYear", year, "cvv", cvv), ok(), err()));
  }

  /**
   * Cleared by call and then written by whichever callback fires, so only one call may be pending
   * at a time.
   */
  private String result;

  private Callback ok() {
    return args -> result = "ok:" + args[0];
  }

  private Callback err() {
    return args -> result = "err:" + args[0];
  }

  private String call(Runnable method) throws InterruptedException {
    result = null;
    method.run();
    // The callbacks can be posted to the main looper, which Robolectric runs only when idled. The
    // loop waits at most 3000 rounds of 10 ms, about 30 seconds, and then returns null.
    for (int i = 0; result == null && i < 3000; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    return result;
  }
}
