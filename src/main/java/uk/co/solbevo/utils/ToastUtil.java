package uk.co.solbevo.utils;

import android.widget.Toast;

import uk.co.solbevo.base.App;

/**
 * Shows a toast from code that holds no Context.
 */
public class ToastUtil {
    public static void showToast(String message) {
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
