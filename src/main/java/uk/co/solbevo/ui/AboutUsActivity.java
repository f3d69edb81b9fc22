/*
 * Shows the about-us screen inside the shared header and footer, with handlers to order food, book
 * a table, call and send mail. onCreate binds the views and decides from the assigned-features
 * string whether the table-booking image shows. It also registers with the application's observer
 * and requests a token when none is stored. Each onResume reloads restaurant info and the cart
 * from the local database, sums the cart and toggles the checkout footer. It then sends the
 * observer the cart total, plus the delivery fee when DELIVERY_METHOD is "2", less a stored promo
 * or loyalty amount.
 */
package uk.co.solbevo.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class AboutUsActivity extends HeaderFooterActivity {


    TextView pointsnumber;
    @Nullable
    @BindView(R.id.imgtablebook)
    ImageView imgtablebook;

    Context context;

    RestaurantInfo restaurantInfo;

    ArrayList<CustomerShoppingCart> shoppingCart;
    /**
     * Cart total, rebuilt from zero on every onResume as the sum of Qty times Cost over the cart
     * rows.
     */
    Double totalamountofmodifier = 0.0;
    App comObserver;
    MyNetDatabase localDb;
    Gson gsonUser = null;
    Gson gson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        ButterKnife.bind(this);


        gson = new Gson();
        // When the assigned-features string is empty the table-booking image is shown; otherwise
        // it shows only if IsActive returns true for feature "2" against the assigned features.
        if (!"2".contentEquals("") && !AppConstant.ASSIGNEDFEATURES.contentEquals("")) {

            if (IsActive("2", AppConstant.ASSIGNEDFEATURES)) {
                imgtablebook.setVisibility(View.VISIBLE);
            } else {
                imgtablebook.setVisibility(View.GONE);
            }
        } else {
            imgtablebook.setVisibility(View.VISIBLE);
        }


        context = AboutUsActivity.this;


            // Registers this activity with the application's shared observer, which onResume later
            // feeds with the payable total.
            comObserver = (App) getApplication();
            comObserver.getObserver().addObserver(this);
        // A token is requested only when nothing is stored under "token" in preferences.
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }


    }

    public void OnOrderFood(View v) {
        Intent i = new Intent(AboutUsActivity.this, CategoryListActivity.class);
        // REORDER_TO_FRONT brings an existing instance of the target activity to the top instead
        // of creating another one.
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);

    }

    public void OnBookTable(View v) {
        Intent i = new Intent(AboutUsActivity.this, TableBookingActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
    }

    public void OnCallUS(View v) {
        Intent call_intent = new Intent(Intent.ACTION_CALL);
        call_intent.setData(Uri.parse("tel: 02000000000"));

        int permissionCheck = ActivityCompat.checkSelfPermission(AboutUsActivity.this, Manifest.permission.CALL_PHONE);

        // Without CALL_PHONE granted the tap does nothing: no call is placed and no permission
        // prompt is shown.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(call_intent);
    }

    public void OnMailUs(View v) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The intent does not have a URI, so declare the "text/plain" MIME type
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@restaurant.example"}); // recipients
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "subject of email");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "body of email");
        // The chooser lets the user pick a mail app; when no app can take the intent, the
        // exception is caught and a toast is shown instead.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(AboutUsActivity.this,
                    "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The database and restaurant info are re-read on every resume, so the totals reflect cart
        // changes made on other screens.
        localDb = new MyNetDatabase(context);

        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();

        try {
            shoppingCart = localDb.getAddToCart();
            // Reset before summing; without it each resume would add the whole cart again onto the
            // previous total.
            totalamountofmodifier = 0.0;
            for (int index = 0; index < shoppingCart.size(); ++index) {

                // E.g. rows of 2 x 3.50 and 1 x 5.00 give 12.00.
                totalamountofmodifier += shoppingCart.get(index).Qty * shoppingCart.get(index).Cost;
            }
            // An empty cart hides the checkout and price views and sets the footer's weight sum to
            // 3 instead of 4 to match the hidden item.
            if (totalamountofmodifier == 0.0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }


            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String deliveryamountstring = restaurantInfo.getBasic_delivery_fee();
                // When DELIVERY_METHOD is "2" the delivery fee is added, e.g. 12.00 + 2.50 =
                // 14.50; a null or non-numeric fee counts as no fee.
                Double deliveryamount = totalamountofmodifier + parseAmount(deliveryamountstring);

                if (totalamountofmodifier == 0.0) {

                } else {

                    if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {

                        String Promoamount = Prefs.getString("promoAmount", "");

                        // A promo takes priority over loyalty; an empty stored amount counts as
                        // no discount.
                        Double tempAmount = deliveryamount - parseAmount(Promoamount);

                        comObserver.getObserver().setValue(tempAmount);
                    } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {

                        String Promoamount = Prefs.getString("loyaltyAmount", "");

                        Double tempAmount = deliveryamount - parseAmount(Promoamount);

                        comObserver.getObserver().setValue(tempAmount);
                    } else {
                        comObserver.getObserver().setValue(deliveryamount);

                    }

                }


            } else {

                // Without delivery method "2" no fee is added, e.g. a 12.00 cart with a stored
                // promo of 2.00 sends 10.00.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {

                    String Promoamount = Prefs.getString("promoAmount", "");

                    Double tempAmount = totalamountofmodifier - parseAmount(Promoamount);

                    comObserver.getObserver().setValue(tempAmount);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {

                    String Promoamount = Prefs.getString("loyaltyAmount", "");

                    Double tempAmount = totalamountofmodifier - parseAmount(Promoamount);

                    comObserver.getObserver().setValue(tempAmount);
                } else {

                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }


        } catch (Exception e) {
            // Any exception during the reload or the sum is only printed, and no total is sent to
            // the observer on that resume.
            e.printStackTrace();
        }

    }

    /**
     * Turns a stored amount string into a number: "2.50" gives 2.5, while null, "" or "abc" give
     * 0.0, so a missing fee or discount never aborts the total.
     */
    private static double parseAmount(String value) {
        if (value == null) {
            return 0.0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
