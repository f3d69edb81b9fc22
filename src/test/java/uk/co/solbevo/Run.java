package uk.co.solbevo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import uk.co.solbevo.utils.CommonURL;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the stub server on a free port, looper idling, following the screens the app opens. */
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
}
