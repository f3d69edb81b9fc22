package uk.co.solbevo.webserviceutil;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain loading dialog; the splash screen only declares a field of this type.
 */
public class CustomLoaderDialog extends Dialog {
    public CustomLoaderDialog(Context context) {
        super(context);
    }
}
