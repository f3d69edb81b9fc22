/*
 * Shows an information menu screen whose handlers each open a further screen, and keeps the shared
 * footer's cart total current. onCreate inflates and binds the layout, registers the activity with
 * the observer held by App, and asks App for an authentication token when none is stored in
 * preferences. Each onResume recomputes the cart total from the local database. It then shows or
 * hides the checkout footer items and publishes a total through the same observer, adjusted by
 * delivery fee, promo amount or loyalty amount. The GPS tracker is rebuilt on every post-resume so
 * the find-us handler checks current location availability.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import uk.co.solbevo.utils.GPSTracker;

public class InformationActivity extends HeaderFooterActivity {

    Button btnSubmit;

    @Nullable
    @BindView(R.id.lloffer)
    RelativeLayout lloffer;
    @Nullable
    @BindView(R.id.llAboutus)
    RelativeLayout llAboutus;
    @Nullable
    @BindView(R.id.llFINDUS)
    RelativeLayout llFINDUS;
    @Nullable
    @BindView(R.id.llOPENINGTIMES)
    RelativeLayout llOPENINGTIMES;
    @Nullable
    @BindView(R.id.llGALLERY)
    RelativeLayout llGALLERY;
    @Nullable
    @BindView(R.id.llTIPCALCULATER)
    RelativeLayout llTIPCALCULATER;
    Context context;

    App comObserver;
    private GPSTracker gpsTracker;

    /**
     * Running sum of Qty × Cost over all cart rows; rebuilt from zero on every resume.
     */
    Double totalamountofmodifier = 0.0;
    ArrayList<CustomerShoppingCart> shoppingCart;
    MyNetDatabase localDb;
    RestaurantInfo restaurantInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks the annotated
        // ids up in the inflated views.
        setContentView(R.layout.information);
        ButterKnife.bind(this);
        infoSelected();
        // context must be set before the GPSTracker is built, since the tracker takes it as its
        // constructor argument.
        context = this;
        gpsTracker = new GPSTracker(context);
        init();

        // localDb is created here because onResume, which always runs after onCreate, reads the
        // cart and restaurant info from it.
        localDb = new MyNetDatabase(context);
        comObserver = ((App)getApplication());
        comObserver.getObserver().addObserver(this);

        // An empty string is the default when no token has been saved, so a missing token triggers
        // a fresh request through App.
        String token = Prefs.getString("token", "");
        if(token.equalsIgnoreCase("")){
            comObserver.getOthenticationToken();
        }
    }

    private void init() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        restaurantInfo = new RestaurantInfo();
        // Reloaded on each resume so the delivery fee used below reflects what is currently
        // stored.
        restaurantInfo = localDb.getAllRestInfo();

        double qntfull = 0;
        double costfull = 0;

        try {
            shoppingCart = localDb.getAddToCart();

            // Reset after the cart read so that repeated resumes do not add onto the previous
            // total.
            totalamountofmodifier = 0.0;

            // Example: rows (Qty 2, Cost 3.50) and (Qty 1, Cost 4.00) give 7.00 + 4.00 = 11.00.
            for (int i = 0; i < shoppingCart.size(); i++) {
                qntfull = shoppingCart.get(i).Qty;
                costfull = shoppingCart.get(i).Cost;
                Double x = qntfull * costfull;
                totalamountofmodifier += x;
            }
            // A zero total hides checkout and price, and drops the footer weight sum from 4 to 3
            // so the remaining footer items share the width.
            if (totalamountofmodifier == 0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }

            // Only when DELIVERY_METHOD is "2" is the restaurant's basic delivery fee added.
            // Example: a cart of 11.00 with fee 2.50 gives 13.50, and a promo amount of 1.00 then
            // publishes 12.50.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String delFee = restaurantInfo.getBasic_delivery_fee();
                // The fee string is parsed here. A null or non-numeric fee throws, and the catch
                // below publishes the cart total instead.
                Double deliveryTotal = totalamountofmodifier + Double.parseDouble(delFee);

                // With a zero total on this path, setValue is not called at all.
                if(totalamountofmodifier == 0)
                {
                    // empty cart: no total to publish
                }else {
                    // The promo check comes first, so when both flags are "1" only the promo
                    // amount is subtracted.
                    if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                        String promoAmount = Prefs.getString("promoAmount", "");
                        // The discount is read from prefs with an empty default. An unset value
                        // makes parseDouble throw, and the catch publishes the cart total
                        // instead.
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
                // This branch has no zero-total check, so an empty cart still goes through the
                // discount and is published.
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
            comObserver.getObserver().setValue(totalamountofmodifier);
        }
    }

    public void Onoffer(View view){
        Intent intent = new Intent(InformationActivity.this, OfferNewActivity.class);
        // REORDER_TO_FRONT brings an existing instance of the target activity to the top of the
        // task instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void OnAboutus(View view){
        Intent intent = new Intent(InformationActivity.this, AboutUsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void OnFINDUS(View view){
        // The map screen opens only when the tracker reports that location is available. Otherwise
        // the tracker's settings alert is shown instead.
        if (gpsTracker.canGetLocation()) {
            try {
                Intent intent = new Intent(InformationActivity.this, GMAPLineDrawActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }catch (Exception e){
                Toast.makeText(InformationActivity.this,"Map Problem",Toast.LENGTH_LONG).show();
            }
        }else {
            gpsTracker.showSettingsAlert();
        }
    }

    public void OnOPENINGTIMES(View view){
        Intent intent = new Intent(InformationActivity.this, OpeningDeliveryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void OnGALLERY(View view){
        Intent intent = new Intent(InformationActivity.this, GalleryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void OnTIPCALCULATER(View view){
        Intent intent = new Intent(InformationActivity.this, TipCalculatorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // A new tracker is built on every resume, so a return from the location settings screen is
        // seen by the next find-us tap.
        gpsTracker = new GPSTracker(context);
    }
}
