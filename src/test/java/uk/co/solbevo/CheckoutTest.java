/*
 * Runs checkout end to end under Robolectric: from home through the menu and basket to the order
 * summary, address choice, checkout and payment, then reads the order back from the service
 * through order. Before each test the AppConstant order statics and StubServer's card flag are
 * reset, because they carry over between tests in the same process. signIn makes a new account
 * through the service's calls, keeps its userId and email in fields and writes a matching local
 * user. placeOrder fills a basket with three starters, and card chains placeOrder, collection,
 * checkout and payment. hit checks that a view is shown and enabled before clicking it, so a test
 * fails on any control a user could not press.
 */
package uk.co.solbevo;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.ui.CheckoutActivity;
import uk.co.solbevo.ui.CreateAccountActivity;
import uk.co.solbevo.ui.FMPOrderConfirmationActivity;
import uk.co.solbevo.ui.JDPAYActivity;
import uk.co.solbevo.ui.OrderDetailsActivity;
import uk.co.solbevo.ui.PaymentActivity;
import uk.co.solbevo.ui.PlaceOrderActivity;
import uk.co.solbevo.utils.AppConstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.solbevo.Run.press;

/** Checkout and payment (issue G): order summary, checkout, cash, new and saved card, confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CheckoutTest {
    /**
     * Starts at nanoTime modulo 9000 so that mobile numbers differ between runs; signIn takes the
     * next value for each account.
     */
    static final AtomicInteger USERS = new AtomicInteger((int) (System.nanoTime() % 9000));
    /**
     * Set by signIn; later service calls and assertions read them.
     */
    String userId, email;

    @Before
    public void freshProcess() {
        // The app keeps its order choices in statics; a new process starts from these.
        AppConstant.DELIVERY_METHOD = "2";
        AppConstant.DELIVERY_TIME = "";
        AppConstant.IS_LOAYALITY = "0";
        AppConstant.IS_PROMOCODE = "";
        AppConstant.IS_PROMOCODE_USED = "0";
        // Cards are declined unless a test turns approval on.
        StubServer.approveCards = false;
    }

    @After
    public void billingDeclines() {
        // Also reset afterwards, so a test that approves cards does not leave approval on.
        StubServer.approveCards = false;
    }

    // ---- the jobs ----

    @Test
    public void cashOrderReachesTheConfirmationWithTheBasketEmptied() throws JSONException {
        Activity place = placeOrder(signIn(Run.home()));
        // 14.90 is the starters' £12.40 plus the £2.50 delivery fee.
        assertEquals("14.90", text(place, R.id.tvTotal));
        hit(place, R.id.relDelivery);
        // A time 60 minutes after the earliest one the picker offers; the same text is expected
        // back from the service.
        String later = chooseTime(place, 60);
        // Entered in lower case; the rules test enters the same code in upper case.
        promo(place, "welcome10");
        assertEquals("Promo code succesfully entered", ShadowToast.getTextOfLatestToast());
        // Points cannot be redeemed once a promo code is on the order.
        hit(place, R.id.relRedeemPonits);
        assertEquals("Promo code already added", ShadowToast.getTextOfLatestToast());
        // 14.90 less the 1.24 discount, which is 10% of the £12.40 of items.
        assertEquals("13.66", text(place, R.id.tvTotal));
        // The note goes on the first line's etnotes field.
        ListView rows = place.findViewById(R.id.order_list);
        ((EditText) rows.getChildAt(0).findViewById(R.id.etnotes)).setText("No onions please");

        // For a delivery, Next leads to the address list, where checkout picks the first address
        // and then types the comment.
        Activity checkout = checkout(Run.next(press(place, "Next")), "Ring the bell twice");
        // The comment stays through a change of address.
        Activity payment = pay(checkout(Run.next(press(checkout, "Change address")), null));
        // Without choosing a card, the payment screen's btnlogin view places the order and opens
        // the confirmation.
        Activity confirmation = click(payment, R.id.btnlogin);
        assertTrue(confirmation instanceof FMPOrderConfirmationActivity);
        // The app stores the placed order's id in this static.
        String id = AppConstant.CUSTOMER_ORDER_ID;
        assertEquals("#" + id, text(confirmation, R.id.ocftxtorderno));
        assertTrue(new MyNetDatabase(confirmation).getAddToCart().isEmpty());

        // Read back from the service, so the checks below cover what was sent, not only what the
        // screens show.
        JSONObject order = order(id);
        JSONArray lines = order.getJSONObject("data").getJSONArray("orders");
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < lines.length(); i++) {
            names.append(lines.getJSONObject(i).getString("ProductName")).append(" x").append(lines.getJSONObject(i).getInt("Quantity")).append(';');
        }
        // One entry per basket line, in basket order, each with quantity 1.
        assertEquals("Onion Bhaji x1;Chicken Tikka Starter x1;Vegetable Samosa x1;", names.toString());
        assertEquals("No onions please", lines.getJSONObject(0).getString("SpecialNotes"));
        // A line with no note is sent with an empty string.
        assertEquals("", lines.getJSONObject(1).getString("SpecialNotes"));
        JSONObject totals = order.getJSONObject("data").getJSONObject("orderoptions");
        // The £2.50 fee stays on a delivery order even with the promo code applied.
        assertEquals("2.50", totals.getString("DeleveryFee"));
        assertEquals("13.66", totals.getString("GrandTotal"));
        assertEquals("Ring the bell twice", totals.getString("Comments"));
        assertEquals(later, totals.getString("DeliveryTime"));
        // The address saved by signIn, the first one in the list.
        assertEquals("16 Sample Road, London", totals.getString("Address"));

        // Share the app by SMS from the confirmation: the text the service gives.
        Run.idleUntil(() -> text(confirmation, R.id.tellFriendDesc).contains("Share"));
        // The referral text must have loaded before SMS is pressed, or the body would lack it.
        press(confirmation, "SMS");
        // Robolectric records the intent the app started instead of opening an SMS app.
        Intent sms = shadowOf(confirmation).getNextStartedActivity();
        assertEquals("sms:", sms.getDataString());
        // The referral link carries the new account's id.
        assertTrue(sms.getStringExtra("sms_body").contains("https://restaurant.example/app?ref=" + userId));
    }

    @Test
    public void newCardOrderIsPaidWhenTheTestApprovesCards() throws JSONException {
        // Set before any screen opens, so the payment made below is approved.
        StubServer.approveCards = true;
        JDPAYActivity card = card(signIn(Run.home()));
        // A new account has no earlier card payment, so the saved-card button is hidden.
        assertEquals(View.GONE, card.findViewById(R.id.btn_pay_with_previous_card).getVisibility());
        fillCard(card, "4111111111111111", "1230", "123");
        Activity confirmation = Run.next(pressPay(card));
        assertTrue(confirmation instanceof FMPOrderConfirmationActivity);
        assertTrue(new MyNetDatabase(confirmation).getAddToCart().isEmpty());
        JSONObject totals = order(AppConstant.CUSTOMER_ORDER_ID).getJSONObject("data").getJSONObject("orderoptions");
        assertTrue(totals.getBoolean("Paid"));
        // A collection, so the total is the £12.40 of items with no delivery fee.
        assertEquals("12.40", totals.getString("GrandTotal"));
    }

    @Test
    public void declinedCardAfterEachEmptyFieldsMessage() {
        JDPAYActivity card = card(signIn(Run.home()));
        EditText number = card.findViewById(R.id.etCardNo);
        EditText expiry = card.findViewById(R.id.etExpreDate);
        EditText cvv = card.findViewById(R.id.etCVV);
        // Nothing filled in: each press below shows only the next empty field's message.
        pressPay(card);
        assertEquals("Please enter a valid Card No", String.valueOf(number.getError()));
        number.setText("4000000000000002");
        pressPay(card);
        assertEquals("Please enter a valid Date", String.valueOf(expiry.getError()));
        expiry.setText("1230");
        pressPay(card);
        assertEquals("Please enter a valid code", String.valueOf(cvv.getError()));
        cvv.setText("123");
        pressPay(card);
        // Declined, because the @Before method turned card approval off.
        assertTrue(Run.idleUntil(() -> "Payment unsuccessful, please try again".equals(ShadowToast.getTextOfLatestToast())));
        // After a decline Pay is enabled again, the basket keeps its three lines and no screen
        // opens.
        assertTrue(card.findViewById(R.id.btn_pay).isEnabled());
        assertEquals(3, new MyNetDatabase(card).getAddToCart().size());
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void savedCardPaysAgainAfterAnApprovedPayment() throws JSONException {
        Activity home = signIn(Run.home());
        StubServer.approveCards = true;
        // A first card payment made straight on the service while approval is on; the saved-card
        // flow looks up its paymentId.
        String earlier = new JSONObject(Run.call("POST", "Payment", "CustomerEmail=" + email + "&cardnumber=5555555555554444&expirydate=12/30&cv2=123&amount=9.5")).getString("paymentId");
        AppConstant.PAYMENT_ID_BY_CARD = earlier; // as an earlier card payment on this device leaves it
        JDPAYActivity card = card(home);
        // Opens the saved-card dialog once that lookup answers.
        hit(card, R.id.btn_pay_with_previous_card);
        Run.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog saved = ShadowDialog.getLatestDialog();
        // Only the last four digits of the earlier card are shown.
        assertEquals("**** **** **** 4444", ((TextView) saved.findViewById(R.id.etPreviousCardNo)).getText().toString());
        hit(saved, R.id.payBtn);
        // An empty CVV is refused inside the dialog.
        assertEquals("Please enter a valid code", String.valueOf(((EditText) saved.findViewById(R.id.etPreviousCvvNo)).getError()));
        ((EditText) saved.findViewById(R.id.etPreviousCvvNo)).setText("321");
        hit(saved, R.id.payBtn);
        assertTrue(Run.next(card) instanceof FMPOrderConfirmationActivity);
        assertTrue(order(AppConstant.CUSTOMER_ORDER_ID).getJSONObject("data").getJSONObject("orderoptions").getBoolean("Paid"));
        // The new payment's id replaces the earlier one in AppConstant.
        assertNotEquals(earlier, AppConstant.PAYMENT_ID_BY_CARD);
    }

    // ---- the rules ----

    @Test
    public void promoCodeNeedsAnAccountAndGivesItsAmountOnce() {
        // No sign-in, so promo codes and points are both refused.
        Activity guest = placeOrder(Run.home());
        hit(guest, R.id.relEntPromo);
        assertEquals("You're not logged in", ShadowToast.getTextOfLatestToast());
        hit(guest, R.id.relRedeemPonits);
        assertEquals("You're not logged in", ShadowToast.getTextOfLatestToast());

        press(guest, "Next");
        Intent next = shadowOf(guest).getNextStartedActivity();
        assertEquals(CreateAccountActivity.class.getName(), next.getComponent().getClassName());
        // Next sends a guest to account creation with this extra set to "1".
        assertEquals("1", next.getStringExtra("ToCreateaccount"));

        // signIn returns the activity it was given, which here serves as the intent's context for
        // a new summary.
        Activity place = Run.open(new Intent(signIn(guest), PlaceOrderActivity.class));
        hit(place, R.id.relEntPromo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty code is refused in the dialog, before anything is sent.
        hit(dialog, R.id.promoOk);
        assertEquals("Please enter promo code", String.valueOf(((EditText) dialog.findViewById(R.id.promoText)).getError()));
        promo(place, "SAVE5");
        assertEquals("Promocode not found, please retry", ShadowToast.getTextOfLatestToast());
        // The unknown code leaves no promo code stored.
        assertEquals("", AppConstant.IS_PROMOCODE);
        promo(place, "WELCOME10");
        // 10% of £12.40, taken off the £14.90 total.
        assertEquals("-1.24", text(place, R.id.promoCharges));
        assertEquals("13.66", text(place, R.id.tvTotal));
        // A second code is refused once one is applied.
        hit(place, R.id.relEntPromo);
        assertEquals("Promo code already added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderDetailsTellsWhyTheServiceRefusesACode() {
        Activity place = placeOrder(signIn(Run.home()));
        // As the payment screen's Order details opens it.
        Activity details = Run.open(new Intent(place, OrderDetailsActivity.class).putExtra("TotalPrice", "12.4"));
        promo(details, "SAVE5");
        // promo returns at the first toast; this waits for the second, which carries the service's
        // reason.
        Run.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("This promo code needs an order of at least £25.00", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loyaltyPointsAreRedeemedOnlyWhenEarned() throws JSONException {
        // A new account has no points to redeem.
        Activity place = placeOrder(signIn(Run.home()));
        hit(place, R.id.relRedeemPonits);
        assertEquals("You do not have any loyalty points", ShadowToast.getTextOfLatestToast());

        // An earlier collected order of 4 lassis (£11.80) earned 590 points, worth £0.59.
        String placed = Run.call("POST", "TESTSEND", "companyid=600&deliverymethod=3&product="
                + "[[\"1\",\"" + userId + "\",\"412\",\"2.95\",\"4\"]]".replace("\"", "%22"));
        // The id of the order placed straight on the service.
        String id = new JSONObject(placed).getJSONObject("data").getString("customerOrderID");
        // The order is advanced three times through the operator endpoint, after which the summary
        // is expected to show 590 points.
        for (int i = 0; i < 3; i++) {
            Run.call("GET", "operator/advance?orderid=" + id, null);
        }
        Activity again = Run.open(new Intent(place, PlaceOrderActivity.class));
        // A newly opened summary, polled until the points value loads.
        Run.idleUntil(() -> text(again, R.id.txtredeemPointsshow).equals("590"));
        hit(again, R.id.relRedeemPonits);
        // Accepts the redeem dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Run.idle();
        assertEquals("Loyalty points successfully redeemed.", ShadowToast.getTextOfLatestToast());
        // 14.90 less £0.59 for the 590 points.
        assertEquals("14.31", text(again, R.id.tvTotal));
        hit(again, R.id.relEntPromo);
        // A promo code is refused once points are applied.
        assertEquals("Loyalty points already added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deliveryIsFreeFromTheFreeDeliveryAmountOn() {
        Activity place = placeOrder(Run.home());
        // A guest basket of £12.40 is below the free-delivery amount, so the fee applies.
        assertEquals("2.50", text(place, R.id.tvDelFee));
        // One more bhaji: £16.35 of items, over the £15 line.
        ListView rows = place.findViewById(R.id.order_list);
        // The first line's ivImage adds one bhaji: 12.40 + 3.95 = 16.35.
        hit(rows.getChildAt(0).findViewById(R.id.ivImage));
        assertEquals("16.35", text(place, R.id.tvSubTotal));
        assertEquals("0.00", text(place, R.id.tvDelFee));
        assertEquals("16.35", text(place, R.id.tvTotal));
        // Collection hides the fee row and sets the method to "3"; the @Before method set it to
        // "2".
        hit(place, R.id.relCollection);
        assertEquals(View.GONE, place.findViewById(R.id.rl_delivery_fee).getVisibility());
        assertEquals("3", AppConstant.DELIVERY_METHOD);

        // Minus on each line down to none: the basket's message.
        for (int taps = 0; taps < 4; taps++) {
            // Lets the list redraw, so that getChildAt(0) is the current first line.
            Run.idle();
            hit(rows.getChildAt(0).findViewById(R.id.clickableLayout));
        }
        assertEquals(View.VISIBLE, place.findViewById(R.id.tvNoRecordFounq).getVisibility());
    }

    @Test
    public void laterTimeStartsFromTheEarliestAndAsapComesBack() {
        Activity place = placeOrder(Run.home());
        hit(place, R.id.relChngTime);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        Bundle shown = picker.onSaveInstanceState();
        // Reads the time the picker opened at from its saved state, under the "hour" and "minute"
        // keys.
        String earliest = String.format("%02d:%02d", shown.getInt("hour"), shown.getInt("minute"));
        // 00:00 is before the earliest time; confirming it must show the earliest time instead.
        picker.updateTime(0, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(earliest, text(place, R.id.txtChngeTime));
        String later = chooseTime(place, 60);
        assertEquals(later, text(place, R.id.txtChngeTime));
        assertEquals(later, AppConstant.DELIVERY_TIME_TO_SHOW);
        hit(place, R.id.relASAP);
        // ASAP puts back the "Change time" label and clears the stored time.
        assertEquals("Change time", text(place, R.id.txtChngeTime));
        assertEquals("", AppConstant.DELIVERY_TIME);
    }

    @Test
    public void cardFieldsAreSpacedAndCheckedInTurn() {
        JDPAYActivity card = card(signIn(Run.home()));
        EditText number = card.findViewById(R.id.etCardNo);
        // The dash is dropped and a space goes in after every four digits.
        type(number, "41-111111111111111");
        assertEquals("4111 1111 1111 1111", number.getText().toString());
        // A seventeenth digit is not taken.
        type(number, "1");
        assertEquals("4111 1111 1111 1111", number.getText().toString());
        EditText expiry = card.findViewById(R.id.etExpreDate);
        type(expiry, "1230");
        // A slash is put in after the month.
        assertEquals("12/30", expiry.getText().toString());
    }

    // ---- helpers ----

    /**
     * A new account made through the server's calls (its OTP read from the server's log, where a
     * person reads their SMS) with one saved address, then signed in as NeatLoginActivity does
     * with the sign-in reply.
     */
    private Activity signIn(Activity from) {
        // "07700" followed by 900000 plus the counter.
        String mobile = "07700" + (900000 + USERS.incrementAndGet());
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The stub server prints the OTP to standard output, so that output is captured while the
        // OTP call runs; finally restores it even if the call throws.
        System.setOut(new PrintStream(log, true));
        try {
            Run.call("POST", "URL_OTP", "mobile=" + mobile);
        } finally {
            System.setOut(out);
        }
        // Takes the code from the printed "OTP for <number>: <code>" line.
        Matcher otp = Pattern.compile("OTP for \\d+: (\\d+)").matcher(log.toString());
        assertTrue(otp.find());
        // Sends the code back, as the app does once the user types it.
        Run.call("GET", "URL_OTP?mobile_num=" + mobile + "&otp=" + otp.group(1), null);
        email = "user" + mobile + "@example.com";
        String reply = Run.call("POST", "SET_ACCOUNT_FOR_USER", "fname=Alex&lname=Test&mobileno=" + mobile
                + "&email=" + email + "&password=secret1");
        // The user id is taken from the account reply by a regular expression; the reply is the
        // failure message if it is missing.
        Matcher id = Pattern.compile("\"UserLoginInfoID\":(\\d+)").matcher(reply);
        assertTrue(reply, id.find());
        userId = id.group(1);
        // Saves one address for the user on the service, so a delivery's address list has a first
        // row.
        Run.call("GET", "MODIFY_USER_LOCATION?actiontype=2&userloginid=" + userId
                + "&postcode=W106AA&address=16%20Sample%20Road,%20,%20,%20,%20,London,Greater%20London", null);
        // The local user row the app reads as signed in, with the service's user id, mobile, email
        // and postcode.
        new MyNetDatabase(RuntimeEnvironment.getApplication()).createUser(Integer.parseInt(userId), "", "Alex", "Alex",
                "", "", "", "", "", "W106AA", mobile, email, 0);
        return from;
    }

    /** Three starters (£12.40) by the product list's add buttons, then the basket's Place order. */
    private Activity placeOrder(Activity home) {
        // llOrderfood opens the menu of categories.
        Activity menu = click(home, R.id.llOrderfood);
        ListView categories = menu.findViewById(R.id.menuList);
        Run.idleUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0);
        // Opens the first category.
        categories.performItemClick(null, 0, 0);
        Activity products = Run.next(menu);
        ListView list = products.findViewById(R.id.list);
        // Waits until at least three product rows are drawn.
        Run.idleUntil(() -> list.getChildCount() >= 3);
        for (int i = 0; i < 3; i++) {
            // Each of the first three products is added once through its imageplus view, with an
            // idle after each tap.
            hit(list.getChildAt(i).findViewById(R.id.imageplus));
            Run.idle();
        }
        // llcheckout opens the basket, whose Place order leads to the summary.
        Activity place = Run.next(press(click(products, R.id.llcheckout), "Place order"));
        assertTrue(place instanceof PlaceOrderActivity);
        return place;
    }

    /** From the order summary's Next: the first saved address for a delivery, and a comment unless null. */
    private Activity checkout(Activity next, String comment) {
        // A collection goes straight to the checkout; anything else lands on the address list,
        // where the first row is picked.
        if (!(next instanceof CheckoutActivity)) {
            ListView addresses = next.findViewById(R.id.locationLlist);
            Run.idleUntil(() -> addresses.getChildCount() > 0);
            addresses.performItemClick(addresses.getChildAt(0), 0, 0);
            next = Run.next(next);
        }
        // Null leaves the field as it is, while an empty string clears it.
        if (comment != null) {
            ((EditText) next.findViewById(R.id.checkoutComments)).setText(comment);
        }
        return next;
    }

    private Activity pay(Activity checkout) {
        Activity payment = Run.next(press(checkout, "Pay"));
        assertTrue(payment instanceof PaymentActivity);
        return payment;
    }

    /** A collection of the three starters, on to the card screen. */
    private JDPAYActivity card(Activity home) {
        Activity place = placeOrder(home);
        hit(place, R.id.relCollection);
        // An empty comment, so no comment is sent.
        Activity payment = pay(checkout(Run.next(press(place, "Next")), ""));
        hit(payment, R.id.blnCard);
        pause(); // the saved-card lookup answers
        return (JDPAYActivity) Run.next(press(payment, "PAY BY CARD"));
    }

    private static void pause() {
        // Idles for half a second of wall-clock time.
        long end = System.currentTimeMillis() + 500;
        Run.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Types key by key, as the fields' watchers expect. */
    private static void type(EditText field, String keys) {
        for (char c : keys.toCharArray()) {
            // append adds one character at a time, so the field's watchers run for each key.
            field.append(String.valueOf(c));
        }
    }

    private static void fillCard(Activity card, String number, String expiry, String cvv) {
        ((EditText) card.findViewById(R.id.etCardNo)).setText(number);
        ((EditText) card.findViewById(R.id.etExpreDate)).setText(expiry);
        ((EditText) card.findViewById(R.id.etCVV)).setText(cvv);
    }

    /** Pay, which a user can press only while it is enabled. */
    private static Activity pressPay(Activity card) {
        // Goes through hit, so pressing a disabled Pay fails the test.
        hit(card, R.id.btn_pay);
        return card;
    }

    /** Picks the earliest time the picker offers plus the given minutes (kept within the day). */
    private static String chooseTime(Activity place, int minutes) {
        hit(place, R.id.relChngTime);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        Bundle shown = picker.onSaveInstanceState();
        // Minutes since midnight, capped at 23:59; e.g. an earliest time of 23:30 gives 1410 + 60
        // = 1470, which is capped to 1439, that is 23:59.
        int at = Math.min(shown.getInt("hour") * 60 + shown.getInt("minute") + minutes, 23 * 60 + 59);
        picker.updateTime(at / 60, at % 60);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return String.format("%02d:%02d", at / 60, at % 60);
    }

    private static void promo(Activity place, String code) {
        // Cleared so that the wait below sees this code's toast, not an earlier one.
        ShadowToast.reset();
        hit(place, R.id.relEntPromo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.promoText)).setText(code);
        hit(dialog, R.id.promoOk);
        Run.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** The text of the screen's view with that id, not of a list row's. */
    private static String text(Activity a, int id) {
        // The search starts at the window's decor view and skips list contents, so an id that also
        // appears in list rows still finds the screen's own view.
        return ((TextView) outsideLists(a.getWindow().getDecorView(), id)).getText().toString();
    }

    private static View outsideLists(View v, int id) {
        if (v.getId() == id) return v;
        // Searches depth first and does not enter a ListView; the first match wins, and null means
        // none was found outside lists.
        for (int i = 0; v instanceof ViewGroup && !(v instanceof ListView) && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = outsideLists(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** Presses a view the user can see and press. */
    private static void hit(Activity a, int id) {
        hit(a.findViewById(id));
    }

    private static void hit(Dialog d, int id) {
        hit(d.findViewById(id));
    }

    private static void hit(View v) {
        // The failure message is the view id's resource entry name.
        assertTrue(v.getResources().getResourceEntryName(v.getId()), v.isShown() && v.isEnabled());
        v.performClick();
    }

    private static Activity click(Activity a, int id) {
        hit(a, id);
        return Run.next(a);
    }

    /** The order as the server holds it (GET_MY_ORDERLIST). */
    private static JSONObject order(String id) throws JSONException {
        // Returns the whole reply; callers read "data", then "orders" or "orderoptions".
        return new JSONObject(Run.call("GET", "GET_MY_ORDERLIST?restaurantid=600&customerorderid=" + id, null));
    }
}
