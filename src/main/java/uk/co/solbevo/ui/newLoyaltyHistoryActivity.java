/*
 * Shows the signed-in user's loyalty-point history as a list and keeps the shared cart total up to
 * date. onCreate binds the views and registers the activity on the App's observer. If Prefs holds
 * no token, it asks the App for one before queuing the history request.
 * getLoyaltyHistoryFromServer sends a Volley GET with a bearer header and turns each returned
 * entry into a newLoyaltyProductItem for OrderLoyaltyPointAdapter, summing LoyaltyPrice into
 * SumPoints. onResume repeats the request, rebuilds the cart total from the local database and
 * pushes the payable amount to the observer. Tapping a row opens MyOrderActivity for that order,
 * and onStop clears the adapter.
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
import uk.co.solbevo.adapter.OrderLoyaltyPointAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.entities.newLoyaltyProductItem;
import uk.co.solbevo.holder.newLoyaltyPointHolder;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonURL;

public class newLoyaltyHistoryActivity extends HeaderFooterActivity implements AdapterView.OnItemClickListener {
    String deliveryDate;
    String loyaltyTime;
    Context context;
    Gson gson;
    Gson gsonUser = null;
    int pageIndex = 1;
    MyNetDatabase localDb;
    /**
     * Sum of LoyaltyPrice over the last successful response, reset before each sum; it is 0 until
     * one arrives, and OnPressloyaltystar passes it on as the POINTS extra.
     */
    double SumPoints = 0;
    int LoginUserNumber = 0;
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;
    @Nullable
    @BindView(R.id.loyaltyList)
    ListView loyaltyPointListView;
    @Nullable
    @BindView(R.id.loyaltyDate)
    TextView text;
    ArrayList<CustomerShoppingCart> shoppingCart;
    OrderLoyaltyPointAdapter loyaltyAdapter;
    @Nullable
    @BindView(R.id.fdate)
    TextView OrderDate;
    @Nullable
    @BindView(R.id.loyaltyTime)
    TextView Ordertime;
    int points;
    @Nullable
    @BindView(R.id.loyaltystar)
    ImageView loyaltystar;
    /**
     * Cart total rebuilt in onResume as the sum of Qty times Cost over every cart row.
     */
    Double totalamountofmodifier = 0.00;
    RestaurantInfo restaurantInfo;
    App comObserver;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.loyalty_history);
        ButterKnife.bind(this);
        homeSelected();
        loyaltyPointListView.setOnItemClickListener(this);
        settingHeader.setText("LOYALTY POINTS HISTORY");
        gson = new Gson();
        loyaltyPointListView.setAdapter(loyaltyAdapter);
        getUserLoginID();
        settingsSelected();
        context = this;
        localDb=new MyNetDatabase(context);
        comObserver = (App)getApplication();
        // Registers this activity on the App's shared observer, the same object whose setValue
        // receives the payable amount in onResume.
        comObserver.getObserver().addObserver(this);
        // The token fetch is started before the history request is queued.
        if(Prefs.getString("token","").equalsIgnoreCase("")){
            comObserver.getOthenticationToken();
        }
        getLoyaltyHistoryFromServer();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, so the list and SumPoints are refreshed each time;
        // on first launch onCreate has already queued a request too.
        getLoyaltyHistoryFromServer();
        homeSelected();
        pageIndex = 1;
        restaurantInfo=new RestaurantInfo();
        // Supplies the basic delivery fee used when DELIVERY_METHOD is "2".
        restaurantInfo=localDb.getAllRestInfo();
        try {
            shoppingCart=localDb.getAddToCart();
            totalamountofmodifier=0.00;
            // Example: rows (Qty 2, Cost 3.50) and (Qty 1, Cost 4.00) give 7.00 + 4.00 = 11.00.
            for (int i2=0;i2<shoppingCart.size();i2++){
                int totalQuantity=shoppingCart.get(i2).Qty;
                double EachPrice= shoppingCart.get(i2).Cost;
                Double amountofmodifier=totalQuantity*EachPrice;
                totalamountofmodifier=totalamountofmodifier+amountofmodifier;
            }
            // With a zero total, checkout and price are hidden and the footer weight sum drops
            // from 4 to 3, so the remaining footer items share its width.
            if(totalamountofmodifier == 0.00) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            }else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }

            // Delivery method "2" adds the restaurant's fee, for example 11.00 + 2.50 = 13.50. In
            // this branch nothing is sent to the observer while the cart total is zero.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String	deliveryFees=restaurantInfo.getBasic_delivery_fee();
                Double totalamountdel=totalamountofmodifier+Double.parseDouble(deliveryFees);
                if (totalamountofmodifier != 0.00) {
                    // A used promo code takes precedence over a loyalty discount, so only one
                    // amount is subtracted: 13.50 - 3.00 promo sends 10.50.
                    if(AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1"))
                    {
                        // If promoAmount was never stored, the default empty string makes
                        // parseDouble throw NumberFormatException. The catch below swallows it,
                        // and no value reaches the observer; the same holds for loyaltyAmount and
                        // a non-numeric fee.
                        String promoAmount=Prefs.getString("promoAmount","");
                        Double walletamt=totalamountdel -  Double.parseDouble(promoAmount);
                        comObserver.getObserver().setValue(walletamt);
                    }
                    else if(AppConstant.IS_LOAYALITY.equalsIgnoreCase("1"))
                    {
                        String loyaltyAmount=Prefs.getString("loyaltyAmount","");
                        Double walletamt=totalamountdel -  Double.parseDouble(loyaltyAmount);
                        comObserver.getObserver().setValue(walletamt);
                    }
                    else{
                        comObserver.getObserver().setValue(totalamountdel);
                    }
                }
            } else {
                if(AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1"))
                {
                    String promoAmount=Prefs.getString("promoAmount","");
                    Double walletamt=totalamountofmodifier -  Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(walletamt);
                }
                else if(AppConstant.IS_LOAYALITY.equalsIgnoreCase("1"))
                {
                    String loyaltyAmount=Prefs.getString("loyaltyAmount","");
                    Double walletamt=totalamountofmodifier -  Double.parseDouble(loyaltyAmount);
                    comObserver.getObserver().setValue(walletamt);
                }
                else{
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }}
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        try{
            // The catch covers cases such as loyaltyAdapter still being null because no successful
            // response has arrived yet.
            loyaltyAdapter.clearAdaper();
            loyaltyPointListView.setAdapter(null);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void OnPressloyaltyCalendar(View v){
        Intent intent=new Intent(this, newLoyaltyHistoryActivity.class);
        // REORDER_TO_FRONT brings an existing instance of this activity in the task to the front
        // instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }
    public void OnPressloyaltystar(View v){
        Intent intent=new Intent(this, LoyaltyPointsActivity.class);
        intent.putExtra("POINTS", SumPoints);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }
    public void OnPressloyaltyQuestion(View v){
        Intent intent=new Intent(this, LoyaltyIntroductionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }
    /**
     * Opens db only for the single getUserID query and closes it again, so each call is a separate
     * database round trip.
     */
    private int getUserLoginID() {
        int userLogInID = 0;
        db.open();
        userLogInID = db.getUserID();
        db.close();
        return userLogInID;
    }

    /**
     * Shows a blocking progress dialog, then queues one GET for the user's history. Volley runs
     * both listeners on the main thread, so they can touch views and close the dialog directly.
     */
    private void getLoyaltyHistoryFromServer() {
        final ProgressDialog progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        final ArrayList<newLoyaltyProductItem> imageItems = new ArrayList<>();
        progressDialog.setMessage("Processing....");
        progressDialog.show();

        // GetAllLoyaltyPoints is a format string, filled in order with the loyalty level, the user
        // id from the local database and the restaurant id.
        String url = String.format(CommonURL.getInstance().GetAllLoyaltyPoints, AppConstant.APP_LOYALTY_LEBEL, getUserLoginID() ,AppConstant.RESTAURANTID);

        JsonObjectRequest jsonobjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if(response!=null) {
                    // The dialog is dismissed here on a non-null response and by the error
                    // listener on a failed request.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {

                        // Looks the list view up again in the current layout before the new
                        // adapter is attached to it.
                        loyaltyPointListView = (ListView) findViewById(R.id.loyaltyList);
                        // A body without loyaltyPointList parses to a null list, and the method
                        // returns with the previous adapter left in place.
                        newLoyaltyPointHolder holder = gson.fromJson(response.toString(), newLoyaltyPointHolder.class);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (null == holder || null == holder.loyaltyPointList)
                            return;
                        // the history is loaded again on every resume, so the total starts over
                        SumPoints = 0;
                        int i = 0;
                        for (i = 0; i < holder.loyaltyPointList.size(); i++) {
                            final String DeliveryDatetime = holder.loyaltyPointList.get(i).DeliveryDate;
                            deliveryDate = holder.loyaltyPointList.get(i).DeliveryDate;
                            loyaltyTime = holder.loyaltyPointList.get(i).LoyaltyTime;

                            // LoyaltyPrice arrives as a string: entries "1.5" and "2.25" give
                            // SumPoints 3.75. A non-numeric value throws, the catch skips building
                            // the adapter, and SumPoints keeps the partial sum.
                            SumPoints += Double.parseDouble(holder.loyaltyPointList.get(i).LoyaltyPrice);
                            points = (int) holder.loyaltyPointList.get(i).TotalAmount;
                            points = (int) Math.floor(points);
                            // The deliveryDate and loyaltyTime fields end up holding the last
                            // entry's values. Each item carries its own copy, including the order
                            // id that onItemClick later reads.
                            imageItems.add(new newLoyaltyProductItem(deliveryDate, loyaltyTime, holder.loyaltyPointList.get(i).LoyaltyPrice, holder.loyaltyPointList.get(i).LoyaltyPoints, holder.loyaltyPointList.get(i).CustomerOrderID, holder.loyaltyPointList.get(i).hasFeedback, holder.loyaltyPointList.get(i).TotalAmount));


                        }

                        // A new adapter over the full item list replaces the previous one, which
                        // is what onStop later clears.
                        loyaltyAdapter = new OrderLoyaltyPointAdapter(newLoyaltyHistoryActivity.this, imageItems);
                        loyaltyPointListView.setAdapter(loyaltyAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Runs on any network error or on the single timeout allowed by the retry policy
                // below.
                Toast.makeText(newLoyaltyHistoryActivity.this, "Unable to load loyalty history", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map headers = new HashMap();
                String bearer="Bearer ".concat(Prefs.getString("token",""));
                headers.put("Authorization", bearer);
                return headers;
            }
        };

        // 2500 ms timeout with zero retries, so one slow response goes straight to the error
        // listener.
        jsonobjReq.setRetryPolicy(new DefaultRetryPolicy(2500, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(jsonobjReq);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The order id comes from the tag of the tapped row's loyaltyDate view.
        int OrderID = Integer.valueOf(String.valueOf(view.findViewById(R.id.loyaltyDate).getTag()));

        Intent intent = new Intent(this, MyOrderActivity.class);
        intent.putExtra("ORDER_ID", Integer.parseInt(String.valueOf(OrderID)));
        // Date and time are passed exactly as the row's text views display them.
        intent.putExtra("ORDER_DATE", ((TextView) view.findViewById(R.id.fdate)).getText().toString());
        intent.putExtra("ORDER_TIME", ((TextView) view.findViewById(R.id.loyaltyTime)).getText().toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }
    public void btnCreateView_clicked(View view){

    }
}
