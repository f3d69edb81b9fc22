/*
 * Shows a customer's earlier feedback for one order in read-only form, and keeps the shared basket
 * total up to date. onCreate reads the order id, date, time and price from the launching Intent,
 * binds the views and calls init. init fills the header, locks the comment box, tints the stars
 * and sends the GET feedback request. The reply arrives in onVolleyResponse, which routes on the
 * web service name and copies the four ratings and the comment into the views. Each onResume
 * rebuilds the cart subtotal from the local database, resizes the footer and publishes the payable
 * amount to the application-wide observer.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * Implements IVolleyRespose, so both web service replies (get and set feedback) come back through
 * onVolleyResponse.
 */
public class newFeedBackShowActivity extends HeaderFooterActivity implements IVolleyRespose {
    Context context;
    Gson gson, gsonUser = null;
    MyNetDatabase localDb;
    String deliveryTime = "";
    App comObserver;

    @Nullable
    @BindView(R.id.tvSingleOrderDetail)
    TextView tvSingleOrderDetails;
    @Nullable
    @BindView(R.id.tvFeedBackHeader)
    TextView tvFeedBackHeader;

    @Nullable
    @BindView(R.id.tvSingleOrderid)
    TextView tvSingleOrderid;

    @Nullable
    @BindView(R.id.foodqualityRating)
    RatingBar qualityRating;
    @Nullable
    @BindView(R.id.serviceRating)
    RatingBar serviceRating;
    @Nullable
    @BindView(R.id.deliverytimingRating)
    RatingBar deliveryTimeRating;
    @Nullable
    @BindView(R.id.valueformoneyRatingshow)
    RatingBar valueformoneyRatingshow;
    @Nullable
    @BindView(R.id.btnsubmitfeedback)
    Button btnSubmitFeedback;
    @Nullable
    @BindView(R.id.etsuggestionshow)
    EditText etsuggestionshow;
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;
    String Customerorderid;
    String date;
    String OrderTime;
    String totalPrice;
    /**
     * Rating values read by the submit handler and sent to SetFeedBack; ratings loaded from the
     * server go into the RatingBars, not into these fields.
     */
    int qualityPoints;
    int servicePoints;
    int deliveryPoints;
    int valueForMoneyPoints;
    Intent intent;
     RestaurantInfo restaurantInfo;
    final NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
    /**
     * Holds the launching Intent's extras, not a saved-state bundle.
     */
    Bundle gsavedInstanceState=null;
    /**
     * Cart subtotal, the sum of Qty × Cost over the stored cart, rebuilt from zero on each
     * onResume.
     */
    Double totalamountofmodifier = 0.0;
    ArrayList<CustomerShoppingCart> shoppingCart;
    String T, U;
    String totalprice;

    @Override
    public void onCreate(Bundle icicle) {
        // Extras are read before super.onCreate; each getString below assumes the launching Intent
        // carried a Bundle with these keys.
        final Bundle extras = getIntent().getExtras();
        super.onCreate(icicle);
        super.setContentView(R.layout.feedbackshow);
        // Binding must happen before init, which writes to the bound views; the fields are
        // @Nullable, so a view missing from the layout leaves its field null.
        ButterKnife.bind(this);
        context=this;
        gsavedInstanceState=extras;
        localDb = new MyNetDatabase(context);
         // Keys are case-sensitive and must match what the launching screen put into the Intent.
         Customerorderid = extras.getString("CustomerOrderid");
         date = extras.getString("date");
         totalPrice = extras.getString("totalprice");
         OrderTime = extras.getString("OrderTime");
        gson = new Gson();
        init();

        comObserver = (App) getApplication();
        // This is the same observer that onResume later feeds with the payable total.
        comObserver.getObserver().addObserver(this);
        // An empty stored token makes the App fetch a new authentication token.
        String authkey = Prefs.getString("token", "");
        if (authkey.equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The helper and restaurant info are reloaded on every resume, so cart changes made on
        // other screens are picked up.
        localDb = new MyNetDatabase(context);
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        try {
            shoppingCart = localDb.getAddToCart();
            // The reset stops each resume from adding the cart onto the previous total. Example:
            // lines of 2 × 3.50 and 1 × 4.00 give 11.00.
            totalamountofmodifier = 0.0;
            for (int i = 0; i < shoppingCart.size(); i++) {
                double qty=shoppingCart.get(i).Qty;
                double cost=shoppingCart.get(i).Cost;
                Double totalprice = qty * cost;
                totalamountofmodifier = totalamountofmodifier + totalprice;
            }
            // A subtotal of exactly zero (for example an empty cart) hides checkout and price, and
            // the footer splits its weight three ways instead of four.
            if (totalamountofmodifier==0.0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                // This will change checkout and proceed button size
                footer.setWeightSum(3);

            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                // This will change checkout and proceed button size
                footer.setWeightSum(4);
            }

            // Delivery method "2" adds the restaurant's basic delivery fee; any other method uses
            // the subtotal alone.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String dfee = restaurantInfo.getBasic_delivery_fee();  //delivery Charge
                // A missing or non-numeric fee makes parseDouble throw, and control jumps to the
                // catch below without publishing anything.
                Double deliveryCharges = Double.parseDouble(dfee);
                Double totalAmount = totalamountofmodifier + deliveryCharges;
                // An empty cart publishes no total
                if (totalamountofmodifier != 0.0) {

                    // The promo code wins: when both flags are "1", only the promo amount is
                    // subtracted. Example: 11.00 + 2.50 fee − 1.00 promo publishes 12.50.
                    if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                        String promoAmount = Prefs.getString("promoAmount", "");
                        Double promoDiscountAmount = Double.parseDouble(promoAmount);
                        Double promoDiscountTotalAmount = totalAmount - promoDiscountAmount;
                        comObserver.getObserver().setValue(promoDiscountTotalAmount);


                    } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                        String loyaltyAmount = Prefs.getString("loyaltyAmount", "");
                        Double lntuAmount = Double.parseDouble(loyaltyAmount);
                        Double lntuDiscountTotal = totalAmount - lntuAmount;
                        comObserver.getObserver().setValue(lntuDiscountTotal);


                    } else {
                        comObserver.getObserver().setValue(totalAmount);


                    }

                }
            } else {

                // Without delivery the discount comes straight off the subtotal. Unlike the branch
                // above, this one publishes even when the cart is empty.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoAmount = Prefs.getString("promoAmount", "");
                    Double b = totalamountofmodifier - Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(b);

                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loyaltyAmount = Prefs.getString("loyaltyAmount", "");
                    Double lntuAmount = Double.parseDouble(loyaltyAmount);
                    Double lntuDiscountTotal = totalamountofmodifier - lntuAmount;
                    comObserver.getObserver().setValue(lntuDiscountTotal);

                } else {

                    comObserver.getObserver().setValue(totalamountofmodifier);

                }
            }
        } catch (Exception ex) {
            // Any parse or database failure is only printed, and the previously published total
            // stays in place.
            ex.printStackTrace();
        }
    }

    /**
     * The local database is opened only around this read and closed again, so callers need not
     * manage the connection.
     */
    private int getUserLoginID() {
        localDb.open();
        int userID = localDb.getUserID();
        localDb.close();
        return userID;
    }

    public void init() {
        intent = getIntent();
        settingHeader.setText("MY FEEDBACK");
        // Hiding the submit button keeps this screen display-only; the click listener below stays
        // attached but cannot be tapped while the button is hidden.
        btnSubmitFeedback.setVisibility(View.GONE);
        tvSingleOrderid.setText("ID: " + Customerorderid);
        // The header shows a fixed restaurant name in upper case, not a value from the restaurant
        // info.
        tvFeedBackHeader.setText("Maple Leaf Kitchen".toUpperCase());
        tvSingleOrderDetails.setText("from" + "\t" + date + "\t" + OrderTime + "\t" + "  " + totalPrice);


        btnSubmitFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sugestions = etsuggestionshow.getText().toString().trim();
                // The restaurant id comes from AppConstant, the order id from the Intent and the
                // user id from the local database at the moment of the click.
                SetFeedBack(AppConstant.RESTAURANTID, "" + qualityPoints, "" + servicePoints, "" + deliveryPoints, "" + valueForMoneyPoints, Customerorderid, String.valueOf(getUserLoginID()), sugestions);
            }
        });

        // Together these four calls make the comment box display-only: no focus, no input, no
        // cursor and no key handling.
        etsuggestionshow.setFocusable(false);
        etsuggestionshow.setEnabled(false);
        etsuggestionshow.setCursorVisible(false);
        etsuggestionshow.setKeyListener(null);
        // Layer 2 of a RatingBar's LayerDrawable is the filled-star progress layer, so only the
        // selected stars take the rating colour.
        LayerDrawable stars = (LayerDrawable) qualityRating.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.ratting_color), PorterDuff.Mode.SRC_ATOP);

        LayerDrawable stars2 = (LayerDrawable) serviceRating.getProgressDrawable();
        stars2.getDrawable(2).setColorFilter(getResources().getColor(R.color.ratting_color), PorterDuff.Mode.SRC_ATOP);

        LayerDrawable stars3 = (LayerDrawable) deliveryTimeRating.getProgressDrawable();
        stars3.getDrawable(2).setColorFilter(getResources().getColor(R.color.ratting_color), PorterDuff.Mode.SRC_ATOP);

        LayerDrawable stars4 = (LayerDrawable) valueformoneyRatingshow.getProgressDrawable();
        stars4.getDrawable(2).setColorFilter(getResources().getColor(R.color.ratting_color), PorterDuff.Mode.SRC_ATOP);


        // Sent last, once the views are ready; the result is applied later, asynchronously, in
        // onVolleyResponse.
        GETFeedBack(AppConstant.RESTAURANTID, Customerorderid, String.valueOf(getUserLoginID()));
    }


    /**
     * Key and value arrays pair by index, so key[1] "foodquality" goes with value[1]
     * QualityOfFood; reordering one array without the other mislabels the data.
     */
    private void SetFeedBack(String RestaurantID, String QualityOfFood, String Service, String DeliveryTiming, String ValueOfMoney, String CustomerOrderId, String UserLoginID, String comments) {
        HashMap<String, String> params = new HashMap<>();
        String key[] = {"resturantid", "foodquality", "service", "deliverytiming", "valueofmoney", "customerorderid",
                "userloginid", "comment"};
        String value[] = {AppConstant.RESTAURANTID, QualityOfFood, Service, DeliveryTiming, ValueOfMoney, CustomerOrderId, UserLoginID, comments};

        // The request data travels in the URL built here, and the params map stays empty.
        String strURL = prepareWebserviceRequestHtml(Constant.SET_CUSTOMER_ORDER_FEEDBACK, key, value);
        Log.i("Web URl Are ", strURL);
        // Passing the service constant as the name lets onVolleyResponse tell this reply apart
        // from the GET reply.
        callVolley(this, "GET", Constant.SET_CUSTOMER_ORDER_FEEDBACK, strURL, params, 100000, false, 1, true, false, this);
    }

    /**
     * Asks the server for the feedback stored for this order and user, keyed the same way as
     * SetFeedBack.
     */
    private void GETFeedBack(String RestaurantID, String CustomerOrderId, String UserLoginID) {
        HashMap<String, String> params = new HashMap<>();
        String key[] = {"resturantid", "customerorderid", "userloginid"};
        String value[] = {AppConstant.RESTAURANTID, CustomerOrderId, UserLoginID};
        String strURL = prepareWebserviceRequestHtml(Constant.GET_CUSTOMER_ORDER_FEEDBACK, key, value);
        Log.i("Web URl Are ", strURL);
        callVolley(this, "GET", Constant.GET_CUSTOMER_ORDER_FEEDBACK, strURL, params, 100000, false, 1, true, false, this);
    }


    public void btnCreateView_clicked(View view) {

    }

    @Override
    public void onVolleyError(int requestType, String error, String webservicename) {
    }

    @Override
    public void onVolleyResponse(int requestType, String response, String webservicename) {
        // A null reply is ignored; otherwise the reply is routed by the service name that was
        // given to callVolley.
        if (response != null) {
            try {
                if (webservicename.equals(Constant.SET_CUSTOMER_ORDER_FEEDBACK)) {
                    try {
                    JSONObject object = new JSONObject(response);
                    // A missing is_success key throws, and the catch below only prints it, so no
                    // toast is shown.
                    if (object.getBoolean("is_success"))
                    {
                        try {

                            Toast.makeText(newFeedBackShowActivity.this, "Feedback submited", Toast.LENGTH_LONG).show();
                            // On success the user goes to the feedback list; finish is not called,
                            // so this screen stays in the back stack.
                            Intent SingleOrderDetailIntent = new Intent(newFeedBackShowActivity.this, newFeedBackListActivity.class);
                            startActivity(SingleOrderDetailIntent);
                        } catch (Exception ex) {
                            Log.i("PARSE_ERROR", " " + ex.getMessage());
                        }
                    }
                    else
                    {
                        Toast.makeText(newFeedBackShowActivity.this, "Feedback unsuccesul, please try again", Toast.LENGTH_LONG).show();
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }  else if (webservicename.equals(Constant.GET_CUSTOMER_ORDER_FEEDBACK)) {

                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getBoolean("is_success")) {
                            try {
                                JSONObject RESJSONObject = object.getJSONObject("data");
                                // Each rating arrives as a string and is parsed to a float, so "4"
                                // gives four filled stars. A missing key or a bad number stops at
                                // that field: earlier ratings stay set and later ones are left
                                // untouched.
                                float aFloat = Float.parseFloat(RESJSONObject.getString("QualityOfFood"));
                                qualityRating.setRating(aFloat);

                                float serviceRat = Float.parseFloat(RESJSONObject.getString("Service"));
                                serviceRating.setRating(serviceRat);

                                float deliveryRat = Float.parseFloat(RESJSONObject.getString("DeliveryTiming"));
                                deliveryTimeRating.setRating(deliveryRat);


                                float valueRat = Float.parseFloat(RESJSONObject.getString("ValueOfMoney"));
                                valueformoneyRatingshow.setRating(valueRat);

                                etsuggestionshow.setText(RESJSONObject.getString("Comments"));

                            } catch (Exception ex) {
                                Log.i("PARSE_ERROR", " " + ex.getMessage());
                            }


                        } else {
                            // A failed lookup shows the server's own message text.
                            printToastShort(context, object.getString("message"));


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
