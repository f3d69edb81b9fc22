// Stand-in for the restaurant's web service: orders, card payments, tracking, loyalty and feedback.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

class Orders {
    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    static final String DAY = "dd/MMM/yyyy";
    final Store s;

    Orders(Store s) {
        this.s = s;
    }

    void register(Map<String, Function<StubServer.Req, Object>> calls) {
        calls.put("TESTSEND", this::placeOrder);
        calls.put("Payment", this::pay);
        calls.put("URL_PAY_WITH_PREVIOUS_CARD", this::payWithSavedCard);
        calls.put("UPDATE_PAYMENT", this::updatePayment);
        calls.put("GET_PREVIOUS_CARD_INFO", this::savedCard);
        calls.put("GET_PROMOCODE_VALUE", r -> {
            Object value = s.promo(r.get("promocode"), r.dec("tamount"));
            return value instanceof Double ? ok("Promo code accepted", obj("PromoCodeValue", value)) : fail((String) value);
        });
        calls.put("GET_LOAYLITY_VALUE", this::loyaltyValue);
        calls.put("GetAllLoyaltyPoints", this::loyaltyHistory);
        calls.put("GetAllStatusByOrderId", this::statuses);
        calls.put("GET_ORDER_TRACKING", this::tracking);
        calls.put("SET_GET_CUSTOMER_FEEDBACK_INFO", r -> orderList(r, false));
        calls.put("SET_GET_CUSTOMER_FEEDBACK_INFO_NEW", r -> orderList(r, true));
        calls.put("GET_MY_ORDERLIST", this::order);
        calls.put("SET_CUSTOMER_ORDER_FEEDBACK", this::rate);
        calls.put("GET_CUSTOMER_ORDER_FEEDBACK", this::rating);
        calls.put("setuserfeedback", this::feedback);
        calls.put("SET_USER_FEEDBACK", this::feedback);
        calls.put("operator/advance", this::advance);
        calls.put("operator/feedback", r -> ok("", s.feedback));
    }

    Store.Order find(int id) {
        for (Store.Order o : s.orders) {
            if (o.id == id) return o;
        }
        return null;
    }

    boolean owns(Store.Order o, String userId) {
        return o != null && String.valueOf(o.user.id).equals(userId);
    }

    String statusName(int id) {
        return s.status(id).get("Name").getAsString();
    }

    double loyaltyRate(String key) {
        return s.data.getAsJsonObject("loyalty").get(key).getAsDouble();
    }

    /** TESTSEND answers errors as message.reason. */
    static Object refuse(String reason) {
        return obj("is_success", false, "message", obj("reason", reason));
    }

    /**
     * The order: "product" holds rows [cartId, userId, productId, unitCost, qty, spicy, total,
     * restaurantId, note, favourite, options text, option ids]. Plain items are priced from the
     * menu, items with options from the unit cost the app worked out from the option prices.
     */
    Object placeOrder(StubServer.Req r) {
        JsonArray rows;
        try {
            rows = new JsonParser().parse(r.get("product")).getAsJsonArray();
        } catch (RuntimeException e) {
            rows = new JsonArray();
        }
        if (rows.size() == 0) return refuse("Your basket is empty");
        Store.User u = s.user(rows.get(0).getAsJsonArray().get(1).getAsString());
        if (u == null) u = s.login(r.get("email"));
        if (u == null) return refuse("Please sign in or create an account to order");
        if (!r.get("companyid").equals(s.restId())) return refuse("Restaurant not found");
        if (s.info("isCurrentlyOffline").equals("true")) return refuse("The restaurant is not taking orders at the moment");
        Store.Order o = new Store.Order();
        o.method = r.get("deliverymethod").equals("3") ? "3" : "2";
        for (JsonElement e : rows) {
            JsonArray row = e.getAsJsonArray();
            JsonObject p = s.product(row.get(2).getAsInt());
            if (p == null) return refuse("An item in your basket is no longer on the menu");
            Store.Line line = new Store.Line();
            line.productId = p.get("ProductID").getAsInt();
            line.qty = (int) row.get(4).getAsDouble();
            line.name = p.get("ProductName").getAsString();
            line.path = s.img(p.get("MPath").getAsString());
            line.modifier = p.get("isModifier").getAsBoolean();
            line.options = row.size() > 10 ? row.get(10).getAsString() : "";
            line.note = row.size() > 8 && !row.get(8).getAsString().equals("null") ? row.get(8).getAsString() : "";
            line.cost = line.modifier ? row.get(3).getAsDouble() : p.get("Price").getAsDouble();
            if (line.qty > 0) o.lines.add(line);
            o.subtotal += line.cost * Math.max(0, line.qty);
        }
        o.subtotal = Store.round(o.subtotal);
        double minimum = Double.parseDouble(s.info("minimum_order_value"));
        if (o.subtotal < minimum) return refuse("Minimum order value should be: £" + Store.money(minimum));
        if (o.delivery() && r.get("address").replace(",", "").trim().isEmpty()) {
            return refuse("Please choose a delivery address");
        }
        o.fee = o.delivery() && o.subtotal < Double.parseDouble(s.info("free_delivery"))
                ? Double.parseDouble(s.info("basic_delivery_fee")) : 0;
        o.promoCode = r.get("promocode");
        Object promo = o.promoCode.isEmpty() ? null : s.promo(o.promoCode, o.subtotal);
        o.promo = promo instanceof Double ? (Double) promo : 0;
        if (r.get("isloyalitypoint").equals("1")) {
            double wanted = Math.max(r.dec("totaldiscount"), r.dec("reedemamount"));
            o.loyalty = Store.round(Math.min(Math.min(wanted, s.pointValue(s.points(u))), o.subtotal - o.promo));
            o.redeemed = (int) Math.round(o.loyalty * loyaltyRate("pointsPerPoundOff"));
        }
        o.total = Store.round(Math.max(0, o.subtotal + o.fee - o.promo - o.loyalty));
        o.earned = (int) Math.floor(Store.round((o.subtotal - o.promo - o.loyalty) * loyaltyRate("pointsPerPound")));
        o.id = 10000 + s.newId();
        o.user = u;
        o.address = r.get("address");
        o.postcode = r.get("postcode");
        o.time = r.get("additionaldeliverytime");
        o.comments = r.get("additonalcomments");
        o.payMethod = r.get("paymentmethod");
        o.lat = r.get("orderlat");
        o.lng = r.get("orderlang");
        o.placed = System.currentTimeMillis();
        o.history.add(new long[]{s.flow(o).get(0), o.placed});
        s.orders.add(o);
        System.out.println("Order " + o.id + " placed: £" + Store.money(o.total));
        return ok("Your order has been placed", obj("customerOrderID", String.valueOf(o.id),
                "hasnotification", String.valueOf(u.notifications), "TotalAmount", Store.money(o.total),
                "basicinfo", obj("ResturantLogo", s.img(s.info("ResturantLogo")), "ResturantAddress", s.info("ResturantAddress"),
                        "featuretype", s.data.get("featuretype").getAsString())));
    }

    Store.Payment payment(Store.User u, double amount) {
        Store.Payment p = new Store.Payment();
        p.id = "pay_" + s.newId();
        p.user = u;
        p.amount = amount;
        s.payments.add(p);
        return p;
    }

    /** A new card: declined unless approveCards; an approved card is kept as the user's saved card. */
    Object pay(StubServer.Req r) {
        if (!StubServer.approveCards) return fail("Card declined");
        // No card is charged here: whether a new card is approved depends only on
        // StubServer.approveCards, and the number serves only for its last four digits and a type
        // read from its leading digits, with no length or check-digit test. A live card payment is
        // instead authorised by the card's issuer.
        String number = r.get("cardnumber").replaceAll("\\D", "");
        Store.User u = s.login(r.get("CustomerEmail"));
        if (u == null) u = s.login(r.get("mobile"));
        Store.Payment p = payment(u, r.dec("amount"));
        if (u != null) {
            Store.Card card = new Store.Card();
            card.last4 = number.substring(Math.max(0, number.length() - 4));
            card.type = number.startsWith("4") ? "VISA" : number.matches("5[1-5].*|2[2-7].*") ? "MASTER"
                    : number.matches("3[47].*") ? "AMERICAN EXPRESS" : number.startsWith("35") ? "JCB"
                    : number.matches("3[068].*") ? "DINNER" : number.startsWith("6") ? "CARD DISCOVER" : "CARD";
            card.reference = "customer-" + u.id;
            card.cardToken = UUID.randomUUID().toString();
            card.consumerToken = UUID.randomUUID().toString();
            card.expiry = r.get("expirydate");
            u.card = card;
        }
        return obj("is_success", true, "message", "Payment approved", "paymentId", p.id);
    }

    Object payWithSavedCard(StubServer.Req r) {
        for (Store.User u : s.users) {
            if (u.card == null || !u.card.cardToken.equals(r.get("cardToken"))
                    || !u.card.consumerToken.equals(r.get("consumerToken"))) continue;
            // The CV2 is checked only for being three or four digits, and is compared with nothing
            // kept for the card, so any such value passes. A live payment has the issuer check it
            // against the card.
            if (!r.get("cv2").matches("\\d{3,4}")) return fail("Card declined: CV2 policy");
            if (!StubServer.approveCards) return fail("Card declined");
            return obj("is_success", true, "message", "Payment approved", "paymentId", payment(u, r.dec("amount")).id);
        }
        return fail("Card not found");
    }

    /** Links the payment named (or else the user's latest unlinked one) to the order. */
    Object updatePayment(StubServer.Req r) {
        Store.Order o = find(r.num("CustomerOrderId"));
        if (o == null) return fail("Order not found");
        Store.Payment found = null;
        for (Store.Payment p : s.payments) {
            if (!p.linked && p.user == o.user) found = p;
        }
        for (Store.Payment p : s.payments) {
            if (!p.linked && p.id.equals(r.get("PaymentIntentId"))) found = p;
        }
        if (found == null) return fail("No payment found for this order");
        found.linked = true;
        o.paid = true;
        o.paymentId = found.id;
        return ok("Payment recorded", obj("CustomerOrderId", o.id, "PaymentIntentId", found.id));
    }

    /** No saved card: no "data" at all, as the app expects. */
    Object savedCard(StubServer.Req r) {
        Store.User u = s.user(r.get("UserLoginId"));
        if (u == null || u.card == null) return fail("You don't have any Saved Cards");
        Store.Card c = u.card;
        return ok("", obj("cardLastFourDigit", c.last4, "cardType", c.type, "consumerReference", c.reference,
                "cardToken", c.cardToken, "consumerToken", c.consumerToken, "expiryDate", c.expiry));
    }

    Object loyaltyValue(StubServer.Req r) {
        Store.User u = s.user(r.get("userloginid"));
        int points = u == null ? 0 : s.points(u);
        if (Store.round(s.pointValue(points)) <= 0) return fail("You do not have any loyalty points");
        return ok("", obj("LoyalityPointValue", Store.money(s.pointValue(points)), "LoyaltyPoints", String.valueOf(points)));
    }

    /** One row an order; an order earns its points once it is delivered or collected. */
    Object loyaltyHistory(StubServer.Req r) {
        Store.User u = s.user(r.get("userid"));
        List<Object> rows = new ArrayList<>();
        for (Store.Order o : u == null ? new ArrayList<Store.Order>() : s.ordersOf(u)) {
            int points = s.complete(o) ? o.earned : 0;
            rows.add(obj("DeliveryDate", Store.date(o.placed, DAY), "LoyaltyTime", Store.date(o.placed, "HH:mm"),
                    "LoyaltyPrice", Store.money(s.pointValue(points)), "LoyaltyPoints", String.valueOf(points),
                    "hasFeedback", String.valueOf(o.rating != null), "CustomerOrderID", o.id, "TotalAmount", o.total,
                    "RestaurantName", s.info("ResturantName"), "RestaurantId", Integer.parseInt(s.restId()),
                    "CustomerOrderStatusID", String.valueOf(o.status())));
        }
        return obj("is_success", !rows.isEmpty(), "data", rows);
    }

    Object statuses(StubServer.Req r) {
        Store.Order o = find(r.num("orderid"));
        List<Object> list = new ArrayList<>();
        for (long[] step : owns(o, r.get("userid")) ? o.history : new ArrayList<long[]>()) {
            list.add(obj("MDCustomerOrderStatusID", (int) step[0], "CommentsTime", Store.date(step[1], TIME)));
        }
        return obj("is_success", !list.isEmpty(), "CustomerOrderCommentsEntityList", list);
    }

    /** The status feed of one order, a row for each status it has reached. */
    Object tracking(StubServer.Req r) {
        Store.Order o = find(r.num("customerorderid"));
        if (o == null || !r.get("userloginid").isEmpty() && !owns(o, r.get("userloginid"))) {
            return obj("is_success", false, "message", "Order not found", "data", new ArrayList<>());
        }
        JsonObject driver = s.data.getAsJsonObject("driver");
        List<Object> rows = new ArrayList<>();
        for (long[] step : o.history) {
            int id = (int) step[0];
            JsonObject status = s.status(id);
            boolean onTheWay = id == 3;
            rows.add(obj("orderStatusID", id, "resturantLogo", s.img(s.info("ResturantLogo")),
                    "RestaurantLat", s.info("Lat"), "RestaurantLong", s.info("Long"), "OrderLat", o.lat, "OrderLong", o.lng,
                    "headerText", status.get("Name").getAsString(), "subtext", status.get("subtext").getAsString(),
                    "message", "Order #" + o.id + ": " + status.get("subtext").getAsString(),
                    "duration", s.info(o.delivery() ? "DeliveryTime_minute" : "Collection_time_minute") + " min",
                    "distance", "", "statuschagetime", Store.date(step[1], "HH:mm"),
                    "drivername", onTheWay ? driver.get("name").getAsString() : "",
                    "statuslogo", s.img("img/status-" + id + ".png"),
                    "driverimage", onTheWay ? s.img(driver.get("image").getAsString()) : "",
                    "driverlat", onTheWay ? s.info("Lat") : "", "driverlong", onTheWay ? s.info("Long") : "",
                    "ordertype", o.method, "activestatusid", String.valueOf(o.status())));
        }
        return ok("", rows);
    }

    /** The user's orders, newest first; for rating, false when none is completed and unrated. */
    Object orderList(StubServer.Req r, boolean forRating) {
        Store.User u = s.user(r.get("userloginid"));
        List<Object> rows = new ArrayList<>();
        boolean rateable = false;
        for (Store.Order o : u == null ? new ArrayList<Store.Order>() : s.ordersOf(u)) {
            int items = 0;
            for (Store.Line l : o.lines) {
                items += l.qty;
            }
            rateable |= s.complete(o) && o.rating == null;
            rows.add(obj("ResturantName", s.info("ResturantName"), "UserLoginInfoID", String.valueOf(u.id),
                    "CustomerOrderID", String.valueOf(o.id), "RestaurantID", s.restId(),
                    "ResturantLogo", s.img(s.info("ResturantLogo")), "Items", String.valueOf(items),
                    "OrderDate", Store.date(o.placed, DAY), "TotalAmount", Store.money(o.total),
                    "MDCustomerOrderStatusID", String.valueOf(o.status()), "Name", statusName(o.status()),
                    "AvgFeedback", o.rating == null ? "0" : String.format(Locale.UK, "%.1f", Store.mean(o.rating)),
                    "feedbackDate", o.rating == null ? "false" : Store.date(o.ratedAt, DAY),
                    "OrderTime", Store.date(o.placed, "HH:mm"), "statuslogo", s.img("img/status-" + o.status() + ".png")));
        }
        if (rows.isEmpty() || forRating && !rateable) {
            return obj("is_success", false, "message",
                    forRating ? "There are currently no orders to rate" : "You have no orders yet", "data", rows);
        }
        return ok("", rows);
    }

    /** One order with its lines; the lines are also given at the top level for MyOrderParser. */
    Object order(StubServer.Req r) {
        Store.Order o = find(r.num("customerorderid"));
        if (o == null) return fail("Order not found");
        List<Object> lines = new ArrayList<>();
        for (Store.Line l : o.lines) {
            lines.add(obj("ProductName", l.name, "ProductID", l.productId, "Cost", l.cost, "Path", l.path,
                    "Quantity", l.qty, "isModifier", l.modifier, "SubTotal", Store.money(l.cost * l.qty), "Options", l.options,
                    "SpecialNotes", l.note));
        }
        return ok("", obj("orders", lines, "orderoptions", obj(
                "DeleveryMethod", o.delivery() ? "Delivery" : "Collection", "DeleveryFee", Store.money(o.fee),
                "TotalAmount", Store.money(o.subtotal), "TotalDiscount", Store.money(o.promo + o.loyalty),
                "GrandTotal", Store.money(o.total), "Status", statusName(o.status()),
                "DeliveryTime", o.time, "Comments", o.comments, "Address", o.address, "Paid", o.paid)));
    }

    /** Ratings of 0 to 5 for a delivered or collected order of the user's, once. */
    Object rate(StubServer.Req r) {
        Store.Order o = find(r.num("customerorderid"));
        if (!owns(o, r.get("userloginid"))) return fail("Order not found");
        if (!s.complete(o)) return fail("You can rate an order once it has been delivered or collected");
        if (o.rating != null) return fail("This order has already been rated");
        float[] rating = {(float) r.dec("foodquality"), (float) r.dec("service"), (float) r.dec("deliverytiming"),
                (float) r.dec("valueofmoney")};
        for (float f : rating) {
            if (f < 0 || f > 5) return fail("Please rate from 1 to 5 stars");
        }
        if (Store.mean(rating) == 0) return fail("Please rate from 1 to 5 stars");
        o.rating = rating;
        o.comment = r.get("comment");
        o.ratedAt = System.currentTimeMillis();
        return ok("Feedback Submitted", obj("AvgFeedback", String.format(Locale.UK, "%.1f", Store.mean(rating))));
    }

    Object rating(StubServer.Req r) {
        Store.Order o = find(r.num("customerorderid"));
        if (o == null || o.rating == null) return fail("This order has not been rated yet");
        return ok("", obj("QualityOfFood", String.valueOf(o.rating[0]), "Service", String.valueOf(o.rating[1]),
                "DeliveryTiming", String.valueOf(o.rating[2]), "ValueOfMoney", String.valueOf(o.rating[3]),
                "Comments", o.comment));
    }

    /**
     * General feedback; baseimage is a photo as "data:image/png" and its Base64 text (the app
     * leaves out ";base64,"), kept as plain Base64.
     */
    Object feedback(StubServer.Req r) {
        if (r.get("comment").isEmpty()) return obj("is_success", false, "message", obj("reason", "Please enter your feedback"));
        byte[] photo = Base64.getMimeDecoder().decode(r.get("baseimage").replaceFirst("^data:image/(png|jpeg|webp)(;base64,)?", ""));
        s.feedback.add(obj("userloginid", r.get("userloginid"), "name", r.get("name"), "email", r.get("email"),
                "comment", r.get("comment"), "photo", Base64.getEncoder().encodeToString(photo),
                "time", Store.date(System.currentTimeMillis(), TIME)));
        return ok("Thank you for your feedback", obj("message", "Thank you for your feedback"));
    }

    /**
     * Operator call: moves the order to the next status of its delivery or collection flow, or with
     * status=10 or 13 marks it delayed (it then moves on from where it was) or cancels it.
     */
    Object advance(StubServer.Req r) {
        Store.Order o = find(r.num("orderid"));
        if (o == null) return fail("Order not found");
        List<Integer> flow = s.flow(o);
        if (s.complete(o) || o.status() == 13) return fail("Order " + o.id + " is already " + statusName(o.status()));
        int reached = 0;
        for (long[] step : o.history) {
            reached = Math.max(reached, flow.indexOf((int) step[0]));
        }
        int next = r.get("status").isEmpty() ? flow.get(reached + 1) : r.num("status");
        if (next != flow.get(reached + 1) && next != 10 && next != 13) return fail("Unknown status " + r.get("status"));
        o.history.add(new long[]{next, System.currentTimeMillis()});
        String message = "Order " + o.id + " is now " + statusName(o.status());
        System.out.println(message);
        return ok(message, obj("orderid", o.id, "MDCustomerOrderStatusID", o.status(), "Name", statusName(o.status())));
    }
}
