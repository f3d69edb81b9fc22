/*
 * Drives the app's start and shell screens under Robolectric against the stub server; every test
 * but the splash one begins from Run.home(), which follows the splash to the home screen. The
 * private press helper clears toasts and the application's queue of started activities, then
 * clicks the shown view with the label, climbing to its clickable ancestor. tap reads what that
 * click left behind: the opened screen's class, the scheme of an intent with no component, or the
 * toast when nothing started. signIn makes an account through the server and the local database,
 * then opens a fresh home screen that reads the signed-in state.
 */
package uk.co.solbevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.ui.ChangePasswordActivity;
import uk.co.solbevo.ui.EulaActivity;
import uk.co.solbevo.ui.HelpActivity;
import uk.co.solbevo.ui.HomePageActivity;
import uk.co.solbevo.ui.ManageLocationActivity;
import uk.co.solbevo.ui.MyFavouriteListActivity;
import uk.co.solbevo.ui.NotificationActivity;
import uk.co.solbevo.ui.OfferNewActivity;
import uk.co.solbevo.ui.OpeningDeliveryActivity;
import uk.co.solbevo.ui.OrderHistory;
import uk.co.solbevo.ui.OrderList;
import uk.co.solbevo.ui.RestaurentActivityCategory;
import uk.co.solbevo.ui.SplashScreenActivity;
import uk.co.solbevo.ui.TellAFriendActivity;
import uk.co.solbevo.ui.TrackMyOrderListActivity;
import uk.co.solbevo.ui.UserFeedbackSendActivity;
import uk.co.solbevo.ui.newFeedBackListActivity;
import uk.co.solbevo.ui.newLoyaltyHistoryActivity;
import uk.co.solbevo.ui.newLoyaltyIntroductionActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and shell: the splash's other branches, the footer, the drawer, the home tiles, settings and the badge. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    @Test
    public void splashSaysOfflineOrRefusedAndStays() {
        // The base URL must point at the stub server before the splash is set up, because the
        // splash makes its restaurant call during setup.
        Run.server();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved here so that it can be restored for the second half of the
        // test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Run.idle();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // The network is restored so that the second splash gets past the connectivity check and
        // reaches the server.
        shadowOf(cm).setActiveNetworkInfo(online);

        // The flag is static on StubServer, and the server outlives this test, so the finally
        // block clears it even when the assertion fails.
        StubServer.restaurantWithdrawn = true;
        try {
            splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // The reply comes back asynchronously through the looper, so this loops until the
            // toast appears instead of idling once.
            assertTrue(Run.idleUntil(() -> "Service is not available, Plese try again.".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            StubServer.restaurantWithdrawn = false;
        }
        // Neither splash started a screen, and the refused reply left no restaurant row in the
        // local database.
        assertNull(shadowOf(splash.getApplication()).getNextStartedActivity());
        assertEquals(0, new MyNetDatabase(splash).getRestaurantInfoCount());
    }

    @Test
    public void footerButtonsOpenTheirScreens() {
        Activity home = Run.home();
        assertEquals(HomePageActivity.class, tap(home, R.id.footer, "Home"));
        assertEquals(RestaurentActivityCategory.class, tap(home, R.id.footer, "Menu"));
        assertEquals(TellAFriendActivity.class, tap(home, R.id.footer, "Tell a friend"));
        // With an empty cart, Checkout still starts the menu screen, so tap returns that class and
        // the toast is checked on its own.
        assertEquals(RestaurentActivityCategory.class, tap(home, R.id.footer, "Checkout"));
        assertEquals("No item in your cart. Please add item", ShadowToast.getTextOfLatestToast());
        // One item (quantity 1 at 4.5) is written straight into the local database so that the
        // next Checkout sees a non-empty cart.
        CustomerShoppingCart item = new CustomerShoppingCart();
        item.ProductID = 1;
        item.Title = "Soup";
        item.Path = item.SpecialNotes = "";
        item.Qty = 1;
        item.Cost = item.TotalCost = 4.5;
        new MyNetDatabase(home).insertProductIntoLocalDb(item);
        assertEquals(OrderList.class, tap(home, R.id.footer, "Checkout"));
    }

    @Test
    public void drawerRowsOpenTheirScreensBehindTheirLoginGates() {
        Activity home = Run.home();
        String[][] gates = {
                {"My details", "Please create an account or sign in to view CONTACT DETAILS"},
                {"Order history", "Please log in or create an account to view ORDER HISTORY"},
                {"Rate orders", "Please place an order or sign in to view RATE ORDERS"},
                {"My favourites", "Please log in or create an account to view MY FAVOURITES"},
                {"Notifications", "Please log in or create an account to view / change NOTIFICATIONS"},
                {"Manage locations", "Please create an account or sign in to MANAGE LOCATIONS"},
                {"Change password", "Please create an account or sign in to CHANGE PASSWORD"}};
        // The drawer must be opened first; shown() skips views that are not on screen, so its rows
        // could not be found otherwise.
        home.findViewById(R.id.llhamber).performClick();
        for (String[] gate : gates) {
            // While logged out, each of these rows shows its toast and starts nothing, so tap
            // returns the toast text.
            assertEquals(gate[1], tap(home, R.id.menu_li, gate[0]));
        }
        assertEquals(OfferNewActivity.class, tap(home, R.id.menu_li, "Offers"));
        assertEquals(OpeningDeliveryActivity.class, tap(home, R.id.menu_li, "Opening times"));
        assertEquals(UserFeedbackSendActivity.class, tap(home, R.id.menu_li, "Feedback"));
        // This row's intent names no component, so tap returns the scheme of its data.
        assertEquals("market", tap(home, R.id.menu_li, "Rate this app"));
        // the other rows' screens open in their own jobs' tests
        home = signIn(home);
        // The home screen reopened after signIn starts with the drawer closed, so it is opened
        // again.
        home.findViewById(R.id.llhamber).performClick();
        assertEquals(newFeedBackListActivity.class, tap(home, R.id.menu_li, "Rate orders"));
    }

    @Test
    public void homeTilesAndSettingsRowsOpenTheirScreens() {
        Activity home = Run.home();
        assertEquals("Please log in or create an account to TRACK MY ORDER", tap(home, R.id.linBase, "Track my order"));
        // Loyalty points is not gated: it opens its introduction screen even while logged out.
        assertEquals(newLoyaltyIntroductionActivity.class, tap(home, R.id.linBase, "Loyalty points"));
        // open waits through Run.next for the screen to start and then creates it, since the tests
        // below press on it.
        Activity settings = open(home, R.id.rlheader, "Settings");
        String[][] gated = {{"Order history", "Please log in or create an account to view ORDER HISTORY"},
                {"Rate orders", "Please place an order or sign in to view RATE ORDERS"},
                {"Loyalty points history", "Please log in or create an account to view LOYALTY POINTS"},
                {"My favourites", "Please log in or create an account to view MY FAVOURITES"},
                {"Manage locations", "Please create an account or sign in to MANAGE LOCATIONS"},
                {"Notifications", "Please log in or create an account to view / change NOTIFICATIONS"},
                {"Change password", "Please create an account or sign in to CHANGE PASSWORD"}};
        for (String[] row : gated) {
            // The same settings screen takes every press; press clears the started-activity queue
            // each time, so no row sees an earlier row's screen.
            assertEquals(row[1], tap(settings, R.id.linBase, row[0]));
        }
        assertEquals(HelpActivity.class, tap(settings, R.id.linBase, "Contact us"));
        assertEquals(EulaActivity.class, tap(settings, R.id.linBase, "EULA"));

        home = signIn(home);
        assertEquals(TrackMyOrderListActivity.class, tap(home, R.id.linBase, "Track my order"));
        settings = open(home, R.id.rlheader, "Settings");
        Class<?>[] screens = {OrderHistory.class, newFeedBackListActivity.class, newLoyaltyHistoryActivity.class,
                MyFavouriteListActivity.class, ManageLocationActivity.class, NotificationActivity.class,
                ChangePasswordActivity.class};
        // screens[i] pairs with gated[i][0], so both arrays must keep the same order and length.
        for (int i = 0; i < gated.length; i++) {
            assertEquals(screens[i], tap(settings, R.id.linBase, gated[i][0]));
        }

        // Signing out sets the stored user ID back to 0 and puts a Sign in label back on the home
        // screen.
        assertEquals("Signed out successfully", tap(home, R.id.linBase, "Sign out"));
        assertEquals(0, new MyNetDatabase(home).getUserID());
        assertNotNull(shown(home.findViewById(R.id.linBase), "Sign in"));
    }

    @Test
    public void basketBadgeFollowsTheBasket() {
        Activity home = Run.home();
        TextView badge = home.findViewById(R.id.pricetext);
        // While the basket total is zero, the badge is hidden.
        assertEquals(View.GONE, badge.getVisibility());
        // Settings is opened after the total changes, so its badge shows 12.50 with two decimals
        // as soon as it is created.
        new MyNetDatabase(home).updateTotalCost("plus", 12.5);
        Activity settings = open(home, R.id.rlheader, "Settings");
        TextView settingsBadge = settings.findViewById(R.id.pricetext);
        assertEquals("£\n12.50", settingsBadge.getText().toString());
        // The width is recorded now because an update through the observer is expected to widen
        // each badge by exactly 5.
        int width = settingsBadge.getLayoutParams().width;

        ((App) home.getApplication()).getObserver().setValue(123.45);
        // Both badges follow the single observer held by App, so one setValue updates the home and
        // settings screens alike.
        for (TextView b : new TextView[]{badge, settingsBadge}) {
            assertEquals(View.VISIBLE, b.getVisibility());
            assertEquals("£\n123.45", b.getText().toString());
            assertEquals(width + 5, b.getLayoutParams().width);
        }
        ((App) home.getApplication()).getObserver().setValue(0);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.GONE, settingsBadge.getVisibility());
    }

    /** Presses the shown view labelled text under root, as a user would. */
    private static void press(Activity from, int root, String text) {
        ShadowToast.reset();
        // Without this clear, a screen started by an earlier press could be taken as the result of
        // this one.
        shadowOf(from.getApplication()).clearNextStartedActivities();
        View v = shown(from.findViewById(root), text);
        assertNotNull(text, v);
        // A label is often a plain TextView that is not clickable, so the click goes to the
        // nearest clickable ancestor, such as its row.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idling runs the work the click posted, such as toasts and activity starts, before the
        // caller checks the results.
        Run.idle();
    }

    /** Presses; returns the screen it opened (once its calls are answered), or the toast it showed instead. */
    private static Object tap(Activity from, int root, String text) {
        press(from, root, text);
        // If no activity started, the latest toast is returned instead; this is null if the press
        // showed none.
        Intent started = shadowOf(from.getApplication()).getNextStartedActivity();
        if (started == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        if (started.getComponent() == null) {
            return started.getData().getScheme();
        }
        Activity screen = Run.open(started);
        // The looper keeps running for 300 ms so that the calls the new screen makes are answered
        // before the next press.
        long end = System.currentTimeMillis() + 300;
        Run.idleUntil(() -> System.currentTimeMillis() > end);
        return screen.getClass();
    }

    private static Activity open(Activity from, int root, String text) {
        press(from, root, text);
        return Run.next(from);
    }

    private static View shown(View v, String text) {
        // isShown also requires every ancestor to be visible, which rules out rows in a closed
        // drawer or a hidden layout.
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A signed-in user (made by the server's Google sign-in call), then home again. */
    private static Activity signIn(Activity home) {
        // nanoTime makes a new e-mail address on every call, so each sign-in gets its own account
        // on the shared server.
        Run.signIn("shell" + System.nanoTime() + "@example.com");
        // A new home screen is built because it reads the signed-in user when it is created.
        return Run.open(new Intent(home, HomePageActivity.class));
    }
}
