/*
 * Connects the tracking activity's view fields to views in its layout, and disconnects them again.
 * The constructor looks up each id under a root view, by default the window's decor view, and
 * stores the result in the matching field; a missing id leaves that field null. unbind nulls the
 * same fields and clears the stored target, so each binding can be released only once.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class TrackMyOrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as the marker that the bindings are
     * already cleared.
     */
    private TrackMyOrderActivity target;

    @UiThread
    public TrackMyOrderActivity_ViewBinding(TrackMyOrderActivity target) {
        // Uses the window's decor view as the root, so any view in the whole window can be found
        // by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrackMyOrderActivity_ViewBinding(TrackMyOrderActivity target, View source) {
        this.target = target;

        // Each call searches source for the id and casts the view to the given class. The quoted
        // field name only labels the error raised when a view has the wrong type, while a missing
        // id simply yields null.
        target.llOrderRecieved = Utils.findOptionalViewAsType(source, R.id.llOrderRecieved, "field 'llOrderRecieved'", RelativeLayout.class);
        target.llBeingcooked = Utils.findOptionalViewAsType(source, R.id.llBeingcooked, "field 'llBeingcooked'", RelativeLayout.class);
        target.llCookingFinished = Utils.findOptionalViewAsType(source, R.id.llCookingFinished, "field 'llCookingFinished'", RelativeLayout.class);
        target.llCOokingDispatched = Utils.findOptionalViewAsType(source, R.id.llCOokingDispatched, "field 'llCOokingDispatched'", RelativeLayout.class);
        target.llOrderDelivered = Utils.findOptionalViewAsType(source, R.id.llOrderDelivered, "field 'llOrderDelivered'", RelativeLayout.class);
        target.llOrderAcceptedMessage = Utils.findOptionalViewAsType(source, R.id.llOrderAcceptedMessage, "field 'llOrderAcceptedMessage'", RelativeLayout.class);
        target.txttimeorderaccepted = Utils.findOptionalViewAsType(source, R.id.txttimeorderaccepted, "field 'txttimeorderaccepted'", TextView.class);
        target.textView4 = Utils.findOptionalViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
        target.tvOrderStatusMessage = Utils.findOptionalViewAsType(source, R.id.tvOrderStatusMessage, "field 'tvOrderStatusMessage'", TextView.class);
        target.orderDeliveredTime = Utils.findOptionalViewAsType(source, R.id.orderDeliveredTime, "field 'orderDeliveredTime'", TextView.class);
        target.orderArrivedTime = Utils.findOptionalViewAsType(source, R.id.orderArrivedTime, "field 'orderArrivedTime'", TextView.class);
        target.enrouteTime = Utils.findOptionalViewAsType(source, R.id.enrouteTime, "field 'enrouteTime'", TextView.class);
        target.tvOrderAccepted = Utils.findOptionalViewAsType(source, R.id.tvOrderAccepted, "field 'tvOrderAccepted'", TextView.class);
        target.tvOrderPreapared = Utils.findOptionalViewAsType(source, R.id.tvOrderPreapared, "field 'tvOrderPreapared'", TextView.class);
        target.tvOrderdispatched = Utils.findOptionalViewAsType(source, R.id.tvOrderdispatched, "field 'tvOrderdispatched'", TextView.class);
        target.tvOrderdelayed = Utils.findOptionalViewAsType(source, R.id.tvOrderdelayed, "field 'tvOrderdelayed'", TextView.class);
        target.tvOrderdeliverd = Utils.findOptionalViewAsType(source, R.id.tvOrderdeliverd, "field 'tvOrderdeliverd'", TextView.class);
        // Here the field name differs from the layout id, as it does for ivOrderArrived, which is
        // read from R.id.ivArrived.
        target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
        target.ivOrderAcceptedwithouttick = Utils.findOptionalViewAsType(source, R.id.ivOrderAcceptedwithouttick, "field 'ivOrderAcceptedwithouttick'", ImageView.class);
        target.ivOrderPreparedwithouttick = Utils.findOptionalViewAsType(source, R.id.ivOrderPreparedwithouttick, "field 'ivOrderPreparedwithouttick'", ImageView.class);
        target.ivOrderEnroute = Utils.findOptionalViewAsType(source, R.id.ivOrderEnroute, "field 'ivOrderEnroute'", ImageView.class);
        target.ivOrderArrived = Utils.findOptionalViewAsType(source, R.id.ivArrived, "field 'ivOrderArrived'", ImageView.class);
        target.ivOrderDelivered = Utils.findOptionalViewAsType(source, R.id.ivOrderDelivered, "field 'ivOrderDelivered'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrackMyOrderActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared through a local copy before the fields are nulled, so the check above catches
        // any later call.
        this.target = null;

        // Dropping these view references lets the views be released even while the activity object
        // itself is still referenced.
        target.llOrderRecieved = null;
        target.llBeingcooked = null;
        target.llCookingFinished = null;
        target.llCOokingDispatched = null;
        target.llOrderDelivered = null;
        target.llOrderAcceptedMessage = null;
        target.txttimeorderaccepted = null;
        target.textView4 = null;
        target.tvOrderStatusMessage = null;
        target.orderDeliveredTime = null;
        target.orderArrivedTime = null;
        target.enrouteTime = null;
        target.tvOrderAccepted = null;
        target.tvOrderPreapared = null;
        target.tvOrderdispatched = null;
        target.tvOrderdelayed = null;
        target.tvOrderdeliverd = null;
        target.settingHeader = null;
        target.ivOrderAcceptedwithouttick = null;
        target.ivOrderPreparedwithouttick = null;
        target.ivOrderEnroute = null;
        target.ivOrderArrived = null;
        target.ivOrderDelivered = null;
    }
}
