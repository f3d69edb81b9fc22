/*
 * Shows the loyalty scheme screen and, in the background, fetches the same loyalty list as the
 * history screen, adding each entry's TotalAmount to SumPoints. The star button passes SumPoints
 * to newLoyaltyPointsActivity. onResume rebuilds the cart total and payable amount from the local
 * database and sends the result to the App's observer. The calendar button opens
 * LoyaltyHistoryActivity.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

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
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.LoyaltyPointHolder;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonURL;

public class newLoyaltyIntroductionActivity extends HeaderFooterActivity {
    Context context;
    Gson gson;
    Gson gsonUser = null;
    MyNetDatabase localDb;
    /**
     * Only ever added to. The request is sent from onCreate, so each activity instance holds one
     * response's total, or 0 before it arrives.
     */
    double SumPoints = 0;
    TextView pointsnumber;
    int points;
    int k = 0;
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;
    Double totalamountofmodifier = 0.00;
    RestaurantInfo restaurantInfo;
    ArrayList<CustomerShoppingCart> shoppingCart;
    App comObserver;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loyalty_introduction);
        ButterKnife.bind(this);
        homeSelected();
        gson = new Gson();
        settingHeader.setText("LOYALTY POINTS SCHEME");
        // Queued before the token check below; the Authorization header reads the token from Prefs
        // only when Volley asks for headers.
        getLoyaltyHistoryFromServer();
        settingsSelected();
        localDb=new MyNetDatabase(context);
        comObserver = (App)getApplication();
        comObserver.getObserver().addObserver(this);
        if(Prefs.getString("token","").equalsIgnoreCase("")){
            comObserver.getOthenticationToken();
        }
    }
    public void OnPressloyaltyCalendar(View v){
        Intent intent=new Intent(this, LoyaltyHistoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }
    /**
     * SumPoints is still 0 if the button is pressed before the response has been handled.
     */
    public void OnPressloyaltystar(View v){
        Intent intent=new Intent(this, newLoyaltyPointsActivity.class);
        intent.putExtra("POINTS", SumPoints);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }
    public void OnPressloyaltyQuestion(View v){
    }
    private int getUserLoginID() {
        int userLogInID = 0;
        db.open();
        userLogInID = db.getUserID();
        db.close();
        return userLogInID;
    }

    /**
     * Unlike the history screen, there is no progress dialog and no list, and errors are ignored.
     * Only SumPoints changes.
     */
    private void getLoyaltyHistoryFromServer() {
        String url = String.format(CommonURL.getInstance().GetAllLoyaltyPoints, AppConstant.APP_LOYALTY_LEBEL, getUserLoginID() ,AppConstant.RESTAURANTID);

        JsonObjectRequest jsonobjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if(response!=null) {
                    // A body without loyaltyPointList returns early and leaves SumPoints
                    // unchanged.
                    LoyaltyPointHolder holder = gson.fromJson(response.toString(), LoyaltyPointHolder.class);
                    if (null == holder || null == holder.loyaltyPointList)
                        return;
                    int i = 0;
                    for (i = 0; i < holder.loyaltyPointList.size(); i++) {
                        // TotalAmount is added as a number, not the LoyaltyPrice string used by
                        // the history screen: entries 12.5 and 7.5 add 20.0.
                        SumPoints += holder.loyaltyPointList.get(i).TotalAmount;
                    }
                }
            }

        }, new Response.ErrorListener() {

            // A failed or timed-out request leaves SumPoints as it was and shows no message.
            @Override
            public void onErrorResponse(VolleyError error) {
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

        // 2500 ms timeout with zero retries.
        jsonobjReq.setRetryPolicy(new DefaultRetryPolicy(2500, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(jsonobjReq);
    }
    /**
     * Rebuilds the cart total each time the screen returns and sends the payable amount to the
     * observer. Delivery method "2" adds the fee, a promo code wins over a loyalty discount, and a
     * missing stored amount throws into the catch so nothing is sent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        restaurantInfo=new RestaurantInfo();
        restaurantInfo=localDb.getAllRestInfo();
        try {
            shoppingCart=localDb.getAddToCart();
            totalamountofmodifier=0.00;
            for (int i2=0;i2<shoppingCart.size();i2++){
                int totalQuantity=shoppingCart.get(i2).Qty;
                double EachPrice= shoppingCart.get(i2).Cost;
                Double amountofmodifier=totalQuantity*EachPrice;
                totalamountofmodifier=totalamountofmodifier+amountofmodifier;
            }
            // A zero total hides checkout and price and shrinks the footer weight sum from 4 to 3.
            if(totalamountofmodifier == 0.00) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            }else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }

            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String	deliveryFees=restaurantInfo.getBasic_delivery_fee();
                Double totalamountdel=totalamountofmodifier+Double.parseDouble(deliveryFees);
                // With delivery, nothing is sent while the cart is empty; the branch below sends
                // even a zero total.
                if (totalamountofmodifier != 0.00) {
                    if(AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1"))
                    {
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
    public void btnCreateView_clicked(View view){

    }
}
