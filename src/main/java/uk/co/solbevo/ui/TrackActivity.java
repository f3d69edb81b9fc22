/*
 * Shows the progress of one order by requesting its status feed on every resume and ticking the
 * matching rows. onCreate takes the order id and, when given, the restaurant id from the launching
 * intent, otherwise the app's own restaurant id. onResume sends the request. onVolleyResponse has
 * TrackNewParser fill TracknewHolder, ticks one row for each entry, fills the header from the last
 * entry, and switches between the delivery and collection layouts. The optional MapView is passed
 * each lifecycle call it needs, always behind a null check.
 */
package uk.co.solbevo.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.MapView;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.SpecificOrderTrackAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.entities.TrackNewEntity;
import uk.co.solbevo.holder.TracknewHolder;
import uk.co.solbevo.parser.TrackNewParser;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * Live status of one order, opened from the order list, from an order-status push and from the
 * splash when it carries one. Each resume reads the order's status feed (TrackNewParser): the
 * reached steps get a tick, their time and text, the latest step fills the header (with the
 * driver while the order is on its way), and the list shows every step. The latest push message
 * is shown above.
 */
public class TrackActivity extends HeaderFooterActivity implements IVolleyRespose {

    /** Method name of the order's status feed. */
    static final String GET_ORDER_TRACKING = "GET_ORDER_TRACKING";

    @Nullable @BindView(R.id.mapNearbyLine) MapView mapView;
    @Nullable @BindView(R.id.headerText) TextView headerText;
    @Nullable @BindView(R.id.subtext) TextView subtext;
    @Nullable @BindView(R.id.drivername) TextView drivername;
    @Nullable @BindView(R.id.message) TextView message;
    @Nullable @BindView(R.id.tvSetHead) TextView settingHeader;
    @Nullable @BindView(R.id.orderId) TextView orderId;
    @Nullable @BindView(R.id.profile_image) ImageView profile_image;
    @Nullable @BindView(R.id.imageinfo) RelativeLayout imageinfo;
    @Nullable @BindView(R.id.dispatchrel) RelativeLayout dispatchrel;
    @Nullable @BindView(R.id.re_bottom_container) RelativeLayout re_bottom_container;
    @Nullable @BindView(R.id.linCencelled) LinearLayout linCencelled;
    @Nullable @BindView(R.id.linDelivered) LinearLayout linDelivered;
    @Nullable @BindView(R.id.linCollected) LinearLayout linCollected;
    @Nullable @BindView(R.id.txtdelidered) TextView orderdelivered;
    @Nullable @BindView(R.id.orderdispatch) TextView orderdispatch;
    @Nullable @BindView(R.id.orderdelayed) TextView orderdelayed;
    @Nullable @BindView(R.id.orderprepared) TextView orderprepared;
    @Nullable @BindView(R.id.ordercancelled) TextView ordercancelled;
    @Nullable @BindView(R.id.txtcollected) TextView ordercollected;
    @Nullable @BindView(R.id.orderaccepted) TextView orderaccepted;
    @Nullable @BindView(R.id.deliverdsubtext) TextView deliverdsubtext;
    @Nullable @BindView(R.id.dispatchsubtext) TextView dispatchsubtext;
    @Nullable @BindView(R.id.delayedsubtext) TextView delayedsubtext;
    @Nullable @BindView(R.id.prpearedsubtext) TextView prpearedsubtext;
    @Nullable @BindView(R.id.accptedsubttext) TextView accptedsubttext;
    @Nullable @BindView(R.id.cancelledsubtext) TextView cancelledsubtext;
    @Nullable @BindView(R.id.collcetddsubtext) TextView collcetddsubtext;
    @Nullable @BindView(R.id.deliverdstatus) ImageView deliverdstatus;
    @Nullable @BindView(R.id.dispatchstatus) ImageView dispatchstatus;
    @Nullable @BindView(R.id.delayedstatus) ImageView delayedstatus;
    @Nullable @BindView(R.id.preparedstatus) ImageView preparedstatus;
    @Nullable @BindView(R.id.accptedstatus) ImageView accptedstatus;
    @Nullable @BindView(R.id.cancelstatus) ImageView cancelstatus;
    @Nullable @BindView(R.id.collectedstatus) ImageView collectedstatus;
    @Nullable @BindView(R.id.deliverdtime) TextView deliverdtime;
    @Nullable @BindView(R.id.dispatchtime) TextView dispatchtime;
    @Nullable @BindView(R.id.delayedtime) TextView delayedtime;
    @Nullable @BindView(R.id.preparedtime) TextView preparedtime;
    @Nullable @BindView(R.id.accptedtime) TextView accptedtime;
    @Nullable @BindView(R.id.canceltime) TextView canceltime;
    @Nullable @BindView(R.id.collectedtime) TextView collectedtime;
    @Nullable @BindView(R.id.tellFriendDesc) TextView tellFriendDesc;
    @Nullable @BindView(R.id.listView) ListView lltrack;

    /**
     * Both ids are set in onCreate and reused by every request sent from onResume.
     */
    String customerOrderId, restaurantId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track);
        ButterKnife.bind(this);
        if (mapView != null) {
            // A MapView only works when the activity passes on its lifecycle calls. This one is
            // paired with onResume, onPause, onDestroy, onLowMemory and onSaveInstanceState below.
            mapView.onCreate(savedInstanceState);
        }
        homeSelected();
        settingHeader.setText("TRACK MY ORDER");
        // The push and the splash pass both ids; the order list passes the order's only.
        customerOrderId = getIntent().getStringExtra("CustomerOrderId");
        restaurantId = getIntent().getStringExtra("RestaurantId");
        // Launches without a restaurant id fall back to the app's own restaurant id.
        if (restaurantId == null) {
            restaurantId = AppConstant.RESTAURANTID;
        }
        orderId.setText("Order ID: " + customerOrderId);
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            ((App) getApplication()).getOthenticationToken();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        homeSelected();
        // Shows the latest push message, and hides the view completely when that message is empty
        // so it takes no space.
        tellFriendDesc.setText(Constant.APP_FCM_DELAIED_MSG);
        tellFriendDesc.setVisibility(Constant.APP_FCM_DELAIED_MSG.isEmpty() ? View.GONE : View.VISIBLE);
        // The request is rebuilt on every resume, so returning to this screen reloads the status.
        // userLoginID is inherited from the parent activity.
        String url = prepareWebserviceRequestHtml(GET_ORDER_TRACKING, new String[]{"customerorderid", "restaurantid", "userloginid"},
                new String[]{customerOrderId, restaurantId, String.valueOf(userLoginID)});
        callVolley(this, "GET", GET_ORDER_TRACKING, url, new HashMap<String, String>(), 100000, false, 1, true, false, this);
    }

    @Override
    public void onVolleyResponse(int code, String response, String methodName) {
        try {
            // A parser failure and an empty holder both give the same toast, and the screen keeps
            // whatever it showed before.
            if (!TrackNewParser.connect(this, response) || TracknewHolder.getTarcknewHoloder().isEmpty()) {
                Toast.makeText(this, "No response from server", Toast.LENGTH_LONG).show();
                return;
            }
            // Ticks are only ever set, never cleared, so a row ticked by an earlier response stays
            // ticked while this screen lives.
            for (TrackNewEntity status : TracknewHolder.getTarcknewHoloder()) {
                showStatus(status);
            }
            // The last entry in the holder is treated as the current state, so the feed's order
            // decides what the header shows.
            TrackNewEntity latest = TracknewHolder.getTarcknewHoloder().lastElement();
            headerText.setText(latest.getHeaderText());
            subtext.setText(latest.getSubtext());
            message.setText(latest.getMessage());
            drivername.setText(latest.getDrivername());
            // Driver details are shown only while the latest status is 3 (dispatched). They hide
            // again once a later status such as 5 arrives.
            imageinfo.setVisibility(latest.getOrderStatusID() == 3 ? View.VISIBLE : View.GONE);
            // With no driver image URL, the image view keeps whatever it already shows. Picasso
            // shows the default drawable while loading and on failure.
            if (!latest.getDriverimage().isEmpty()) {
                Picasso.with(this).load(latest.getDriverimage()).placeholder(R.drawable.defalt).error(R.drawable.defalt).into(profile_image);
            }
            // A collected order has no dispatch or delivery step.
            boolean collection = "3".equals(latest.getOrdertype());
            dispatchrel.setVisibility(collection ? View.GONE : View.VISIBLE);
            linDelivered.setVisibility(collection ? View.GONE : View.VISIBLE);
            linCollected.setVisibility(collection ? View.VISIBLE : View.GONE);
            // A new adapter each time the statuses arrive.
            lltrack.setAdapter(new SpecificOrderTrackAdapter(this, R.layout.track_new_item));
        } catch (Exception e) {
            // Any failure in the code above, such as a null getter result, is only logged, so the
            // screen may be left partly updated.
            e.printStackTrace();
        }
    }

    @Override
    public void onVolleyError(int code, String error, String methodName) {
        // A network failure shows the same text as an empty or unparsed response.
        Toast.makeText(this, "No response from server", Toast.LENGTH_LONG).show();
    }

    /**
     * Ticks the row of a reached status: 1 accepted, 2 prepared, 3 dispatched, 10 delayed,
     * 5 delivered, 15 collected, 13 cancelled (4, pending, has no row).
     */
    private void showStatus(TrackNewEntity status) {
        // IDs without a case, including 4, change nothing, and their entries only affect the
        // header when they are the last one.
        switch (status.getOrderStatusID()) {
            case 1:
                tick(accptedstatus, accptedtime, accptedsubttext, status);
                break;
            case 2:
                tick(preparedstatus, preparedtime, prpearedsubtext, status);
                break;
            case 3:
                tick(dispatchstatus, dispatchtime, dispatchsubtext, status);
                break;
            case 10:
                tick(delayedstatus, delayedtime, delayedsubtext, status);
                // The delayed row is hidden until a delay status arrives. It is looked up by id
                // because it has no bound field.
                findViewById(R.id.linDelayed).setVisibility(View.VISIBLE);
                break;
            case 5:
                tick(deliverdstatus, deliverdtime, deliverdsubtext, status);
                break;
            case 15:
                tick(collectedstatus, collectedtime, collcetddsubtext, status);
                break;
            case 13:
                tick(cancelstatus, canceltime, cancelledsubtext, status);
                // As with delays, the cancelled row appears only once a cancellation status has
                // arrived.
                linCencelled.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void tick(ImageView image, TextView time, TextView text, TrackNewEntity status) {
        // The row gets the tick icon, the status-change time and the status's subtext, all taken
        // from the same entry.
        image.setImageResource(R.drawable.tick);
        time.setText(status.getStatuschagetime());
        text.setText(status.getSubtext());
    }

    @Override
    protected void onPause() {
        // The map is paused before super.onPause and destroyed before super.onDestroy.
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's own state is saved into the same Bundle, and onCreate gives that Bundle back
        // to mapView.onCreate.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }
}
