// Stand-in for the restaurant's web service: tokens, accounts, OTP codes and saved addresses.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Handles the account side of the stub service: register maps each call name to a handler that
 * takes a StubServer.Req and returns a reply built with obj, ok or fail. All handlers read and
 * change the shared Store: tokens, users, OTP entries and saved addresses. Sign-up and a change of
 * mobile number go through only after a GET to the OTP handler has passed for that number within
 * the last 30 minutes. Accounts are found by e-mail or by a mobile number compared on its digits.
 * Addresses are kept as one comma-separated string, which addressJson splits back into lines, town
 * and county for each reply. A location sent with latitude 0 takes its coordinates from the seed
 * postcode table when that postcode is listed there.
 */
class Accounts {
    static final long TEN_MINUTES = 10 * 60000L;
    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    final Store s;

    Accounts(Store s) {
        this.s = s;
    }

    void register(Map<String, Function<StubServer.Req, Object>> calls) {
        calls.put("ATHENTICATION_KEY", this::token);
        calls.put("URL_OTP", this::otp);
        calls.put("GET_SIGN_IN_FOR_USER", this::signIn);
        calls.put("SOCIAL_GOOGLEPLUS_LOGIN", this::social);
        calls.put("SOCIAL_FACEBOOK_LOGIN", this::social);
        calls.put("SET_ACCOUNT_FOR_USER", this::signUp);
        calls.put("setupdateserinfo", this::updateUser);
        calls.put("URL_UPDATE_USER_INFO", this::updateUser);
        calls.put("SET_USER_CHANGE_PASSWORD", this::changePassword);
        calls.put("SET_NOTIFICATION_ON_OFF", this::notifications);
        calls.put("ForgetPin", this::forgetPin);
        calls.put("GET_TELL_A_FRIEND", this::tellAFriend);
        calls.put("USER_LOCATION_GET", this::locations);
        calls.put("MODIFY_USER_LOCATION", this::modifyLocation);
        calls.put("POST_CODE_INFO", this::postcode);
        calls.put("PostCode", this::postcode);
    }

    Object token(StubServer.Req r) {
        if (!r.get("key").equals(s.data.get("apiKey").getAsString())) {
            return obj("is_success", false, "message", obj("reason", "Un Athorized user"));
        }
        String token = UUID.randomUUID().toString();
        s.tokens.add(token);
        return obj("is_success", true, "token", token);
    }

    /** POST sends a code to the number (the log stands for the SMS); GET checks the code. */
    Object otp(StubServer.Req r) {
        long now = System.currentTimeMillis();
        if (r.method.equals("POST")) {
            String mobile = r.get("mobile").replaceAll("\\D", "");
            if (mobile.length() < 8) {
                return obj("is_success", false, "message", "Please enter a valid mobile number", "data", obj());
            }
            Store.Otp otp = new Store.Otp();
            otp.code = s.code(4);
            otp.sent = now;
            s.otps.put(mobile, otp);
            System.out.println("OTP for " + mobile + ": " + otp.code);
            return ok("We have sent a code to your mobile", obj("otp", "****", "mobile_num", mobile,
                    "create_at", Store.date(now, TIME), "expireTime", Store.date(now + TEN_MINUTES, TIME)));
        }
        String mobile = r.get("mobile_num").replaceAll("\\D", "");
        Store.Otp otp = s.otps.get(mobile);
        if (otp == null || !otp.code.equals(r.get("otp"))) {
            return obj("is_success", false, "message", "The code is not correct, please try again", "data", obj());
        }
        if (otp.sent < now - TEN_MINUTES) {
            return obj("is_success", false, "message", "The code has expired, please ask for a new one", "data", obj());
        }
        otp.verified = now;
        return ok("Your mobile number is verified", obj("otp", otp.code, "mobile_num", mobile));
    }

    Object signIn(StubServer.Req r) {
        Store.User u = s.login(r.get("email").isEmpty() ? r.get("mobileno") : r.get("email"));
        if (u == null || u.password.isEmpty() || !u.password.equals(r.get("password"))) {
            return fail("The e-mail, mobile number or password is not correct");
        }
        u.gcmid = r.get("gcmid");
        return ok("Sign in successful", s.userJson(u));
    }

    /** Google and Facebook sign-in: the account with that e-mail, made on first use. */
    Object social(StubServer.Req r) {
        if (r.get("mail").isEmpty()) return fail("Your account has no e-mail address");
        Store.User u = s.login(r.get("mail"));
        if (u == null) u = newUser(r.get("fname"), "", r.get("mail"), "");
        u.gcmid = r.get("gcmid");
        return ok("Sign in successful", s.userJson(u));
    }

    Object signUp(StubServer.Req r) {
        String mobile = r.get("mobileno");
        String email = r.get("email");
        if (r.get("fname").isEmpty() || mobile.isEmpty() || email.isEmpty() || r.get("password").isEmpty()) {
            return fail("Please enter your name, mobile number, e-mail and password");
        }
        if (s.login(mobile) != null || s.login(email) != null) {
            return fail("This mobile number or email already exists, please try another");
        }
        if (!s.verified(mobile)) return fail("Please verify your mobile number first");
        Store.User u = newUser(r.get("fname"), r.get("lname"), email, mobile);
        u.password = r.get("password");
        u.gcmid = r.get("gcmid");
        return ok("User created successfully", s.userJson(u));
    }

    Store.User newUser(String firstName, String lastName, String email, String mobile) {
        Store.User u = new Store.User();
        u.id = s.newId();
        u.firstName = firstName;
        u.lastName = lastName;
        u.email = email;
        u.mobile = mobile;
        s.users.add(u);
        return u;
    }

    /** A new mobile number must have passed an OTP check first. */
    Object updateUser(StubServer.Req r) {
        Store.User u = s.user(r.get("userloginid"));
        if (u == null) return fail("Please sign in first");
        String email = r.get("email");
        String mobile = r.get("mobilenumber");
        Store.User other = s.login(email);
        if (other == null) other = s.login(mobile);
        if (other != null && other != u) return fail("This mobile number or email already exists, please try another");
        if (!mobile.isEmpty() && !Store.sameNumber(mobile, u.mobile) && !s.verified(mobile)) {
            return fail("Please verify your new mobile number first");
        }
        if (!email.isEmpty()) u.email = email;
        if (!mobile.isEmpty()) u.mobile = mobile;
        return ok("Your changes have been saved successfully.", s.userJson(u));
    }

    Object changePassword(StubServer.Req r) {
        Store.User u = s.user(r.get("userlogininfoid"));
        if (u == null || !u.password.equals(r.get("oldpassword")) || r.get("newpassword").isEmpty()) {
            return fail("Current password entered incorrectly, please re-enter");
        }
        u.password = r.get("newpassword");
        return ok("Your password has been changed", obj("message", "Your password has been changed"));
    }

    Object notifications(StubServer.Req r) {
        Store.User u = s.user(r.get("userloginid"));
        if (u == null) return fail("Please sign in first");
        u.notifications = r.get("action").equals("1");
        return ok(u.notifications ? "Notifications are on" : "Notifications are off", obj());
    }

    /** Sets a new 4-digit PIN as the password and hands it back; the app texts it to the user. */
    Object forgetPin(StubServer.Req r) {
        Store.User u = s.login(r.get("username"));
        if (u == null) return obj("NewPin", null);
        u.password = s.code(4);
        return obj("NewPin", obj("UserLoginInfoID", u.id, "Email", u.email, "MobileNo", u.mobile, "Password", u.password));
    }

    Object tellAFriend(StubServer.Req r) {
        JsonObject texts = s.data.getAsJsonObject("shareTexts");
        Store.User u = s.user(r.get("userloginid"));
        String url = texts.get("referralurl").getAsString() + (u == null ? "" : "?ref=" + u.id);
        String name = u == null || u.firstName.isEmpty() ? "A friend" : u.firstName;
        Map<String, Object> data = obj("referralurl", url);
        for (String key : new String[]{"displaymessage", "sending_message", "plaintext", "twitter_text"}) {
            data.put(key, texts.get(key).getAsString().replace("{url}", url).replace("{name}", name));
        }
        return ok("", data);
    }

    Object locations(StubServer.Req r) {
        Store.User u = s.user(r.get("userloginid"));
        if (u == null) return fail("Please sign in first");
        List<Object> list = new ArrayList<>();
        for (Store.Address a : s.addresses) {
            if (a.userId == u.id) list.add(addressJson(a));
        }
        return ok("", list);
    }

    /** actiontype 1 updates, 2 adds, 3 deletes, 4 makes the location the delivery address. */
    Object modifyLocation(StubServer.Req r) {
        Store.User u = s.user(r.get("userloginid"));
        if (u == null) return fail("Please sign in first");
        int action = r.num("actiontype");
        Store.Address a = null;
        boolean first = true;
        for (Store.Address x : s.addresses) {
            if (x.userId == u.id && x.id == r.num("locationid")) a = x;
            if (x.userId == u.id) first = false;
        }
        if (action != 2 && a == null) return fail("Location not found");
        if (action == 3) {
            s.addresses.remove(a);
            return ok("Location Deleted Successfully", obj());
        }
        if (action == 4) {
            for (Store.Address x : s.addresses) {
                if (x.userId == u.id) x.active = x == a;
            }
            return ok("Delivery address chosen", addressJson(a));
        }
        String postcode = r.get("postcode").toUpperCase().replaceAll("[^A-Z0-9]", "");
        if (!postcode.matches("[A-Z]{1,2}[0-9][A-Z0-9]?[0-9][A-Z]{2}")) {
            return fail("Postcode not found, please enter the correct postcode or address in manually");
        }
        if (r.get("address").replace(",", "").trim().isEmpty()) return fail("Please enter the address");
        if (a == null) {
            a = new Store.Address();
            a.id = s.newId();
            a.userId = u.id;
            a.active = first;
            s.addresses.add(a);
        }
        a.postcode = postcode;
        a.address = r.get("address");
        JsonObject known = s.data.getAsJsonObject("postcodes").getAsJsonObject(postcode);
        boolean noPlace = r.dec("lat") == 0 && known != null;
        a.lat = noPlace ? known.get("lat").getAsString() : r.get("lat").isEmpty() ? "0.0" : r.get("lat");
        a.lng = noPlace ? known.get("long").getAsString() : r.get("long").isEmpty() ? "0.0" : r.get("long");
        return ok("Location add successfully", addressJson(a));
    }

    /**
     * Lookup lines have seven parts (four lines, locality, town, county); hand-typed ones are
     * "door street, , , , , , town" or "door street, town".
     */
    Map<String, Object> addressJson(Store.Address a) {
        String[] p = a.address.split(",");
        List<String> filled = new ArrayList<>();
        for (int i = 0; i < p.length; i++) {
            p[i] = p[i].trim();
            if (!p[i].isEmpty()) filled.add(p[i]);
        }
        boolean full = p.length >= 7;
        int lines = full ? 4 : Math.max(1, p.length - 1);
        String town = full ? (p[5].isEmpty() ? p[6] : p[5]) : p.length > 1 ? p[p.length - 1] : "";
        String joined = String.join(", ", filled);
        return obj("UserLoginInfoId", String.valueOf(a.userId), "UserLocation_Id", a.id,
                "UserLocation_PostCode", a.postcode, "UserLocation_Address", joined, "ActiveStatus", a.active,
                "FullAddress", joined + ", " + spaced(a.postcode), "UserLocation_Address_Jani", joined,
                "Line1", p[0], "Line2", lines > 1 ? p[1] : "", "Line3", lines > 2 ? p[2] : "", "Line4", lines > 3 ? p[3] : "",
                "Town", town, "County", full && !p[5].isEmpty() ? p[6] : "",
                "UserLocation_lat", a.lat, "UserLocation_long", a.lng);
    }

    static String spaced(String postcode) {
        return postcode.length() < 5 ? postcode
                : postcode.substring(0, postcode.length() - 3) + " " + postcode.substring(postcode.length() - 3);
    }

    /** POST_CODE_INFO and PostCode: the addresses known for a postcode. */
    Object postcode(StubServer.Req r) {
        String postcode = r.get("postcode").toUpperCase().replaceAll("[^A-Z0-9]", "");
        JsonObject known = s.data.getAsJsonObject("postcodes").getAsJsonObject(postcode);
        if (known == null) {
            String message = "Postcode not found, please re-enter or add in manually";
            return obj("is_success", false, "message", message, "data", obj("message", message));
        }
        int count = known.getAsJsonArray("addresses").size();
        return ok(count + " addresses found", obj("postcode", spaced(postcode), "lat", known.get("lat").getAsString(),
                "Long", known.get("long").getAsString(), "long", known.get("long").getAsString(),
                "addresses", known.get("addresses"), "message", count + " addresses found"));
    }
}
