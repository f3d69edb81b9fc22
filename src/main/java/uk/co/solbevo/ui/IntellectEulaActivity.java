/*
 * Shows a EULA page under the settings tab with its header text set to "EULA", and keeps the
 * shared footer's cart total current. onCreate binds the layout, registers with App's observer and
 * requests an authentication token when none is stored. onResume rebuilds the cart total from the
 * local database and toggles the checkout footer. It then publishes the total with the delivery
 * fee and any promo or loyalty amount applied, as the information screen does. Here a failure in
 * that work is only logged, so no total is published for that resume.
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

public class IntellectEulaActivity extends HeaderFooterActivity {

    Context context;
    /**
     * Optional binding: a layout without tvSetHead leaves this field null rather than failing at
     * bind time.
     */
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;

    App comObserver;
    Double totalamountofmodifier = 0.0;
    ArrayList<CustomerShoppingCart> shoppingCart;
    MyNetDatabase localDb;

    RestaurantInfo restaurantInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intellect_eula);
        ButterKnife.bind(this);
        context = this;

        // Marks the settings item in the shared header/footer as the current section.
        settingsSelected();
        initUI();

        localDb = new MyNetDatabase(context);
        comObserver = ((App)getApplication());
        comObserver.getObserver().addObserver(this);

        String token = Prefs.getString("token", "");
        if(token.equalsIgnoreCase("")){
            comObserver.getOthenticationToken();
        }
    }

    private void initUI() {
        settingHeader.setText("EULA");
    }

    @Override
    protected void onResume() {
        super.onResume();

        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();

        double qntfull = 0;
        double costfull = 0;

        try {
            shoppingCart = localDb.getAddToCart();

            // Cleared before summing so that totals from earlier resumes are not carried over.
            // Example: rows (3, 2.00) and (1, 5.00) sum to 11.00.
            totalamountofmodifier = 0.0;

            for (int i = 0; i < shoppingCart.size(); i++) {
                qntfull = shoppingCart.get(i).Qty;
                costfull = shoppingCart.get(i).Cost;
                Double x = qntfull * costfull;
                totalamountofmodifier += x;
            }
            // A zero total hides checkout and price, and sets the footer weight sum to 3 instead
            // of 4.
            if (totalamountofmodifier == 0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }

            // The delivery fee is added only when DELIVERY_METHOD is "2". A null or non-numeric
            // fee string makes parseDouble throw into the catch below.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String delFee = restaurantInfo.getBasic_delivery_fee();
                Double deliveryTotal = totalamountofmodifier + Double.parseDouble(delFee);

                if(totalamountofmodifier == 0) {
                    // empty cart: no total to publish
                }else {
                    // The promo amount takes precedence over the loyalty amount when both flags
                    // are "1". Either value defaults to an empty string, which throws when parsed.
                    if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                        String promoAmount = Prefs.getString("promoAmount", "");
                        Double discounted = deliveryTotal - Double.parseDouble(promoAmount);
                        comObserver.getObserver().setValue(discounted);
                    } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                        String promoAmount = Prefs.getString("loyaltyAmount", "");
                        Double discounted = deliveryTotal - Double.parseDouble(promoAmount);
                        comObserver.getObserver().setValue(discounted);
                    } else {
                        comObserver.getObserver().setValue(deliveryTotal);
                    }
                }
            } else {
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoAmount = Prefs.getString("promoAmount", "");
                    Double discounted = totalamountofmodifier - Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(discounted);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String promoAmount = Prefs.getString("loyaltyAmount", "");
                    Double discounted = totalamountofmodifier - Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(discounted);
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void btnCreateView_clicked(View sender){

    }
}
