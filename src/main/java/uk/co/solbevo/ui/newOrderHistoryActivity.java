/*
 * Lists the customer's completed orders with the loyalty points each earned, fetched from the web
 * service, and opens an order's details when a row is tapped. onCreate binds the list and
 * registers with App's observer. onResume sends the history request and recomputes the cart total
 * for the footer and observer. The response handler turns each server entry into a
 * newLoyaltyProductItem, adds its LoyaltyPrice to SumPoints and installs a fresh
 * OrderLoyaltyPointAdapter. SumPoints is what the star button passes on as POINTS, and onStop
 * empties the adapter and detaches it from the list.
 */
package uk.co.solbevo.ui;

import android.app.AlertDialog;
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

public class newOrderHistoryActivity extends HeaderFooterActivity implements AdapterView.OnItemClickListener {

    /**
     * Scratch values overwritten for each entry of a response; after the loop they hold the last
     * entry's values.
     */
    String loyaltyTime;
    String deliveryDate;
    int points;

    @Nullable
    @BindView(R.id.loyaltystar)
    ImageView loyaltystar;

    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;

    @Nullable
    @BindView(R.id.loyaltyList)
    ListView loyaltyPointListView;

    RestaurantInfo restaurantInfo;

    ArrayList<CustomerShoppingCart> shoppingCart;
    Context context;
    MyNetDatabase localDb;
    App comObserver;


    /**
     * Null until the first successful response creates it; onStop calls into it.
     */
    OrderLoyaltyPointAdapter loyaltyAdapter;
    Gson gsonUser = null;
    int pageIndex = 1;
    /**
     * Total of LoyaltyPrice over the entries of the latest response, reset by the response
     * handler before summing, e.g. entries "1.50" and "2.25" give 3.75.
     */
    double SumPoints = 0.0d;
    int LoginUserNumber = 0;

    Gson gson = null;


    /**
     * Cart total of Qty × Cost, rebuilt from zero in each onResume.
     */
    Double totalamountofmodifier = Double.valueOf(0);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.order_history);
        ButterKnife.bind(this);
        homeSelected();
        settingHeader = findViewById(R.id.tvSetHead);
        // Row taps go to this activity's onItemClick.
        loyaltyPointListView.setOnItemClickListener(this);
        gson = new Gson();
        // loyaltyAdapter is still null here, so the list starts empty until a response installs a
        // real adapter.
        loyaltyPointListView.setAdapter(loyaltyAdapter);
        getUserLoginID();
        settingsSelected();
        // onResume reads restaurant info and the cart through this handle, so it must be set
        // before the first resume.
        localDb = new MyNetDatabase(context);
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);
        // An empty stored token makes App fetch one; requests read the token only when they are
        // sent.
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    @Override
    protected void onResume() {
        // The history is requested on every resume, before super.onResume; the result arrives
        // asynchronously on the response listener.
        getLoyaltyHistoryFromServer();
        super.onResume();
        homeSelected();
        pageIndex = 1;
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        try {

            // Same total rule as the loyalty points screen: sum Qty × Cost and hide the checkout
            // parts when the sum is zero. Then push the total to the observer, plus the delivery
            // fee when DELIVERY_METHOD is "2", less promoAmount or otherwise loyaltyAmount.
            shoppingCart = localDb.getAddToCart();

            totalamountofmodifier = Double.valueOf(0);

            for (int i = 0; i < shoppingCart.size(); i++) {
                Double amount1 = Double.valueOf(shoppingCart.get(i).Qty * shoppingCart.get(i).Cost);

                totalamountofmodifier = totalamountofmodifier + amount1;
            }

            if (totalamountofmodifier == 0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }

            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {


                String basicDelFee = restaurantInfo.getBasic_delivery_fee();

                Double totalamt = totalamountofmodifier + Double.parseDouble(basicDelFee);

                // With delivery method "2" and an empty cart, nothing is pushed, so the observer
                // keeps its last value.
                if (totalamountofmodifier == 0) {
                    return;
                } else if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String prodcode = Prefs.getString("promoAmount", "");
                    Double amt = totalamt - Double.parseDouble(prodcode);
                    comObserver.getObserver().setValue(amt);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loyaltyCode = Prefs.getString("loyaltyAmount", "");
                    Double amt = totalamt - Double.parseDouble(loyaltyCode);
                    comObserver.getObserver().setValue(amt);
                } else {
                    comObserver.getObserver().setValue(totalamt);
                }
            } else {

                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String prodcode = Prefs.getString("promoAmount", "");
                    Double amt = totalamountofmodifier - Double.parseDouble(prodcode);
                    comObserver.getObserver().setValue(amt);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loyaltyCode = Prefs.getString("loyaltyAmount", "");
                    Double amt = totalamountofmodifier - Double.parseDouble(loyaltyCode);
                    comObserver.getObserver().setValue(amt);
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }
        } catch (Exception e) {

            // A missing fee or discount string, which parseDouble rejects, ends here without
            // updating the observer.
            e.printStackTrace();

        }

    }


    /**
     * Relaunches this screen, bringing an existing instance forward instead of creating another.
     */
    public void OnPressloyaltyCalendar(View view) {
        Intent next = new Intent(this, newOrderHistoryActivity.class);
        next.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(next);
    }

    /**
     * Hands the summed LoyaltyPrice to the points screen, which floors it, e.g. 3.75 is shown as
     * 3.
     */
    public void OnPressloyaltystar(View view) {

        Intent next = new Intent(this, newLoyaltyPointsActivity.class);
        next.putExtra("POINTS", SumPoints);
        next.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(next);
    }

    public void OnPressloyaltyQuestion(View view) {
        Intent next = new Intent(this, newLoyaltyIntroductionActivity.class);
        next.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(next);
    }

    public void btnCreateView_clicked(View view) {

    }

    /**
     * Reads the user id through the db handle, opening and closing it around the single query.
     */
    private int getUserLoginID() {
        int userID = 0;
        db.open();
        userID = db.getUserID();
        db.close();
        return userID;
    }

    /**
     * Shows a progress dialog and sends a GET for the user's loyalty history. The URL fills the
     * GetAllLoyaltyPoints template with the loyalty level, user id and restaurant id, in that
     * order.
     */
    private void getLoyaltyHistoryFromServer() {
        final ProgressDialog progressDialog = new ProgressDialog(newOrderHistoryActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        ArrayList<newLoyaltyProductItem> productList = new ArrayList<newLoyaltyProductItem>();

        progressDialog.setMessage("Processing....");
        progressDialog.show();

        String webURL;
        webURL = String.format(CommonURL.getInstance().GetAllLoyaltyPoints, AppConstant.APP_LOYALTY_LEBEL, Integer.valueOf(getUserLoginID()), AppConstant.RESTAURANTID);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, webURL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null response leaves the dialog showing; otherwise the dialog is dismissed
                // before parsing.
                if (response != null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    try {
                        loyaltyPointListView = findViewById(R.id.loyaltyList);
                        // Gson maps the whole JSON reply onto newLoyaltyPointHolder; fields not
                        // present in the JSON keep their default values.
                        newLoyaltyPointHolder loyaltyPointHolder = gson.fromJson(response.toString(), newLoyaltyPointHolder.class);

                         if (progressDialog.isShowing())
                                progressDialog.dismiss();


                        // A missing list leaves the previous adapter in place.
                        if (loyaltyPointHolder != null && loyaltyPointHolder.loyaltyPointList != null) {
                            SumPoints = 0.0d;
	                        for (int m = 0; m < loyaltyPointHolder.loyaltyPointList.size(); m++) {
		                        String dt = loyaltyPointHolder.loyaltyPointList.get(m).DeliveryDate;
		                        deliveryDate = loyaltyPointHolder.loyaltyPointList.get(m).DeliveryDate;
		                        loyaltyTime = loyaltyPointHolder.loyaltyPointList.get(m).LoyaltyTime;
		                        // LoyaltyPrice arrives as a string. A non-numeric value throws
		                        // into the catch below and shows the no-orders toast.
		                        SumPoints = SumPoints + Double.parseDouble(loyaltyPointHolder.loyaltyPointList.get(m).LoyaltyPrice);

		                        String priceCircle = loyaltyPointHolder.loyaltyPointList.get(m).LoyaltyPrice;
		                        // The int cast truncates TotalAmount toward zero, e.g. 24.99
		                        // becomes 24.
		                        points = (int) loyaltyPointHolder.loyaltyPointList.get(m).TotalAmount;
		                        points = (int) Math.floor(points);

		                        productList.add(new newLoyaltyProductItem(deliveryDate, loyaltyTime, priceCircle, loyaltyPointHolder.loyaltyPointList.get(m).LoyaltyPoints, loyaltyPointHolder.loyaltyPointList.get(m).CustomerOrderID, loyaltyPointHolder.loyaltyPointList.get(m).hasFeedback, loyaltyPointHolder.loyaltyPointList.get(m).TotalAmount));
	                        }
	                        // A new adapter replaces any earlier one each time a response arrives.
	                        loyaltyAdapter = new OrderLoyaltyPointAdapter(newOrderHistoryActivity.this, productList);
	                        loyaltyPointListView.setAdapter(loyaltyAdapter);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse failure is shown to the user as having no completed orders.
                        Toast.makeText(newOrderHistoryActivity.this, "You do not have any completed orders", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Request failures close the dialog and tell the user.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(newOrderHistoryActivity.this, "Unable to load order history", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Each request carries the stored token as a Bearer Authorization header. Volley
                // builds the headers when the request is sent, so a token fetched after onCreate
                // is picked up.
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("Authorization", "Bearer " + Prefs.getString("token", ""));

                return headers;
            }
        };

        // Sets a 2.5 second timeout with no retries; the backoff multiplier has no effect without
        // a retry.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(2500, 0, 1f));
// Adding request to request queue
        App.getInstance().addToRequestQueue(jsonObjReq);

    }


    /**
     * Builds the order-details intent from the tapped row's TextViews rather than from the adapter
     * data. The text of orderidreal must parse as an int, or parseInt throws.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int index, long arg3) {

        TextView loyaltyDate = (TextView) view.findViewById(R.id.loyaltyDate);
        TextView fDate = (TextView) view.findViewById(R.id.fdate);
        TextView loyaltyTime = (TextView) view.findViewById(R.id.loyaltyTime);
        TextView orderIdTxt = (TextView) view.findViewById(R.id.orderidreal);

        String orderId = String.valueOf(orderIdTxt.getText().toString());

        Intent next = new Intent(newOrderHistoryActivity.this, MyOrderActivity.class);
        next.putExtra("ORDER_ID", Integer.parseInt(orderId));
        next.putExtra("ORDER_DATE", fDate.getText().toString());
        next.putExtra("ORDER_TIME", loyaltyTime.getText().toString());
        next.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(next);

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Clears and detaches the adapter so the next resume rebuilds the list. If no response
        // ever set loyaltyAdapter, only the list is detached.
        try {
            if (loyaltyAdapter != null)
                loyaltyAdapter.clearAdaper();
            loyaltyPointListView.setAdapter(null);
        }catch (Exception e) {
            e.printStackTrace();
            Intent i = new Intent(this, HomePageActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
        }
    }
}
