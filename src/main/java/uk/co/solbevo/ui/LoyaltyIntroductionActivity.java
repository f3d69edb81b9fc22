/*
 * Shows the loyalty scheme introduction screen and keeps the shared footer's cart total up to
 * date. onCreate inflates the layout, binds the header through ButterKnife, registers the activity
 * with the App observer and asks the App for a token when none is stored. Each onResume sums the
 * local cart, shows or hides the checkout footer, then pushes a total built from the cart,
 * delivery fee and promo or loyalty deductions to the observer. The three button handlers move
 * between this screen, the history screen and the points screen, using REORDER_TO_FRONT to bring a
 * running instance forward.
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

import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;

public class LoyaltyIntroductionActivity extends HeaderFooterActivity {


    Context context;
    /**
     * Optional binding: it stays null if the layout has no tvSetHead, and the setText in onCreate
     * would then throw.
     */
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;
    App comObserver;
    MyNetDatabase localDb;
    ArrayList<CustomerShoppingCart> shoppingCart;
    Gson gson;

    Gson gsonUser = null;
    RestaurantInfo restaurantInfo;
    /**
     * Sent as the POINTS extra to LoyaltyPointsActivity, which floors it to a whole number.
     */
    double SumPoints = 0;

    TextView pointsnumber;

    int points;
    int k = 0;


    Double totalamountofmodifier = 0.0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loyalty_introduction);

        // Binding must follow setContentView, because the header is looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        settingHeader.setText("LOYALTY POINTS SCHEME");
        homeSelected();
        gson = new Gson();
        settingsSelected();
        localDb = new MyNetDatabase(this);
        comObserver = (App) getApplication();

        // Registers this screen with the shared observer that onResume later feeds with the cart
        // total.
        comObserver.getObserver().addObserver(this);

        // With no stored token, the App is asked to fetch one.
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    public void OnPressloyaltyCalendar(View view) {

        Intent i = new Intent(this, LoyaltyHistoryActivity.class);
        // REORDER_TO_FRONT brings an existing history screen forward instead of stacking a new
        // copy.
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
    }

    public void OnPressloyaltystar(View view) {

        Intent i = new Intent(this, LoyaltyPointsActivity.class);
        i.putExtra("POINTS", SumPoints);
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
    }

    public void OnPressloyaltyQuestion(View view) {

        // Targets this same class, so with REORDER_TO_FRONT the running instance is brought
        // forward.
        Intent i = new Intent(this, LoyaltyIntroductionActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();

        restaurantInfo = new RestaurantInfo();

        restaurantInfo = localDb.getAllRestInfo();

        try {

            shoppingCart = localDb.getAddToCart();
            // Reset before summing, because onResume runs on every return and would otherwise add
            // onto the previous total.
            totalamountofmodifier = 0.0;

            for (int i = 0; i < shoppingCart.size(); i++) {

                // Example: items of Qty 2 at 3.5 and Qty 1 at 4.0 sum to 11.0.
                totalamountofmodifier += (shoppingCart.get(i).Qty * shoppingCart.get(i).Cost);
            }

            // if no item in shopping cart then hide cart image and amount
            if (totalamountofmodifier == 0.0) {

                // llcheckout, priceText and footer are inherited views; an empty cart hides two of
                // them and drops the footer to a weight of three.
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3.0f);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4.0f);
            }

            // Delivery mode "2" adds the restaurant's basic delivery fee, e.g. 11.0 + 2.5 = 13.5,
            // and a promoAmount of 1.5 then pushes 12.0; in this mode nothing is pushed for an
            // empty cart.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String deliveryAmount = restaurantInfo.getBasic_delivery_fee();
                Double basicDeliveryFee = Double.parseDouble(deliveryAmount);
                Double finalTotalAmount = basicDeliveryFee + totalamountofmodifier;

                if (totalamountofmodifier == 0.0) {

                } else {
                    // Promo is checked first, so a loyalty deduction applies only when no promo
                    // code is in use.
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
            // Any parse failure, such as a fee or stored deduction that is not a number, ends here
            // and skips the setValue call.
            e.printStackTrace();
        }
    }


    public void btnCreateView_clicked(View view) {
    }


}
