/*
 * Binds and clears the optional header view of LoyaltyIntroductionActivity for ButterKnife.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class LoyaltyIntroductionActivity_ViewBinding implements Unbinder {
    private LoyaltyIntroductionActivity target;

    @UiThread
    public LoyaltyIntroductionActivity_ViewBinding(LoyaltyIntroductionActivity target) {
        // Uses the window's decor view as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoyaltyIntroductionActivity_ViewBinding(LoyaltyIntroductionActivity target,
            View source) {
        this.target = target;

        // Optional lookup: a missing tvSetHead leaves the field null instead of throwing.
        target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoyaltyIntroductionActivity target = this.target;
        // A second unbind is rejected, because target is nulled here before the field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.settingHeader = null;
    }
}
