/*
 * Binds ActivityPostCode's postcode list and text view by resource id and clears them again. The
 * one-argument constructor searches the activity's whole decor view. unbind may run only once.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class ActivityPostCode_ViewBinding implements Unbinder {
    private ActivityPostCode target;

    @UiThread
    public ActivityPostCode_ViewBinding(ActivityPostCode target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityPostCode_ViewBinding(ActivityPostCode target, View source) {
        this.target = target;

        // Optional lookups leave a field null instead of throwing when the layout has no view with
        // that id.
        target.PostcodeList = Utils.findOptionalViewAsType(source, R.id.PostcodeList, "field 'PostcodeList'", ListView.class);
        target.tv = Utils.findOptionalViewAsType(source, R.id.postcode, "field 'tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityPostCode target = this.target;
        // Clearing the stored target first makes any second unbind call fail with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.PostcodeList = null;
        target.tv = null;
    }
}
