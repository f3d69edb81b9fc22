/*
 * Shows the signed-in user's order history as a list and keeps the footer's cart total in step
 * with the local cart. onCreate binds views, registers with the App's shared observer and asks the
 * App for an authentication token when none is stored. Each onResume fetches the history from the
 * server and recomputes the cart total from the local database. The response fills a new adapter
 * with orders of status 5 or 15 and sums every entry's loyalty price into SumPoints, which the
 * star button passes on. Tapping a row reads that row's text views and opens AcvirtyMyOrderShow
 * with them, and onStop empties the list so the next resume reloads it.
 */
package uk.co.solbevo.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.LoyaltyPointAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.LoyaltyPointHolder;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonURL;

/**
 *
 *  Copy loyalty History for Order
 * Activity used for the manage loyalties Task
 */
public class CopyLoyaltyHistoryforOrderActivity  extends HeaderFooterActivity implements AdapterView.OnItemClickListener {

    @Nullable
    @BindView(R.id.loyaltyList)
    ListView loyaltyPointListView;

    /**
     * Stays null until a response with at least one matching order creates it, so the list starts
     * with no adapter.
     */
    LoyaltyPointAdapter loyaltyAdapter;
    Gson gson;
    Context context;
    Gson gsonUser = null;
    @Nullable
    @BindView(R.id.loyaltystar)
    ImageView loyaltystar;
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;
    int pageIndex = 1;

    /**
     * Sum of LoyaltyPrice over every entry in the latest response, whatever its status; it is 0
     * until a response with a list is parsed.
     */
    double SumPoints = 0;
    int LoginUserNumber = 0;
    MyNetDatabase localDb;
    int points;
    int customerId;
    int restId;
    String restname;
    @Nullable
    @BindView(R.id.orderid)
    TextView text;

    @Nullable

    @BindView(R.id.fdate)
    TextView OrderDate;

    @Nullable
    @BindView(R.id.loyaltyTime)
    TextView Ordertime;


    @Nullable
    @BindView(R.id.frestid)
    TextView restid;


    /**
     * deliveryDate, loyaltyTime and restname are overwritten for each entry, so after a load they
     * hold the last entry's values.
     */
    String deliveryDate;
    String loyaltyTime;
    App comObserver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.copy_loyalti_history_for_order);
        // Binding must follow setContentView so the layout's views exist to be looked up.
        ButterKnife.bind(this);
        homeSelected();
        gson = new Gson();

        loyaltyPointListView.setAdapter(loyaltyAdapter);
        loyaltyPointListView.setOnItemClickListener(this);
        settingHeader.setText("ORDER HISTORY");
        getUserLoginID();
        settingsSelected();
        // The database is built with this activity as its context.
        localDb = new MyNetDatabase(this);
        comObserver=((App)getApplication());
        // Registers this activity with the same shared observer that onResume pushes the cart
        // total into.
        comObserver.getObserver().addObserver(this);
        // getHeaders reads the stored token again when the history request is sent, so an empty
        // value here means the request may carry an empty bearer token.
        if (Prefs.getString("token", "").equalsIgnoreCase(""))
            comObserver.getOthenticationToken();

    }

    ArrayList<CustomerShoppingCart> shoppingCart;
    /**
     * Running cart total, reset to 0 before each sum so repeated resumes do not add up.
     */
    Double totalamountofmodifier = 0.0;
    RestaurantInfo restaurantInfo;

    @Override
    protected void onResume() {
        // Runs on every resume, so the history reloads each time the screen returns to the front;
        // SumPoints is reset when each response is parsed.
        getLoyaltyHistoryFromServer();
        super.onResume();
        homeSelected();
        pageIndex = 1;
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        // Any exception here, such as an amount that Double.parseDouble cannot read, is only
        // logged, and the observer keeps its previous value.
        try {
            shoppingCart = localDb.getAddToCart();

            totalamountofmodifier = 0.0;
            for (int i = 0; i < shoppingCart.size(); i++) {
                // Each cart line costs quantity times unit cost; lines of 2 × 3.5 and 1 × 4 give a
                // total of 11.0.
                Double singleamtofModifier =  shoppingCart.get(i).Qty * shoppingCart.get(i).Cost;
                totalamountofmodifier = totalamountofmodifier + singleamtofModifier;
            }

            // for calculating delivery amount
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String deliver = restaurantInfo.getBasic_delivery_fee();
                Double Total = totalamountofmodifier + Double.parseDouble(deliver);
                // An empty cart hides the checkout button and price and shrinks the footer from
                // four weighted slots to three.
                if (totalamountofmodifier == 0) {
                    llcheckout.setVisibility(View.GONE);
                    priceText.setVisibility(View.GONE);
                    footer.setWeightSum(3);
                } else {
                    llcheckout.setVisibility(View.VISIBLE);
                    priceText.setVisibility(View.VISIBLE);
                    footer.setWeightSum(4);
                }

                // For an empty cart in delivery mode nothing is pushed to the observer, so it
                // keeps the last total it was given.
                if (totalamountofmodifier == 0)
                    return;

                // A used promo code takes priority over a loyalty discount, so at most one amount
                // is subtracted; 12.5 minus a promoAmount of "2" gives 10.5.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoAmount = Prefs.getString("promoAmount", "");
                    Double discountedTotal = Total - Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(discountedTotal);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loyaltyAmount = Prefs.getString("loyaltyAmount", "");
                    Double discountedTotal = Total - Double.parseDouble(loyaltyAmount);
                    comObserver.getObserver().setValue(discountedTotal);
                } else
                    comObserver.getObserver().setValue(Total);
            } else {
                // Same discount order without a delivery fee; here an empty cart still pushes its
                // total.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoAmount = Prefs.getString("promoAmount", "");
                    Double discountedTotal = totalamountofmodifier - Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(discountedTotal);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loyaltyAmount = Prefs.getString("loyaltyAmount", "");
                    Double discountedTotal = totalamountofmodifier - Double.parseDouble(loyaltyAmount);
                    comObserver.getObserver().setValue(discountedTotal);
                }
                else
                    comObserver.getObserver().setValue(totalamountofmodifier);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void OnPressloyaltyCalendar(View v) {
        // REORDER_TO_FRONT brings an existing instance of this activity forward instead of
        // stacking a new one, and its onResume then reloads the history.
        Intent intent = new Intent(this, CopyLoyaltyHistoryforOrderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void OnPressloyaltystar(View v) {
        Intent intent = new Intent(this, LoyaltyPointsActivity.class);

        // Sent as a double extra taken from the last parsed response.
        intent.putExtra("POINTS", SumPoints);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void OnPressloyaltyQuestion(View v) {
        Intent intent = new Intent(this, LoyaltyIntroductionActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Opens the database, reads the user ID and closes it on every call; each history request
     * calls it again to build its URL.
     */
    private int getUserLoginID() {
        db.open();
        int userID = db.getUserID();
        db.close();
        return userID;
    }

    /*
   * Webservice call to gethistory for loyalty points by user
   * */
    private void getLoyaltyHistoryFromServer() {
        // Shown before the request is queued and dismissed by either the response or the error
        // listener.
        final ProgressDialog progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        final ArrayList<LoyaltyProductItem> productList = new ArrayList<>();
        progressDialog.setMessage("Processing....");
        progressDialog.show();
        // The URL's format placeholders receive "2", the user ID and AppConstant.RESTAURANTID in
        // that order.
        String url = String.format(CommonURL.getInstance().GetAllLoyaltyPoints, "2", getUserLoginID(), AppConstant.RESTAURANTID);
        JsonObjectRequest gsonObjRequest = new JsonObjectRequest(Request.Method.GET,
                url,
                null,

                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject response) {

                        if (response != null) {
                            // Dismissed before parsing so the dialog closes even if parsing
                            // throws.
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            try {

                                // Gson maps the whole response onto LoyaltyPointHolder; a
                                // malformed body throws and ends in the catch below, which shows
                                // the no-orders message.
                                LoyaltyPointHolder loyaltyPointHolder = gson.fromJson(response.toString(), LoyaltyPointHolder.class);

                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();

                                if (loyaltyPointHolder != null) {
                                    // A response without a list leaves SumPoints and the list view
                                    // as they were and shows no message.
                                    if (loyaltyPointHolder.loyaltyPointList != null) {
                                        SumPoints = 0;
                                        for (int i = 0; i < loyaltyPointHolder.loyaltyPointList.size(); i++) {
                                            String deliveryDate = loyaltyPointHolder.loyaltyPointList.get(i).DeliveryDate;
                                            CopyLoyaltyHistoryforOrderActivity.this.deliveryDate=loyaltyPointHolder.loyaltyPointList.get(i).DeliveryDate;
                                            CopyLoyaltyHistoryforOrderActivity.this.loyaltyTime=loyaltyPointHolder.loyaltyPointList.get(i).LoyaltyTime;
                                            CopyLoyaltyHistoryforOrderActivity.this.restname=loyaltyPointHolder.loyaltyPointList.get(i).RestaurantName;
                                            // LoyaltyPrice is a string; a value Double.parseDouble
                                            // cannot read throws and aborts the whole load into
                                            // the catch. Prices "1.5" and "2" sum to 3.5.
                                            SumPoints = SumPoints + Double.parseDouble(loyaltyPointHolder.loyaltyPointList.get(i).LoyaltyPrice);
                                            // The int cast already drops the fraction, so a
                                            // TotalAmount of 12.9 becomes 12 and the floor that
                                            // follows leaves it at 12.
                                            points = (int) loyaltyPointHolder.loyaltyPointList.get(i).TotalAmount;
                                            customerId = loyaltyPointHolder.loyaltyPointList.get(i).CustomerOrderID;
                                            restId = loyaltyPointHolder.loyaltyPointList.get(i).RestaurantId;
                                            // The status test that follows compares strings
                                            // case-insensitively, so a null CustomerOrderStatusID
                                            // throws and sends the load to the catch.
                                            points = (int) Math.floor(points);
                                            /**
                                             * Condition for checking the customer order status for which we need to load the History
                                             */
                                            if (loyaltyPointHolder.loyaltyPointList.get(i).CustomerOrderStatusID.equalsIgnoreCase("5") || loyaltyPointHolder.loyaltyPointList.get(i).CustomerOrderStatusID.equalsIgnoreCase("15"))
                                                productList.add(new LoyaltyProductItem(deliveryDate, loyaltyTime, loyaltyPointHolder.loyaltyPointList.get(i).LoyaltyPrice, loyaltyPointHolder.loyaltyPointList.get(i).LoyaltyPoints, customerId, restId, restname,""));
                                            else
                                                productList.remove(new LoyaltyProductItem(deliveryDate, loyaltyTime, loyaltyPointHolder.loyaltyPointList.get(i).LoyaltyPrice, loyaltyPointHolder.loyaltyPointList.get(i).LoyaltyPoints, customerId, restId, restname,""));
                                        }

                                        // With no matching orders only the message is shown, and
                                        // any adapter from an earlier load stays attached.
                                        if (productList.size() == 0) {
                                            Toast.makeText(CopyLoyaltyHistoryforOrderActivity.this, "There are currently no orders to show", Toast.LENGTH_LONG).show();

                                        } else {
                                            // A fresh adapter is built from productList on each
                                            // load with matches rather than updating the previous
                                            // one.
                                            loyaltyAdapter = new LoyaltyPointAdapter(CopyLoyaltyHistoryforOrderActivity.this, productList);

                                            loyaltyPointListView.setAdapter(loyaltyAdapter);

                                        }
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                                // Any parsing failure shows the same message as an empty history.
                                Toast.makeText(CopyLoyaltyHistoryforOrderActivity.this, "There are currently no orders to show", Toast.LENGTH_LONG).show();
                            }


                        }
                    }
                }, new Response.ErrorListener() {
            // Network and server errors close the progress dialog and show a message.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(CopyLoyaltyHistoryforOrderActivity.this, "Unable to load order history", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                // Sent as "Bearer " followed by the stored token, which is empty if none has been
                // saved yet.
                params.put("Authorization", "Bearer " + Prefs.getString("token", ""));


                return params;

            }


        };


        // 2500 ms timeout with zero retries, so one slow reply goes straight to the error
        // listener.
        gsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                2500,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        // Queued on the App's shared Volley queue, which delivers both callbacks on the main
        // thread.
        App.getInstance().addToRequestQueue(gsonObjRequest);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Points the bound text, OrderDate, Ordertime and restid fields at the tapped row's views,
        // so afterwards they refer to that row.
        text = (TextView) view.findViewById(R.id.orderid);
        OrderDate = (TextView) view.findViewById(R.id.fdate);
        Ordertime = (TextView) view.findViewById(R.id.loyaltyTime);
        restid = (TextView) view.findViewById(R.id.frestid);
        TextView restName=(TextView) view.findViewById(R.id.restname);
        String ResId=restid.getText().toString();
        String date=OrderDate.getText().toString();
        String time=Ordertime.getText().toString();
        // The row's order ID text must be an integer or Integer.valueOf throws
        // NumberFormatException; it is sent on as a string extra.
        int orderid = Integer.valueOf(String.valueOf(text.getText().toString()));
        String ResName=restName.getText().toString();
        Intent intent = new Intent(getApplicationContext(), AcvirtyMyOrderShow.class);
        intent.putExtra("RestaurantId",ResId);
        intent.putExtra("CustomerOrderid", String.valueOf(orderid));
        intent.putExtra("date",date);
        intent.putExtra("restaurantname",ResName);
        intent.putExtra("OrderTime",time);
        startActivity(intent);

    }


    @Override
    protected void onStop() {
        super.onStop();
        try {
            // If no load ever created an adapter, loyaltyAdapter is null and the exception is
            // caught; otherwise the rows are cleared and the list detached until onResume loads
            // again.
            loyaltyAdapter.clearAdaper();
            loyaltyPointListView.setAdapter(null);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void btnCreateView_clicked(View view) {

    }


}
