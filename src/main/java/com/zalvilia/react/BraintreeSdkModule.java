/*
 * Bridges Braintree card tokenization to React Native JavaScript as the "BraintreeSdk" module.
 * setup must run first: it builds a BraintreeClient from the current activity and a token, wraps
 * it in the CardClient, and stores the token. getCardNonce then copies the supplied string options
 * onto a Card and tokenizes it asynchronously. The tokenize result stores that call's callbacks in
 * fields and then goes either to nonceCallback with the nonce string or to handleError, which
 * reduces the exception to one string for nonceErrorCallback.
 */
package com.zalvilia.react;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.braintreepayments.api.BraintreeClient;
import com.braintreepayments.api.BraintreeError;
import com.braintreepayments.api.Card;
import com.braintreepayments.api.CardClient;
import com.braintreepayments.api.ErrorWithResponse;
import com.braintreepayments.api.UserCanceledException;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BraintreeSdkModule extends ReactContextBaseJavaModule {
  /**
   * Replaced on every setup call; cardClient below is built from it, so the two always come from
   * the same token.
   */
  private BraintreeClient braintreeClient;
  private final ReactApplicationContext reactContext;
  /**
   * Assigned only inside the tokenize result handler and read by nonceCallback and
   * nonceErrorCallback, so both are null until the first tokenize result arrives.
   */
  private Callback successCallback;
  private Callback errorCallback;
  private CardClient cardClient;
  /**
   * Token from the last setup call, handed back to JavaScript through setup's success callback.
   */
  private String token;

  public BraintreeSdkModule(ReactApplicationContext reactContext) {

    super(reactContext);

    this.reactContext = reactContext;

  }

  @Override
  public String getName() {
    // React Native exposes the module to JavaScript under this name.
    return "BraintreeSdk";
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  @ReactMethod
  public void setup(String token, Callback successCallback, Callback errorCallback) {
    // Objects.requireNonNull throws NullPointerException when no activity is current, and the cast
    // throws ClassCastException when the activity is not an AppCompatActivity.
    this.braintreeClient = new BraintreeClient(Objects.requireNonNull((AppCompatActivity) getCurrentActivity()), token);
    this.cardClient = new CardClient(this.braintreeClient);
    setToken(token);
    // The caller gets back the same token it passed in once both clients exist.
    successCallback.invoke(getToken());
  }

  @ReactMethod
  public void getCardNonce(ReadableMap options, Callback successCallback, Callback errorCallback) {
    // Only keys present in options are copied, so an options map of just number and cvv leaves
    // every other Card field at its default.
    Card card = new Card();

    if (options.hasKey("number")) {
      card.setNumber(options.getString("number"));
    }
    if (options.hasKey("cvv")) {
      card.setCvv(options.getString("cvv"));
    }
    if (options.hasKey("expirationYear")) {
      card.setExpirationYear(options.getString("expirationYear"));
    }
    if (options.hasKey("expirationMonth")) {
      card.setExpirationMonth(options.getString("expirationMonth"));
    }
    if (options.hasKey("cardholderName")) {
      card.setCardholderName(options.getString("cardholderName"));
    }
    if (options.hasKey("firstName")) {
      card.setFirstName(options.getString("firstName"));
    }
    if (options.hasKey("lastName")) {
      card.setLastName(options.getString("lastName"));
    }
    if (options.hasKey("company")) {
      card.setCompany(options.getString("company"));
    }

    if (options.hasKey("countryCode")) {
      card.setCountryCode(options.getString("countryCode"));
    }
    if (options.hasKey("locality")) {
      card.setLocality(options.getString("locality"));
    }
    if (options.hasKey("postalCode")) {
      card.setPostalCode(options.getString("postalCode"));
    }
    if (options.hasKey("region")) {
      card.setRegion(options.getString("region"));
    }
    if (options.hasKey("streetAddress")) {
      card.setStreetAddress(options.getString("streetAddress"));
    }
    if (options.hasKey("extendedAddress")) {
      card.setExtendedAddress(options.getString("extendedAddress"));
    }

    // cardClient is assigned only in setup, so calling this first throws NullPointerException; the
    // lambda runs later, when Braintree finishes.
    this.cardClient.tokenize(card, (cardNonce, error) -> {
      // Each result goes to the callbacks of the call that asked for it, even when a second call
      // came before this tokenize finished.
      this.successCallback = successCallback;
      this.errorCallback = errorCallback;
      // Only one branch runs, so each call's callback pair fires at most once, which matters
      // because a React Native callback may be invoked only once.
      if (cardNonce != null) {
        nonceCallback(cardNonce.getString());
      } else {
        this.handleError(error);
      }
    });

  }

  private void handleError(Exception error) {
    // Braintree Exceptions
    Gson gson = new Gson();
    // The whole exception is logged as JSON before it is reduced to one string.
    Log.d("[BraintreeSDK]: Errors", gson.toJson(error));

    // UserCanceledException and ErrorWithResponse get their own error values; any other exception
    // (a network or configuration failure) reaches the error callback with its message.
    if (error instanceof UserCanceledException) {
      // User canceled the payment
      this.nonceErrorCallback("USER_CANCELLATION");

    } else if (error instanceof ErrorWithResponse) {

      ErrorWithResponse errorWithResponse = (ErrorWithResponse) error;
      // errorFor returns the field errors nested under creditCard, or null when the response
      // carries none, which sends control to the raw-response branch.
      BraintreeError cardErrors = errorWithResponse.errorFor("creditCard");

      if (cardErrors != null) {
        //then this is a validation issue
        Log.d("cardErrors != null:", gson.toJson(cardErrors));

        // Keys are renamed to snake_case and only fields with an error are added; a bad number and
        // cvv give {"card_number": msg, "cvv": msg} once Gson serializes the map, and an empty map
        // gives {}.
        Map<String, String> errors = new HashMap<>();

        BraintreeError numberError = cardErrors.errorFor("number");
        BraintreeError cvvError = cardErrors.errorFor("cvv");
        BraintreeError expirationDateError = cardErrors.errorFor("expirationDate");
        BraintreeError expirationYearError = cardErrors.errorFor("expirationYear");
        BraintreeError expirationMonthError = cardErrors.errorFor("expirationMonth");
        BraintreeError postalCodeError = cardErrors.errorFor("postalCode");
        // "base" holds a card-wide error that is not tied to a single field.
        BraintreeError errorBase = cardErrors.errorFor("base");

        if (numberError != null) {
          errors.put("card_number", numberError.getMessage());
        }

        if (cvvError != null) {
          errors.put("cvv", cvvError.getMessage());
        }

        if (expirationDateError != null) {
          errors.put("expiration_date", expirationDateError.getMessage());
        }

        if (expirationYearError != null) {
          errors.put("expiration_year", expirationYearError.getMessage());
        }

        if (expirationMonthError != null) {
          errors.put("expiration_month", expirationMonthError.getMessage());
        }
        if (errorBase != null) {
          errors.put("base", errorBase.getMessage());
        }

        if (postalCodeError != null) {
          errors.put("postal_code", postalCodeError.getMessage());
        }

        this.nonceErrorCallback(gson.toJson(errors));

      } else {
        Log.d("errorWithResponse", gson.toJson(errorWithResponse));
        // The raw error response string is passed through unchanged when no creditCard errors
        // exist.
        this.nonceErrorCallback(errorWithResponse.getErrorResponse());
      }
    } else {
      // getMessage may return null, in which case the callback receives null.
      this.nonceErrorCallback(error.getMessage());
    }
  }

  /**
   * Uses the callback stored by the latest tokenize result; calling this before any result throws
   * NullPointerException.
   */
  public void nonceCallback(String nonce) {
    this.successCallback.invoke(nonce);
  }

  public void nonceErrorCallback(String error) {
    this.errorCallback.invoke(error);
  }

}
