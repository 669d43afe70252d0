/*
 * Stand-in for the Braintree gateway (it replaces Braintree's client API for the BraintreeSdk bridge):
 * a small HTTP server on 127.0.0.1, free port. It answers the SDK's configuration request and its
 * card tokenize request: a made-up nonce for a card that passes its checks (number digits + Luhn,
 * expiry month 1-12 and year not past, cvv 3-4 digits when given), 422 with field errors for the
 * fields that fail, and 422 with the processor's message for a number listed in declined.txt.
 * Each instance has its own authorization fingerprint (other fingerprints get 401), so the SDK's
 * configuration cache (per configUrl + fingerprint) never gives a run an earlier one's configuration.
 */
package com.zalvilia.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Year;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BraintreeGatewayStub {
  private static final String CONFIG = "/v1/configuration";
  private final HttpServer server;
  private final String fingerprint = "fp-" + UUID.randomUUID();
  private final Map<String, String> declined = new HashMap<>();
  /** Every nonce handed out so far. */
  public final Set<String> nonces = ConcurrentHashMap.newKeySet();

  private BraintreeGatewayStub() throws IOException {
    for (String line : Files.readAllLines(Paths.get("stubs/braintree/declined.txt"))) {
      String[] parts = line.trim().split(" ", 2);
      if (parts.length == 2 && !line.startsWith("#")) {
        declined.put(parts[0], parts[1]);
      }
    }
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/merchants/", this::handle);
  }

  public static BraintreeGatewayStub start() throws IOException {
    BraintreeGatewayStub stub = new BraintreeGatewayStub();
    stub.server.start();
    return stub;
  }

  public void stop() {
    server.stop(0);
  }

  /** The client token a host app's server hands out for this gateway (merchant m1). */
  public String clientToken() {
    JsonObject token = new JsonObject();
    token.addProperty("version", 2);
    token.addProperty("configUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/merchants/m1/client_api" + CONFIG);
    token.addProperty("authorizationFingerprint", fingerprint);
    return Base64.getEncoder().encodeToString(token.toString().getBytes(StandardCharsets.UTF_8));
  }

  private void handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    String query = String.valueOf(ex.getRequestURI().getQuery());
    String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
    if (!query.contains("authorizationFingerprint=" + fingerprint) && !auth.equals("Bearer " + fingerprint)) {
      send(ex, 401, new JsonObject());
    } else if (path.endsWith(CONFIG)) {
      String api = path.substring(0, path.length() - CONFIG.length());
      // The configuration carries only these few keys. Braintree's real client API also sends
      // further settings, such as analytics and the enabled payment methods, so any SDK feature
      // that reads those finds them absent here.
      JsonObject config = new JsonObject();
      config.addProperty("clientApiUrl", "http://" + ex.getRequestHeaders().getFirst("Host") + api);
      config.addProperty("environment", "development");
      config.addProperty("merchantId", api.split("/")[2]);
      config.addProperty("assetsUrl", "");
      config.add("challenges", new JsonArray());
      send(ex, 200, config);
    } else if (path.endsWith("/v1/payment_methods/credit_cards")) {
      String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      tokenize(ex, JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("creditCard"));
    } else {
      send(ex, 404, new JsonObject());
    }
  }

  private void tokenize(HttpExchange ex, JsonObject card) throws IOException {
    String number = field(card, "number");
    String month = field(card, "expirationMonth");
    String year = field(card, "expirationYear");
    String cvv = card.has("cvv") ? field(card, "cvv") : "000";
    JsonArray errors = new JsonArray();
    if (!number.matches("\\d{12,19}") || !luhn(number)) {
      errors.add(error("number", "81715", "Credit card number is invalid"));
    }
    if (!month.matches("0?[1-9]|1[0-2]")) {
      errors.add(error("expirationMonth", "81712", "Expiration month is invalid"));
    }
    if (!year.matches("\\d{2}|\\d{4}") || (year.length() == 2 ? 2000 : 0) + Integer.parseInt(year) < Year.now().getValue()) {
      errors.add(error("expirationYear", "81713", "Expiration year is invalid"));
    }
    if (!cvv.matches("\\d{3,4}")) {
      errors.add(error("cvv", "81707", "CVV must be 3 or 4 digits"));
    }
    JsonObject answer = new JsonObject();
    if (errors.size() > 0 || declined.containsKey(number)) {
      JsonObject message = new JsonObject();
      message.addProperty("message", errors.size() > 0 ? "Credit card is invalid" : declined.get(number));
      answer.add("error", message);
      JsonArray fieldErrors = new JsonArray();
      if (errors.size() > 0) {
        JsonObject creditCard = new JsonObject();
        creditCard.addProperty("field", "creditCard");
        creditCard.add("fieldErrors", errors);
        fieldErrors.add(creditCard);
      }
      answer.add("fieldErrors", fieldErrors);
      send(ex, 422, answer);
      return;
    }
    String nonce = "tokencc_" + UUID.randomUUID();
    nonces.add(nonce);
    JsonObject details = new JsonObject();
    details.addProperty("cardType", number.startsWith("4") ? "Visa" : number.startsWith("5") ? "MasterCard"
        : number.matches("3[47].*") ? "American Express" : number.startsWith("6") ? "Discover" : "Unknown");
    details.addProperty("lastTwo", number.substring(number.length() - 2));
    details.addProperty("lastFour", number.substring(number.length() - 4));
    details.addProperty("bin", number.substring(0, 6));
    details.addProperty("expirationMonth", month);
    details.addProperty("expirationYear", year);
    JsonObject result = new JsonObject();
    result.addProperty("type", "CreditCard");
    result.addProperty("nonce", nonce);
    result.addProperty("description", "ending in " + number.substring(number.length() - 2));
    result.addProperty("consumed", false);
    result.add("details", details);
    JsonArray cards = new JsonArray();
    cards.add(result);
    answer.add("creditCards", cards);
    send(ex, 201, answer);
  }

  private static String field(JsonObject card, String name) {
    return card.has(name) ? card.get(name).getAsString() : "";
  }

  private static JsonObject error(String field, String code, String message) {
    JsonObject error = new JsonObject();
    error.addProperty("field", field);
    error.addProperty("code", code);
    error.addProperty("message", message);
    return error;
  }

  private static boolean luhn(String number) {
    int sum = 0;
    for (int i = 0; i < number.length(); i++) {
      int digit = (number.charAt(number.length() - 1 - i) - '0') * (i % 2 + 1);
      sum += digit > 9 ? digit - 9 : digit;
    }
    return sum % 10 == 0;
  }

  private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
    byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json");
    ex.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }
}
