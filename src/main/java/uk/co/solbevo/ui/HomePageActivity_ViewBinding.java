/*
 * Connects a home-page activity's view fields to views in a layout, using Butter Knife's Unbinder
 * contract. A constructor looks up each view by resource id under a root view and stores it into
 * the activity's field. unbind() later clears those same fields. unbind() must come after a
 * constructor and may run only once per binding instance.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class HomePageActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity while the bindings are live; null means unbind() has already run.
     */
    private HomePageActivity target;

    @UiThread
    public HomePageActivity_ViewBinding(HomePageActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomePageActivity_ViewBinding(HomePageActivity target, View source) {
        this.target = target;

        // Optional lookups leave a field null when its id is absent from the layout instead of
        // failing.
        target.llOrderfood = Utils.findOptionalViewAsType(source, R.id.llOrderfood, "field 'llOrderfood'", RelativeLayout.class);
        target.llTrackMyOrder = Utils.findOptionalViewAsType(source, R.id.llTrackMyOrder, "field 'llTrackMyOrder'", RelativeLayout.class);
        target.llLoyaltyPoints = Utils.findOptionalViewAsType(source, R.id.llLoyaltyPoints, "field 'llLoyaltyPoints'", RelativeLayout.class);
        target.llBookaTable = Utils.findOptionalViewAsType(source, R.id.llBookaTable, "field 'llBookaTable'", RelativeLayout.class);
        target.llSignIn = Utils.findOptionalViewAsType(source, R.id.llSignIn, "field 'llSignIn'", RelativeLayout.class);
        target.llSignOut = Utils.findOptionalViewAsType(source, R.id.llSignOut, "field 'llSignOut'", RelativeLayout.class);
        target.txtmenuview = Utils.findOptionalViewAsType(source, R.id.txtmenuview, "field 'txtmenuview'", TextView.class);
        target.txtSignIn = Utils.findOptionalViewAsType(source, R.id.txtSignIn, "field 'txtSignIn'", TextView.class);
        // The field name differs from its id, tvSetHead, so renaming either side means updating
        // this line.
        target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
        target.backheader = Utils.findOptionalViewAsType(source, R.id.backheader, "field 'backheader'", RelativeLayout.class);
        target.tvorderstatus = Utils.findOptionalViewAsType(source, R.id.tvorderstatus, "field 'tvorderstatus'", TextView.class);
        target.pricetext = Utils.findOptionalViewAsType(source, R.id.pricetext, "field 'pricetext'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageActivity target = this.target;
        // A second unbind() call fails here rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to views after unbinding.
        target.llOrderfood = null;
        target.llTrackMyOrder = null;
        target.llLoyaltyPoints = null;
        target.llBookaTable = null;
        target.llSignIn = null;
        target.llSignOut = null;
        target.txtmenuview = null;
        target.txtSignIn = null;
        target.settingHeader = null;
        target.backheader = null;
        target.tvorderstatus = null;
        target.pricetext = null;
    }
}
