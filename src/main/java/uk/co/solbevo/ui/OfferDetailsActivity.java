/*
 * Shows one offer's image, title, description and terms, taken from the extras of the launching
 * intent. Each time the screen resumes, it recomputes the shopping cart subtotal from the local
 * database. That subtotal shows or hides the checkout and price footer items. For delivery method
 * "2" the delivery fee is added, and any stored promo or loyalty amount is subtracted. The result
 * goes to the application's shared observer, which this activity joins in onCreate.
 */
package uk.co.solbevo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;

public class OfferDetailsActivity extends HeaderFooterActivity {

    Context context;
    @Nullable @BindView(R.id.offerImg) ImageView offerImage;
    @Nullable @BindView(R.id.crossOffer) ImageView crossImage;
    @Nullable @BindView(R.id.offerTitle) TextView offerTitle;
    @Nullable @BindView(R.id.offerDescription) TextView offerDescription;
    @Nullable @BindView(R.id.tcText) TextView offerTc;
    Intent intent;
    MyNetDatabase localDb;

    //region #subtotal
    RestaurantInfo restaurantInfo;
    ArrayList<CustomerShoppingCart> shoppingCart;
    /**
     * Running cart subtotal, reset to zero on every resume before Qty × Cost is summed over the
     * cart.
     */
    Double totalamountofmodifier = 0.0;
    App comObserver;

    //endregion
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offer_details);
        // Binding must come before initControls, which writes to these views. Each binding is
        // optional, so a view missing from the layout stays null.
        ButterKnife.bind(this);
        context = this;
        // The context has to be set by this point because initControls hands it to Picasso.
        initControls();
        this.localDb = new MyNetDatabase(this.context);
        comObserver = (App) getApplication();
        // Registers with the observer that onResume later feeds with the computed total.
        comObserver.getObserver().addObserver(this);
    }


    @SuppressLint("NewApi")
    public void initControls() {
        // Reads the extras IMAGE_URL, OFFER_TITLE, OFFER_DESCRIPTION and OFFER_TC. The spoon
        // drawable is shown while the image loads and if loading fails.
        intent = getIntent();
        Picasso.with(context).load(intent.getExtras().getString("IMAGE_URL"))
                .placeholder(R.drawable.spoon)
                .error(R.drawable.spoon)
                .into(offerImage);
        offerTitle.setText(intent.getExtras().getString("OFFER_TITLE"));
        // When terms are present, both text views are shown. When OFFER_TC is empty, the
        // description view is hidden and the description text goes into the terms view instead.
        if(!intent.getExtras().getString("OFFER_TC").isEmpty()){
            offerDescription.setVisibility(View.VISIBLE);
            offerDescription.setText(intent.getExtras().getString("OFFER_DESCRIPTION"));
            offerTc.setText(intent.getExtras().getString("OFFER_TC"));
        }else{
            offerDescription.setVisibility(View.GONE);
            offerTc.setText(intent.getExtras().getString("OFFER_DESCRIPTION"));
        }
    }

    public void goToOfferPage(View v) {
        Intent intent = new Intent(this, OfferActivity.class);
        // Brings an existing OfferActivity to the front instead of stacking a new one, and finish
        // removes this screen so Back does not return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    protected void onResume() {
        super.onResume();
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        try {
            shoppingCart = localDb.getAddToCart();
            totalamountofmodifier = 0.00;
            // Example: items of Qty 2 at Cost 3.50 and Qty 1 at Cost 4.00 give 7.00 + 4.00 =
            // 11.00.
            for (int i = 0; i < shoppingCart.size(); i++) {
                double cartQty = shoppingCart.get(i).Qty;
                double cartCost = shoppingCart.get(i).Cost;
                Double cartSubTotal = cartQty * cartCost;
                totalamountofmodifier = (totalamountofmodifier + cartSubTotal);
            }

            // A cart summing to zero hides checkout and price and lowers the footer weight sum
            // from 4 to 3, so the remaining footer items fill the space.
            if (totalamountofmodifier == 0.0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3f);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4f);
            }

            // publish the order total to the observers
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {

                // Delivery method "2" adds the restaurant's basic delivery fee, parsed from its
                // string form. With a fee of 1.50, the 11.00 example becomes 12.50.
                String deliveryFee = restaurantInfo.getBasic_delivery_fee();
                Double doubleDeliveryFee = Double.parseDouble(deliveryFee);

                Double subTotal = totalamountofmodifier;
                Double totalWithDeliveryFee = subTotal + doubleDeliveryFee;

                // A zero subtotal publishes nothing on this path, so observers keep whatever value
                // they last received.
                if (totalamountofmodifier == 0) {
                    // empty cart: no total is published

                } else {
                    // A promo amount takes precedence over a loyalty amount, and only one is
                    // subtracted. Each is read from Prefs as a string and parsed, e.g. 12.50 −
                    // 2.00 = 10.50.
                    if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                        String promoAmount = Prefs.getString("promoAmount", "");
                        Double promoAmt = Double.parseDouble(promoAmount);
                        comObserver.getObserver().setValue(totalWithDeliveryFee - promoAmt);

                    } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                        String loyaltyAmount = Prefs.getString("loyaltyAmount", "");
                        Double loyaltyAmt = Double.parseDouble(loyaltyAmount);
                        comObserver.getObserver().setValue(totalWithDeliveryFee - loyaltyAmt);

                    } else
                        comObserver.getObserver().setValue(totalWithDeliveryFee);
                }
            } else {
                // Without delivery method "2", the same discount order applies to the bare
                // subtotal, and a zero subtotal is still published.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoAmount = Prefs.getString("promoAmount", "");
                    Double promoAmt = Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(totalamountofmodifier - promoAmt);


                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loyaltyAmount = Prefs.getString("loyaltyAmount", "");
                    Double loyaltyAmt = Double.parseDouble(loyaltyAmount);
                    comObserver.getObserver().setValue(totalamountofmodifier - loyaltyAmt);

                } else
                    comObserver.getObserver().setValue(totalamountofmodifier);
            }
        } catch (Exception e) {
            // Any exception in this computation, such as a failed number parse, is printed and the
            // remaining steps of onResume are skipped.
            e.printStackTrace();
        }

    }
}
