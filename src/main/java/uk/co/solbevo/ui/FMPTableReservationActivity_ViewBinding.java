/*
 * Connects the activity's seven view fields to views by id and clears them again on unbind. Each
 * lookup is optional, so a view missing from the layout leaves its field null instead of failing.
 * The one-argument constructor searches the activity window's decor view.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class FMPTableReservationActivity_ViewBinding implements Unbinder {
    private FMPTableReservationActivity target;

    @UiThread
    public FMPTableReservationActivity_ViewBinding(FMPTableReservationActivity target) {
        // Uses the whole window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FMPTableReservationActivity_ViewBinding(FMPTableReservationActivity target, View source) {
        this.target = target;

        // The string names the field for the error message that ButterKnife reports on a type
        // mismatch.
        target.ocfrestaurentname = Utils.findOptionalViewAsType(source, R.id.ocfrestaurentname, "field 'ocfrestaurentname'", TextView.class);
        target.ocfdeliverytime = Utils.findOptionalViewAsType(source, R.id.ocfdeliverytime, "field 'ocfdeliverytime'", TextView.class);
        target.ocftxtorderconfirmationaddress = Utils.findOptionalViewAsType(source, R.id.ocftxtorderconfirmationaddress, "field 'ocftxtorderconfirmationaddress'", TextView.class);
        target.ocftxtreservationno = Utils.findOptionalViewAsType(source, R.id.ocftxtreservationno, "field 'ocftxtreservationno'", TextView.class);
        target.ocfimageId = Utils.findOptionalViewAsType(source, R.id.ocfimageId, "field 'ocfimageId'", ImageView.class);
        target.tldtrack = Utils.findOptionalViewAsType(source, R.id.tldtrack, "field 'tldtrack'", LinearLayout.class);
        target.tellFriendDesc = Utils.findOptionalViewAsType(source, R.id.tellFriendDesc, "field 'tellFriendDesc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FMPTableReservationActivity target = this.target;
        // The target reference is cleared before the fields, so a second unbind throws here
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ocfrestaurentname = null;
        target.ocfdeliverytime = null;
        target.ocftxtorderconfirmationaddress = null;
        target.ocftxtreservationno = null;
        target.ocfimageId = null;
        target.tldtrack = null;
        target.tellFriendDesc = null;
    }
}
