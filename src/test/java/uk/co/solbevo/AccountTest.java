package uk.co.solbevo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.firebase.auth.FacebookAuthProvider;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.ui.HomePageActivity;
import uk.co.solbevo.ui.NeatLoginActivity;
import uk.co.solbevo.ui.VerifyOtp;
import uk.co.solbevo.utils.SharedPreferencesHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.solbevo.Run.press;
import static uk.co.solbevo.Run.text;

/** Account jobs AC1-AC8: sign-in and sign-up, PIN, social sign-in, contact details, password, notifications, tell a friend. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /** Numbers and e-mails made here start from a random base, apart from other tests' on the shared server. */
    private static int serial = new java.util.Random().nextInt(9000000);
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void captureLog() {
        out = System.out;
        System.setOut(new PrintStream(new TeeStream(out, log), true));
    }

    @After
    public void restoreLog() {
        System.setOut(out);
    }

    @Test
    public void signInWithPasswordOrMobileThenSignOut() {
        String[] u = account("Ann");
        NeatLoginActivity login = login();
        type(login, R.id.etUserName, u[2]);
        type(login, R.id.etUserPassword, "wrong");
        click(login, R.id.relLogin);
        waitToast("The e-mail, mobile number or password is not correct");
        type(login, R.id.etUserPassword, u[3]);
        click(login, R.id.relLogin);
        assertTrue(Run.next(login) instanceof HomePageActivity);
        assertEquals("Sign in successful", toast());
        assertEquals(Integer.parseInt(u[0]), db().getUserID());
        press(login, "Sign out");
        assertEquals("Signed out successfully", toast());
        assertEquals(0, db().getUserID());
        type(login, R.id.etUserName, u[1]);
        type(login, R.id.etUserPassword, u[3]);
        click(login, R.id.relLogin);
        Run.next(login);
        assertEquals(u[1], db().getCustomerInfo().get(0).MobileNo);
    }

    @Test
    public void createAccountWithPhoneAndPrintedOtp() {
        String mobile = mobile();
        VerifyOtp verify = signUp("Bob", mobile, "bob" + serial + "@example.com");
        assertEquals(mobile, text(verify, R.id.phoneNumer));
        enterOtp(verify, otp("44" + mobile.substring(1)));
        click(verify, R.id.orderpay);
        assertTrue(Run.next(verify) instanceof HomePageActivity);
        assertEquals("User created successfully", toast());
        assertEquals("Bob", db().getCustomerInfo().get(0).FirstName);
        assertTrue(signInReply(mobile, "secret1").contains("\"is_success\":true"));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(entry -> entry.msg.contains("secret1")));
    }

    /** AuthActivity: once the code runs out, a resend offers Verify again; a wrong code is refused; the right one hands the number to the sign-up form. */
    @Test
    public void phoneFirstSignUpRefusesAWrongOtp() {
        NeatLoginActivity login = login();
        Activity auth = Run.next(press(Run.next(press(login, "Create account")), "Verify my number by SMS first"));
        String mobile = mobile();
        type(auth, R.id.etMobileNo, mobile);
        click(auth, R.id.btnNext);
        Run.idleUntil(() -> text(auth, R.id.countdownText).startsWith("Your OTP"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals("TIME'S UP!!", text(auth, R.id.countdownText));
        click(click(auth, R.id.btnResend), R.id.btnNext);
        View verify = auth.findViewById(R.id.btn_verify_otp);
        Run.idleUntil(() -> verify.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, verify.getVisibility());
        String code = otp("44" + mobile.substring(1));
        enterOtp(auth, code.equals("0000") ? "1111" : "0000");
        click(auth, R.id.btn_verify_otp);
        waitToast("The code is not correct, please try again");
        enterOtp(auth, code);
        click(auth, R.id.btn_verify_otp);
        Activity form = Run.next(auth);
        assertEquals(mobile, ((EditText) form.findViewById(R.id.etCreateMobile)).getText().toString());
    }

    @Test
    public void signUpWithATakenMobileIsRefused() {
        String[] u = account("Cy");
        VerifyOtp verify = signUp("Cy", u[1], "other" + serial + "@example.com");
        enterOtp(verify, otp("44" + u[1].substring(1)));
        click(verify, R.id.orderpay);
        waitToast("This mobile number or email already exists, please try another");
        assertEquals(0, db().getUserID());
    }

    @Test
    public void forgottenPinIsTextedToTheUser() {
        String[] u = account("Dee");
        NeatLoginActivity login = login();
        type(login, R.id.etUserName, "07000000000");
        press(login, "Send my PIN by SMS");
        waitToast("The user id is incorrect!");
        type(login, R.id.etUserName, u[1]);
        press(login, "Send my PIN by SMS");
        waitToast("Message Sent");
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(u[1], sms.getDestinationAddress());
        assertTrue(signInReply(u[2], sms.getText()).contains("\"is_success\":true"));
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        type(login, R.id.etUserName, u[2]);
        press(login, "Send my PIN by SMS");
        Run.idleUntil(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
        assertEquals(u[1], shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        Activity forgot = Run.next(press(login, "Forgot password?"));
        type(forgot, R.id.etForgotUserName, u[2]);
        press(forgot, "Send my password");
        waitToast("Message Sent");
        sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(u[1], sms.getDestinationAddress());
        assertTrue(signInReply(u[2], sms.getText()).contains("\"is_success\":true"));
    }

    /** The header's Menu starts no Google sign-in; Google up to its sign-in activity; Facebook on from the login its activity hands back, to a social user who may not change a password. */
    @Test
    public void googleAndFacebookSignIn() throws Exception {
        NeatLoginActivity login = login();
        assertEquals(null, shadowOf(click(login, R.id.llhamber).getApplication()).getNextStartedActivity());
        click(login, R.id.googleClck);
        assertEquals(SignInHubActivity.class.getName(), started(login).getComponent().getClassName());
        press(login, "Sign in with Facebook");
        Intent facebook = started(login);
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        String token = "fb-token-" + (++serial), email = "fay" + serial + "@example.com";
        FacebookAuthProvider.addAccount(token, "10" + serial, "Fay", email);
        AccessToken access = new AccessToken(token, FacebookSdk.getApplicationId(), "10" + serial,
                Arrays.asList("email", "public_profile"), null, null, null, null, null);
        Parcelable request = facebook.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, access)));
        HomePageActivity home = Run.next(login);
        assertEquals("Sign in successful", toast());
        assertEquals(email, db().getCustomerInfo().get(0).Email);
        click(home, R.id.ll_change_password);
        assertTrue(toast().startsWith("You can't change password whilst logged in via Facebook/Google+"));
    }

    @Test
    public void changeEmailThenMobileThroughAnOtp() {
        String[] u = account("Eve");
        Activity details = Run.next(click(signedIn(u), R.id.ll_mydetails_dr));
        assertEquals(u[2], text(details, R.id.cndEmailAdderss));
        click(details, R.id.emailEdit);
        type(details, R.id.cndEmailAdderss, "eve.new" + serial + "@example.com");
        click(details, R.id.savContactButton);
        waitToast("Contact Details successfully updated");
        details = Run.next(details);
        click(details, R.id.mblnumbEdit);
        String mobile = mobile(), email = text(details, R.id.cndEmailAdderss);
        type(details, R.id.cndMobileno, mobile);
        click(details, R.id.savContactButton);
        VerifyOtp verify = Run.next(details);
        assertEquals(mobile, text(verify, R.id.phoneNumer));
        enterOtp(verify, otp("44" + mobile.substring(1)));
        click(verify, R.id.orderpay);
        details = Run.next(verify);
        assertEquals("Your changes have been saved successfully.", toast());
        assertEquals(mobile, text(details, R.id.cndMobileno));
        assertEquals(email, text(details, R.id.cndEmailAdderss));
        assertTrue(signInReply(mobile, u[3]).contains("\"Email\":\"" + email));
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        String[] u = account("Fred");
        Activity change = Run.next(click(signedIn(u), R.id.ll_change_password));
        type(change, R.id.etOldpassword, "wrong");
        type(change, R.id.etUsernewPassword, "fresh1");
        type(change, R.id.etUserrePassword, "fresh1");
        click(change, R.id.btnSubmit);
        waitToast("Current password entered incorrectly, please re-enter");
        type(change, R.id.etOldpassword, u[3]);
        click(change, R.id.btnSubmit);
        assertTrue(Run.next(change) instanceof HomePageActivity);
        assertEquals("Your password has been changed", toast());
        assertTrue(signInReply(u[2], "fresh1").contains("\"is_success\":true"));
    }

    @Test
    public void notificationsOffAndOn() {
        Activity notes = Run.next(click(signedIn(account("Gil")), R.id.ll_find_us));
        click(notes, R.id.sb_notification);
        waitToast("Your push notification is off");
        assertEquals("false", SharedPreferencesHelper.getuserhasNotification(notes));
        click(notes, R.id.sb_notification);
        waitToast("Your push notification is on");
        click(notes, R.id.offers_notification);
        assertTrue(toast().startsWith("Your offer notification is off"));
    }

    @Test
    public void tellAFriendSignedOutThenSignedIn() {
        Activity guest = Run.next(press(Run.home(), "Tell a friend"));
        assertEquals(null, shadowOf(press(guest, "Send by SMS")).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.noBtn).performClick();
        assertTrue(smsBody(guest).startsWith("A friend orders from Sample Restaurant"));
        assertEquals("Tell your friends about Sample Restaurant", text(guest, R.id.tellFriendDesc));
        String[] u = account("Hal");
        Activity tell = Run.next(press(signedIn(u), "Tell a friend"));
        assertTrue(smsBody(tell).matches("Hal orders .*ref=" + u[0]));
    }

    @Test
    public void eachFieldCheckShowsItsMessage() {
        String[] u = account("Ivy");
        NeatLoginActivity login = login();
        expectError(login, R.id.etUserName, "Please enter valid Username", null, () -> press(login, "Send my PIN by SMS"));
        Runnable signIn = () -> click(login, R.id.relLogin);
        expectError(login, R.id.etUserName, "Please enter  valid Username", u[2], signIn);
        expectError(login, R.id.etUserPassword, "Please enter valid PASSWORD", u[3], signIn);

        Activity form = Run.next(press(login, "Create account"));
        Runnable create = () -> press(form, "Create account");
        expectError(form, R.id.etCreateName, "Please enter your name", "Ivy", create);
        expectError(form, R.id.etCreateEmail, "Please enter a valid email", "ivy@example.com", create);
        expectError(form, R.id.etCreateMobile, "Please enter mobile No.", "0770090", create);
        expectError(form, R.id.etCreatePassword, "Please enter a password", "a1", create);
        expectError(form, R.id.etCreateRePassword, "Passwords do not match, please re-enter", "a1", create);
        expectError(form, R.id.etCreateMobile, "Your number should be 11 digits long", null, create);

        signIn.run();
        HomePageActivity home = Run.next(login);
        Activity change = Run.next(click(home, R.id.ll_change_password));
        Runnable submit = () -> click(change, R.id.btnSubmit);
        expectError(change, R.id.etOldpassword, "Please enter your old password", "old", submit);
        expectError(change, R.id.etUsernewPassword, "Please enter your new password", "new1", submit);
        expectError(change, R.id.etUserrePassword, "Please re-enter your password", "new2", submit);
        expectError(change, R.id.etUserrePassword, "Passwords do not match, please re-enter", null, submit);

        Activity details = Run.next(click(home, R.id.ll_mydetails_dr));
        Runnable save = () -> click(details, R.id.savContactButton);
        click(details, R.id.emailEdit);
        save.run();
        assertEquals("Please make changes then tap SAVE", toast());
        type(details, R.id.cndEmailAdderss, "");
        expectError(details, R.id.cndEmailAdderss, "Please enter email.", u[2], save);
        type(details, R.id.cndMobileno, "");
        expectError(details, R.id.cndMobileno, "Please enter mobile No.", "0770", save);
        expectError(details, R.id.cndMobileno, "Your number should be 11 digits long", mobile(), save);
        save.run();
        VerifyOtp verify = Run.next(details);
        click(verify, R.id.orderpay);
        assertEquals("Enter your 4 digits otp number", toast());
    }

    // ---- helpers ----

    /** The next screen the app asked for, without opening it (a library's own activity). */
    private static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        Run.idleUntil(() -> (next[0] = shadowOf(from.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Sends the form, expects this field's message, then fills the field in for the next check. */
    private static void expectError(Activity a, int field, String message, String fill, Runnable send) {
        send.run();
        assertEquals(message, String.valueOf(((TextView) a.findViewById(field)).getError()));
        if (fill != null) {
            type(a, field, fill);
        }
    }

    /** The text "Send by SMS" shares, once the screen has its texts. */
    private static String smsBody(Activity tell) {
        Run.idleUntil(() -> text(tell, R.id.tellFriendDesc).length() > 0);
        press(tell, "Send by SMS");
        return shadowOf(tell).getNextStartedActivity().getStringExtra("sms_body");
    }

    private static NeatLoginActivity login() {
        return Run.next(click(Run.home(), R.id.llSignIn));
    }

    private static MyNetDatabase db() {
        return new MyNetDatabase(null);
    }

    private static String mobile() {
        return String.format("0770%07d", ++serial);
    }

    /** Home, then sign-in with the account's e-mail and password, then home again, signed in. */
    private static HomePageActivity signedIn(String[] u) {
        NeatLoginActivity login = login();
        type(login, R.id.etUserName, u[2]);
        type(login, R.id.etUserPassword, u[3]);
        click(login, R.id.relLogin);
        return Run.next(login);
    }

    /** The sign-up form filled in and sent: the screen that asks for the OTP. */
    private static VerifyOtp signUp(String name, String mobile, String email) {
        NeatLoginActivity login = login();
        Activity form = Run.next(press(login, "Create account"));
        type(form, R.id.etCreateName, name);
        type(form, R.id.etCreateEmail, email);
        type(form, R.id.etCreateMobile, mobile);
        type(form, R.id.etCreatePassword, "secret1");
        type(form, R.id.etCreateRePassword, "secret1");
        return Run.next(press(form, "Create account"));
    }

    private static String signInReply(String name, String password) {
        boolean email = name.contains("@");
        return Run.call("GET", "GET_SIGN_IN_FOR_USER?mobileno=" + (email ? "" : name) + "&email=" + (email ? name : "")
                + "&password=" + password + "&gcmid=&loginfrom=1", null);
    }

    /** An account made through the server's own calls: {id, mobile, e-mail, password}. */
    private String[] account(String name) {
        Run.server();
        String mobile = mobile();
        String email = name.toLowerCase() + serial + "@example.com";
        Run.call("POST", "URL_OTP", "mobile=44" + mobile.substring(1));
        Run.call("GET", "URL_OTP?mobile_num=44" + mobile.substring(1) + "&otp=" + otp("44" + mobile.substring(1)), null);
        String reply = Run.call("GET", "SET_ACCOUNT_FOR_USER?fname=" + name + "&lname=&country_code=44&mobileno=" + mobile
                + "&email=" + email + "&password=pass" + serial + "&gcmid=&devicefrom=1", null);
        Matcher id = Pattern.compile("\"UserLoginInfoID\":(\\d+)").matcher(reply);
        assertTrue(reply, id.find());
        return new String[]{id.group(1), mobile, email, "pass" + serial};
    }

    /** The last code the server printed for a number, as a person reads their SMS. */
    private String otp(String number) {
        Matcher m = Pattern.compile("OTP for " + number + ": (\\d{4})").matcher("");
        Run.idleUntil(() -> m.reset(log.toString()).find());
        String code = null;
        m.reset(log.toString());
        while (m.find()) {
            code = m.group(1);
        }
        assertTrue("no OTP printed for " + number, code != null);
        return code;
    }

    private static void enterOtp(Activity a, String code) {
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < 4; i++) {
            type(a, boxes[i], code.substring(i, i + 1));
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static <T extends Activity> T click(T a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        Run.idle();
        return a;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void waitToast(String text) {
        Run.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static class TeeStream extends java.io.OutputStream {
        private final java.io.OutputStream a, b;

        TeeStream(java.io.OutputStream a, java.io.OutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public synchronized void write(int c) throws java.io.IOException {
            a.write(c);
            b.write(c);
        }
    }
}
