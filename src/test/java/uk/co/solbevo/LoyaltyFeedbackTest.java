/*
 * Runs the loyalty, rating and feedback screens under Robolectric against a server that Run
 * starts, for a fresh signed-in account in each test. order posts a collection order through
 * TESTSEND and can advance it to collected, and each test then walks the screens and checks the
 * points, histories, ratings and feedback they show. feedbackSent reads back what the server
 * stored for this account. The fields email and userId are set by signedIn, so signedIn must run
 * before order or feedbackSent in every test.
 */
package uk.co.solbevo;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

import uk.co.solbevo.ui.FeedBackActivity;
import uk.co.solbevo.ui.HomePageActivity;
import uk.co.solbevo.ui.LoyaltyHistoryActivity;
import uk.co.solbevo.ui.LoyaltyIntroductionActivity;
import uk.co.solbevo.ui.LoyaltyPointsActivity;
import uk.co.solbevo.ui.MyOrderActivity;
import uk.co.solbevo.ui.newFeedBackListActivity;
import uk.co.solbevo.ui.newFeedBackShowActivity;
import uk.co.solbevo.ui.newLoyaltyPointsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.solbevo.Run.press;

/**
 * Loyalty points and their history (L1), rating orders (L2) and sending feedback (L3), from the
 * README's start with a signed-in user whose orders were sent as the app sends them (TESTSEND).
 */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyFeedbackTest {
    /**
     * Static, so the count keeps rising across the per-test instances; with nanoTime added it
     * keeps each account's email apart from every other account on the same server.
     */
    private static int accounts;
    /**
     * The current test's account, set by signedIn and read by order and feedbackSent.
     */
    private String email;
    private int userId;

    @Test
    public void orderHistoryShowsPointsEarnedByCollectedOrdersAndTheirHistory() throws IOException {
        Activity home = signedIn();
        order(true); // £19.90 at 50 points a pound
        order(false);
        home.findViewById(R.id.ll_order_history_dr).performClick();
        Activity orders = Run.next(home);
        orders.findViewById(R.id.loyaltystar).performClick();
        Activity points = Run.next(orders);
        assertTrue(points instanceof LoyaltyPointsActivity);
        // Only the collected order earns points: 19.90 × 50 = 995; the uncollected order adds
        // nothing.
        assertTrue(Run.idleUntil(() -> text(points, R.id.pointsnumber).equals("995 points")));
        press(points, "History");
        Activity history = Run.next(points);
        assertTrue(history instanceof LoyaltyHistoryActivity);
        ListView rows = history.findViewById(R.id.loyaltyList);
        // Both orders are listed, including the one not collected yet.
        assertTrue(Run.idleUntil(() -> rows.getCount() == 2));
        Run.print(history);
        assertEquals("0", text(row(rows, 0), R.id.loyaltypoints)); // newest first, not collected yet
        assertEquals("995", text(row(rows, 1), R.id.loyaltypoints));
        press(history, "About points");
        assertTrue(Run.next(history) instanceof LoyaltyIntroductionActivity);
    }

    @Test
    public void settingsShowPointsAndAHistoryRowOpensItsOwnOrder() throws IOException {
        Activity settings = settings(signedIn());
        int first = order(true);
        int second = order(true);
        press(settings, "Loyalty points scheme");
        Activity intro = Run.next(settings);
        press(intro, "Points");
        Activity points = Run.next(intro);
        assertTrue(points instanceof newLoyaltyPointsActivity);
        // Two collected orders give 2 × 995 = 1990 points, shown as worth £1.99, so 1000 points
        // make £1.
        assertTrue(Run.idleUntil(() -> text(points, R.id.worthprice).equals("£1.99")));
        assertEquals("1990\npoints", text(points, R.id.pointsnumber));
        press(settings, "Loyalty points history");
        Activity history = Run.next(settings);
        ListView rows = history.findViewById(R.id.loyaltyList);
        assertTrue(Run.idleUntil(() -> rows.getCount() == 2));
        assertEquals("ID: " + second, text(row(rows, 0), R.id.orderid));
        // The second row is the older order; opening it passes that order's id as ORDER_ID.
        rows.performItemClick(row(rows, 1), 1, 1);
        Activity order = Run.next(history);
        assertTrue(order instanceof MyOrderActivity);
        assertEquals(first, order.getIntent().getIntExtra("ORDER_ID", 0));
        for (int button : new int[]{R.id.clickableLayout, R.id.clickableLayout, R.id.ivImage}) { // minus, minus, plus: 2, 1, 0, 1
            Run.row(order, R.id.my_order_list, "Chicken Tikka Ma..").findViewById(button).performClick();
        }
        // The row is found by its title as the list shortens it, "Chicken Tikka Ma..", not by the
        // full name.
        View line = Run.row(order, R.id.my_order_list, "Chicken Tikka Ma..");
        assertEquals(View.VISIBLE, line.findViewById(R.id.itemtext).getVisibility());
        // After 2, 1, 0, 1 the line's count is shown again and reads 1.
        assertEquals("1", text(line, R.id.itemtext));
    }

    @Test
    public void noOrdersYetMeansNoPointsAndNoHistory() throws IOException {
        Activity settings = settings(signedIn());
        press(settings, "Loyalty points history");
        Activity history = Run.next(settings);
        // A condition that never holds makes idleUntil wait its whole time, so any loading has
        // finished before the empty results are checked; its false result is ignored.
        Run.idleUntil(() -> false);
        assertEquals(0, ((ListView) history.findViewById(R.id.loyaltyList)).getCount());
        press(history, "Points");
        Activity points = Run.next(history);
        Run.idleUntil(() -> false);
        // With no points the count is left empty rather than showing 0.
        assertEquals("", text(points, R.id.pointsnumber));
    }

    @Test
    public void rateAnOrderThenSeeTheRatingAndTheOrderIsNoLongerOffered() throws IOException {
        Activity settings = settings(signedIn());
        int order = order(true);
        press(settings, "Rate orders");
        Activity list = Run.next(settings);
        ListView rows = list.findViewById(R.id.loyaltyList);
        // The adapter is checked first because the list has none until its data arrives.
        assertTrue(Run.idleUntil(() -> rows.getAdapter() != null && rows.getCount() == 1));
        assertEquals("ID: " + order, text(row(rows, 0), R.id.orderid));
        rows.performItemClick(row(rows, 0), 0, 0);
        Activity form = Run.next(list);
        assertEquals("Order Amount: £19.90", text(form, R.id.amount));
        ((RatingBar) form.findViewById(R.id.serviceRating)).setRating(3);
        ((EditText) form.findViewById(R.id.etsuggestion)).setText("Hot and quick");
        press(form, "Submit");
        Activity after = Run.next(form);
        assertTrue(ShadowToast.showedToast("Feedback Submitted"));
        assertTrue(after instanceof newFeedBackListActivity);
        assertTrue(Run.idleUntil(() -> "There are currently no orders to rate".equals(ShadowToast.getTextOfLatestToast())));

        press(settings, "My feedback");
        Activity mine = Run.next(settings);
        ListView given = mine.findViewById(R.id.myfeedback_list);
        assertTrue(Run.idleUntil(() -> given.getAdapter() != null && given.getCount() == 1));
        View rated = row(given, 0);
        // The test set only the service rating, 3; value for money reads 4.5 and food quality 5 in
        // what is shown back.
        assertEquals(4.5f, ((RatingBar) rated.findViewById(R.id.valueformoneyRating)).getRating(), 0.01);
        given.performItemClick(rated, 0, 0);
        Activity shown = Run.next(mine);
        assertTrue(shown instanceof newFeedBackShowActivity);
        assertTrue(Run.idleUntil(() -> text(shown, R.id.etsuggestionshow).equals("Hot and quick")));
        assertEquals(3f, ((RatingBar) shown.findViewById(R.id.serviceRating)).getRating(), 0.01);
        assertEquals(5f, ((RatingBar) shown.findViewById(R.id.foodqualityRating)).getRating(), 0.01);

        int next = order(true); // back on the rate-orders screen, which had hidden its empty list
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        // Pausing and then resuming the earlier rate-orders screen makes it load again, and it
        // comes back visible with only the newest order.
        i.callActivityOnPause(after);
        i.callActivityOnResume(after);
        ListView offered = after.findViewById(R.id.loyaltyList);
        assertTrue(Run.idleUntil(() -> offered.getAdapter() != null && offered.getCount() == 1));
        assertEquals(View.VISIBLE, offered.getVisibility());
        assertEquals("ID: " + next, text(row(offered, 0), R.id.orderid));
    }

    @Test
    public void anOrderAlreadyRatedIsRefusedFromTheOrderView() throws IOException {
        Activity home = signedIn();
        order(true);
        home.findViewById(R.id.ll_order_history_dr).performClick();
        Activity orders = Run.next(home);
        ListView rows = orders.findViewById(R.id.loyaltyList);
        assertTrue(Run.idleUntil(() -> rows.getAdapter() != null && rows.getCount() == 1));
        rows.performItemClick(row(rows, 0), 0, 0);
        Activity order = Run.next(orders);
        // The same order is rated twice: the first submit is accepted and the second is refused,
        // with the message spelled as the app shows it.
        for (String expected : new String[]{"Feedback Submitted", "Feedback unsuccesul, please try again"}) {
            press(order, "Feedback");
            Activity form = Run.next(order);
            assertTrue(form instanceof FeedBackActivity);
            assertEquals("Order Amount: £19.90", text(form, R.id.amount));
            // Clears earlier toasts so the wait below reads only this submit's answer.
            ShadowToast.reset();
            press(form, "Submit");
            assertTrue(Run.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
            shadowOf(form.getApplication()).getNextStartedActivity(); // the rate-orders list
        }
    }

    @Test
    public void sendFeedbackWithAPhotoPickedAndCompressed() throws IOException {
        Activity settings = settings(signedIn());
        press(settings, "Feedback");
        Activity form = Run.next(settings);
        File photo = new File(form.getCacheDir(), "meal.png");
        // A 1600 × 1200 image larger than the bound the sent photo must fit.
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "png", photo);
        press(form, "Add a photo");
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(form).getNextStartedActivity(); // the gallery, not part of the app
        // Hands the form the picked file's URI as the gallery's answer to its ACTION_PICK request.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((EditText) form.findViewById(R.id.etnotes)).setText("Loved the tandoori");
        press(form, "Submit");
        assertTrue(Run.next(form) instanceof HomePageActivity);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        String sent = feedbackSent();
        assertTrue(sent.contains("\"comment\":\"Loved the tandoori\""));
        // The regex keeps only the photo field's text, with (?s) letting it match across line
        // breaks; the text is decoded from Base64 and read back as an image to check its size.
        BufferedImage got = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(
                sent.replaceAll("(?s).*\"photo\":\"([^\"]*)\".*", "$1"))));
        assertTrue(got.getWidth() < 1600 && got.getHeight() < 1200); // Compressor's 640x480 bound
    }

    @Test
    public void feedbackFormChecksEachFieldBeforeSendingWithoutAPhoto() throws IOException {
        Activity settings = settings(signedIn());
        press(settings, "Feedback");
        Activity form = Run.next(settings);
        EditText name = form.findViewById(R.id.etname);
        EditText mail = form.findViewById(R.id.etemail);
        EditText notes = form.findViewById(R.id.etnotes);
        View sv = form.findViewById(R.id.sv);
        // A drag from y 250 up to y 50 on the scroll view moves the form's content down.
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 250, 0));
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 200, 0));
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 50, 0));
        assertTrue(sv.getScrollY() > 0); // a drag scrolls the form
        // The name is filled in from the signed-in account.
        assertEquals("Ann", name.getText().toString());
        name.setText("");
        press(form, "Submit");
        assertEquals("Please enter your name", String.valueOf(name.getError()));
        name.setText("Ann");
        mail.setText("");
        press(form, "Submit");
        assertEquals("Please enter your email", String.valueOf(mail.getError()));
        mail.setText("ann.example.com");
        notes.setText("   ");
        press(form, "Submit");
        assertEquals("Please enter your comments & suggestions", String.valueOf(notes.getError()));
        notes.setText("Too salty");
        press(form, "Submit");
        // The email's format is checked only after every field has text, and a bad address shows a
        // toast and sends nothing.
        assertEquals("Please enter valid email address", ShadowToast.getTextOfLatestToast());
        assertFalse(feedbackSent().contains("Too salty"));
        mail.setText(email);
        press(form, "Submit");
        assertTrue(Run.next(form) instanceof HomePageActivity);
        // Without a photo, the feedback is sent with an empty photo field.
        assertTrue(feedbackSent().contains("\"comment\":\"Too salty\",\"photo\":\"\""));
        assertNull(name.getError());
    }

    /** An account the server made, signed in as NeatLoginActivity records one, then the README's start. */
    private Activity signedIn() {
        Run.server();
        // The counter and nanoTime together keep the address unique within a run and across runs
        // against the same server.
        email = "ann" + (++accounts) + "." + System.nanoTime() + "@example.com";
        userId = Run.signIn(email);
        return Run.home();
    }

    private static Activity settings(Activity home) {
        press(home, "Settings");
        return Run.next(home);
    }

    /** A £19.90 collection order sent as the app sends it (TESTSEND), collected if asked. */
    private int order(boolean collected) {
        // The user's email and userId tie the order to this test's account, so its points and
        // history show only for that user.
        String reply = Run.call("POST", "TESTSEND", "{\"companyid\":\"600\",\"email\":\"" + email + "\",\"deliverymethod\":\"3\","
                + "\"paymentmethod\":\"1\",\"isloyalitypoint\":\"0\",\"promocode\":\"\",\"product\":[[\"1\",\"" + userId
                + "\",\"211\",\"9.95\",\"2\",\"0\",\"19.9\",\"600\",\"\",\"0\",\"\",\"\"]]}");
        // The order id is taken from the reply; when the reply has none, replaceAll returns the
        // whole reply and parseInt throws, failing the test.
        int id = Integer.parseInt(reply.replaceAll("(?s).*\"customerOrderID\":\"(\\d+)\".*", "$1"));
        // The collected flag is tested on every pass, so an uncollected order gets no advance
        // calls and keeps its starting state.
        for (int i = 0; collected && i < 3; i++) {
            Run.call("GET", "operator/advance?orderid=" + id, null); // ACCEPTED, PREPARED, COLLECTED
        }
        return id;
    }

    /** What the restaurant received from this test's user. */
    private String feedbackSent() {
        String all = Run.call("GET", "operator/feedback", null);
        // Finds this user's entry by its email key and returns everything from there to the end of
        // the reply, later entries included; it returns an empty string when the user sent
        // nothing.
        int at = all.indexOf("\"email\":\"" + email + "\"");
        return at < 0 ? "" : all.substring(at);
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view from the adapter rather than reading an on-screen child, so a
        // row can be read even when it is not laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        // Throws a NullPointerException when the id is not under the given view, failing the test
        // there.
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
