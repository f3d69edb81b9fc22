package uk.co.solbevo.webserviceutil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A round spinner shown over the screen while a request runs. hide() dismisses it, so it is safe
 * to call when the spinner was never shown, and nothing stays attached to a closed screen.
 */
public class CircleProgressBar extends Dialog {

    public CircleProgressBar(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }

    @Override
    public void hide() {
        dismiss();
    }
}
