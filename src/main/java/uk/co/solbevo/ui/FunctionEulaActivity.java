/*
 * Shows the EULA screen and keeps the footer's cart total current. onCreate sets the layout and
 * header, opens the local database, registers the activity with the application's observer, and
 * requests a token when none is stored. Each onResume sums the stored cart, shows or hides the
 * checkout controls, adds the delivery fee for method "2", subtracts at most one discount and
 * pushes the result to that observer.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;

public class FunctionEulaActivity extends  HeaderFooterActivity {

    Context context;
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;

    App comObserver;
    RestaurantInfo restaurantInfo;
    MyNetDatabase localDb;
    ArrayList<CustomerShoppingCart> shoppingCart;
    /**
     * Cart total for the current resume; it is reset to zero before each recount.
     */
    Double totalamountofmodifier = 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.function_eula);
        ButterKnife.bind(this);
        context = this;
        initUI();
        localDb = new MyNetDatabase(context);
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);
        // Only an empty stored token triggers a token request through the application object.
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }

    }

    private void initUI() {
        settingHeader = findViewById(R.id.tvSetHead);
        settingHeader.setText("EULA");
    }

    public void btnCreateView_clicked(View view) { }


    @Override
    protected void onResume() {
        super.onResume();
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        try {
            shoppingCart = localDb.getAddToCart();
            totalamountofmodifier = 0.0;
            // Each line adds Qty times Cost, so two items at 3.50 and one at 1.00 give 8.00.
            for (int i = 0; i < shoppingCart.size(); i++) {
                int qty = shoppingCart.get(i).Qty;
                double amt = shoppingCart.get(i).Cost;
                Double amount = qty * amt;
                totalamountofmodifier += amount;

            }
            // A zero total hides the checkout area and the price and lowers the footer's weight
            // sum from 4 to 3.
            if (totalamountofmodifier == 0.0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3f);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4f);
            }
            // Delivery method "2" adds the restaurant's basic fee: a total of 8.00 with a fee of
            // 2.50 becomes 10.50, and a promo amount of 1.00 then leaves 9.50.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String fee = restaurantInfo.getBasic_delivery_fee();
                Double DelicharAmount = Double.parseDouble(fee);
                DelicharAmount = totalamountofmodifier + DelicharAmount;
                // With a zero total, this branch pushes no value, while the other branch pushes
                // zero.
                if (totalamountofmodifier == 0) {
                    return;
                } else if(AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoCode = Prefs.getString("promoAmount","");
                    DelicharAmount = DelicharAmount - Double.parseDouble(promoCode);
                    comObserver.getObserver().setValue(DelicharAmount);
                }else  if(AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")){
                    String loyaltyCode = Prefs.getString("loyaltyAmount","");
                    DelicharAmount = DelicharAmount - Double.parseDouble(loyaltyCode);
                    comObserver.getObserver().setValue(DelicharAmount);
                }else{
                    comObserver.getObserver().setValue(DelicharAmount);
                }
            } else {
                if(AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoCode = Prefs.getString("promoAmount","");
                    Double discounted = totalamountofmodifier  - Double.parseDouble(promoCode);
                    comObserver.getObserver().setValue(discounted);
                }else  if(AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")){
                    String loyaltyCode = Prefs.getString("loyaltyAmount","");
                    Double discounted = totalamountofmodifier - Double.parseDouble(loyaltyCode);
                    comObserver.getObserver().setValue(discounted);
                }else{
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
