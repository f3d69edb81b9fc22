/*
 * Robolectric tests for order tracking, order history, re-ordering and order-status pushes, run
 * against the stub server through Run.call. Each test signs in a fresh user, places orders by
 * posting JSON straight to the server's TESTSEND and moves them on with the server's
 * operator/advance call, so the app only ever sees server state it must fetch. Screens are then
 * opened through the drawer, Settings, Intents or a push handed to MyFirebaseMessagingService, and
 * the helpers poll with Run.idleUntil until the fetched data shows. The rows, text, found and
 * shows helpers read visible text only, so hidden rows read as empty.
 */
package uk.co.solbevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.fcm.MyFirebaseMessagingService;
import uk.co.solbevo.ui.AcvirtyMyOrderShow;
import uk.co.solbevo.ui.HomePageActivity;
import uk.co.solbevo.ui.MyOrderActivity;
import uk.co.solbevo.ui.MyService;
import uk.co.solbevo.ui.OrderList;
import uk.co.solbevo.ui.SplashScreenActivity;
import uk.co.solbevo.ui.TrackActivity;
import uk.co.solbevo.ui.TrackMyOrderActivity;
import uk.co.solbevo.utils.SharedPreferencesHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.solbevo.Run.press;

/** Orders and tracking (issue H): track, order history and re-order, order-status pushes. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Counts sign-ins across the tests; together with nanoTime it makes each test's email address
     * unique on the shared server.
     */
    private static int accounts;

    /** T1: Track my order lists both orders; the operator's move shows there and on TrackActivity. */
    @Test
    public void trackMyOrderShowsTheOrdersAndTheStatusTheOperatorSets() throws Exception {
        Activity home = signIn();
        // Two orders for the same user, each sent for delivery method "2"; both come back as
        // PENDING until the operator moves one.
        String first = placeOrder(211, 2, "2"), second = placeOrder(221, 1, "3");
        home.findViewById(R.id.llTrackMyOrder).performClick();
        Activity list = Run.next(home);
        // Clicking a pending order's row must not open tracking, checked by the absence of a
        // started activity.
        shadowOf(rows(list, 2)).performItemClick(0);
        assertTrue(shows(list, "ID: " + first) && shows(list, "ID: " + second) && shows(list, "PENDING"));
        assertNull("a pending order has no tracking", shadowOf(list.getApplication()).getNextStartedActivity());

        // An empty status moves the first order to its next status, which the list then shows as
        // ACCEPTED.
        operator(first, "");
        home.findViewById(R.id.llTrackMyOrder).performClick();
        Activity again = Run.next(home);
        // Position 1 holds the first order here: the row opens TrackActivity whose order id is the
        // first order's.
        shadowOf(rows(again, 2)).performItemClick(1);
        assertTrue(shows(again, "ACCEPTED"));
        Activity track = Run.next(again);
        // TrackActivity loads its status asynchronously, so the header is polled; text() returns
        // "" while the header is hidden.
        assertTrue(Run.idleUntil(() -> "ACCEPTED".equals(text(track, R.id.headerText))));
        assertEquals("Order ID: " + first, text(track, R.id.orderId));
        assertFalse(text(track, R.id.accptedtime).isEmpty());
    }

    /** T2: the drawer's Order history opens a previous order, which Reorder puts in the basket. */
    @Test
    public void orderHistoryOpensAnOrderAndReordersItIntoTheBasket() throws Exception {
        Activity home = signIn();
        Activity order = previousOrder(home);
        // Two Chicken Tikka Masala at £9.95 make 19.90, shown with the pound sign in a row and
        // bare in tvTotal.
        assertTrue(shows(order, "£19.90") && "19.90".equals(text(order, R.id.tvTotal)));
        press(order, "Reorder");
        Activity basket = Run.next(order);
        assertTrue(basket instanceof OrderList);
        assertBasketIsTheOrder(home);
    }

    /** T3: a push opens the order's tracking and posts the notification; so does the splash's extra. */
    @Test
    public void pushOpensTheOrdersTrackingAndPostsTheNotification() throws Exception {
        Activity home = signIn();
        String id = placeOrder(211, 2, "2");
        operator(id, "");
        // The push payload is a JSON string under the "data" key, as the service reads it; the
        // same string goes into the splash's extra below.
        String push = "{\"orderid\":\"" + id + "\",\"orderstatus\":\"1\",\"message\":\"Accepted\",\"title\":\"Order update\","
                + "\"body\":\"Your order has been accepted\",\"resturentid\":\"600\"}";
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(Collections.singletonMap("data", push)));
        // Handling the push starts TrackActivity from the app's context, so it is found as the
        // next activity started after home.
        Activity track = Run.next(home);
        assertTrue(track instanceof TrackActivity);
        assertTrue(Run.idleUntil(() -> "ACCEPTED".equals(text(track, R.id.headerText))));
        assertEquals("Your order has been accepted", text(track, R.id.tellFriendDesc));
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification's title comes from the payload's title field.
        assertEquals("Order update", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());

        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(home, SplashScreenActivity.class).putExtra("data", push)).setup().get();
        // Opened with the push in its "data" extra, the splash starts MyService and goes to that
        // order's TrackActivity.
        assertEquals(MyService.class.getName(), shadowOf(splash.getApplication()).getNextStartedService().getComponent().getClassName());
        Activity fromSplash = Run.next(splash);
        assertTrue(fromSplash instanceof TrackActivity);
        assertEquals("Order ID: " + id, text(fromSplash, R.id.orderId));

        // A second push for another order: the newest notification's intent must carry the newer
        // order id, not the first.
        String other = placeOrder(221, 1, "3");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(
                Collections.singletonMap("data", push.replace("\"orderid\":\"" + id, "\"orderid\":\"" + other))));
        assertEquals("the notification opens the latest order", other, shadowOf(shadowOf(notifications).getAllNotifications().get(0)
                .contentIntent).getSavedIntent().getStringExtra("CustomerOrderId"));
    }

    /** Each status ticks its row on TrackMyOrderActivity (a delay shows the push's message) and TrackActivity. */
    @Test
    public void eachStatusShowsItsRow() throws Exception {
        Activity home = signIn();
        String id = placeOrder(211, 2, "2");
        // Each step is the operator status to send (empty means next) and the text the matching
        // row must then show; "10" sets the delay.
        String[][] steps = {{"", "Your order has been accepted"}, {"", "Your order is being prepared"},
                {"", "Your order is on its way"}, {"10", "Running 10 minutes late"}, {"", "Your order has been delivered"}};
        int[] rows = {R.id.tvOrderAccepted, R.id.tvOrderPreapared, R.id.tvOrderdispatched, R.id.tvOrderdelayed, R.id.tvOrderStatusMessage};
        for (int i = 0; i < steps.length; i++) {
            operator(id, steps[i][0]);
            // For the delay step a push carrying the late message is also delivered, since the
            // delayed row shows the push's body.
            if (steps[i][0].equals("10")) {
                String delay = "{\"orderid\":\"" + id + "\",\"title\":\"Order delayed\",\"body\":\"" + steps[i][1] + "\",\"resturentid\":\"600\"}";
                Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                        .onMessageReceived(new RemoteMessage(Collections.singletonMap("data", delay)));
            }
            // TrackMyOrderActivity takes the order id as an int extra, whereas TrackActivity below
            // takes it as a String.
            Activity status = Run.open(new Intent(home, TrackMyOrderActivity.class).putExtra("CustomerOrderId", Integer.parseInt(id)));
            int row = rows[i];
            String want = steps[i][1];
            assertTrue(want, Run.idleUntil(() -> want.equals(text(status, row))));
        }
        Activity track = Run.open(new Intent(home, TrackActivity.class).putExtra("CustomerOrderId", id));
        assertTrue(Run.idleUntil(() -> "DELIVERED".equals(text(track, R.id.headerText))));
        // After delivery every step's time label on TrackActivity must be visible and non-empty.
        for (int time : new int[]{R.id.accptedtime, R.id.preparedtime, R.id.dispatchtime, R.id.delayedtime, R.id.deliverdtime}) {
            assertFalse(text(track, time).isEmpty());
        }
        String collected = placeOrder(221, 1, "3");
        // An order sent with delivery method "3" shows a collected time after three advances, and
        // its dispatch row is hidden.
        for (int i = 0; i < 3; i++) {
            operator(collected, "");
        }
        Activity collection = Run.open(new Intent(home, TrackActivity.class).putExtra("CustomerOrderId", collected));
        assertTrue(Run.idleUntil(() -> !text(collection, R.id.collectedtime).isEmpty()));
        assertEquals(View.GONE, collection.findViewById(R.id.dispatchrel).getVisibility());
    }

    /** A cancelled order says so on both tracking screens, and the operator cannot move it on. */
    @Test
    public void aCancelledOrderShowsCancelled() throws Exception {
        Activity home = signIn();
        String id = placeOrder(211, 2, "2");
        operator(id, "");
        // Status 13 after one advance cancels the order.
        operator(id, "13");
        Activity status = Run.open(new Intent(home, TrackMyOrderActivity.class).putExtra("CustomerOrderId", Integer.parseInt(id)));
        assertTrue(Run.idleUntil(() -> "Order Canceled".equals(text(status, R.id.tvOrderStatusMessage))));
        assertEquals("Your order is cancel...", ShadowToast.getTextOfLatestToast());
        Activity track = Run.open(new Intent(home, TrackActivity.class).putExtra("CustomerOrderId", id));
        assertTrue(Run.idleUntil(() -> "CANCELLED".equals(text(track, R.id.headerText))));
        assertEquals(View.VISIBLE, track.findViewById(R.id.linCencelled).getVisibility());
        // A further advance on the cancelled order is refused: the server's reply has is_success
        // false.
        assertFalse(new JSONObject(operator(id, "")).getBoolean("is_success"));
    }

    /** Re-ordering over a non-empty basket asks first: No keeps the basket, Yes replaces it; an order that never loaded replaces nothing. */
    @Test
    public void reorderAsksBeforeReplacingANonEmptyBasket() throws Exception {
        Activity home = signIn();
        Activity order = previousOrder(home);
        MyNetDatabase db = new MyNetDatabase(home);
        CustomerShoppingCart bhaji = new CustomerShoppingCart();
        bhaji.ProductID = 101;
        bhaji.Qty = 1;
        bhaji.Cost = 3.95;
        // The line and the stored total are written by separate calls, so both are needed for the
        // basket to read 3.95.
        db.insertProductIntoLocalDb(bhaji);
        db.updateTotalCost("plus", 3.95);
        press(order, "Reorder");
        Dialog question = ShadowDialog.getLatestDialog();
        // No closes the question and leaves the Onion Bhaji line and its 3.95 total as they were.
        question.findViewById(R.id.noBtn).performClick();
        assertEquals(101, db.getAddToCart().get(0).ProductID);
        assertEquals(3.95, db.getTotalPrice(), 0.001);
        press(order, "Reorder");
        ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn).performClick();
        assertTrue(Run.next(order) instanceof OrderList);
        assertBasketIsTheOrder(home);
        assertFalse("a reordered line is no favourite", db.isFavorite(211));

        // An order id the server does not know: the screen toasts "Order not found", and pressing
        // Reorder must not change the basket.
        Activity unknown = Run.open(new Intent(home, MyOrderActivity.class).putExtra("ORDER_ID", 999999));
        assertTrue(Run.idleUntil(() -> "Order not found".equals(ShadowToast.getTextOfLatestToast())));
        press(unknown, "Reorder");
        AlertDialog replace = ShadowAlertDialog.getLatestAlertDialog();
        // A replace dialog may or may not appear here; if one shows it is confirmed, and the
        // basket must still be the earlier order.
        if (replace != null && replace.isShowing()) {
            replace.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Run.idle();
        }
        assertBasketIsTheOrder(home);
    }

    /** Settings' Orders and points lists the user's collected order with the points it earned. */
    @Test
    public void settingsOrdersAndPointsListsTheOrders() throws Exception {
        Activity home = signIn();
        // Delivery method "3", then three advances, leaves the order collected before Settings
        // lists it.
        String id = placeOrder(211, 2, "3");
        for (int i = 0; i < 3; i++) {
            operator(id, "");
        }
        press(home, "Settings");
        Activity settings = Run.next(home);
        press(settings, "Orders and points");
        Activity history = Run.next(settings);
        rows(history, 1);
        assertTrue(shows(history, "ID: " + id) && shows(history, "995"));
    }

    /** A collected order of two Chicken Tikka Masala (£19.90), opened from the drawer's Order history. */
    private Activity previousOrder(Activity home) throws Exception {
        // Method "3" and three operator advances give a collected order that Order history lists
        // as its only row.
        String id = placeOrder(211, 2, "3");
        for (int i = 0; i < 3; i++) {
            operator(id, "");
        }
        home.findViewById(R.id.ll_order_history_dr).performClick();
        Activity history = Run.next(home);
        shadowOf(rows(history, 1)).performItemClick(0);
        Activity order = Run.next(history);
        assertTrue(order instanceof AcvirtyMyOrderShow);
        // The order loads asynchronously; its sub-total is polled, then the list is laid out so
        // its rows' text can be found.
        assertTrue(Run.idleUntil(() -> "19.90".equals(text(order, R.id.tvSubTotal))));
        shadowOf((ListView) order.findViewById(R.id.my_order_list)).populateItems();
        return order;
    }

    private static void assertBasketIsTheOrder(Activity any) {
        // Reads the local cart and total through any activity context; the order is one line of
        // product 211, quantity 2, 2 × £9.95 = 19.90.
        MyNetDatabase db = new MyNetDatabase(any);
        List<CustomerShoppingCart> cart = db.getAddToCart();
        assertEquals(1, cart.size());
        assertEquals(211, cart.get(0).ProductID);
        assertEquals(2, cart.get(0).Qty);
        assertEquals(19.90, db.getTotalPrice(), 0.001);
    }

    /** The README's start, then a user signed in as NeatLoginActivity records a Google sign-in (its own screens need Google's services). */
    private Activity signIn() {
        Activity home = Run.home();
        Run.signIn("user" + ++accounts + "." + System.nanoTime() + "@example.com");
        // Marks the session as a social sign-in, then a new HomePageActivity is opened after the
        // flag is set and returned for the test to use.
        SharedPreferencesHelper.setuserfromsocial(home, "true");
        return Run.open(new Intent(home, HomePageActivity.class));
    }

    /**
     * An order of the signed-in user's, sent to the server's TESTSEND in the form PaymentActivity
     * sends it (its cash path is another issue's): "product" holds the cart rows. Returns its id.
     */
    private String placeOrder(int productId, int qty, String method) throws Exception {
        // The user id and the customer email come from the local database that Run.signIn filled.
        MyNetDatabase db = new MyNetDatabase(null);
        // One cart row as a 12-field string array with user id, product id and quantity in fields
        // 1, 2 and 4; the rest are fixed.
        JSONArray row = new JSONArray(new String[]{"1", String.valueOf(db.getUserID()), String.valueOf(productId), "0",
                String.valueOf(qty), "0", "0.0", "600", "", "0", "", ""});
        // The "product" field holds the rows as a JSON string rather than a nested array.
        JSONObject order = new JSONObject().put("companyid", "600").put("product", new JSONArray().put(row).toString())
                .put("email", db.getCustomerInfo().get(0).Email).put("deliverymethod", method)
                .put("address", "14 Sample Road, London").put("postcode", "W106AA").put("paymentmethod", "1")
                .put("isloyalitypoint", "0").put("promocode", "").put("orderfrom", "1");
        // The server's reply nests the new order's id under data.customerOrderID, returned as a
        // String.
        return new JSONObject(Run.call("POST", "TESTSEND", order.toString())).getJSONObject("data").getString("customerOrderID");
    }

    /** The operator's call: the order's next status, or the status given. */
    private static String operator(String orderId, String status) throws Exception {
        // With an empty status the query omits the status parameter, so the server moves the order
        // to its next status; the reply body is returned unparsed.
        return Run.call("GET", "operator/advance?orderid=" + orderId + (status.isEmpty() ? "" : "&status=" + status), null);
    }

    /** The screen's order list (R.id.loyaltyList) once it holds the rows, laid out. */
    private static ListView rows(Activity a, int count) {
        ListView list = a.findViewById(R.id.loyaltyList);
        // Waits until the adapter exists and holds exactly count rows; a list that settles at
        // another count fails the assertion.
        assertTrue(Run.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count));
        // Lays out the rows so findViewsWithText in found() can see their text.
        shadowOf(list).populateItems();
        return list;
    }

    private static String text(Activity a, int id) {
        TextView view = a.findViewById(id);
        // Any view not VISIBLE reads as "", so a poll on hidden text keeps waiting rather than
        // matching stale text.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private static List<View> found(Activity a, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Searches the whole window for views whose text contains the given string, ignoring case.
        a.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    private static boolean shows(Activity a, String text) {
        return !found(a, text).isEmpty();
    }
}
