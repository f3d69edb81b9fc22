/*
 * Binds and clears the three optional text views of LoyaltyPointsActivity for ButterKnife, looking
 * each one up by id under a root view.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class LoyaltyPointsActivity_ViewBinding implements Unbinder {
    private LoyaltyPointsActivity target;

    @UiThread
    public LoyaltyPointsActivity_ViewBinding(LoyaltyPointsActivity target) {
        // Looks up views under the window's decor view, which holds the content set by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoyaltyPointsActivity_ViewBinding(LoyaltyPointsActivity target, View source) {
        this.target = target;

        // Each lookup is optional: a missing id leaves the field null instead of throwing, which
        // is why the activity's fields are marked @Nullable.
        target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
        target.pointsnumber = Utils.findOptionalViewAsType(source, R.id.pointsnumber, "field 'pointsnumber'", TextView.class);
        target.worthprice = Utils.findOptionalViewAsType(source, R.id.worthprice, "field 'worthprice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoyaltyPointsActivity target = this.target;
        // A second unbind throws; target is nulled first, and each bound field is then cleared so
        // the activity keeps no stale views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingHeader = null;
        target.pointsnumber = null;
        target.worthprice = null;
    }
}
