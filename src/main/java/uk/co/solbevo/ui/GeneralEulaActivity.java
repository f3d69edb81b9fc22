/*
 * Shows the EULA screen: onCreate sets the "EULA" header, opens the local database, registers with
 * the application's shared observer and requests a token if none is stored. onResume then sums the
 * cart from the local database, shows or hides the footer's checkout and price views, and passes
 * the total, with an optional delivery fee and at most one discount, to that observer. onResume
 * relies on localDb and comObserver, so onCreate must have run first.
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

public class GeneralEulaActivity extends HeaderFooterActivity {
    Context context;
    MyNetDatabase localDb;

    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;

    App comObserver;
    RestaurantInfo restaurantInfo;
    ArrayList<CustomerShoppingCart> shoppingCart;
    /**
     * Cart subtotal, reset to 0.0 on every resume and rebuilt as the sum of Qty times Cost over
     * all cart rows.
     */
    Double totalamountofmodifier = 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generel_eula);
        ButterKnife.bind(this);
        context = this;
        settingsSelected();
        initUI();

        localDb = new MyNetDatabase(context);
        comObserver = ((App) getApplication());
        // Registers this activity with the application-wide observer that onResume later hands the
        // computed total to.
        comObserver.getObserver().addObserver(this);

        // Both a missing token and an empty saved token read as "" here, and either one makes the
        // application object fetch a token.
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }

    }

    private void initUI() {
        //for header
        settingHeader.setText("EULA");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //calculate total price of the shopping cart

        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();


        // Any exception inside this block is printed and swallowed, for example a
        // NumberFormatException from an empty or non-numeric fee or discount string. Steps that
        // ran before it, such as the footer visibility, keep their effect, and no total is
        // published.
        try {
            shoppingCart = localDb.getAddToCart();
            double durationInMillis1;
            totalamountofmodifier = 0.0;

            // Example: rows of Qty 2 at Cost 3.5 and Qty 1 at Cost 4.0 give 2*3.5 + 1*4.0 = 11.0;
            // an empty cart leaves 0.0.
            for (int j = 0; j < shoppingCart.size(); j++) {
                double qty = shoppingCart.get(j).Qty;
                double editpice = shoppingCart.get(j).Cost;
                durationInMillis1 = (qty) * (editpice);
                Double editdur1 = durationInMillis1;
                totalamountofmodifier = totalamountofmodifier + editdur1;
            }
            // With an empty cart the checkout and price views are hidden and the footer weight sum
            // drops from 4 to 3; a non-zero total restores both views and 4.
            if (totalamountofmodifier == 0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }
            // Delivery method "2" adds the restaurant's basic delivery fee. With the 11.0 example
            // and a fee of "1.50", the total becomes 12.5 before any discount.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String deliveryCharge = restaurantInfo.getBasic_delivery_fee();
                Double totaldeliveryamount = totalamountofmodifier + Double.parseDouble(deliveryCharge);

                // An empty cart leaves here without publishing anything, whereas the non-delivery
                // branch below publishes a zero total.
                if (totalamountofmodifier == 0)
                    return;

                // A promo discount takes precedence over loyalty, so only one discount is ever
                // subtracted. A promoAmount of "2.00" turns 12.5 into 10.5.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String amount = Prefs.getString("promoAmount", "");
                    Double totalPrice = totaldeliveryamount - Double.parseDouble(amount);
                    comObserver.getObserver().setValue(totalPrice);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loyaltyAmount = Prefs.getString("loyaltyAmount", "");
                    Double totalPrice = totaldeliveryamount - Double.parseDouble(loyaltyAmount);
                    comObserver.getObserver().setValue(totalPrice);
                } else {
                    comObserver.getObserver().setValue(totaldeliveryamount);
                }
            } else {
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {

                    String amount = Prefs.getString("promoAmount", "");
                    Double totalPrice = totalamountofmodifier - Double.parseDouble(amount);
                    comObserver.getObserver().setValue(totalPrice);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loyaltyAmount = Prefs.getString("loyaltyAmount", "");
                    Double totalPrice = totalamountofmodifier - Double.parseDouble(loyaltyAmount);
                    comObserver.getObserver().setValue(totalPrice);
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void btnCreateView_clicked(View v) {

    }
}
