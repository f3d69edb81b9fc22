/*
 * Connects a TrackActivity's fields to the views in its layout and later disconnects them, using
 * the Butter Knife Unbinder contract. A constructor looks up each view by resource id under a root
 * view and writes it straight into the activity's fields. unbind() sets those same fields back to
 * null and forgets the activity. Construct the binding once the layout exists and call unbind at
 * most once; a second call throws.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import uk.co.solbevo.R;

public class TrackActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity from construction until unbind(); unbind() treats null here as the
     * sign that the bindings were already cleared.
     */
    private TrackActivity target;

    /**
     * Requires the activity's content to be set already, because lookups only find views present
     * in the window at this moment.
     */
    @UiThread
    public TrackActivity_ViewBinding(TrackActivity target) {
        // Uses the window's decor view as the search root, so any view in the whole window
        // hierarchy can be matched, not only the content area.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root so the lookups can be limited to one subtree; only views under source
     * are found.
     */
    @UiThread
    public TrackActivity_ViewBinding(TrackActivity target, View source) {
        // Stored before the lookups so unbind() later knows which activity's fields to clear.
        this.target = target;

        // Each lookup is optional: a missing id leaves the field null rather than failing, but a
        // view of the wrong class throws, and the quoted text names the field in that error. The
        // field name need not match the id, as here, where mapView comes from mapNearbyLine.
        target.mapView = Utils.findOptionalViewAsType(source, R.id.mapNearbyLine, "field 'mapView'", MapView.class);
        target.headerText = Utils.findOptionalViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
        target.subtext = Utils.findOptionalViewAsType(source, R.id.subtext, "field 'subtext'", TextView.class);
        target.drivername = Utils.findOptionalViewAsType(source, R.id.drivername, "field 'drivername'", TextView.class);
        target.message = Utils.findOptionalViewAsType(source, R.id.message, "field 'message'", TextView.class);
        // settingHeader is read from the id tvSetHead, so renaming either one in the layout or the
        // activity requires changing this line.
        target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
        target.orderId = Utils.findOptionalViewAsType(source, R.id.orderId, "field 'orderId'", TextView.class);
        target.profile_image = Utils.findOptionalViewAsType(source, R.id.profile_image, "field 'profile_image'", ImageView.class);
        target.imageinfo = Utils.findOptionalViewAsType(source, R.id.imageinfo, "field 'imageinfo'", RelativeLayout.class);
        target.dispatchrel = Utils.findOptionalViewAsType(source, R.id.dispatchrel, "field 'dispatchrel'", RelativeLayout.class);
        target.re_bottom_container = Utils.findOptionalViewAsType(source, R.id.re_bottom_container, "field 're_bottom_container'", RelativeLayout.class);
        target.linCencelled = Utils.findOptionalViewAsType(source, R.id.linCencelled, "field 'linCencelled'", LinearLayout.class);
        target.linDelivered = Utils.findOptionalViewAsType(source, R.id.linDelivered, "field 'linDelivered'", LinearLayout.class);
        target.linCollected = Utils.findOptionalViewAsType(source, R.id.linCollected, "field 'linCollected'", LinearLayout.class);
        // orderdelivered and, below, ordercollected come from the ids txtdelidered and
        // txtcollected rather than ids spelled like the fields.
        target.orderdelivered = Utils.findOptionalViewAsType(source, R.id.txtdelidered, "field 'orderdelivered'", TextView.class);
        target.orderdispatch = Utils.findOptionalViewAsType(source, R.id.orderdispatch, "field 'orderdispatch'", TextView.class);
        target.orderdelayed = Utils.findOptionalViewAsType(source, R.id.orderdelayed, "field 'orderdelayed'", TextView.class);
        target.orderprepared = Utils.findOptionalViewAsType(source, R.id.orderprepared, "field 'orderprepared'", TextView.class);
        target.ordercancelled = Utils.findOptionalViewAsType(source, R.id.ordercancelled, "field 'ordercancelled'", TextView.class);
        target.ordercollected = Utils.findOptionalViewAsType(source, R.id.txtcollected, "field 'ordercollected'", TextView.class);
        target.orderaccepted = Utils.findOptionalViewAsType(source, R.id.orderaccepted, "field 'orderaccepted'", TextView.class);
        // Each order state named by the order* fields also gets a subtext TextView here, then a
        // status ImageView and a time TextView below, giving seven per group.
        target.deliverdsubtext = Utils.findOptionalViewAsType(source, R.id.deliverdsubtext, "field 'deliverdsubtext'", TextView.class);
        target.dispatchsubtext = Utils.findOptionalViewAsType(source, R.id.dispatchsubtext, "field 'dispatchsubtext'", TextView.class);
        target.delayedsubtext = Utils.findOptionalViewAsType(source, R.id.delayedsubtext, "field 'delayedsubtext'", TextView.class);
        target.prpearedsubtext = Utils.findOptionalViewAsType(source, R.id.prpearedsubtext, "field 'prpearedsubtext'", TextView.class);
        target.accptedsubttext = Utils.findOptionalViewAsType(source, R.id.accptedsubttext, "field 'accptedsubttext'", TextView.class);
        target.cancelledsubtext = Utils.findOptionalViewAsType(source, R.id.cancelledsubtext, "field 'cancelledsubtext'", TextView.class);
        target.collcetddsubtext = Utils.findOptionalViewAsType(source, R.id.collcetddsubtext, "field 'collcetddsubtext'", TextView.class);
        // Status icons are ImageViews, unlike the subtext and time TextViews, so the class passed
        // must change if the layout swaps the widget type.
        target.deliverdstatus = Utils.findOptionalViewAsType(source, R.id.deliverdstatus, "field 'deliverdstatus'", ImageView.class);
        target.dispatchstatus = Utils.findOptionalViewAsType(source, R.id.dispatchstatus, "field 'dispatchstatus'", ImageView.class);
        target.delayedstatus = Utils.findOptionalViewAsType(source, R.id.delayedstatus, "field 'delayedstatus'", ImageView.class);
        target.preparedstatus = Utils.findOptionalViewAsType(source, R.id.preparedstatus, "field 'preparedstatus'", ImageView.class);
        target.accptedstatus = Utils.findOptionalViewAsType(source, R.id.accptedstatus, "field 'accptedstatus'", ImageView.class);
        target.cancelstatus = Utils.findOptionalViewAsType(source, R.id.cancelstatus, "field 'cancelstatus'", ImageView.class);
        target.collectedstatus = Utils.findOptionalViewAsType(source, R.id.collectedstatus, "field 'collectedstatus'", ImageView.class);
        target.deliverdtime = Utils.findOptionalViewAsType(source, R.id.deliverdtime, "field 'deliverdtime'", TextView.class);
        target.dispatchtime = Utils.findOptionalViewAsType(source, R.id.dispatchtime, "field 'dispatchtime'", TextView.class);
        target.delayedtime = Utils.findOptionalViewAsType(source, R.id.delayedtime, "field 'delayedtime'", TextView.class);
        target.preparedtime = Utils.findOptionalViewAsType(source, R.id.preparedtime, "field 'preparedtime'", TextView.class);
        target.accptedtime = Utils.findOptionalViewAsType(source, R.id.accptedtime, "field 'accptedtime'", TextView.class);
        target.canceltime = Utils.findOptionalViewAsType(source, R.id.canceltime, "field 'canceltime'", TextView.class);
        target.collectedtime = Utils.findOptionalViewAsType(source, R.id.collectedtime, "field 'collectedtime'", TextView.class);
        target.tellFriendDesc = Utils.findOptionalViewAsType(source, R.id.tellFriendDesc, "field 'tellFriendDesc'", TextView.class);
        // lltrack is bound from the generic id listView and must be a ListView.
        target.lltrack = Utils.findOptionalViewAsType(source, R.id.listView, "field 'lltrack'", ListView.class);
    }

    /**
     * Must be called at most once, after the activity no longer needs these views.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local and clears the member first, so a repeated call hits the
        // null check and throws instead of clearing twice.
        TrackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor assigned, in the same order, so the activity stops
        // referencing its views; afterwards any activity code reading these fields sees null.
        target.mapView = null;
        target.headerText = null;
        target.subtext = null;
        target.drivername = null;
        target.message = null;
        target.settingHeader = null;
        target.orderId = null;
        target.profile_image = null;
        target.imageinfo = null;
        target.dispatchrel = null;
        target.re_bottom_container = null;
        target.linCencelled = null;
        target.linDelivered = null;
        target.linCollected = null;
        target.orderdelivered = null;
        target.orderdispatch = null;
        target.orderdelayed = null;
        target.orderprepared = null;
        target.ordercancelled = null;
        target.ordercollected = null;
        target.orderaccepted = null;
        target.deliverdsubtext = null;
        target.dispatchsubtext = null;
        target.delayedsubtext = null;
        target.prpearedsubtext = null;
        target.accptedsubttext = null;
        target.cancelledsubtext = null;
        target.collcetddsubtext = null;
        target.deliverdstatus = null;
        target.dispatchstatus = null;
        target.delayedstatus = null;
        target.preparedstatus = null;
        target.accptedstatus = null;
        target.cancelstatus = null;
        target.collectedstatus = null;
        target.deliverdtime = null;
        target.dispatchtime = null;
        target.delayedtime = null;
        target.preparedtime = null;
        target.accptedtime = null;
        target.canceltime = null;
        target.collectedtime = null;
        target.tellFriendDesc = null;
        // The last field set here is the last one bound in the constructor, and any field added to
        // the constructor must also be cleared in this list.
        target.lltrack = null;
    }
}
