// Stand-in for the restaurant's web service: the state it keeps in memory, seeded from data.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Everything the service knows: the seed data (restaurant, menu, offers, texts) and what the app
 * has sent since the start (tokens, accounts, OTP codes, addresses, orders, payments, ratings,
 * feedback, bookings).
 */
class Store {
    final JsonObject data;
    final String url;
    final SecureRandom random = new SecureRandom();
    final Set<String> tokens = new LinkedHashSet<>();
    final List<User> users = new ArrayList<>();
    final Map<String, Otp> otps = new LinkedHashMap<>();
    final List<Address> addresses = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Payment> payments = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, String>> bookings = new ArrayList<>();
    int nextId = 1;

    Store(JsonObject data, String url) {
        this.data = data;
        this.url = url;
    }

    static class User {
        int id;
        String firstName = "", lastName = "", mobile = "", email = "", password = "", gcmid = "";
        boolean notifications = true;
        final Set<Integer> favourites = new LinkedHashSet<>();
        Card card;
    }

    static class Card {
        String last4, type, reference, cardToken, consumerToken, expiry;
    }

    static class Otp {
        String code;
        long sent, verified;
    }

    static class Address {
        int id, userId;
        String postcode, address, lat, lng;
        boolean active;
    }

    static class Line {
        int productId, qty;
        String name, path, options, note;
        double cost;
        boolean modifier;
    }

    static class Order {
        int id;
        User user;
        String method, address, postcode, time, comments, payMethod, promoCode, lat, lng, paymentId = "";
        final List<Line> lines = new ArrayList<>();
        double subtotal, fee, promo, loyalty, total;
        int earned, redeemed;
        long placed;
        boolean paid;
        final List<long[]> history = new ArrayList<>();
        float[] rating;
        String comment = "";
        long ratedAt;

        int status() {
            return (int) history.get(history.size() - 1)[0];
        }

        boolean delivery() {
            return "2".equals(method);
        }
    }

    static class Payment {
        String id;
        User user;
        double amount;
        boolean linked;
    }

    int newId() {
        return nextId++;
    }

    String restId() {
        return info("ResturantID");
    }

    String info(String key) {
        return data.getAsJsonObject("basicinfo").get(key).getAsString();
    }

    /** Absolute URL of an image the server serves itself; "" stays "". */
    String img(String path) {
        return path.isEmpty() ? "" : url + path;
    }

    List<JsonObject> list(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    JsonObject find(String key, String idKey, int id) {
        for (JsonObject o : list(key)) {
            if (o.get(idKey).getAsInt() == id) return o;
        }
        return null;
    }

    JsonObject product(int id) {
        return find("products", "ProductID", id);
    }

    JsonObject status(int id) {
        return find("statuses", "id", id);
    }

    List<Integer> flow(Order o) {
        List<Integer> flow = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(o.delivery() ? "deliveryFlow" : "collectionFlow")) {
            flow.add(e.getAsInt());
        }
        return flow;
    }

    boolean complete(Order o) {
        List<Integer> flow = flow(o);
        return o.status() == flow.get(flow.size() - 1);
    }

    User user(String id) {
        for (User u : users) {
            if (String.valueOf(u.id).equals(id.trim())) return u;
        }
        return null;
    }

    /** The account whose e-mail or mobile number is the given text. */
    User login(String name) {
        for (User u : users) {
            if (!name.isEmpty() && (name.equalsIgnoreCase(u.email) || sameNumber(name, u.mobile))) return u;
        }
        return null;
    }

    /** "07700900123", "447700900123" and "+44 7700 900123" are the same number. */
    static boolean sameNumber(String a, String b) {
        String x = a.replaceAll("\\D", "").replaceFirst("^0+", "");
        String y = b.replaceAll("\\D", "").replaceFirst("^0+", "");
        return x.length() >= 6 && y.length() >= 6 && (x.endsWith(y) || y.endsWith(x));
    }

    /** True when the number passed an OTP check in the last 30 minutes. */
    boolean verified(String mobile) {
        for (Map.Entry<String, Otp> e : otps.entrySet()) {
            if (sameNumber(e.getKey(), mobile) && e.getValue().verified > System.currentTimeMillis() - 30 * 60000L) {
                return true;
            }
        }
        return false;
    }

    String postcodeOf(User u) {
        String postcode = "";
        for (Address a : addresses) {
            if (a.userId == u.id && (postcode.isEmpty() || a.active)) postcode = a.postcode;
        }
        return postcode;
    }

    Map<String, Object> userJson(User u) {
        return StubServer.obj("UserLoginInfoID", u.id, "FirstName", u.firstName, "LastName", u.lastName,
                "PostCode", postcodeOf(u), "MobileNo", u.mobile, "Email", u.email);
    }

    List<Order> ordersOf(User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.user == u) list.add(0, o);
        }
        return list;
    }

    /** Points from completed orders, less the points spent on any order. */
    int points(User u) {
        int points = 0;
        for (Order o : ordersOf(u)) {
            points += (complete(o) ? o.earned : 0) - o.redeemed;
        }
        return points;
    }

    double pointValue(int points) {
        return points / data.getAsJsonObject("loyalty").get("pointsPerPoundOff").getAsDouble();
    }

    /** The discount a promo code gives on an amount, or a message saying why it gives none. */
    Object promo(String code, double amount) {
        for (JsonObject p : list("promoCodes")) {
            if (!p.get("code").getAsString().equalsIgnoreCase(code.trim())) continue;
            double minimum = p.get("minimum").getAsDouble();
            if (amount < minimum) return "This promo code needs an order of at least £" + money(minimum);
            return p.has("percent") ? round(amount * p.get("percent").getAsDouble() / 100) : p.get("amount").getAsDouble();
        }
        return "Promo code not found";
    }

    static double mean(float[] rating) {
        double sum = 0;
        for (float f : rating) {
            sum += f;
        }
        return sum / rating.length;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.UK, "%.2f", v);
    }

    static String date(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(time));
    }

    String code(int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }
}
