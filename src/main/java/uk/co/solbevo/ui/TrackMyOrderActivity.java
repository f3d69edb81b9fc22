/*
 * Shows the progress of one customer order as a row of ticked steps, and keeps the basket total in
 * the shared footer up to date. init takes the order id from the launching intent, and the user id
 * is read from the local database; both go into a GET request whose JSON reply Gson turns into a
 * list of status comments. Each comment ticks its own step and every step before it, and shows its
 * time. On every resume the request is sent again, and the cart total is pushed to the App-level
 * observer that this activity registers with in onCreate.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerOrderCommentsHolder;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonTask;
import uk.co.solbevo.utils.CommonURL;
import uk.co.solbevo.webserviceutil.Constant;

public class TrackMyOrderActivity extends HeaderFooterActivity {

    Context context;
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;
    @Nullable
    @BindView(R.id.llOrderRecieved)
    RelativeLayout llOrderRecieved;
    @Nullable
    @BindView(R.id.llBeingcooked)
    RelativeLayout llBeingcooked;
    @Nullable
    @BindView(R.id.llCookingFinished)
    RelativeLayout llCookingFinished;
    @Nullable
    @BindView(R.id.llCOokingDispatched)
    RelativeLayout llCOokingDispatched;
    @Nullable
    @BindView(R.id.llOrderDelivered)
    RelativeLayout llOrderDelivered;
    @Nullable
    @BindView(R.id.llOrderAcceptedMessage)
    RelativeLayout llOrderAcceptedMessage;
    @Nullable
    @BindView(R.id.txttimeorderaccepted)
    TextView txttimeorderaccepted;
    @Nullable
    @BindView(R.id.textView4)
    TextView textView4;
    @Nullable
    @BindView(R.id.tvOrderStatusMessage)
    TextView tvOrderStatusMessage;
    @Nullable
    @BindView(R.id.orderDeliveredTime)
    TextView orderDeliveredTime;
    @Nullable
    @BindView(R.id.orderArrivedTime)
    TextView orderArrivedTime;
    @Nullable
    @BindView(R.id.enrouteTime)
    TextView enrouteTime;
    @Nullable
    @BindView(R.id.tvOrderAccepted)
    TextView tvOrderAccepted;
    @Nullable
    @BindView(R.id.tvOrderPreapared)
    TextView tvOrderPreapared;
    @Nullable
    @BindView(R.id.tvOrderdispatched)
    TextView tvOrderdispatched;
    @Nullable
    @BindView(R.id.tvOrderdelayed)
    TextView tvOrderdelayed;
    @Nullable
    @BindView(R.id.tvOrderdeliverd)
    TextView tvOrderdeliverd;
    /**
     * Set once in init from the intent extra, and used as the first argument of every status
     * request.
     */
    int orderID;
    RestaurantInfo restaurantInfo;
    MyNetDatabase localDb;
    Intent intent;
    /**
     * Shared by all entries of one response and across responses. Each status branch shows this
     * value, so if parsing a time throws, the text left by the last successfully parsed entry is
     * shown instead.
     */
    String statusTime;
    @Nullable
    @BindView(R.id.ivOrderAcceptedwithouttick)
    ImageView ivOrderAcceptedwithouttick;
    @Nullable
    @BindView(R.id.ivOrderPreparedwithouttick)
    ImageView ivOrderPreparedwithouttick;
    @Nullable
    @BindView(R.id.ivOrderEnroute)
    ImageView ivOrderEnroute;
    @Nullable
    @BindView(R.id.ivArrived)
    ImageView ivOrderArrived;
    @Nullable
    @BindView(R.id.ivOrderDelivered)
    ImageView ivOrderDelivered;
    ArrayList<CustomerShoppingCart> shoppingCart;
    App comObserver;
    Button btnSubmit;
    int index;
    /**
     * Created in onCreate before any request is sent, because the response listener uses it to map
     * the reply.
     */
    Gson gson = null;
    /**
     * Sum of Qty times Cost over the cart, recomputed from zero on each resume before the fee and
     * any discount are applied.
     */
    Double totalamountofmodifier = 0.00;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neat_track_my_order);
        // Must follow setContentView so the bound views exist, and must come before the header
        // text is set on the lines below.
        ButterKnife.bind(this);
        homeSelected();
        settingHeader.setText("TRACK MY ORDER");
        gson = new Gson();
        // init sets context, which the database constructor below needs, and orderID, which the
        // status request needs, so it has to run first.
        init();
        homeSelected();
        localDb = new MyNetDatabase(context);
        getUserLoginID();
        // Sends the first status request. onResume, which always follows onCreate, sends another,
        // so two requests go out when the screen opens.
        GetAllStatusByOrderId(orderID);
        localDb = new MyNetDatabase(context);
        comObserver = (App) getApplication();
        // Registers this activity with the App-wide observer that onResume later feeds with the
        // basket total through setValue.
        comObserver.getObserver().addObserver(this);
        // With no stored token, the App is asked to obtain one. The Authorization header of each
        // status request reads this same preference.
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    private void init() {
        context = this;
        intent = getIntent();
        // Throws if the intent carries no extras at all. If the extras lack "CustomerOrderId",
        // getInt yields 0 and that id is requested.
        orderID = intent.getExtras().getInt("CustomerOrderId");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Opens the database only for this one read and closes it again. The status request calls this
     * while building its URL.
     */
    private int getUserLoginID() {
        localDb.open();
        int userid = localDb.getUserID();
        localDb.close();
        return userid;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUserLoginID();
        // Refreshes the tracking steps each time the screen comes back to the foreground.
        GetAllStatusByOrderId(orderID);
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        try {
            shoppingCart = localDb.getAddToCart();

            // Reset so that repeated resumes do not add the cart onto the previous total.
            totalamountofmodifier = 0.00;
            double itemtotal;
            // For example, Qty 2 at Cost 3.50 plus Qty 1 at Cost 5.00 gives 7.00 + 5.00 = 12.00.
            for (int i = 0; i < shoppingCart.size(); i++) {
                itemtotal = (shoppingCart.get(i).Qty * shoppingCart.get(i).Cost);
                Double itemValue = itemtotal;
                totalamountofmodifier = totalamountofmodifier + itemValue;
            }
            // An empty cart hides the checkout button and the price, and lowers the footer weight
            // sum from 4 to 3 so the remaining footer items share the width.
            if (totalamountofmodifier == 0.0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }
            // Delivery method "2" adds the restaurant's basic delivery fee. Continuing the
            // example, a fee of "1.50" gives 13.50, and a stored promo amount of "2.00" then
            // pushes 11.50.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String fee = restaurantInfo.getBasic_delivery_fee();
                Double totlePlusfee = totalamountofmodifier + Double.parseDouble(fee);
                // In this delivery branch a zero cart pushes nothing to the observer, whereas the
                // other branch pushes 0.0.
                if (totalamountofmodifier == 0.0) {
                } else {
                    // The promo flag is checked before the loyalty flag, so when both are "1" only
                    // the promo amount is subtracted.
                    if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                        String promoamount = Prefs.getString("promoAmount", "");
                        Double totalminuspromo = totlePlusfee - Double.parseDouble(promoamount);
                        comObserver.getObserver().setValue(totalminuspromo);
                    } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                        String loyaltyamount = Prefs.getString("loyaltyAmount", "");

                        Double totalminasloyality = totlePlusfee - Double.parseDouble(loyaltyamount);
                        comObserver.getObserver().setValue(totalminasloyality);
                    } else {
                        comObserver.getObserver().setValue(totlePlusfee);
                    }
                }
            } else {
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoamount = Prefs.getString("promoAmount", "");

                    Double totalminuspromo = totalamountofmodifier - Double.parseDouble(promoamount);
                    comObserver.getObserver().setValue(totalminuspromo);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loyaltyamount = Prefs.getString("loyaltyAmount", "");
                    Double totalminasloyality = totalamountofmodifier - Double.parseDouble(loyaltyamount);
                    comObserver.getObserver().setValue(totalminasloyality);
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }
        } catch (Exception e) {
            // Any failure above is only printed, and no total is pushed for that resume. For
            // example, a stored fee, promo or loyalty amount that is missing or not a number makes
            // parseDouble throw.
            e.printStackTrace();
        }

    }

    private void GetAllStatusByOrderId(int orderID) {
        // The URL template takes the order id first and the user id second.
        String urlGet = String.format(CommonURL.getInstance().GetAllStatusByOrderId, orderID, getUserLoginID());
        Log.i("Url Are ", urlGet);
        JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.GET, urlGet, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null reply is ignored silently; only a reply that parses without a comment
                // list shows the toast below.
                if (response != null) {
                    CustomerOrderCommentsHolder holder = gson.fromJson(response.toString(), CustomerOrderCommentsHolder.class);

                    if (holder != null && holder.CustomerOrderCommentsEntityList != null) {
                        // Status ids: 1 accepted, 2 prepared, 3 en route, 10 arrived, 5 delivered, 13 cancelled
                        for (int j = 0; j < holder.CustomerOrderCommentsEntityList.size(); j++) {
                            // Entries are handled in list order. Each branch re-ticks every
                            // earlier step as well, and no tick is ever removed, so the display
                            // ends at the furthest step found even if the entries arrive out of
                            // order. Each time field keeps the text of the last entry with its
                            // status.
                            if (holder.CustomerOrderCommentsEntityList.get(j).MDCustomerOrderStatusID == 1) {
                                try {
                                    statusTime = CommonTask.convertJsonDateToLiveAlarm2(holder.CustomerOrderCommentsEntityList.get(j).CommentsTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // The placeholder image is cleared so that the tick set as the
                                // background becomes visible.
                                ivOrderAcceptedwithouttick.setImageDrawable(null);
                                ivOrderAcceptedwithouttick.setBackgroundResource(R.drawable.tick);
                                txttimeorderaccepted.setVisibility(View.VISIBLE);
                                txttimeorderaccepted.setText(statusTime);
                                tvOrderAccepted.setVisibility(View.VISIBLE);
                                tvOrderAccepted.setText(R.string.ORDERACCEPTED);
                            } else if (holder.CustomerOrderCommentsEntityList.get(j).MDCustomerOrderStatusID == 2) {
                                try {
                                    statusTime = CommonTask.convertJsonDateToLiveAlarm2(holder.CustomerOrderCommentsEntityList.get(j).CommentsTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                ivOrderAcceptedwithouttick.setImageDrawable(null);
                                ivOrderAcceptedwithouttick.setBackgroundResource(R.drawable.tick);
                                ivOrderPreparedwithouttick.setImageDrawable(null);
                                ivOrderPreparedwithouttick.setBackgroundResource(R.drawable.tick);
                                textView4.setVisibility(View.VISIBLE);
                                textView4.setText(statusTime);
                                tvOrderPreapared.setVisibility(View.VISIBLE);
                                tvOrderPreapared.setText(R.string.ORDERPREPARED);
                            } else if (holder.CustomerOrderCommentsEntityList.get(j).MDCustomerOrderStatusID == 3) {
                                try {
                                    statusTime = CommonTask.convertJsonDateToLiveAlarm2(holder.CustomerOrderCommentsEntityList.get(j).CommentsTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                ivOrderAcceptedwithouttick.setImageDrawable(null);
                                ivOrderAcceptedwithouttick.setBackgroundResource(R.drawable.tick);
                                ivOrderPreparedwithouttick.setImageDrawable(null);
                                ivOrderPreparedwithouttick.setBackgroundResource(R.drawable.tick);
                                ivOrderEnroute.setImageDrawable(null);
                                ivOrderEnroute.setBackgroundResource(R.drawable.tick);
                                enrouteTime.setVisibility(View.VISIBLE);
                                enrouteTime.setText(statusTime);
                                tvOrderdispatched.setVisibility(View.VISIBLE);
                                tvOrderdispatched.setText(R.string.ORDERENROUTE);
                            } else if (holder.CustomerOrderCommentsEntityList.get(j).MDCustomerOrderStatusID == 10) {
                                try {
                                    statusTime = CommonTask.convertJsonDateToLiveAlarm2(holder.CustomerOrderCommentsEntityList.get(j).CommentsTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                ivOrderAcceptedwithouttick.setImageDrawable(null);
                                ivOrderAcceptedwithouttick.setBackgroundResource(R.drawable.tick);
                                ivOrderPreparedwithouttick.setImageDrawable(null);
                                ivOrderPreparedwithouttick.setBackgroundResource(R.drawable.tick);
                                ivOrderEnroute.setImageDrawable(null);
                                ivOrderEnroute.setBackgroundResource(R.drawable.tick);
                                ivOrderArrived.setImageDrawable(null);
                                ivOrderArrived.setBackgroundResource(R.drawable.tick);
                                orderArrivedTime.setVisibility(View.VISIBLE);
                                orderArrivedTime.setText(statusTime);
                                // A delay message from the last push replaces the standard
                                // arrived text whenever it is non-empty.
                                if (!Constant.APP_FCM_DELAIED_MSG.isEmpty()) {
                                    tvOrderdelayed.setVisibility(View.VISIBLE);
                                    tvOrderdelayed.setText(Constant.APP_FCM_DELAIED_MSG);
                                } else {
                                    tvOrderdelayed.setVisibility(View.VISIBLE);
                                    tvOrderdelayed.setText(R.string.ORDERARRIVED);
                                }
                            } else if (holder.CustomerOrderCommentsEntityList.get(j).MDCustomerOrderStatusID == 5) {
                                try {
                                    statusTime = CommonTask.convertJsonDateToLiveAlarm2(holder.CustomerOrderCommentsEntityList.get(j).CommentsTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                ivOrderAcceptedwithouttick.setImageDrawable(null);
                                ivOrderAcceptedwithouttick.setBackgroundResource(R.drawable.tick);
                                ivOrderPreparedwithouttick.setImageDrawable(null);
                                ivOrderPreparedwithouttick.setBackgroundResource(R.drawable.tick);
                                ivOrderEnroute.setImageDrawable(null);
                                ivOrderEnroute.setBackgroundResource(R.drawable.tick);
                                ivOrderArrived.setImageDrawable(null);
                                ivOrderArrived.setBackgroundResource(R.drawable.tick);
                                ivOrderDelivered.setImageDrawable(null);
                                ivOrderDelivered.setBackgroundResource(R.drawable.tick);
                                orderDeliveredTime.setVisibility(View.VISIBLE);
                                orderDeliveredTime.setText(statusTime);
                                tvOrderStatusMessage.setVisibility(View.VISIBLE);
                                tvOrderStatusMessage.setText(R.string.ORDERDELIVERED);
                            } else if (holder.CustomerOrderCommentsEntityList.get(j).MDCustomerOrderStatusID == 13) {
                                // Cancellation only shows a toast and changes the message text. It
                                // neither makes the message view visible nor alters any tick.
                                Toast.makeText(TrackMyOrderActivity.this, "Your order is cancel...", Toast.LENGTH_LONG).show();
                                tvOrderStatusMessage.setText("Order Canceled");
                            }
                        }
                    } else {
                        Toast.makeText(TrackMyOrderActivity.this, "No response from server", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and timeouts land here, and only a toast reports them.
                Toast.makeText(TrackMyOrderActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Built fresh for each attempt from the stored token, so a token saved after the
                // request was created is still picked up when the headers are read.
                Map<String, String> map = new HashMap<>();
                map.put("Authorization", "Bearer " + Prefs.getString("token", ""));
                return map;
            }
        };
        // Timeout of 2500 ms and no retries, so the backoff multiplier never comes into play.
        loginRequest.setRetryPolicy(new DefaultRetryPolicy(2500,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Goes onto the App's shared Volley queue. Volley delivers the listeners on the main
        // thread, which lets them change views directly.
        App.getInstance().addToRequestQueue(loginRequest);
    }

    @Override
    public void onBackPressed() {
        // Ends the activity after the parent's back handling has run.
        super.onBackPressed();
        finish();
    }
}
