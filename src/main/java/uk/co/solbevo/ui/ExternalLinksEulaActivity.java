/*
 * Shows the external-links EULA section under a "EULA" header. On each resume it recomputes the
 * cart total and pushes it to the App observer it registers with in onCreate. The total is
 * adjusted for the delivery fee, promo or loyalty, the same way as on the EULA index screen.
 * onCreate binds the views before initUI writes the header, and it builds the database helper that
 * onResume needs.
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

public class ExternalLinksEulaActivity extends HeaderFooterActivity {

    Context context;
    MyNetDatabase localDb;
    ArrayList<CustomerShoppingCart> shoppingCart;
    RestaurantInfo restaurantInfo;
    Double totalamountofmodifier = 0.0;

    App comObserver;

    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.external_link_eula);
        // Binding has to happen here, after setContentView and before initUI dereferences
        // settingHeader.
        ButterKnife.bind(this);

        settingsSelected();

        initUI();

        // context is assigned after initUI, which does not use it, but before MyNetDatabase is
        // built from it.
        context = this;
        localDb = new MyNetDatabase(context);
        comObserver = (App) ExternalLinksEulaActivity.this.getApplication();
        comObserver.getObserver().addObserver(this);
        // An empty or missing stored token makes App fetch a new one.
        if(Prefs.getString("token","").equalsIgnoreCase("")){
            comObserver.getOthenticationToken();
        }

    }

    private void initUI(){
        settingHeader.setText("EULA");
    }

    @Override
    protected void onResume() {
        super.onResume();

        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        try {
            // Sum the cart and push the payable total to the footer observer
            shoppingCart = localDb.getAddToCart();
            // The total restarts at zero, then gains Cost times Qty per line. For example, 3 at
            // 2.00 gives 6.00.
            totalamountofmodifier = 0.00;
            for (int i = 0; i < shoppingCart.size(); i++) {
                double quantity = shoppingCart.get(i).Qty;
                Double price = shoppingCart.get(i).Cost;
                Double lineAmount = (price * quantity);
                totalamountofmodifier += lineAmount;
            }
            // Only an exact zero total hides the checkout area and price text, and the footer
            // weight sum then falls from 4 to 3.
            if (totalamountofmodifier == 0.00) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3l);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4l);
            }
            // Delivery method "2" adds the parsed basic delivery fee. With 6.00 in the cart and a
            // fee of 1.50, the subtotal is 7.50.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String delivery_fee = restaurantInfo.getBasic_delivery_fee();
                Double subTotal = totalamountofmodifier + Double.parseDouble(delivery_fee);
                // With an empty cart and delivery, nothing is pushed and the observer keeps its
                // previous value.
                if (totalamountofmodifier == 0.00) {
                } else if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoamount = Prefs.getString("promoAmount", "");
                    // An empty stored amount makes parseDouble throw. The catch at the end
                    // swallows it, and no value is pushed.
                    Double promoAmount = Double.parseDouble(promoamount);
                    Double delSubTotal = subTotal - promoAmount;
                    comObserver.getObserver().setValue(delSubTotal);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loyaltyamount = Prefs.getString("loyaltyAmount", "");
                    Double loyaltyAmount = Double.parseDouble(loyaltyamount);

                    Double delSubTotal = subTotal - loyaltyAmount;
                    comObserver.getObserver().setValue(delSubTotal);
                } else {
                    comObserver.getObserver().setValue(subTotal);
                }
            } else {
                // Without delivery, the bare cart total is pushed, minus promo or loyalty, even
                // when it is zero.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoamount = Prefs.getString("promoAmount", "");
                    Double promoAmount = Double.parseDouble(promoamount);
                    Double delSubTotal = totalamountofmodifier - promoAmount;
                    comObserver.getObserver().setValue(delSubTotal);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loyalty_amount = Prefs.getString("loyaltyAmount","");
                    Double loyaltyAmount = Double.parseDouble(loyalty_amount);
                    Double delSubTotal = totalamountofmodifier - loyaltyAmount;
                    comObserver.getObserver().setValue(delSubTotal);
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void btnCreateView_clicked(View v) {

    }
}
