// Stand-in for the restaurant's web service: the restaurant, its menu and its information pages.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Serves the restaurant, menu, favourites and table-booking calls of the stub service from the
 * seed JSON held in Store, registering one handler per call name as Accounts does. Handlers that
 * call ours reply "Restaurant not found" when StubServer.restaurantWithdrawn is set, or when a
 * restaurant id in the request differs from the seed's id. Seed objects are deep-copied before
 * image paths are made absolute and ids are added, so the seed data stays unchanged between calls.
 * Opening hours for a date come from the seed entry whose Day matches that date's weekday name,
 * and day throws when no entry matches; table booking uses the same lookup for the requested day.
 * Lists go through page, where a pagesize of 0 returns every item and pageindex counts from 1.
 */
class Shop {
    final Store s;

    Shop(Store s) {
        this.s = s;
    }

    void register(Map<String, Function<StubServer.Req, Object>> calls) {
        calls.put("GET_SINGLE_RESTAURENT_INFO", this::restaurant);
        calls.put("GET_CATEGORY_BY_RESTAURENT_ID", this::categories);
        calls.put("GET_SUB_CATEGORY_LIST_BY_PARENT_ID", this::subCategories);
        calls.put("GetParentCategory", r -> obj("is_success", true, "CetagoryParentInfo", children(r.num("parentid"))));
        calls.put("GET_RESTAURANT_MENU_LIST_ID", this::search);
        calls.put("ITEM_SEARCH", this::search);
        calls.put("ITEM_SEARCH_IN_CATEGORY", this::search);
        calls.put("GET_MODIFIER_PRODUCT_INFO", this::modifiers);
        calls.put("GET_PRODUCT_DETAILS", r -> s.product(r.num("productid")) == null ? fail("Item not found")
                : obj("is_success", true, "message", "", "ProductEntity", productJson(s.product(r.num("productid")))));
        calls.put("Setmodifyisfavitemset", this::setFavourite);
        calls.put("GET_FAVOURITE_ITEMS", this::favourites);
        calls.put("GalleryImage", r -> obj("is_success", true, "data", gallery()));
        calls.put("SET_TABLE_BOOKING", this::bookTable);
        calls.put("GET_ONLINE_SURCHARG", r -> ok("", obj("OnlineSearchCharge_forCard_Pament", s.data.get("onlineSurcharge").getAsString())));
    }

    /** The app names the restaurant as resturentid, restaurantid or resturantid. */
    boolean ours(StubServer.Req r) {
        if (StubServer.restaurantWithdrawn) return false;
        for (String key : new String[]{"resturentid", "restaurantid", "resturantid"}) {
            if (!r.get(key).isEmpty() && !r.get(key).equals(s.restId())) return false;
        }
        return true;
    }

    static Object unknown() {
        return obj("is_success", false, "message", "Restaurant not found", "data", new ArrayList<>());
    }

    static List<Object> page(List<Object> all, StubServer.Req r) {
        int size = r.num("pagesize") > 0 ? r.num("pagesize") : all.size();
        int from = Math.min(all.size(), Math.max(0, r.num("pageindex") - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    Object restaurant(StubServer.Req r) {
        if (!ours(r)) return unknown();
        JsonObject today = day(new Date());
        String hours = hours(today);
        boolean single = !text(today, "OpeningTime").isEmpty();
        Map<String, Object> worktime = obj("Day", text(today, "Day"),
                "starttime", hours.isEmpty() ? "CLOSED" : text(today, single ? "OpeningTime" : "LunchStart"),
                "endtime", hours.isEmpty() ? "CLOSED" : text(today, single ? "ClosingTime" : "DinnerEnd"));
        JsonObject basic = s.data.getAsJsonObject("basicinfo").deepCopy();
        basic.addProperty("ResturantLogo", s.img(basic.get("ResturantLogo").getAsString()));
        basic.addProperty("offers", s.data.getAsJsonArray("offers").size() > 0 ? "1" : "0");
        int ratings = 0;
        double sum = 0;
        for (Store.Order o : s.orders) {
            if (o.rating != null) {
                ratings++;
                sum += Store.mean(o.rating);
            }
        }
        basic.addProperty("TotalFeedback", String.valueOf(ratings));
        basic.addProperty("AVGFeedback", ratings == 0 ? "0" : String.format(Locale.UK, "%.1f", sum / ratings));
        return ok("", obj("basicinfo", basic, "worktime", worktime,
                "openingmessage", hours.isEmpty() ? "Closed today" : "Open today " + hours,
                "openingpopupmsg", "We are not taking orders at the moment. "
                        + (hours.isEmpty() ? "We are closed today." : "Today we are open " + hours + "."),
                "photogallery", gallery(), "offers", offers(), "openingtime", openingTimes(),
                "aboutus", s.data.get("aboutus").getAsString()));
    }

    static String text(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    JsonObject day(Date date) {
        String name = new SimpleDateFormat("EEEE", Locale.UK).format(date);
        for (JsonObject d : s.list("openingtime")) {
            if (text(d, "Day").equalsIgnoreCase(name)) return d;
        }
        throw new IllegalStateException("No opening times for " + name);
    }

    /** "12:00 - 23:30" or "12:00 - 14:30 and 17:30 - 23:00"; "" on a closed day. */
    static String hours(JsonObject d) {
        if (!text(d, "OpeningTime").isEmpty()) return text(d, "OpeningTime") + " - " + text(d, "ClosingTime");
        if (text(d, "LunchStart").equalsIgnoreCase("CLOSED")) return "";
        return text(d, "LunchStart") + " - " + text(d, "LunchEnd") + " and " + text(d, "DinnerStart") + " - " + text(d, "DinnerEnd");
    }

    List<Object> openingTimes() {
        List<Object> list = new ArrayList<>();
        for (JsonObject d : s.list("openingtime")) {
            JsonObject copy = d.deepCopy();
            copy.addProperty("RestaurentID", s.restId());
            list.add(copy);
        }
        return list;
    }

    List<Object> offers() {
        List<Object> list = new ArrayList<>();
        for (JsonObject o : s.list("offers")) {
            JsonObject copy = o.deepCopy();
            copy.addProperty("offer_OfferImage", s.img(text(o, "offer_OfferImage")));
            list.add(copy);
        }
        return list;
    }

    List<Object> gallery() {
        List<Object> list = new ArrayList<>();
        for (JsonElement path : s.data.getAsJsonArray("gallery")) {
            list.add(obj("Path", s.img(path.getAsString())));
        }
        return list;
    }

    List<Object> children(int parent) {
        List<Object> list = new ArrayList<>();
        for (JsonObject c : s.list("categories")) {
            if (c.get("ParentID").getAsInt() != parent) continue;
            JsonObject copy = c.deepCopy();
            copy.addProperty("ResturantID", Integer.parseInt(s.restId()));
            copy.addProperty("MPath", s.img(text(c, "MPath")));
            list.add(copy);
        }
        return list;
    }

    /** The top categories, under data (RestaurentActivityCategory) and ProductCategoryList (CategoryListActivity). */
    Object categories(StubServer.Req r) {
        if (!ours(r)) return unknown();
        List<Object> top = page(children(0), r);
        Map<String, Object> reply = ok("", top);
        reply.put("ProductCategoryList", top);
        return reply;
    }

    /** false means "no sub-categories": the app then opens the category's products. */
    Object subCategories(StubServer.Req r) {
        List<Object> children = children(r.num("parentid"));
        return children.isEmpty() ? obj("is_success", false, "message", "This category has no sub-categories",
                "data", children) : ok("", children);
    }

    JsonObject productJson(JsonObject p) {
        JsonObject copy = p.deepCopy();
        copy.remove("modifiers");
        copy.remove("ModifyerTitle");
        copy.addProperty("MPath", s.img(text(p, "MPath")));
        copy.addProperty("ResturantID", Integer.parseInt(s.restId()));
        copy.addProperty("IsRemoved", false);
        copy.addProperty("itemCount", 0);
        return copy;
    }

    /** A category's products (categoryid), or the items whose name or details hold itemname. */
    Object search(StubServer.Req r) {
        if (!ours(r)) return unknown();
        int category = r.num("categoryid");
        String name = r.get("itemname").toLowerCase(Locale.UK);
        List<Object> found = new ArrayList<>();
        for (JsonObject p : s.list("products")) {
            int in = p.get("MDProductCategoryID").getAsInt();
            JsonObject parent = s.find("categories", "MDProductCategoryID", in);
            boolean inCategory = category == 0 || in == category || parent.get("ParentID").getAsInt() == category;
            if (inCategory && (text(p, "ProductName") + " " + text(p, "Details")).toLowerCase(Locale.UK).contains(name)) {
                found.add(productJson(p));
            }
        }
        return ok("", page(found, r));
    }

    Object modifiers(StubServer.Req r) {
        JsonObject p = s.product(r.num("productid"));
        if (p == null || !p.has("modifiers")) return fail("This item has no options");
        String path = s.img(text(p, "MPath"));
        String file = path.substring(path.lastIndexOf('/') + 1);
        return ok("", obj("ProductID", text(p, "ProductID"), "ResturantID", s.restId(),
                "ProcuctCategory", text(p, "MDProductCategoryID"), "ProductCode", "P" + text(p, "ProductID"),
                "ProductName", text(p, "ProductName"), "UnitName", text(p, "UnitName"), "Details", text(p, "Details"),
                "Price", Store.money(p.get("Price").getAsDouble()), "DeliverByHour", "0", "ProductStatus", "1",
                "OwnerMemberID", s.restId(), "ResturantName", s.info("ResturantName"), "ReleaseDate", "",
                "ReleasedAppStoreID", "", "Path", path, "OriginalFileName", file, "CurrentFileName", file,
                "CreateDate", "", "MPath", path, "SPath", path, "isModifier", "true",
                "ModifyerTitle", text(p, "ModifyerTitle"), "modifierdata", obj("modifiers", p.get("modifiers"))));
    }

    /** isfav "1" adds the product to the user's favourites, "0" removes it. */
    Object setFavourite(StubServer.Req r) {
        Store.User u = s.user(r.get("userid"));
        JsonObject p = s.product(r.num("productid"));
        String message = u == null ? "Please sign in first" : p == null ? "Item not found"
                : r.get("isfav").equals("1") ? "Item has been added to My Favourites" : "Item has been removed from My Favourites";
        if (u == null || p == null) return obj("is_success", false, "message", message, "data", obj("message", message));
        if (r.get("isfav").equals("1")) {
            u.favourites.add(r.num("productid"));
        } else {
            u.favourites.remove(r.num("productid"));
        }
        return ok(message, obj("message", message));
    }

    Object favourites(StubServer.Req r) {
        Store.User u = s.user(r.get("userloginid"));
        if (u == null) return fail("Please log in or create an account to view MY FAVOURITES");
        List<Object> list = new ArrayList<>();
        for (int id : u.favourites) {
            list.add(productJson(s.product(id)));
        }
        return ok("", list);
    }

    /** bookingdate "dd/MM/yyyy", bookingtime "HH:mm": a future time on a day the restaurant opens. */
    Object bookTable(StubServer.Req r) {
        if (!ours(r)) return unknown();
        if (!s.info("table_reservation").equals("1")) return fail("Table booking is not available");
        if (r.get("firstname").isEmpty() || r.get("mobileno").isEmpty()) return fail("Please enter your name and mobile number");
        int max = s.data.get("maxPartySize").getAsInt();
        if (r.num("partysize") < 1 || r.num("partysize") > max) return fail("Please enter a party size from 1 to " + max);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.UK);
        format.setLenient(false);
        Date when;
        try {
            when = format.parse(r.get("bookingdate") + " " + r.get("bookingtime"));
        } catch (ParseException e) {
            return fail("Please choose a date and a time");
        }
        if (when.before(new Date())) return fail("Please choose a date and a time in the future");
        if (hours(day(when)).isEmpty()) return fail("Sorry, we are closed on " + text(day(when), "Day") + "s");
        Map<String, String> booking = new LinkedHashMap<>(r.params);
        booking.put("BookingNumber", String.valueOf(s.newId()));
        s.bookings.add(booking);
        return ok("Your table is booked", obj("BookingNumber", booking.get("BookingNumber"),
                "BookingDate", r.get("bookingdate"), "BookingTime", r.get("bookingtime"), "PartySize", r.get("partysize")));
    }
}
