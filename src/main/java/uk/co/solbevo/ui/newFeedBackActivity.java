/*
 * Shows a feedback screen for one past order. It reads the order id, date, time and price from the
 * launching intent, lets the user score four aspects with star bars, and sends the scores plus a
 * typed comment as a web request. onCreate binds the views and reads the extras. onResume then
 * fills the labels, installs the rating and submit listeners, and recomputes the cart total it
 * pushes to the App observer for the footer. The four point fields are shared between the rating
 * listeners and the submit click, and onVolleyResponse opens the feedback list and finishes on
 * success.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.text.DecimalFormat;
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

public class newFeedBackActivity extends HeaderFooterActivity implements IVolleyRespose {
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
    @BindView(R.id.valueformoneyRating)
    RatingBar valueForMoneyRating;
    @Nullable
    @BindView(R.id.btnsubmitfeedback)
    Button btnSubmitFeedback;
    @Nullable
    @BindView(R.id.etsuggestion)
    EditText suggestion;
    @BindView(R.id.amount)
    TextView amount;
    String T, U;
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;
    Context context;
    Gson gsonUser = null;
    String deliveryTime = "";
    final NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
    int customerOrderId;
    /**
     * Each score starts at 5 and changes only through its rating listener, so a bar the user never
     * touches is submitted as 5.0.
     */
    float qualityPoints = 5;
    float servicePoints = 5;
    float deliveryPoints = 5;
    float valueForMoneyPoints = 5;
    Intent intent;
    String date;
    String totalPrice;
    String OrderTime;
    MyNetDatabase localDb;
    Gson gson;
    Bundle gsavedInstanceState = null;
    ArrayList<CustomerShoppingCart> shoppingCart;
    /**
     * Always two decimals with at least one leading digit, e.g. 7.5 formats as "7.50" and 0.456 as
     * "0.46".
     */
    final DecimalFormat dff = new DecimalFormat("#0.00");
    /**
     * Sum of Qty times Cost over the locally stored cart, rebuilt from zero on each onResume.
     */
    Double totalamountofmodifier = 0d;
    RestaurantInfo restaurantInfo;
    /**
     * Order id from the "CustomerOrderid" extra, shown in the header and sent as customerorderid.
     */
    String Customerorderid;
    String totalprice;
    /**
     * Application object whose observer gets this activity registered and receives the recomputed
     * cart total.
     */
    App comObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Extras must be present, because getExtras() is dereferenced below without a null check.
        final Bundle bundle = getIntent().getExtras();
        // setContentView must come before ButterKnife.bind, and bind before init(), which writes
        // into settingHeader.
        super.setContentView(R.layout.feedback);
        ButterKnife.bind(this);
        context = this;
        gsavedInstanceState = bundle;
        Customerorderid = bundle.getString("CustomerOrderid");
        date = bundle.getString("date");
        totalPrice = bundle.getString("totalprice");
        OrderTime = bundle.getString("OrderTime");
        gson = new Gson();
        init();
        localDb = new MyNetDatabase(context);
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);
        // When no "token" is stored in preferences, the App is asked to fetch one; with a stored
        // token nothing happens.
        if (!Prefs.getString("token", "").equalsIgnoreCase(""))
        {
        } else {
            comObserver.getOthenticationToken();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Labels and listeners are set on every resume, so returning to the screen replaces them
        // rather than stacking new ones.
        tvSingleOrderid.setText("Order ID:" + Customerorderid);
        tvFeedBackHeader.setText("Chelsea Spice and Grill".toUpperCase());
        String orderDate = date+ " " +OrderTime;
        tvSingleOrderDetails.setText("Order Date: " + orderDate);
        // substring(1) drops the first character before parsing, so "£12.5" becomes 12.5 and shows
        // as "Order Amount: £12.50". An empty or non-numeric price throws here, outside the try
        // below.
        Double d= Double.valueOf(totalPrice.substring(1));
        amount.setText("Order Amount: \u00A3" + dff.format(d));
        qualityRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Ratings under one star are pushed back to 1 and the method returns without
                // storing, so the stored score only takes values of at least 1.
                if (rating < 1.0f) {
                    ratingBar.setRating(1);
                    return;
                }
                qualityPoints = rating;
                // Guards the stored score so it is never 0.
                if (qualityPoints == 0) {
                    qualityPoints = 1;
                }
            }
        });
        // Same floor-at-one rule as the quality bar, feeding servicePoints.
        serviceRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating < 1.0f) {
                    ratingBar.setRating(1);
                    return;
                }
                servicePoints = rating;
                if (servicePoints == 0) {
                    servicePoints = 1;
                }
            }
        });
        // Same floor-at-one rule, feeding deliveryPoints.
        deliveryTimeRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating < 1.0f) {
                    ratingBar.setRating(1);
                    return;
                }
                deliveryPoints = rating;
                if (deliveryPoints == 0) {
                    deliveryPoints = 1;
                }
            }
        });
        // Same floor-at-one rule, feeding valueForMoneyPoints.
        valueForMoneyRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating < 1.0f) {
                    ratingBar.setRating(1);
                    return;
                }
                valueForMoneyPoints = rating;
                if (valueForMoneyPoints == 0) {
                    valueForMoneyPoints = 1;

                }

            }
        });
        btnSubmitFeedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The comment is trimmed, so whitespace-only input is sent as an empty string.
                String comment = suggestion.getText().toString().trim();

                // Float scores become text via String.valueOf, so 4.5 is sent as "4.5" and 5 as
                // "5.0".
                SetFeedBack(AppConstant.RESTAURANTID, String.valueOf(qualityPoints), String.valueOf(servicePoints),
                        String.valueOf(deliveryPoints), String.valueOf(valueForMoneyPoints), Customerorderid, String.valueOf(userLoginID), comment);

            }
        });
        // In a RatingBar's LayerDrawable, layer 2 is the progress layer that draws the filled
        // stars, so only those are tinted.
        LayerDrawable stars = (LayerDrawable) qualityRating.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.ratting_color), PorterDuff.Mode.SRC_ATOP);
        LayerDrawable stars2 = (LayerDrawable) serviceRating.getProgressDrawable();
        stars2.getDrawable(2).setColorFilter(getResources().getColor(R.color.ratting_color), PorterDuff.Mode.SRC_ATOP);
        LayerDrawable stars3 = (LayerDrawable) deliveryTimeRating.getProgressDrawable();
        stars3.getDrawable(2).setColorFilter(getResources().getColor(R.color.ratting_color), PorterDuff.Mode.SRC_ATOP);
        LayerDrawable stars4 = (LayerDrawable) valueForMoneyRating.getProgressDrawable();
        stars4.getDrawable(2).setColorFilter(getResources().getColor(R.color.ratting_color), PorterDuff.Mode.SRC_ATOP);
        localDb = new MyNetDatabase(context);
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        // Recompute the cart total shown in the footer
        try {
            shoppingCart = localDb.getAddToCart();
            totalamountofmodifier = 0d;
            // Two cart lines with Qty 2 at Cost 3.50 and Qty 1 at Cost 4 give 2 * 3.50 + 1 * 4 =
            // 11.0.
            for (int i = 0; i < shoppingCart.size(); i++) {
                double qty = shoppingCart.get(i).Qty;
                double itemMoney = shoppingCart.get(i).Cost;
                totalamountofmodifier = totalamountofmodifier + qty * itemMoney;
            }
            // An empty cart (total exactly 0.0) hides the checkout and price views and shrinks the
            // footer weight from 4 to 3.
            if (totalamountofmodifier == 0.0) {
                llcheckout.setVisibility(View.GONE);

                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }
            String modifeirData = "";
            // Delivery method "2" adds the restaurant's basic delivery fee, so the 11.0 cart with
            // a fee of "1.50" becomes 12.50.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String fee = restaurantInfo.getBasic_delivery_fee();
                Double BasicDeliveryFlg = Double.parseDouble(fee);
                Double totalWithDelivery = totalamountofmodifier + BasicDeliveryFlg;
                // With delivery and an empty cart, no value is sent to the observer. The
                // non-delivery branch below still sends 0.0 or a discounted amount.
                if (totalamountofmodifier == 0.0) {
                    
                } else {
                    // The promo code is checked before loyalty, so when both flags are "1" only
                    // the promo amount is subtracted. A promo of "2.00" turns 12.50 into 10.50.
                    if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                        modifeirData = Prefs.getString("promoAmount", "");
                        Double mBasic_Price_wo_dis = totalWithDelivery - Double.parseDouble(modifeirData);
                        comObserver.getObserver().setValue(mBasic_Price_wo_dis);
                    } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                        modifeirData = Prefs.getString("loyaltyAmount", "");
                        Double mBasic_Price_wo_dis = totalWithDelivery - Double.parseDouble(modifeirData);
                        comObserver.getObserver().setValue(mBasic_Price_wo_dis);
                    } else {
                        comObserver.getObserver().setValue(totalWithDelivery);
                    }
                }

            } else {
                // Without delivery, the same discount order applies to the bare cart total, e.g.
                // 11.0 minus a loyalty amount of "1.00" gives 10.0.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    modifeirData = Prefs.getString("promoAmount", "");
                    Double mBasic_Price_wo_dis = totalamountofmodifier - Double.parseDouble(modifeirData);
                    comObserver.getObserver().setValue(mBasic_Price_wo_dis);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    modifeirData = Prefs.getString("loyaltyAmount", "");
                    Double mBasic_Price_wo_dis = totalamountofmodifier - Double.parseDouble(modifeirData);
                    comObserver.getObserver().setValue(mBasic_Price_wo_dis);
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }
        } catch (Exception e) {
            // Any failure above, such as a missing or non-numeric fee or discount amount, is
            // printed here and leaves the observer's value unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Opens the local database only for the user id lookup and closes it before returning.
     */
    private int getUserLoginID() {
        localDb.open();
        int UserLoginID = 0;
        UserLoginID = localDb.getUserID();
        localDb.close();
        return UserLoginID;
    }

    public void btnCreateView_clicked(View v) {
    }

    /**
     * Called from onCreate after binding; keeps the launching intent and sets the screen title.
     */
    public void init() {
        intent = getIntent();
        settingHeader.setText("MY FEEDBACK");
    }

    /**
     * Only non-null replies tagged SET_CUSTOMER_ORDER_FEEDBACK are handled; any other reply is
     * ignored.
     */
    @Override
    public void onVolleyResponse(int requestCode, String response, String requestTag) {
        try {
            if (response != null) {
                if (requestTag.equals(Constant.SET_CUSTOMER_ORDER_FEEDBACK)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // A reply without an "is_success" boolean throws a JSON exception, which
                        // is caught and printed below, so the user sees no toast.
                        if (object.getBoolean("is_success")) {
                            try {
                               Toast.makeText(newFeedBackActivity.this, "Feedback Submitted", Toast.LENGTH_LONG).show();

                                // On success the feedback list opens and finish() removes this
                                // screen, so Back does not return to the submitted form.
                                startActivity(new Intent(newFeedBackActivity.this,newFeedBackListActivity.class));
                                finish();
                            } catch (Exception e) {
                                Log.i("PARSE_ERROR", " " + e.getMessage());
                            }
                        } else {
                            Toast.makeText(newFeedBackActivity.this, "Feedback unsuccesul, please try again", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onVolleyError(int requestCode, String error, String requestTag) {
    }

    /**
     * Builds a GET request for the feedback service and hands it to callVolley, with this activity
     * receiving the response.
     */
    private void SetFeedBack(String resturantid, String qualityPoints, String servicePoints,
                             String deliveryPoints, String valueFormoneyPoints, String customerorderid, String userLoginId, String comment) {
        HashMap<String, String> postParams = new HashMap<>();
        // Keys and values are paired by position, so both arrays must keep the same order and the
        // same length of eight.
        String[] requestKeys = {"resturantid", "foodquality", "service", "deliverytiming",
                "valueofmoney", "customerorderid", "userloginid", "comment"};
        String[] requestValues = {AppConstant.RESTAURANTID, qualityPoints, servicePoints, deliveryPoints,
                valueFormoneyPoints, customerorderid, userLoginId, comment};
        // The scores and comment travel only in the URL built here, which is also logged;
        // postParams stays empty.
        String webURL = prepareWebserviceRequestHtml(Constant.SET_CUSTOMER_ORDER_FEEDBACK, requestKeys, requestValues);
        Log.i("Web URl Are ", webURL);
        callVolley(this, "GET", Constant.SET_CUSTOMER_ORDER_FEEDBACK, webURL, postParams, 100000,
                false, 1, true, false, newFeedBackActivity.this);
    }
}
