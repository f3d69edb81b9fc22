/*
 * Lists the logged-in user's past orders so they can be rated, and keeps the shared cart total up
 * to date. On create and on every resume, the user id is read from the local database; when it is
 * non-zero, a GET for that user's feedback list is sent. onVolleyResponse sorts replies by
 * comparing the url argument with web-method constants, and passes successful data to
 * RateOrderTrackParser before attaching FeedbackAdapter. onResume also sums the stored cart, shows
 * or hides the checkout footer and pushes the net payable to the App observer. Tapping a row opens
 * a rating or feedback screen, and onStop empties the list.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.FeedbackAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.parser.RateOrderTrackParser;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

public class newFeedBackListActivity extends HeaderFooterActivity implements AdapterView.OnItemClickListener, IVolleyRespose {

    Context context;
    MyNetDatabase localDb;
    RestaurantInfo restaurantInfo;
    ArrayList<CustomerShoppingCart> shoppingCart;
    /**
     * Cart total, rebuilt from 0.0 on each resume as the sum of Qty times Cost over the stored
     * cart; 0.0 is read as an empty cart.
     */
    Double totalamountofmodifier = 0.0;
    App comObserver;
    Gson gson;
    Gson gsonUser = null;
    /**
     * Reset to 1 on every resume.
     */
    int pageIndex = 1;
    FeedbackAdapter loyaltyAdapter;
    int points;

    String textU;
    String textT;
    /**
     * Sent as the double extra POINTS when the star handler opens the points screen.
     */
    double SumPoints = 0;

    int LoginUserNumber = 0;

    /**
     * Optional binding: the field stays null if the inflated layout has no view with this id.
     */
    @Nullable
    @BindView(R.id.loyaltyList)
    ListView loyaltyPointListView;

    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;
    @Nullable
    @BindView(R.id.loyaltystar)
    ImageView loyaltystar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.order_history);
        ButterKnife.bind(this);
        context = this;
        homeSelected();
        settingHeader.setText("RATE ORDERS");
        loyaltyPointListView.setOnItemClickListener(this);
        loyaltyPointListView.setAdapter(loyaltyAdapter);
        gson = new Gson();
        getUserLoginID();
        settingsSelected();
        db = new MyNetDatabase(this);
        // A user id of 0 is taken to mean no logged-in user, so no feedback request is sent.
        if (getUserLoginID() !=0){
            getHistoryWS(String.valueOf(getUserLoginID()));
        }
        loyaltyAdapter = new FeedbackAdapter(this, R.layout.feedback_history_item_new);

        localDb = new MyNetDatabase(context);
        comObserver = (App) getApplication();
        // Registers this activity with the App's shared observer, whose value onResume sets to the
        // amount payable.
        comObserver.getObserver().addObserver(this);
        // When no token is stored under "token", asks App to fetch an authentication token.
        if (Prefs.getString("token", "").equalsIgnoreCase(""))
            comObserver.getOthenticationToken();

    }

    @Override
    protected void onResume() {
        db = new MyNetDatabase(context);
        // The list is fetched again on each resume because onStop clears the adapter and detaches
        // it from the ListView.
        if (getUserLoginID() !=0){
            getHistoryWS(String.valueOf(getUserLoginID()));
        }
        super.onResume();
        homeSelected();
        pageIndex = 1;
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();

        try {
            shoppingCart = localDb.getAddToCart();
            totalamountofmodifier = 0.0;
            // For example, lines of 2 x 3.5 and 1 x 4.0 give 7.0 + 4.0 = 11.0.
            for (int i = 0; i < shoppingCart.size(); i++) {
                totalamountofmodifier = totalamountofmodifier + (shoppingCart.get(i).Qty * shoppingCart.get(i).Cost);
            }

            // With an empty cart the checkout button and price are hidden, and the footer weight
            // sum drops from 4 to 3 so the remaining items fill the row.
            if (totalamountofmodifier == 0.0) {

                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            } else {

                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }

            // Delivery method "2" adds the restaurant's basic delivery fee: an 11.0 cart with a
            // fee of "2.50" gives 13.5.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String pickupfeewithtotalamount = restaurantInfo.getBasic_delivery_fee();
                Double totalamount = totalamountofmodifier + Double.parseDouble(pickupfeewithtotalamount);

                // An empty cart returns here, so in this branch the observer keeps whatever value
                // it held before.
                if (totalamountofmodifier == 0.0) {
                    return;
                }
                // A promo code takes precedence over loyalty, so only one discount is subtracted:
                // 13.5 with a promo of 1.00 gives 12.5.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoCodeAmount = Prefs.getString("promoAmount", "");
                    Double netPayable = totalamount - Double.parseDouble(promoCodeAmount);
                    comObserver.getObserver().setValue(netPayable);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loayalityAmount = Prefs.getString("loyaltyAmount", "");
                    Double netPayable = totalamount - Double.parseDouble(loayalityAmount);
                    comObserver.getObserver().setValue(netPayable);
                } else {
                    comObserver.getObserver().setValue(totalamount);
                }

            } else {
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoCodeAmount = Prefs.getString("promoAmount", "");
                    Double netPayable = totalamountofmodifier - Double.parseDouble(promoCodeAmount);
                    comObserver.getObserver().setValue(netPayable);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loayalityAmount = Prefs.getString("loyaltyAmount", "");
                    Double netPayable = totalamountofmodifier - Double.parseDouble(loayalityAmount);
                    comObserver.getObserver().setValue(netPayable);
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void btnCreateView_clicked(View view) {
    }


    /**
     * REORDER_TO_FRONT brings an existing instance of this activity to the front instead of
     * stacking a new one.
     */
    public void OnPressloyaltyCalendar(View view) {
        Intent intent = new Intent(this, newFeedBackListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void OnPressloyaltystar(View view) {
        Intent intent = new Intent(this, newLoyaltyPointsActivity.class);
        intent.putExtra("POINTS", SumPoints);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void OnPressloyaltyQuestion(View view) {
        Intent intent = new Intent(this, newLoyaltyIntroductionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * The single parameter is sent as userloginid, so callers pass the login id even though it is
     * named orderId.
     */
    private void getHistoryWS(String orderId) {


        HashMap<String, String> headers = new HashMap<>();
        String web_methodName = Constant.SET_GET_CUSTOMER_FEEDBACK_INFO_NEW;
        String[] paramNames = {
                "userloginid",
        };
        String[] paramValues = {
                orderId,
        };


        String webURL = prepareWebserviceRequestHtml(web_methodName,
                paramNames, paramValues);
        Log.i("Web URl Are ", webURL);
        boolean call_thread = false;
        boolean isShowLoader = true;
        boolean isChange = false;

        // The reply comes back through onVolleyResponse, which matches the url argument against
        // this method name.
        callVolley(this, "GET", web_methodName, webURL, headers,
                100000, call_thread, 1, isShowLoader, isChange, this);


    }

    /**
     * Null results and onVolleyError are both ignored. A feedback reply fills the list or shows a
     * no-orders toast, and a restaurant-info reply is stored in the local database.
     */
    @Override
    public void onVolleyResponse(int methodName, String result, String url) {
        if (result != null) {
            try {
                if (url.equals(Constant.SET_GET_CUSTOMER_FEEDBACK_INFO_NEW)) {
                    try {
                        JSONObject jobject = new JSONObject(result);
                        boolean isSuccess = jobject.getBoolean("is_success");
                        // Only checks that "data" is present: a missing key throws and ends in the
                        // outer catch's no-orders toast.
                        jobject.getString("data");
                        if (isSuccess) {
                            try {
                                // The parser is given the whole reply; if it throws, the list is
                                // left as it was and the same no-orders toast is shown.
                                RateOrderTrackParser.connect(context, "" + jobject.toString());
                                loyaltyPointListView.setVisibility(View.VISIBLE);
                                loyaltyPointListView.setAdapter(loyaltyAdapter);
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(),
                                        "There are currently no orders to rate",
                                        Toast.LENGTH_LONG).show();
                                Log.i("PARSE_ERROR"," "+e.getMessage());
                            }
                        } else {
                            loyaltyPointListView.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(),"There are currently no orders to rate", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),"There are currently no orders to rate", Toast.LENGTH_LONG).show();
                    }
                } else if (url.equalsIgnoreCase(Constant.GET_SINGLE_RESTAURENT_INFO)) {

                    JSONObject jobj = new JSONObject(result);
                    if (jobj.getBoolean("is_success")) {
                        try {

                            JSONObject data = jobj.getJSONObject("data");
                            JSONObject basicinfo = data.getJSONObject("basicinfo");
                            JSONObject worktime = data.getJSONObject("worktime");
                            // Both lookups only check that the keys exist; a missing one throws
                            // before anything is written and is logged as PARSE_ERROR.
                            data.getJSONArray("photogallery");
                            basicinfo.getString("milesDistance");

                            // The database is opened before the insert, which takes every
                            // basicinfo and worktime field plus the two opening messages as
                            // strings.
                            db.open();
                            db.InserteRestaurentInfo(basicinfo.getString("ResturantID"), basicinfo.getString("ResturantLogo"), basicinfo.getString("ResturantPostalCode"), basicinfo.getString("ResturantAddress"), basicinfo.getString("DeliveryTime_minute"),
                                    basicinfo.getString("minimum_order_value"), basicinfo.getString("Lat"),
                                    basicinfo.getString("Long"),
                                    basicinfo.getString("free_delivery"),
                                    basicinfo.getString("halal"),
                                    basicinfo.getString("offers"),
                                    basicinfo.getString("foodelRecommended"),
                                    basicinfo.getString("service_typeid"),
                                    basicinfo.getString("TotalFeedback"),
                                    basicinfo.getString("AVGFeedback"),
                                    basicinfo.getString("milesDistance"),
                                    basicinfo.getString("ResturantName"),
                                    basicinfo.getString("cusines_name_alllist"),
                                    basicinfo.getString("table_reservation"),
                                    basicinfo.getString("isCurrentlyOffline"), basicinfo.getString("acceptpreorders"), worktime.getString("Day"), worktime.getString("starttime"), worktime.getString("endtime"), basicinfo.getString("basic_delivery_fee"), basicinfo.getString("Collection_time_minute"), data.getString("openingmessage"), data.getString("openingpopupmsg"));
                        } catch (Exception e) {
                            Log.i("PARSE_ERROR", " " + e.getMessage());
                        }

                    } else {
                        printToastShort(context, jobj.getString("message"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Opens the database around a single read and closes it again, so each call returns the
     * current stored user id.
     */
    private int getUserLoginID() {
        db.open();
        int userID = db.getUserID();
        db.close();
        return userID;
    }


    @Override
    public void onVolleyError(int methodName, String result, String url) {

    }

    /**
     * The row's hidden hasfeedback text picks the screen. "false" (in any case) opens the rating
     * screen; any other value opens the read-only feedback view. Both get the order id, date,
     * price and time shown in the row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String checkdata = ((TextView) view.findViewById(R.id.hasfeedback)).getText().toString();

        if (checkdata.equalsIgnoreCase("false")) {
            TextView textViewdate = (TextView) view.findViewById(R.id.loyaltyDate);
            TextView textViewprice = (TextView) view.findViewById(R.id.loyaltyPrice);
            TextView textViewtime = (TextView) view.findViewById(R.id.loyaltyTime);
            TextView textViewOrderNumber = (TextView) view.findViewById(R.id.loyaltypoints);
            String time = textViewtime.getText().toString();
            String date = textViewdate.getText().toString();
            String totalprice = textViewprice.getText().toString();
            String customerorderid = textViewOrderNumber.getText().toString();

            Intent intent = new Intent(this, newFeedBackActivity.class);
            intent.putExtra("CustomerOrderid", customerorderid);
            intent.putExtra("date", date);
            intent.putExtra("totalprice", totalprice);
            intent.putExtra("OrderTime", time);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else {

            TextView textViewOrderNumber = (TextView) view.findViewById(R.id.loyaltypoints);
            TextView textViewdate = (TextView) view.findViewById(R.id.loyaltyDate);
            TextView textViewprice = (TextView) view.findViewById(R.id.loyaltyPrice);
            TextView textViewtime = (TextView) view.findViewById(R.id.loyaltyTime);
            String time = textViewtime.getText().toString();
            String date = textViewdate.getText().toString();
            String totalprice = textViewprice.getText().toString();
            String customerorderid = textViewOrderNumber.getText().toString();

            Intent intent = new Intent(this, newFeedBackShowActivity.class);
            intent.putExtra("CustomerOrderid", customerorderid);
            intent.putExtra("date", date);
            intent.putExtra("totalprice", totalprice);
            intent.putExtra("OrderTime", time);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    /**
     * The adapter is cleared and detached here and rebuilt by the fetch in onResume; any exception
     * is only printed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            loyaltyAdapter.clearAdaper();
            loyaltyPointListView.setAdapter(null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
