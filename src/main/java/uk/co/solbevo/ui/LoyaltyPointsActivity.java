/*
 * Shows the signed-in customer's loyalty points and their money value, and keeps the shared footer
 * cart total current. onCreate floors and formats the points passed in the POINTS extra, while the
 * displayed figures come from a loyalty-value web request sent for the user id stored in the local
 * database. That request goes out from init during onCreate and again on every onResume. Its reply
 * arrives in onVolleyResponse, which fills the points and worth views. onResume also recomputes
 * the cart total, footer visibility and observer value in the same way as the introduction screen.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

public class LoyaltyPointsActivity extends HeaderFooterActivity implements IVolleyRespose {


    Context context;
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;
    /**
     * Optional bindings: if either view is null, setText in onVolleyResponse throws and its inner
     * catch logs the error.
     */
    @Nullable
    @BindView(R.id.pointsnumber)
    TextView pointsnumber;

    @Nullable
    @BindView(R.id.worthprice)
    TextView worthprice;

    App comObserver;
    MyNetDatabase localDb;
    ArrayList<CustomerShoppingCart> shoppingCart;
    Gson gson = null;
    RestaurantInfo restaurantInfo;

    double Points;
    double PointsWorth;
    /**
     * UK currency format, so 12.0 formats as £12.00.
     */
    final NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(Locale.UK);
    String cr;
    /**
     * Holds the worth parsed as a number from the same LoyalityPointValue field that redeemAmounts
     * keeps as text.
     */
    Double Showingreedemamount;
    private String redeemAmounts;
    private String redeempoints;


    Double totalamountofmodifier = 0.0;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Extras are read before super.onCreate.
        Bundle extras = getIntent().getExtras();

        super.onCreate(savedInstanceState);
        // context must be set before init, which builds the database helper from it.
        context = this;
        homeSelected();

        setContentView(R.layout.loyalty_points);

        ButterKnife.bind(this);
        // Needs setContentView and ButterKnife.bind to have run first; the header is optional and
        // may be null.
        settingHeader.setText("LOYALTY POINTS");
        // getExtras gives null when no extras were passed, so callers must supply a bundle; a
        // missing POINTS key yields 0.0.
        Points = extras.getDouble("POINTS");
        // Rounding off the points to whole value
        Points = Math.floor(Points);
        // Example: an extra of 12.7 floors to 12.0, which gives PointsWorth 12000.0 and cr
        // "£12.00".
        PointsWorth = Math.floor(Points * 1000);
        cr = currencyFormatter.format(Points);
        // init sends the points request after the views are bound, since the reply fills them.
        init();
        settingsSelected();

        localDb = new MyNetDatabase(context);
        comObserver = (App) getApplication();

        comObserver.getObserver().addObserver(this);

        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    private void init() {
        gson = new Gson();
        localDb = new MyNetDatabase(context);
        // A stored id of 0 skips the request.
        if (getUserLoginID() != 0) {
            getRedeemWithValue(String.valueOf(getUserLoginID()));
        }
        show();
    }

    private int getUserLoginID() {
        // Opens and closes the database around each read, so every call does its own open.
        localDb.open();
        int userloginid = localDb.getUserID();
        localDb.close();
        return userloginid;
    }

    private void show() {
    }

    public void OnPressloyaltyCalendar(View view) {

        Intent i = new Intent(this, LoyaltyHistoryActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
    }

    public void OnPressloyaltystar(View view) {

        Intent i = new Intent(this, LoyaltyPointsActivity.class);
        i.putExtra("POINTS", Points);
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
    }

    public void OnPressloyaltyQuestion(View view) {

        Intent i = new Intent(this, LoyaltyIntroductionActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
    }

    public void btnCreateView_clicked(View view) {
    }

    private void getRedeemWithValue(String userloginid) {

        HashMap<String, String> params = new HashMap<>();

        // Names and values pair by position: restaurantid takes the app's restaurant id and
        // userloginid takes the passed id.
        String[] paramName = new String[]{"restaurantid", "userloginid"};
        String[] paramValue = new String[]{AppConstant.RESTAURANTID, userloginid};

        // params is passed empty; the two parameters go to prepareWebserviceRequestHtml along with
        // the endpoint.
        String Url = prepareWebserviceRequestHtml(Constant.GET_LOAYLITY_VALUE, paramName, paramValue);
        Log.i("Web URl Are ", Url);
        // Passes GET_LOAYLITY_VALUE, the same constant that onVolleyResponse checks, and this
        // activity as the response listener.
        callVolley(this, "GET", Constant.GET_LOAYLITY_VALUE, Url, params, 100000,
                false, 1, true, false, this);
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        homeSelected();

        gson = new Gson();
        localDb = new MyNetDatabase(context);

        // Repeats the request from init so that returning to the screen refreshes the points; on
        // first launch both onCreate and onResume send it.
        if (getUserLoginID() != 0) {
            getRedeemWithValue(String.valueOf(getUserLoginID()));
        }

        restaurantInfo = new RestaurantInfo();

        restaurantInfo = localDb.getAllRestInfo();

        try {

            shoppingCart = localDb.getAddToCart();
            // Reset because this runs on every resume and would otherwise keep adding onto the
            // last sum.
            totalamountofmodifier = 0.0;

            for (int i = 0; i < shoppingCart.size(); i++) {

                totalamountofmodifier += (shoppingCart.get(i).Qty * shoppingCart.get(i).Cost);
            }

            // if no item in shopping cart then hide cart image and amount
            if (totalamountofmodifier == 0.0) {

                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3.0f);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4.0f);
            }

            // The same total rules as the introduction screen: mode "2" adds the basic fee and
            // pushes nothing for an empty cart, and a promo deduction takes priority over a
            // loyalty one.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String deliveryAmount = restaurantInfo.getBasic_delivery_fee();
                Double basicDeliveryFee = Double.parseDouble(deliveryAmount);
                Double finalTotalAmount = basicDeliveryFee + totalamountofmodifier;

                if (totalamountofmodifier == 0.0) {

                } else {
                    if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                        String deductAmount = Prefs.getString("promoAmount", "");
                        finalTotalAmount = finalTotalAmount - Double.parseDouble(deductAmount);
                        comObserver.getObserver().setValue(finalTotalAmount);
                    } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                        String redeemAmount = Prefs.getString("loyaltyAmount", "");
                        finalTotalAmount = finalTotalAmount - Double.parseDouble(redeemAmount);
                        comObserver.getObserver().setValue(finalTotalAmount);
                    } else {
                        comObserver.getObserver().setValue(finalTotalAmount);
                    }
                }
            } else {
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String deductAmount = Prefs.getString("promoAmount", "");
                    Double finalTotalAmount = totalamountofmodifier - Double.parseDouble(deductAmount);
                    comObserver.getObserver().setValue(finalTotalAmount);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String redeemAmount = Prefs.getString("loyaltyAmount", "");
                    Double finalTotalAmount = totalamountofmodifier - Double.parseDouble(redeemAmount);
                    comObserver.getObserver().setValue(finalTotalAmount);
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }


        } catch (Exception e) {
            // A fee or stored deduction that is not a number lands here, and no total is pushed.
            e.printStackTrace();
        }
    }

    @Override
    public void onVolleyResponse(int reqCode, String responeString, String requestMethod) {
        // Replies for other request tags are ignored.
        if (requestMethod.equalsIgnoreCase(Constant.GET_LOAYLITY_VALUE)) {
            JSONObject respone;
            try {
                // respone parsing from here
                respone = new JSONObject(responeString);
                boolean success = respone.getBoolean("is_success");

                // A false is_success leaves the points and worth views unchanged.
                if (success) {

                    try {
                        // Re-parses the reply that was already parsed; data must hold
                        // LoyaltyPoints and LoyalityPointValue, or the inner catch logs
                        // PARSE_ERROR.
                        JSONObject response = new JSONObject(respone.toString());
                        JSONObject data_objJson = response.getJSONObject("data");
                        redeemAmounts = data_objJson.getString("LoyalityPointValue");
                        redeempoints = data_objJson.getString("LoyaltyPoints");
                        // Points are shown as the server sent them, e.g. "40 points".
                        pointsnumber.setText(redeempoints + " points");
                        Showingreedemamount = data_objJson.getDouble("LoyalityPointValue");
                        // Formatted as UK currency, so 2.5 becomes £2.50.
                        String Show = currencyFormatter.format(Showingreedemamount);
                        worthprice.setText(Show);

                    } catch (Exception e) {
                        Log.i("PARSE_ERROR", " " + e.getMessage());
                    }

                }
            } catch (Exception e) {
                // Reached when the reply is not JSON or has no is_success flag.
                e.printStackTrace();
            }
        }
    }

    /**
     * Errors are not handled, so the views keep their previous text.
     */
    @Override
    public void onVolleyError(int reqCode, String responeString, String requestMethod) {


    }
}
