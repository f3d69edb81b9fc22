/*
 * Shows the logged-in customer's loyalty point balance and its money value from the web service,
 * and keeps the shared cart total up to date. onCreate reads the POINTS extra, binds the views and
 * calls init. init looks up the user id in the local database and, when it is non-zero, sends a
 * GET request whose reply arrives in onVolleyResponse and fills the two labels. onResume repeats
 * init, recomputes the cart total and pushes it into the observer held by App, which onCreate
 * registers this activity with. onStop blanks the labels again.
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

public class newLoyaltyPointsActivity extends HeaderFooterActivity implements IVolleyRespose {

    @Nullable
    @BindView(R.id.pointsnumber)
    TextView pointsnumber;

    @Nullable
    @BindView(R.id.worthprice)
    TextView worthprice;

    /**
     * Formats in the device's default-locale currency; it only feeds cr from Points and is not
     * used for the labels.
     */
    final NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(Locale.UK);

    @BindView(R.id.tvSetHead)
    TextView settingHeader;

    String cr;
    double Points;
    double PointsWorth;
    private String redeemAmounts;
    private String redeemPoints;


    Context context;

    ArrayList<CustomerShoppingCart> shoppingCart;
    RestaurantInfo restaurantInfo;

    Gson gson = null;

    /**
     * Sum of Qty × Cost over the cart, rebuilt from zero in each onResume.
     */
    Double totalamountofmodifier = Double.valueOf(0);
    MyNetDatabase localDb;

    App comObserver;
    private String redeempoints;
    private String afterloyaity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras Bundle is read before super.onCreate. getDouble
        // below dereferences it, so this screen must be started with extras, such as the POINTS
        // put by OnPressloyaltystar.
        Bundle bundle = getIntent().getExtras();
        super.onCreate(savedInstanceState);
        homeSelected();
        setContentView(R.layout.loyalty_points);
        ButterKnife.bind(this);
        settingHeader.setText("LOYALTY POINTS");
        Points = bundle.getDouble("POINTS");
        // Drops the fraction, e.g. 12.7 becomes 12.0; PointsWorth then scales that by 1000 to
        // 12000.0.
        Points = Math.floor(Points);
        PointsWorth = Math.floor(Points * 1000);
        cr = currencyFormatter.format(Points);
        init();
        settingsSelected();

        // Registers this activity with the observer held by App; onResume later pushes cart totals
        // into that same observer.
        localDb = new MyNetDatabase(context);
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);

        // An empty stored token makes App fetch a new authentication token.
        if(Prefs.getString("token","").equalsIgnoreCase("")){
            comObserver.getOthenticationToken();
        }
    }

    private void show() {

    }

    /**
     * Creates the Gson and database handles and starts the balance request. A user id of 0 sends
     * no request. It is called from onCreate and again from every onResume, so the balance is
     * requested each time the screen resumes.
     */
    private void init()
    {
        gson = new Gson();
        localDb = new MyNetDatabase(context);

        if (getUserLoginID() != 0) {
          getRedeemWithValue(""+getUserLoginID());
        }

        show();
    }
    /**
     * Opens the local database only for this one read and closes it again; init treats a result of
     * 0 as no logged-in user.
     */
    private int getUserLoginID() {
        int userID = 0;
        localDb.open();
        userID = localDb.getUserID();
        localDb.close();
        return userID;
    }
    /**
     * REORDER_TO_FRONT brings an existing history screen in the task forward instead of stacking a
     * new one.
     */
    public void OnPressloyaltyCalendar(View view){
        Intent next = new Intent(this, LoyaltyHistoryActivity.class);
        next.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(next);
    }

    /**
     * Starts this same screen with the current floored Points; an existing instance is brought
     * forward rather than recreated.
     */
    public void OnPressloyaltystar(View view){
        Intent next = new Intent(this, newLoyaltyPointsActivity.class);
        next.putExtra("POINTS", Points);
        next.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(next);
    }

    public void OnPressloyaltyQuestion(View view){
        Intent next = new Intent(this, newLoyaltyIntroductionActivity.class);
        next.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(next);
    }

    public void btnCreateView_clicked(View view) {

    }

    /**
     * Builds the GET URL from two parallel arrays, where keys[i] pairs with values[i], and passes
     * it to callVolley with an empty HashMap. The reply comes back through onVolleyResponse, which
     * uses the url argument to pick the handler.
     */
    private void getRedeemWithValue(String userID)
    {
        HashMap<String,String> hasmap = new HashMap<>();

       String[] keys = new String[2];
        keys[0] = "restaurantid";
        keys[1] = "userloginid";

        String[] values = new String[2];
        values[0] = AppConstant.RESTAURANTID;
        values[1] = userID;

        String url = prepareWebserviceRequestHtml(Constant.GET_LOAYLITY_VALUE,keys,values);
        Log.i("Web URl Are ",url);

        callVolley(this,"GET",Constant.GET_LOAYLITY_VALUE,url,hasmap,100000,false,1,true,false,this);

    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
        homeSelected();
        init();
        // Cart total example: items (Qty 2, Cost 3.5) and (Qty 1, Cost 4.0) give 11.0.
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        try {

            shoppingCart = localDb.getAddToCart();

            totalamountofmodifier = Double.valueOf(0);

            for (int i = 0; i < shoppingCart.size(); i++) {
                Double amount1 = Double.valueOf(shoppingCart.get(i).Qty * shoppingCart.get(i).Cost);

                totalamountofmodifier = totalamountofmodifier + amount1;
            }

            // An empty cart hides the checkout button and the price and shrinks the footer weight
            // sum from 4 to 3.
            if (totalamountofmodifier == 0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }

            // When DELIVERY_METHOD is "2", the basic delivery fee is added first. An empty cart
            // then returns before any value reaches the observer, so it keeps its last value.
            // Promo takes precedence over loyalty, e.g. 11.0 + fee 1.5 − promoAmount 2.0 gives
            // 10.5.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String basicDelFee = restaurantInfo.getBasic_delivery_fee();
                Double totalamt = totalamountofmodifier + Double.parseDouble(basicDelFee);
                if (totalamountofmodifier == 0) {
                    return;
                } else if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    // The stored amount defaults to an empty string, which parseDouble rejects.
                    // The catch below then absorbs the exception and no value is pushed.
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

            // Any failure in the total calculation, such as a missing fee or amount string, only
            // prints the stack trace.
            e.printStackTrace();

        }

    }


    @Override
    public void onVolleyResponse(int responseCode, String response, String url) {

        // Only the reply tagged GET_LOAYLITY_VALUE is handled; other urls delivered to this
        // listener are ignored.
        if (url.equalsIgnoreCase(Constant.GET_LOAYLITY_VALUE))
        {
                try
                {
                    JSONObject object = new JSONObject(response);
                    // A reply with is_success false leaves the labels unchanged. Malformed JSON or
                    // a missing is_success key lands in the outer catch.
                    if(object.getBoolean("is_success"))
                    {
                        try
                        {
                            // The inner try catches errors inside the data object, such as missing
                            // keys or a null optional TextView, and logs them under PARSE_ERROR
                            // apart from envelope errors.
                            JSONObject innerObject = new JSONObject(object.toString()).getJSONObject("data");
                            redeemAmounts = innerObject.getString("LoyalityPointValue");
                            redeempoints = innerObject.getString("LoyaltyPoints");

                            pointsnumber.setText(redeempoints + "\npoints");
                              // The value is shown exactly as the server sends it, prefixed with
                              // the pound sign; currencyFormatter is not applied.
                              worthprice.setText("\u00A3" + redeemAmounts);

                        }
                        catch(Exception ex)
                        {
                            Log.i("PARSE_ERROR"," "+ex.getMessage());
                        }

                    }

                }catch(Exception ex)
                {
                    ex.printStackTrace();
                }
        }

    }

    /**
     * Request errors are ignored, so the labels keep whatever text they had.
     */
    @Override
    public void onVolleyError(int responseCode, String error, String url) {

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Blanks both labels so old values are not shown before the next reply. If either optional
        // view was not bound, setText throws and the user is sent to HomePageActivity instead.
        try {
            pointsnumber.setText(" points");
            worthprice.setText("\u00A3");
        }catch (Exception e) {
            e.printStackTrace();
            Intent i = new Intent(this, HomePageActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
        }
    }
}
