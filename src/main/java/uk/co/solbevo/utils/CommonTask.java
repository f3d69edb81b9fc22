package uk.co.solbevo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Small helpers shared by the screens.
 */
public class CommonTask {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * The time of day ("HH:mm") of a server time "yyyy-MM-dd HH:mm:ss", with a space or a "T"
     * between date and time.
     */
    public static String convertJsonDateToLiveAlarm2(String jsonDate) throws ParseException {
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
        return new SimpleDateFormat("HH:mm", Locale.UK).format(server.parse(jsonDate.replace('T', ' ')));
    }

    /** Stores a value in this helper's own preferences; a null value removes the key. */
    public static void savePreferences(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /** Forgets every value stored through savePreferences (used at sign-out). */
    public static void clear(Context context) {
        preferences(context).edit().clear().apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("CommonTask", Context.MODE_PRIVATE);
    }
}
