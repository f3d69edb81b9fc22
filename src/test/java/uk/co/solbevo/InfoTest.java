/*
 * Drives the app under Robolectric from the home screen and checks each information screen against
 * the sample restaurant's data: offers, opening times, gallery, directions, about-us, tip
 * calculator, help's call and email, table booking and the EULA pages. Screens are reached with
 * the Run helpers home, press, tap and next, and idleUntil waits for data that arrives after a
 * screen opens. Each test then asserts on view text or on the intent a screen fired. fill, future
 * and started are local helpers that fill the booking form, pick a date ahead of today and fetch
 * the next started intent.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import uk.co.solbevo.ui.AboutUsNew;
import uk.co.solbevo.ui.EulaActivity;
import uk.co.solbevo.ui.FMPTableReservationActivity;
import uk.co.solbevo.ui.GalleryActivity;
import uk.co.solbevo.ui.OfferActivity;
import uk.co.solbevo.ui.OfferDetailsActivity;
import uk.co.solbevo.ui.TableBookingReservationActivity;
import uk.co.solbevo.ui.TipCalculatorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.solbevo.Run.home;
import static uk.co.solbevo.Run.press;
import static uk.co.solbevo.Run.tap;
import static uk.co.solbevo.Run.text;

/** Restaurant information (R1) and table booking, EULA and settings (R2), from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    @Test
    public void informationScreensShowTheRestaurantsData() {
        Activity home = home();
        Activity info = Run.next(press(home, "Info"));
        Activity offers = tap(info, info.findViewById(R.id.lloffer));
        // The horizontal list keeps its images inside its first child, so the count is read there,
        // and it is waited for with idleUntil rather than read once.
        ViewGroup images = (ViewGroup) ((ViewGroup) offers.findViewById(R.id.hlvCustomList)).getChildAt(0);
        assertTrue(Run.idleUntil(() -> images.getChildCount() == 3));
        Activity offer = tap(offers, images.getChildAt(0));
        assertTrue(offer instanceof OfferDetailsActivity);
        assertEquals("10% off your first order", text(offer, R.id.offerTitle));
        assertEquals("Orders of £10 or more.", text(offer, R.id.tcText));
        // The cross on an offer's detail leads back to the offers list.
        assertTrue(tap(offer, offer.findViewById(R.id.crossOffer)) instanceof OfferActivity);

        Activity times = tap(info, info.findViewById(R.id.llOPENINGTIMES));
        // The Tuesday dinner hours are waited for, since the times fill in after the screen opens;
        // Monday lunch reads CLOSED.
        assertTrue(Run.idleUntil(() -> "17:30-23:00".contentEquals(((TextView) times.findViewById(R.id.tuesdayDinner)).getText())));
        assertEquals("CLOSED", text(times, R.id.mondayLunch));

        Activity gallery = tap(info, info.findViewById(R.id.llGALLERY));
        assertTrue(gallery instanceof GalleryActivity);
        assertTrue(Run.idleUntil(() -> ((ViewGroup) gallery.findViewById(R.id.gallery1)).getChildCount() > 0));

        Activity map = tap(info, info.findViewById(R.id.llFINDUS));
        map.findViewById(R.id.btnGetDirection).performClick();
        Intent directions = started(map);
        // Only the end of the directions URI is checked, the destination coordinates after
        // "&daddr=", so whatever the start point is does not matter.
        assertTrue(directions.getDataString().endsWith("&daddr=51.515806,-0.217186"));

        // About-us and the gallery are also opened from the home screen's own items; about-us
        // lists three offers and seven opening-time rows.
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
        Activity info = Run.next(press(home, "Info"));
        Activity tip = tap(info, info.findViewById(R.id.llTIPCALCULATER));
        assertTrue(tip instanceof TipCalculatorActivity);
        ((EditText) tip.findViewById(R.id.tvamount)).setText("40");
        ((RatingBar) tip.findViewById(R.id.manRating)).setRating(2);
        // With the star rating left as the screen starts, £40 gives a £5.00 tip (12.5%), £45.00 in
        // all, which two people split as £22.50 each, £2.50 of it tip.
        assertEquals("£5.00", text(tip, R.id.tvTotalTip));
        assertEquals("£45.00", text(tip, R.id.tvtotaltopay));
        assertEquals("£22.50", text(tip, R.id.tvtotalperperson));
        assertEquals("£2.50", text(tip, R.id.totalpriceamount));
        // five stars is a 20% tip; no people still splits between one
        ((RatingBar) tip.findViewById(R.id.starRating)).setRating(5);
        ((RatingBar) tip.findViewById(R.id.manRating)).setRating(0);
        assertEquals("Excellent", text(tip, R.id.tvService));
        // Five stars make the tip 20%: 40 + 8 = 48, and with the people count at 0 one person pays
        // all of it.
        assertEquals("£48.00", text(tip, R.id.tvtotalperperson));
        // an unfinished amount counts as nothing
        ((EditText) tip.findViewById(R.id.tvamount)).setText(".");
        assertEquals("£0.00", text(tip, R.id.tvtotaltopay));
    }

    @Test
    public void helpCallsAndEmailsTheRestaurant() {
        Activity home = home();
        Activity help = tap(home, home.findViewById(R.id.ll_help));
        help.findViewById(R.id.showCallLin).performClick();
        // The call row stays hidden until showCallLin is clicked.
        assertEquals(View.VISIBLE, help.findViewById(R.id.callin).getVisibility());
        press(help, "Call");
        // the permission dialog, then the system's answer
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Run.idle();
        shadowOf(help.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Fragment request = ((AppCompatActivity) help).getSupportFragmentManager().findFragmentByTag("HiPermission");
        // The grant is handed straight to the fragment tagged HiPermission, which asked for it
        // with request code 1; only then does the call start.
        request.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(help.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call is placed directly with ACTION_CALL, not through a dialler, to the restaurant's
        // number.
        assertEquals("tel:+442079460000", call.getDataString());

        help.findViewById(R.id.emaillin).performClick();
        // The email goes through a chooser, so the started intent carries the real ACTION_SEND
        // intent in EXTRA_INTENT and is unwrapped first.
        Intent mail = started(press(help, "Write an email")).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("contact@restaurant.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void tableIsBookedOnceEveryFieldIsFilled() {
        Activity home = home();
        Activity form = tap(home, home.findViewById(R.id.llBookaTable));
        // The next Tuesday always lies after today, so the booking never falls in the past
        // whatever day the test runs.
        String day = future(Calendar.TUESDAY);
        fill(form, "Ann", "Lee", "07700900123", "ann@example.com", "4", day, "19:30");
        ((EditText) form.findViewById(R.id.etLastName)).setText("");
        form.findViewById(R.id.btnSubmit).performClick();
        // An empty last name stops the submit with an error on that field, and the form stays open
        // until it is filled.
        assertEquals("Please enter your last name", ((EditText) form.findViewById(R.id.etLastName)).getError().toString());
        ((EditText) form.findViewById(R.id.etLastName)).setText("Lee");
        Activity review = tap(form, form.findViewById(R.id.btnSubmit));
        assertTrue(review instanceof TableBookingReservationActivity);
        Activity done = Run.next(press(review, "CONFIRM BOOKING"));
        assertTrue(done instanceof FMPTableReservationActivity);
        // The reservation number is "#" followed by digits; the date and time are shown joined by
        // " @ ".
        assertTrue(text(done, R.id.ocftxtreservationno).matches("#\\d+"));
        assertEquals(day + " @ 19:30", text(done, R.id.ocfdeliverytime));
        assertEquals("12 Sample Road, London", text(done, R.id.ocftxtorderconfirmationaddress));
    }

    @Test
    public void tableBookingRefusesAPastTime() {
        Activity home = home();
        Activity form = tap(home, home.findViewById(R.id.llBookaTable));
        // Yesterday is now minus 86,400,000 ms, one day, in the same dd/MM/yyyy form the booking
        // screen reads.
        String yesterday = new SimpleDateFormat("dd/MM/yyyy", Locale.UK).format(System.currentTimeMillis() - 86400000L);
        fill(form, "Ann", "Lee", "07700900123", "ann@example.com", "4", yesterday, "19:30");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please choose a date and time that has not passed", ShadowToast.getTextOfLatestToast());
        Run.idle();
        // After idling, no screen has been started, so a past date keeps the user on the form.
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
            Activity page = Run.next(press(eula, section));
            // Each section opens a page headed EULA; the section name is the assertion message, so
            // a failure names the section.
            assertEquals(section, "EULA", text(page, R.id.tvSetHead));
        }
    }

    private static void fill(Activity form, String first, String last, String mobile, String email, String size, String date, String time) {
        int[] ids = {R.id.etFirstName, R.id.etLastName, R.id.etMobileNo, R.id.etEmail, R.id.etPartySize, R.id.etxt_fromdate, R.id.textViewTime};
        String[] values = {first, last, mobile, email, size, date, time};
        // ids and values are parallel arrays in the order of the parameters, so index i pairs each
        // field with its text.
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
    }

    /** The next given weekday after today, "dd/MM/yyyy". */
    private static String future(int weekday) {
        Calendar c = Calendar.getInstance();
        do {
            // The do-while moves at least one day before testing, so today is never returned; run
            // on a Tuesday, it gives the Tuesday a week later.
            c.add(Calendar.DATE, 1);
        } while (c.get(Calendar.DAY_OF_WEEK) != weekday);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.UK).format(c.getTime());
    }

    /** The intent of the activity of another app the screen started. */
    private static Intent started(Activity from) {
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        // Fails here, with a clear message, when the screen started nothing, instead of a null
        // intent failing later.
        assertNotNull(intent);
        return intent;
    }
}
