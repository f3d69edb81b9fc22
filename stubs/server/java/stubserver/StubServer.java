// Stand-in for the restaurant's web service that the app talks to (CommonURL.BASE_URL).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;


/**
 * Stand-in for the restaurant's web service. Each call is BASE_URL + NAME (+ "?" + query), NAME
 * being the Constant or CommonURL name the app uses; every answer is HTTP 200 with the JSON the
 * app parses, worked out from the state seeded from stubs/server/data.json (relative to the
 * working directory) and from what the app sent before. OTP codes are printed to standard output
 * as "OTP for <number>: <code>", where a person would read their SMS.
 *
 * Operator call: GET /operator/advance?orderid=N moves order N to its next status
 * (PENDING, ACCEPTED, PREPARED, then DISPATCHED and DELIVERED, or COLLECTED); with &status=10
 * it marks the order DELAYED, with &status=13 it cancels it.
 * GET /operator/feedback lists the feedback sent with setuserfeedback (photos as Base64).
 *
 * Calls added in the same style for screens that the first commit lacks (no name in its code):
 * GET_FAVOURITE_ITEMS?restaurantid&userloginid, GET_PRODUCT_DETAILS?productid&restaurantid,
 * SET_TABLE_BOOKING?restaurantid&userloginid&firstname&lastname&mobileno&email&partysize&bookingdate&bookingtime&notes,
 * GET_ORDER_TRACKING?customerorderid&restaurantid&userloginid (the status feed TrackNewParser reads).
 * Images named in the data are served from /img/NAME.png.
 *
 * Card charging is a billing stand-in: it declines every card unless approveCards is set.
 */
public class StubServer {
    /** Only test code sets this; while false every card payment is declined. */
    public static volatile boolean approveCards;

    /** Only test code sets this: while true the restaurant is withdrawn and every call about it is refused. */
    public static volatile boolean restaurantWithdrawn;

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    final HttpServer http;
    final Store store;
    final Map<String, Function<Req, Object>> calls = new HashMap<>();

    /** One request: its method, its parameters (query and body together) and its bearer token. */
    static class Req {
        final String method;
        final Map<String, String> params = new LinkedHashMap<>();
        String token;

        Req(String method) {
            this.method = method;
        }

        String get(String key) {
            String value = params.get(key);
            return value == null || value.equals("null") ? "" : value.trim();
        }

        int num(String key) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double dec(String key) {
            try {
                return Double.parseDouble(get(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/data.json"), StandardCharsets.UTF_8)) {
            store = new Store(new JsonParser().parse(reader).getAsJsonObject(),
                    "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        }
        new Accounts(store).register(calls);
        new Shop(store).register(calls);
        new Orders(store).register(calls);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public String url() {
        return store.url;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub web service at " + server.url());
    }

    void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (name.startsWith("img/")) {
            body = image(name);
            type = "image/png";
        } else {
            Object reply;
            try {
                Req req = read(ex);
                Function<Req, Object> call = calls.get(name);
                if (call == null) {
                    reply = fail("Unknown call " + name);
                } else if (!name.equals("ATHENTICATION_KEY") && !name.startsWith("operator/")
                        && req.token != null && !req.token.isEmpty() && !store.tokens.contains(req.token)) {
                    reply = fail("Your session has expired, please restart the app");
                } else {
                    reply = call.apply(req);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = fail("Server error: " + e);
            }
            body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Query values arrive unencoded except for spaces (%20), so a piece without "=" belongs to the
     * previous value. Bodies are JSON, a form, or the form field json={"method_name","body":{...}}.
     */
    static Req read(HttpExchange ex) throws IOException {
        Req req = new Req(ex.getRequestMethod());
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        req.token = auth == null ? null : auth.replaceFirst("^Bearer ?", "").trim();
        String last = null;
        String query = ex.getRequestURI().getRawQuery();
        for (String part : query == null ? new String[0] : query.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                last = decode(part.substring(0, eq));
                req.params.put(last, decode(part.substring(eq + 1)));
            } else if (last != null) {
                req.params.put(last, req.params.get(last) + "&" + decode(part));
            }
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (body.trim().startsWith("{")) {
            putAll(new JsonParser().parse(body).getAsJsonObject(), req.params);
        } else if (!body.isEmpty()) {
            for (String part : body.split("&")) {
                String[] kv = part.split("=", 2);
                String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
                if (kv[0].equals("json")) {
                    JsonElement inner = new JsonParser().parse(value).getAsJsonObject().get("body");
                    if (inner != null && inner.isJsonObject()) putAll(inner.getAsJsonObject(), req.params);
                } else {
                    req.params.put(URLDecoder.decode(kv[0], "UTF-8"), value);
                }
            }
        }
        return req;
    }

    static void putAll(JsonObject json, Map<String, String> into) {
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            JsonElement v = e.getValue();
            String text = v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
            into.put(e.getKey(), text);
        }
    }

    /** Decodes %XX escapes only ("+" stays "+"); text that is not valid escaping is kept. */
    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return s;
        }
    }

    /** Every image the data names is the app's own placeholder picture. */
    static byte[] image(String name) throws IOException {
        return Files.readAllBytes(Paths.get("src/main/res/drawable/defalt.png"));
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(String message, Object data) {
        return obj("is_success", true, "message", message, "data", data);
    }

    static Map<String, Object> fail(String message) {
        return obj("is_success", false, "message", message);
    }
}
