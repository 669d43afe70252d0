/*
 * Host example for the BraintreeSdk React Native bridge. React Native's runtime cannot run on the JVM,
 * so this does React Native's part by hand, under Robolectric: a resumed AppCompatActivity in the
 * application's theme, WorkManager initialised as a host app does, a ReactApplicationContext, the package's
 * module, then setup and getCardNonce called as JavaScript would, against the Braintree gateway
 * stand-in (stubs/braintree). It prints each callback's value.
 * Run: mvn -B -q test -Pbridge-example
 */
package com.zalvilia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.zalvilia.react.BraintreeSdkModule;
import com.zalvilia.react.BraintreeSdkPackage;
import com.zalvilia.stubs.BraintreeGatewayStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Year;
import java.util.function.BiConsumer;

@RunWith(RobolectricTestRunner.class)
public class BridgeExample {

  @Test
  public void run() throws Exception {
    // The gateway runs before setup, because setup needs its client token.
    BraintreeGatewayStub gateway = BraintreeGatewayStub.start();
    // what a host app does at start-up
    Application app = RuntimeEnvironment.getApplication();
    // WorkManager is initialised before any module exists, as a host app does at start-up.
    WorkManager.initialize(app, new Configuration.Builder().build());
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    // what React Native does: a context for the activity, the package's modules
    ReactApplicationContext reactContext = new ReactApplicationContext(app);
    // This gives the context a current activity, as React Native does when the host resumes.
    reactContext.onHostResume(activity);
    // The cast relies on the package's first module being BraintreeSdkModule. Any other order
    // throws ClassCastException here.
    BraintreeSdkModule module = (BraintreeSdkModule) new BraintreeSdkPackage().createNativeModules(reactContext).get(0);
    System.out.println("module: " + module.getName());

    // what JavaScript calls
    call("setup", (ok, err) -> module.setup(gateway.clientToken(), ok, err));
    // The expiry is three years ahead of the current year, so the valid card's expiry is in the
    // future whenever this runs.
    String year = String.valueOf(Year.now().getValue() + 3);
    call("getCardNonce (valid card)", (ok, err) -> module.getCardNonce(JavaOnlyMap.of(
        "number", "4111111111111111", "expirationMonth", "12", "expirationYear", year, "cvv", "123"), ok, err));
    // This card's last digit differs from the valid one, month 13 is outside 1 to 12, and no cvv
    // is given.
    call("getCardNonce (invalid card)", (ok, err) -> module.getCardNonce(JavaOnlyMap.of(
        "number", "4111111111111112", "expirationMonth", "13", "expirationYear", year), ok, err));
    gateway.stop();
  }

  /** Calls a module method with JavaScript-style callbacks and prints the one that comes back. */
  private static void call(String what, BiConsumer<Callback, Callback> method) throws InterruptedException {
    // A one-element array lets the callback lambdas store the outcome, since Java lambdas cannot
    // assign a local.
    String[] result = new String[1];
    method.accept(args -> result[0] = "ok(" + args[0] + ")", args -> result[0] = "err(" + args[0] + ")");
    // This waits at most 3000 rounds of 10 ms, about 30 seconds. If no callback comes, it prints
    // null.
    for (int i = 0; result[0] == null && i < 3000; i++) {
      // Idling the main looper runs callbacks posted to it. The sleep gives background threads
      // time to post them.
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    System.out.println(what + " -> " + result[0]);
  }
}
