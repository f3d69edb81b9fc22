package uk.co.solbevo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Scanner;

import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.ui.AboutUsNew;
import uk.co.solbevo.ui.EulaActivity;
import uk.co.solbevo.ui.FMPTableReservationActivity;
import uk.co.solbevo.ui.GalleryActivity;
import uk.co.solbevo.ui.MyFavouriteListActivity;
import uk.co.solbevo.ui.OfferActivity;
import uk.co.solbevo.ui.OfferDetailsActivity;
import uk.co.solbevo.ui.SplashScreenActivity;
import uk.co.solbevo.ui.TableBookingReservationActivity;
import uk.co.solbevo.ui.TipCalculatorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Restaurant information (R1) and table booking, EULA and settings (R2), from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    @Test
    public void informationScreensShowTheRestaurantsData() {
        Activity home = home();
        Activity info = tap(home, find(home, "Info"));
        Activity offers = tap(info, info.findViewById(R.id.lloffer));
        ViewGroup images = (ViewGroup) ((ViewGroup) offers.findViewById(R.id.hlvCustomList)).getChildAt(0);
        assertTrue(Run.idleUntil(() -> images.getChildCount() == 3));
        Activity offer = tap(offers, images.getChildAt(0));
        assertTrue(offer instanceof OfferDetailsActivity);
        assertEquals("10% off your first order", text(offer, R.id.offerTitle));
        assertEquals("Orders of £10 or more.", text(offer, R.id.tcText));
        assertTrue(tap(offer, offer.findViewById(R.id.crossOffer)) instanceof OfferActivity);

        Activity times = tap(info, info.findViewById(R.id.llOPENINGTIMES));
        assertTrue(Run.idleUntil(() -> "17:30-23:00".contentEquals(((TextView) times.findViewById(R.id.tuesdayDinner)).getText())));
        assertEquals("CLOSED", text(times, R.id.mondayLunch));

        Activity gallery = tap(info, info.findViewById(R.id.llGALLERY));
        assertTrue(gallery instanceof GalleryActivity);
        assertTrue(Run.idleUntil(() -> ((ViewGroup) gallery.findViewById(R.id.gallery1)).getChildCount() > 0));

        Activity map = tap(info, info.findViewById(R.id.llFINDUS));
        Intent directions = tapIntent(map, map.findViewById(R.id.btnGetDirection));
        assertTrue(directions.getDataString().endsWith("&daddr=51.515806,-0.217186"));

        Activity about = tap(home, home.findViewById(R.id.ll_aboutus_dr));
        assertTrue(about instanceof AboutUsNew);
        assertTrue(Run.idleUntil(() -> text(about, R.id.tvabtUs).startsWith("Sample Restaurant has cooked")));
        assertEquals(3, ((ListView) about.findViewById(R.id.offers)).getAdapter().getCount());
        assertEquals(7, ((ListView) about.findViewById(R.id.oppeningtimes)).getAdapter().getCount());
        Activity pictures = tap(home, home.findViewById(R.id.ll_gallery_dr));
        ViewGroup row = (ViewGroup) ((ViewGroup) pictures.findViewById(R.id.hlvCustomList)).getChildAt(0);
        assertTrue(Run.idleUntil(() -> row.getChildCount() == 4));
    }

    @Test
    public void tipIsSharedBetweenThePeople() {
        Activity home = home();
        Activity info = tap(home, find(home, "Info"));
        Activity tip = tap(info, info.findViewById(R.id.llTIPCALCULATER));
        assertTrue(tip instanceof TipCalculatorActivity);
        ((EditText) tip.findViewById(R.id.tvamount)).setText("40");
        ((RatingBar) tip.findViewById(R.id.manRating)).setRating(2);
        assertEquals("£5.00", text(tip, R.id.tvTotalTip));
        assertEquals("£45.00", text(tip, R.id.tvtotaltopay));
        assertEquals("£22.50", text(tip, R.id.tvtotalperperson));
        assertEquals("£2.50", text(tip, R.id.totalpriceamount));
        // five stars is a 20% tip; no people still splits between one
        ((RatingBar) tip.findViewById(R.id.starRating)).setRating(5);
        ((RatingBar) tip.findViewById(R.id.manRating)).setRating(0);
        assertEquals("Excellent", text(tip, R.id.tvService));
        assertEquals("£48.00", text(tip, R.id.tvtotalperperson));
        // an unfinished amount counts as nothing
        ((EditText) tip.findViewById(R.id.tvamount)).setText(".");
        assertEquals("£0.00", text(tip, R.id.tvtotaltopay));
    }

    @Test
    public void favouriteAddedFromTheBasketIsInFavourites() throws Exception {
        Activity home = home();
        signIn(home);
        Activity basket = basketWithOnionBhaji(home);
        row(basket, R.id.order_list, "Onion Bhaji").findViewById(R.id.favImage).performClick();
        assertTrue(Run.idleUntil(() -> "Item has been added to My Favourites".equals(ShadowToast.getTextOfLatestToast())));
        Activity favourites = tap(basket, basket.findViewById(R.id.ll_myfaviourite_dr));
        assertTrue(favourites instanceof MyFavouriteListActivity);
        row(favourites, R.id.favorite_list, "Onion Bhaji");
    }

    @Test
    public void favouritesNeedASignedInUser() {
        Activity home = home();
        home.findViewById(R.id.ll_myfaviourite_dr).performClick();
        assertEquals("Please log in or create an account to view MY FAVOURITES", ShadowToast.getTextOfLatestToast());
        Run.idle();
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
        Activity basket = basketWithOnionBhaji(home);
        row(basket, R.id.order_list, "Onion Bhaji").findViewById(R.id.favImage).performClick();
        assertEquals("You're not logged in", ShadowToast.getTextOfLatestToast());
        assertFalse(new MyNetDatabase(basket).isFavorite(101));
    }

    @Test
    public void helpCallsAndEmailsTheRestaurant() {
        Activity home = home();
        Activity help = tap(home, home.findViewById(R.id.ll_help));
        help.findViewById(R.id.showCallLin).performClick();
        assertEquals(View.VISIBLE, help.findViewById(R.id.callin).getVisibility());
        find(help, "Call").performClick();
        // the permission dialog, then the system's answer
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Run.idle();
        shadowOf(help.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Fragment request = ((AppCompatActivity) help).getSupportFragmentManager().findFragmentByTag("HiPermission");
        request.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(help.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+442079460000", call.getDataString());

        help.findViewById(R.id.emaillin).performClick();
        Intent mail = tapIntent(help, find(help, "Write an email")).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("contact@restaurant.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void tableIsBookedOnceEveryFieldIsFilled() {
        Activity home = home();
        Activity form = tap(home, home.findViewById(R.id.llBookaTable));
        String day = future(Calendar.TUESDAY);
        fill(form, "Ann", "Lee", "07700900123", "ann@example.com", "4", day, "19:30");
        ((EditText) form.findViewById(R.id.etLastName)).setText("");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter your last name", ((EditText) form.findViewById(R.id.etLastName)).getError().toString());
        ((EditText) form.findViewById(R.id.etLastName)).setText("Lee");
        Activity review = tap(form, form.findViewById(R.id.btnSubmit));
        assertTrue(review instanceof TableBookingReservationActivity);
        Activity done = tap(review, find(review, "CONFIRM BOOKING"));
        assertTrue(done instanceof FMPTableReservationActivity);
        assertTrue(text(done, R.id.ocftxtreservationno).matches("#\\d+"));
        assertEquals(day + " @ 19:30", text(done, R.id.ocfdeliverytime));
        assertEquals("12 Sample Road, London", text(done, R.id.ocftxtorderconfirmationaddress));
    }

    @Test
    public void tableBookingRefusesAPastTime() {
        Activity home = home();
        Activity form = tap(home, home.findViewById(R.id.llBookaTable));
        String yesterday = new SimpleDateFormat("dd/MM/yyyy", Locale.UK).format(System.currentTimeMillis() - 86400000L);
        fill(form, "Ann", "Lee", "07700900123", "ann@example.com", "4", yesterday, "19:30");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please choose a date and time that has not passed", ShadowToast.getTextOfLatestToast());
        Run.idle();
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
    }

    @Test
    public void everyEulaSectionOpens() {
        Activity home = home();
        Activity eula = tap(home, home.findViewById(R.id.ll_eula));
        assertTrue(eula instanceof EulaActivity);
        for (String section : new String[]{"Introduction", "Access to the app", "What you may do", "What you may not do",
                "Third parties", "Intellectual property", "How the app works", "Personal information", "External links",
                "General", "Liability", "Contact us"}) {
            Activity page = tap(eula, find(eula, section));
            assertEquals(section, "EULA", text(page, R.id.tvSetHead));
        }
    }

    private static Activity home() {
        Run.server();
        return Run.next(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
    }

    /** The basket (OrderList) holding one Onion Bhaji, added from the menu. */
    private static Activity basketWithOnionBhaji(Activity home) {
        Activity starters = pick(tap(home, home.findViewById(R.id.llOrderfood)), R.id.menuList, "Starters");
        row(starters, R.id.list, "Onion Bhaji").findViewById(R.id.imageplus).performClick();
        Run.idle();
        return tap(starters, starters.findViewById(R.id.llcheckout));
    }

    private static void fill(Activity form, String first, String last, String mobile, String email, String size, String date, String time) {
        int[] ids = {R.id.etFirstName, R.id.etLastName, R.id.etMobileNo, R.id.etEmail, R.id.etPartySize, R.id.etxt_fromdate, R.id.textViewTime};
        String[] values = {first, last, mobile, email, size, date, time};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
    }

    /** The next given weekday after today, "dd/MM/yyyy". */
    private static String future(int weekday) {
        Calendar c = Calendar.getInstance();
        do {
            c.add(Calendar.DATE, 1);
        } while (c.get(Calendar.DAY_OF_WEEK) != weekday);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.UK).format(c.getTime());
    }

    private static Activity tap(Activity from, View view) {
        assertNotNull(view);
        assertTrue(view.performClick());
        return Run.next(from);
    }

    /** Taps a view that starts an activity of another app and returns its intent. */
    private static Intent tapIntent(Activity from, View view) {
        assertTrue(view.performClick());
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static Activity pick(Activity a, int listId, String text) {
        ListView list = a.findViewById(listId);
        View row = row(a, listId, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return Run.next(a);
    }

    /** The row of a list that shows the text, once the list has it. */
    private static View row(Activity a, int listId, String text) {
        ListView list = a.findViewById(listId);
        View[] row = new View[1];
        Run.idleUntil(() -> {
            if (list.getAdapter() == null) return false;
            shadowOf(list).populateItems();
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                if (find(list.getChildAt(i), text) != null) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        assertNotNull("no row " + text, row[0]);
        return row[0];
    }

    private static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A signed-in user: an account made with the server's Google sign-in call, stored as NeatLoginActivity does. */
    private static int signIn(Activity a) throws Exception {
        String reply = get("SOCIAL_GOOGLEPLUS_LOGIN?mail=ann" + System.nanoTime() + "@example.com&fname=Ann");
        int id = new JSONObject(reply).getJSONObject("data").getInt("UserLoginInfoID");
        new MyNetDatabase(a).createUser(id, "", "Ann", "Ann", "", "", "", "", "", "", "", "ann@example.com", 0);
        return id;
    }

    private static String get(String call) {
        try (InputStream in = new URL(Run.server().url() + call).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
