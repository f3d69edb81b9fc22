package uk.co.solbevo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.ui.SplashScreenActivity;
import uk.co.solbevo.utils.CommonURL;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the stub server on a free port, looper idling, following the screens the app opens, pressing as a user. */
public final class Run {
    public static StubServer server;

    private Run() {
    }

    /** Starts the stub server once and points the app's setting at it. */
    public static StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        CommonURL.BASE_URL = server.url();
        return server;
    }

    /** Runs the main looper (and so Volley's answers) until the condition holds or 10 s pass. */
    public static boolean idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity the app starts, creates it as the system would and prints it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        ShadowApplication app = shadowOf(from.getApplication());
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = app.getNextStartedActivity()) != null);
        if (started[0] == null) {
            throw new AssertionError("no screen opened from " + from.getClass().getSimpleName()
                    + "; last toast: " + ShadowToast.getTextOfLatestToast());
        }
        return (T) open(started[0]);
    }

    /** Creates, starts and resumes the activity an intent names, then prints what it shows. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            print(a);
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Prints the screen's class and the texts it shows. */
    public static void print(Activity a) {
        StringBuilder b = new StringBuilder("== " + a.getClass().getSimpleName() + ":");
        texts(a.getWindow().getDecorView(), b);
        System.out.println(b);
    }

    private static void texts(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** The README's start: the launcher screen against the stub server, up to the home screen. */
    public static Activity home() {
        server();
        return next(Robolectric.buildActivity(SplashScreenActivity.class).setup().get());
    }

    /** A call to the stub server, as the service's other clients (or its operator) make it; the body is a form or JSON. */
    public static String call(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server().url() + path).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** An account the server made by its Google sign-in call, stored as NeatLoginActivity stores one; its id. */
    public static int signIn(String email) {
        String reply = call("GET", "SOCIAL_GOOGLEPLUS_LOGIN?fname=Ann&mail=" + email, null);
        int id = Integer.parseInt(reply.replaceAll("(?s).*\"UserLoginInfoID\":(\\d+).*", "$1"));
        new MyNetDatabase(null).createUser(id, "", "Ann", "Ann", "", "", "", "", "", "", "", email, 0);
        return id;
    }

    /** The shown view under v whose text (or description) is the given one. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (text.equals(String.valueOf(v.getContentDescription()))
                || v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Presses the view showing the text (or the clickable view around it), as a person would; toasts start afresh. */
    public static <T extends Activity> T press(T a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text + " on " + a.getClass().getSimpleName());
        }
        ShadowToast.reset();
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
        return a;
    }

    /** Clicks the view and returns the screen it opens. */
    public static <T extends Activity> T tap(Activity from, View v) {
        if (v == null || !v.performClick()) {
            throw new AssertionError("nothing to press on " + from.getClass().getSimpleName());
        }
        return next(from);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row of a list that shows the text, once the list has it. */
    public static View row(Activity a, int listId, String text) {
        ListView list = a.findViewById(listId);
        View[] row = new View[1];
        idleUntil(() -> {
            if (list.getAdapter() == null) {
                return false;
            }
            shadowOf(list).populateItems();
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                if (find(list.getChildAt(i), text) != null) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        if (row[0] == null) {
            throw new AssertionError("no row " + text);
        }
        return row[0];
    }

    /** Taps the row of a list that shows the text and returns the screen that opens. */
    public static <T extends Activity> T pick(Activity a, int listId, String text) {
        ListView list = a.findViewById(listId);
        View row = row(a, listId, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return next(a);
    }
}
