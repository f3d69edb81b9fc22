/*
 * Runs the checkout payment screen. It sums Qty times Cost over the local cart, adds the delivery
 * fee or subtracts promo and loyalty deductions, shows the totals, and pushes the figure to the
 * App observer. showPlaceCash and showPlaceCard set isSurcharge and rerun setCurrentTimeOnView,
 * which uses isAddedSur so the online surcharge is added to or taken from the stored total at most
 * once per switch. A cash order runs getJsonObject, which serialises the cart into product, and
 * then submitOrder, which posts it. A card order opens JDPAYActivity with the last card digits
 * that getPrevCardInfo fetched. State is shared through AppConstant statics, Prefs keys and
 * SharedPreferencesHelper values.
 */
package uk.co.solbevo.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.PlaceOrderListAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.Customer;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.CustomerShoppingModifierCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonURL;
import uk.co.solbevo.utils.CommonValues;
import uk.co.solbevo.utils.SharedPreferencesHelper;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * Implementing IVolleyRespose lets callVolley results come back to onVolleyResponse and
 * onVolleyError. The adapter callback interface routes cart quantity changes to onAddToCart,
 * onRemoveCart and refreshList.
 */
public class PaymentActivity extends HeaderFooterActivity implements
        PlaceOrderListAdapter.PlaceOrderAdapterCallback, AdapterView.OnItemClickListener,
        IVolleyRespose {

    /**
     * Log tag used by showResult and getDataFromLocalDb.
     */
    static final String Tag = "DEBUG";

    /**
     * Rebuilt by getDataFromLocalDb each time the list is refreshed from the cart.
     */
    PlaceOrderListAdapter boxAdapter;
    Button btTotalPrice;
    /**
     * Reassigned in onCreate, onResume and the order-success handler. Methods that read it open it
     * before their reads and close it afterwards.
     */
    MyNetDatabase localDb;
    String cr;
    /**
     * Holds the App instance. Totals are published to other screens through its observer's
     * setValue, and this activity registers itself as an observer.
     */
    App comObserver;
    /**
     * Created in onCreate. It is the source of the loyalty, promo, postcode and social-phone
     * values read during total calculation and submission.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    @BindView(R.id.tvSetHead)
    @Nullable
    TextView settingHeader;
    @BindView(R.id.order_list)
    @Nullable
    ListView listView;
    @BindView(R.id.btnlogin)
    TextView tv;
    /**
     * blnCard and blnCash are toggled together by showPlaceCard and showPlaceCash, so exactly one
     * of them is marked selected after either call.
     */
    @BindView(R.id.blnCard)
    @Nullable
    TextView blnCard;
    @BindView(R.id.blnCash)
    @Nullable
    TextView blnCash;

    /**
     * Created in initUI and created again for every submission in submitOrder. Both request
     * listeners dismiss it only if it is still showing.
     */
    ProgressDialog progressDialog;
    /**
     * Cart rows as string arrays. getJsonObject fills 12 columns per row and showResult fills 8,
     * so the width depends on which method ran last.
     */
    public String[][] UserInfo;
    Gson gsonUser = null;
    Gson gson;
    public String[][] FavoriteItem;
    int pageIndex = 1;
    /**
     * Filled from getUserLoginID in onCreate and onResume. onPlaceOrder treats 0 as no logged-in
     * user.
     */
    int userLoginID;
    String test;
    /**
     * JSON text of UserInfo produced by getJsonObject. submitOrder sends it as the product field,
     * so getJsonObject has to run first or the previous value is sent.
     */
    String product;
    /**
     * Set only by the direct card-info request in getPrevCardInfo when the server reports success.
     * It stays null until then, and ORDERPLACECARD passes it on as it is.
     */
    String lastDgt;


    /**
     * Formatted with dff in setCurrentTimeOnView. If no branch assigned it, it falls back to "0.0"
     * at the end of that method.
     */
    String totalPrice;
    String totalpriceinLyalty;
    /**
     * Passed unchanged to PlaceOrderListAdapter when the list is built.
     */
    int LoginUserNumber = 0;
    public int i = 0;
    public double itemCounter = 0;
    /**
     * Captured when the instance is constructed. Used for the MyNetDatabase instances, the
     * surcharge dialog and toasts.
     */
    Context ctx = this;
    /**
     * Reloaded from getAddToCart before each recomputation, so it reflects the cart as last read
     * and not a live view.
     */
    ArrayList<CustomerShoppingCart> shoppingCart;
    ArrayList<Customer> customerInfo;
    /**
     * Kept as text and parsed with Double.parseDouble at every add or subtract. It starts at "0.0"
     * so parsing succeeds before the surcharge request answers.
     */
    String onlinepaymentsercharge = "0.0";

    /**
     * Hidden by showPlaceCash.
     */
    @Nullable
    @BindView(R.id.relSurchrg)
    RelativeLayout relSurchrg;
    @Nullable
    @BindView(R.id.placeRelCard)
    RelativeLayout placeRelCard;
    @Nullable
    @BindView(R.id.placeRelCash)
    RelativeLayout placeRelCash;
    @Nullable
    @BindView(R.id.dialogButtonOK)
    RelativeLayout dialogButton;
    /**
     * loyalRel and promoRel are shown alternately: a promo amount shows promoRel and hides
     * loyalRel, and a loyalty-only discount does the reverse.
     */
    @Nullable
    @BindView(R.id.loyalRel)
    RelativeLayout loyalRel;
    @Nullable
    @BindView(R.id.promoRel)
    RelativeLayout promoRel;
    /**
     * Shows "0.00" for delivery method "3" and the restaurant's raw basic delivery fee text
     * otherwise.
     */
    @Nullable
    @BindView(R.id.deliveryChargeValue)
    TextView deliveryCharges;
    @Nullable
    @BindView(R.id.tvOPSurCrg)
    TextView tvOPSurCrg;
    @Nullable
    @BindView(R.id.deliveryloyalityChargeValue)
    TextView deliveryloyalityChargeValue;
    @Nullable
    @BindView(R.id.paymentrestaurentname)
    TextView paymentrestaurentname;
    @Nullable
    @BindView(R.id.paymentdeliveryaddress)
    TextView paymentdeliveryaddress;
    @Nullable
    @BindView(R.id.paymenttotal)
    TextView paymenttotal;
    @Nullable
    @BindView(R.id.paymentdeliverytime)
    TextView paymentdeliverytime;
    @Nullable
    @BindView(R.id.deltimetxt)
    TextView deltimetxt;
    @Nullable
    @BindView(R.id.lpoints)
    TextView lpoints;

    @Nullable
    @BindView(R.id.totalpriceamount)
    TextView totalPriceAmount;
    @Nullable
    @BindView(R.id.subtotalamount)
    TextView subtotalamount;
    @Nullable
    @BindView(R.id.promoCharges)
    TextView promoCharges;
    @Nullable
    @BindView(R.id.promousesmsg)
    TextView promousesmsg;
    /**
     * These four fields are reloaded from SharedPreferencesHelper on every setCurrentTimeOnView
     * call. An empty string means no value, and when loyalty points, loyalty amount and promo
     * amount are all empty, plain undiscounted totals are shown.
     */
    String loyaltypoints = "";
    String loyaltyammount = "";
    String promoamount = "";
    String promomsg = "";
    /**
     * "#0.00" always keeps at least one integer digit and exactly two decimals. For example 12.5
     * becomes "12.50", 0.456 becomes "0.46" and 3 becomes "3.00".
     */
    final DecimalFormat dff = new DecimalFormat("#0.00");
    RestaurantInfo restaurantInfo;
    /**
     * Rebuilt for each cart row in getJsonObject. It is cleared to "" before getmodifierOptionId
     * prepends to it.
     */
    private String SelectedModifierOptionId = "";
    /**
     * Holds the modifier rows of the product most recently looked up by getmodifierdetails or
     * getmodifierOptionId.
     */
    private ArrayList<CustomerShoppingModifierCart> oCustomerShoppingModifierCart;


    /**
     * ButterKnife.bind must come before initUI, because initUI writes to the bound views.
     * restaurantInfo is loaded before initUI and before OnlineSurchargeValue, since the total
     * calculation reads its delivery fee and the surcharge request needs its restaurant id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_cash);
        ButterKnife.bind(this);
        userLoginID = getUserLoginID();
        // Needs userLoginID from the line above, because the request is keyed by that id.
        getPrevCardInfo(String.valueOf(userLoginID));
        localDb = new MyNetDatabase(ctx);
        localDb = new MyNetDatabase(ctx);
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);
        initUI();
        OnlineSurchargeValue(restaurantInfo.getResturantID());
        gson = new Gson();
        sharedPreferencesHelper = new SharedPreferencesHelper();
        // The text "true" in Fromsocial makes submitOrder send the social phone number instead of
        // the customer row's mobile number.
        Fromsocial = sharedPreferencesHelper.getuserfromsocial(getApplication());
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);
        // When no token is stored under the "token" key, App is asked for one. Both request header
        // builders in this class read that key for the Bearer header.
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }


    }


    /**
     * true after showPlaceCard and false after showPlaceCash. It selects which half of
     * setCurrentTimeOnView runs.
     */
    boolean isSurcharge;
    /**
     * Records whether the surcharge is currently included in the stored total. Repeated calls in
     * one payment mode therefore add it at most once, and it is removed only after it was added.
     * For example card, card, cash gives plus, nothing, minus.
     */
    boolean isAddedSur;

    /**
     * Called from onCreate after binding. It sets the header, runs checkoutSelected, creates the
     * progress dialog, and then performs the first total calculation.
     */
    public void initUI() {
        settingHeader.setText("PAYMENT");
        checkoutSelected();
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        setCurrentTimeOnView();
    }

    /**
     * Recomputes totalamountofmodifier as the sum of Qty times Cost over the cart, then chooses a
     * display path. Card mode adds the surcharge once, and cash mode removes it if it was added.
     * Within each mode there are three cases: no discount, a promo amount (which wins over
     * loyalty), or a loyalty amount. Delivery method "2" adds the restaurant's basic delivery fee
     * to the shown total, and the name describes none of this.
     */
    public void setCurrentTimeOnView() {
        shoppingCart = localDb.getAddToCart();
        totalamountofmodifier = 0.0;
        // Example: rows of 2 × 4.50 and 1 × 3.00 give totalamountofmodifier = 12.00, which every
        // total below builds on.
        for (int i = 0; i < shoppingCart.size(); i++) {
            double qty = shoppingCart.get(i).Qty;
            double prize = shoppingCart.get(i).Cost;
            Double total = qty * prize;
            totalamountofmodifier = totalamountofmodifier + total;
        }
        // Card branch. The surcharge may be added to the stored total here.
        if (isSurcharge == true) {
            loyaltypoints = sharedPreferencesHelper.getuserloyaltypoints(getApplicationContext());
            loyaltyammount = sharedPreferencesHelper.getuserloyaltyamount(getApplicationContext());
            promoamount = sharedPreferencesHelper.getuserredeemamount(getApplicationContext());
            promomsg = sharedPreferencesHelper.getuserpromocodemsg(getApplicationContext());
            // All three discount values are empty, so the total shown is the cart sum, plus the
            // delivery fee for delivery method "2".
            if (loyaltypoints.equalsIgnoreCase("") && loyaltyammount.equalsIgnoreCase("") && promoamount.equalsIgnoreCase("")) {
                totalPrice = dff.format(db.getitemtoatlprice());
                subtotalamount.setText(totalPrice);
                // isAddedSur is set before the parse. If onlinepaymentsercharge fails to parse,
                // the stored total is left unchanged and later calls in card mode do not try
                // again.
                if (localDb.isTotalPriceExist() && isAddedSur == false) {
                    isAddedSur = true;
                    try {
                        localDb.updateTotalCost("plus", Double.parseDouble(onlinepaymentsercharge));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String deliveryCharge = restaurantInfo.getBasic_delivery_fee();
                // getBasic_delivery_fee has to be numeric text here, because parseDouble throws on
                // anything else and this part has no try block.
                Double sum = totalamountofmodifier + Double.parseDouble(deliveryCharge);
                String totalWithDelivery = dff.format(sum);
                String totalWithoutDelivery = dff.format(totalamountofmodifier);

                // With delivery method "2", a cart of 12.00 and a fee of 2.50 show "14.50". Any
                // other method shows "12.00".
                if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                    totalPriceAmount.setText(totalWithDelivery);
                } else {
                    totalPriceAmount.setText(totalWithoutDelivery);
                }
            } else {
                // A non-empty promoamount takes this branch even if loyalty values are also
                // stored, so promo takes precedence over loyalty.
                if (!promoamount.equalsIgnoreCase("")) {
                    Double promo = Double.parseDouble(promoamount);

                    promoCharges.setText(dff.format(promo));
                    promousesmsg.setText(promomsg.toString());
                    promoRel.setVisibility(View.VISIBLE);
                    loyalRel.setVisibility(View.GONE);
                    // If the promo is at least the getitemtoatlprice value, or getTotalPrice is
                    // not positive, the promo is not subtracted and the undiscounted cart sum is
                    // shown.
                    if (promo >= db.getitemtoatlprice() || db.getTotalPrice() <= 0) {
                        totalPrice = dff.format(db.getitemtoatlprice());
                        subtotalamount.setText(totalPrice);
                        totalPrice = dff.format(db.getitemtoatlprice());
                        subtotalamount.setText(totalPrice);

                        if (localDb.isTotalPriceExist() && isAddedSur == false) {
                            isAddedSur = true;
                            localDb.updateTotalCost("plus", Double.parseDouble(onlinepaymentsercharge));
                            // Sends the stored total, which now includes the surcharge, to
                            // observers in the same step as adding it.
                            comObserver.getObserver().setValue(localDb.getTotalPrice());
                        }
                        String total = dff.format(totalamountofmodifier);
                        totalPriceAmount.setText(total);
                    } else {
                        Double value = Double.parseDouble(onlinepaymentsercharge) + db.getTotalPrice();
                        totalPrice = dff.format(value);
                        totalPrice = dff.format(db.getitemtoatlprice());
                        subtotalamount.setText(totalPrice);
                        Double totalAmount = value - Double.parseDouble(promoamount);
                        String price2 = dff.format(totalAmount);

                        if (localDb.isTotalPriceExist() && isAddedSur == false) {
                            isAddedSur = true;
                            localDb.updateTotalCost("plus", Double.parseDouble(onlinepaymentsercharge));
                        }

                        String deliveryCharge = restaurantInfo.getBasic_delivery_fee();
                        Double sum = totalamountofmodifier + Double.parseDouble(deliveryCharge);

                        // For delivery, the deduction is picked by the AppConstant flags rather
                        // than by promoamount. IS_PROMOCODE_USED "1" subtracts Prefs
                        // "promoAmount", otherwise IS_LOAYALITY "1" subtracts Prefs
                        // "loyaltyAmount", otherwise nothing is subtracted. Example: cart 20.00,
                        // fee 2.50, promoAmount "5" gives "17.50".
                        if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {

                            if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                                String promoAmount = Prefs.getString("promoAmount", "");
                                Double amount = sum - Double.parseDouble(promoAmount);
                                String updated = dff.format(amount);
                                totalPriceAmount.setText(updated);
                            } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                                String loyaltyAmount = Prefs.getString("loyaltyAmount", "");
                                Double loyaltyAmnt = sum - Double.parseDouble(loyaltyAmount);
                                String total = dff.format(loyaltyAmnt);
                                totalPriceAmount.setText(total);
                            } else {
                                String total = dff.format(sum);
                                totalPriceAmount.setText(total);
                            }
                        } else {
                            // For collection or any other method, the promo comes straight off the
                            // cart sum: 20.00 minus 5 shows "15.00", with no fee added.
                            totalPriceAmount.setText(dff.format(totalamountofmodifier - promo));
                        }
                    }
                } else {
                    // Loyalty branch. Reaching it requires promoamount to be empty while loyalty
                    // points or loyalty amount is set.
                    loyalRel.setVisibility(View.VISIBLE);
                    promoRel.setVisibility(View.GONE);
                    String price1 = dff.format(Double.parseDouble(loyaltyammount));
                    // If the loyalty amount covers the getitemtoatlprice value, or getTotalPrice
                    // is not positive, the whole item price is shown as the loyalty charge and the
                    // points are recomputed from it.
                    if (Double.valueOf(Double.parseDouble(loyaltyammount)) >= db.getitemtoatlprice() || db.getTotalPrice() <= 0) {
                        Double value = Double.parseDouble(onlinepaymentsercharge) + db.getitemtoatlprice();
                        totalPrice = dff.format(value);
                        totalpriceinLyalty = String.valueOf(db.getTotalPrice());
                        String values = String.valueOf(db.getTotalPrice());
                        totalPrice = dff.format(db.getitemtoatlprice());
                        subtotalamount.setText(totalPrice);
                        deliveryloyalityChargeValue.setText(dff.format(db.getitemtoatlprice()));
                        DecimalFormat df = new DecimalFormat("#");
                        // The "#" pattern drops the decimals, so an item total of 12.34 becomes
                        // 12340 points shown in the label.
                        String points = df.format(localDb.getitemtoatlprice() * 1000);
                        if (localDb.isTotalPriceExist() && isAddedSur == false) {
                            isAddedSur = true;
                            localDb.updateTotalCost("plus", Double.parseDouble(onlinepaymentsercharge));
                            comObserver.getObserver().setValue(localDb.getTotalPrice());

                        }

                        lpoints.setText("Loyalty Points" + "(" + points + ")");
                        String deliveryCharge = restaurantInfo.getBasic_delivery_fee();
                        Double sum = totalamountofmodifier + Double.parseDouble(deliveryCharge);
                        // In this branch only delivery method "2" writes totalPriceAmount. For
                        // other methods the field keeps whatever text it already had.
                        if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                            if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                                String promoAmount = Prefs.getString("promoAmount", "");
                                Double amount = sum - Double.parseDouble(promoAmount);
                                String updated = dff.format(amount);
                                totalPriceAmount.setText(updated);
                            } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                                String loyaltyAmount = Prefs.getString("loyaltyAmount", "");
                                Double loyaltyAmnt = sum - Double.parseDouble(loyaltyAmount);
                                String total = dff.format(loyaltyAmnt);
                                totalPriceAmount.setText(total);
                            } else {
                                String total = dff.format(sum);
                                totalPriceAmount.setText(total);
                            }
                        }
                    } else {
                        // Parsing loyaltyammount, the surcharge or the fee can throw. Any
                        // exception is printed and stops the rest of this block, leaving the
                        // remaining views as they were.
                        try {
                            Double value = Double.parseDouble(onlinepaymentsercharge) + db.getitemtoatlprice();
                            totalPrice = dff.format(value);

                            totalPrice = dff.format(db.getitemtoatlprice());
                            subtotalamount.setText(totalPrice);
                            if (localDb.isTotalPriceExist() && isAddedSur == false) {
                                isAddedSur = true;
                                localDb.updateTotalCost("plus", Double.parseDouble(onlinepaymentsercharge));
                            }

                            totalpriceinLyalty = String.valueOf(db.getitemtoatlprice());
                            // Shows the stored loyalty points as they are, unlike the covering
                            // case, which derives points from the item total.
                            lpoints.setText("Loyalty Points" + "(" + loyaltypoints + ")");
                            String pointbalnces = currencyFormatter.format(Double.parseDouble(price1));

                            // Shows the loyalty amount formatted with two decimals, for example
                            // "3" becomes "3.00".
                            deliveryloyalityChargeValue.setText(price1);
                            Double amount = value - Double.parseDouble(loyaltyammount);
                            String price2 = dff.format(amount);


                            String deliveryCharge = restaurantInfo.getBasic_delivery_fee();
                            Double sum = totalamountofmodifier + Double.parseDouble(deliveryCharge);

                            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                                    String promoAmount = Prefs.getString("promoAmount", "");
                                    Double loyaltyAmnt = sum - Double.parseDouble(promoAmount);
                                    String total = dff.format(loyaltyAmnt);
                                    totalPriceAmount.setText(total);
                                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                                    String loyaltyAmount = Prefs.getString("loyaltyAmount", "");
                                    Double loyaltyAmnt = sum - Double.parseDouble(loyaltyAmount);
                                    String total = dff.format(loyaltyAmnt);
                                    totalPriceAmount.setText(total);
                                } else {
                                    String total = dff.format(sum);
                                    totalPriceAmount.setText(total);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }


            // Guarantees totalPrice is non-null after the card branch, even when every path that
            // assigns it was skipped.
            if (totalPrice == null) {
                totalPrice = String.valueOf(0.0);
            }
            Double subtotal = Double.valueOf(db.getTotalPrice());
            // Delivery method "3" shows zero delivery charge. Otherwise the fee text is shown
            // unformatted, so "2.5" stays "2.5".
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("3")) {
                deliveryCharges.setText("0.00");
            } else {
                deliveryCharges.setText(restaurantInfo.basic_delivery_fee.toString());
            }

        } else {
            // Cash branch. The discount values are reloaded, and a surcharge added in card mode is
            // taken back off.
            loyaltypoints = sharedPreferencesHelper.getuserloyaltypoints(getApplicationContext());
            loyaltyammount = sharedPreferencesHelper.getuserloyaltyamount(getApplicationContext());
            promoamount = sharedPreferencesHelper.getuserredeemamount(getApplicationContext());
            promomsg = sharedPreferencesHelper.getuserpromocodemsg(getApplicationContext());
            // This runs only when a surcharge was previously added, so switching to cash twice
            // subtracts it once.
            if (localDb.isTotalPriceExist() && isAddedSur == true) {
                isAddedSur = false;
                try {
                    localDb.updateTotalCost("minus", Double.parseDouble(onlinepaymentsercharge));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (loyaltypoints.equalsIgnoreCase("") && loyaltyammount.equalsIgnoreCase("") && promoamount.equalsIgnoreCase("")) {
                subtotalamount.setText(dff.format(db.getitemtoatlprice()));
                String deliveryCharge = restaurantInfo.getBasic_delivery_fee();
                Double sum = totalamountofmodifier + Double.parseDouble(deliveryCharge);
                String totalWithDelivery = dff.format(sum);
                String totalWithoutDelivery = dff.format(totalamountofmodifier);
                if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                    totalPriceAmount.setText(totalWithDelivery);

                } else {
                    totalPriceAmount.setText(totalWithoutDelivery);
                }
            } else {
                if (!promoamount.equalsIgnoreCase("")) {
                    Double promo = Double.parseDouble(promoamount);

                    promoCharges.setText(dff.format(promo));
                    promousesmsg.setText(promomsg.toString());
                    promoRel.setVisibility(View.VISIBLE);
                    loyalRel.setVisibility(View.GONE);
                    // In cash mode, a promo that covers the item total shows a total of "0.00"
                    // instead of the undiscounted sum.
                    if (promo >= db.getitemtoatlprice() || db.getTotalPrice() <= 0) {
                        subtotalamount.setText(dff.format(db.getitemtoatlprice()));
                        totalPriceAmount.setText("0.00");
                    } else {
                        subtotalamount.setText(dff.format(db.getitemtoatlprice()));
                        String deliveryCharge = restaurantInfo.getBasic_delivery_fee();
                        // The promo is subtracted before the fee is added: (20.00 - 5) + 2.50 =
                        // 17.50 for delivery, and sum2 = 15.00 for other methods.
                        Double sum = (totalamountofmodifier - Double.parseDouble(promoamount)) + Double.parseDouble(deliveryCharge);
                        Double sum2 = totalamountofmodifier - Double.parseDouble(promoamount);
                        String totalWithDelivery = dff.format(sum);
                        if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                            totalPriceAmount.setText(totalWithDelivery);
                        } else {
                            totalPriceAmount.setText(dff.format(sum2));
                        }
                    }
                } else {
                    loyalRel.setVisibility(View.VISIBLE);
                    promoRel.setVisibility(View.GONE);

                    // getTotalPrice is read before the coverage check, so totalpriceinLyalty
                    // reflects the stored total for both outcomes.
                    totalpriceinLyalty = String.valueOf(db.getTotalPrice());
                    String price1 = dff.format(Double.parseDouble(loyaltyammount));

                    // The loyalty amount is smaller than the item total and the stored total is
                    // positive, so a partial deduction applies. Otherwise the else part shows a
                    // zero total.
                    if (!(Double.valueOf(Double.parseDouble(loyaltyammount)) >= db.getitemtoatlprice()) && !(db.getTotalPrice() <= 0)) {
                        subtotalamount.setText(dff.format(db.getitemtoatlprice()));
                        lpoints.setText("Loyalty Points" + "(" + loyaltypoints + ")");
                        String pointbalnces = currencyFormatter.format(Double.parseDouble(price1));
                        deliveryloyalityChargeValue.setText(price1);
                        Double sum3 = Double.valueOf(totalamountofmodifier - Double.parseDouble(loyaltyammount));
                        String deliveryCharge = restaurantInfo.getBasic_delivery_fee();
                        Double sum = totalamountofmodifier + Double.parseDouble(deliveryCharge);
                        String totalWithDelivery = dff.format(sum);
                        if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                            if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                                String promoAmount = Prefs.getString("promoAmount", "");
                                Double loyaltyAmnt = sum - Double.parseDouble(promoAmount);
                                String total = dff.format(loyaltyAmnt);
                                totalPriceAmount.setText(total);
                            } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                                String loyaltyAmount = Prefs.getString("loyaltyAmount", "");
                                Double loyaltyAmnt = sum - Double.parseDouble(loyaltyAmount);
                                String total = dff.format(loyaltyAmnt);
                                totalPriceAmount.setText(total);
                            } else {
                                String total = dff.format(sum);
                                totalPriceAmount.setText(total);
                            }
                        } else {
                            // Without delivery, the same flag order applies to the cart sum alone.
                            // For example, cart 12.00 with loyaltyAmount "2" shows "10.00".
                            if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                                String promoAmount = Prefs.getString("promoAmount", "");
                                Double loyaltyAmnt = totalamountofmodifier - Double.parseDouble(promoAmount);
                                String total = dff.format(loyaltyAmnt);
                                totalPriceAmount.setText(total);
                            } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                                String loyaltyAmount = Prefs.getString("loyaltyAmount", "");
                                Double loyaltyAmnt = totalamountofmodifier - Double.parseDouble(loyaltyAmount);
                                String total = dff.format(loyaltyAmnt);
                                totalPriceAmount.setText(total);
                            } else {
                                String total = dff.format(totalamountofmodifier);
                                totalPriceAmount.setText(total);
                            }

                        }
                    } else {
                        // The loyalty amount covers the order: the item price becomes the loyalty
                        // charge, points are the price times 1000, and the total shows "0.00".
                        String itemsCost = String.valueOf(db.getitemtoatlprice());
                        subtotalamount.setText(dff.format(db.getitemtoatlprice()));

                        deliveryloyalityChargeValue.setText(dff.format(db.getitemtoatlprice()));
                        DecimalFormat df = new DecimalFormat("#");
                        String points = df.format(localDb.getitemtoatlprice() * 1000);
                        lpoints.setText("Loyalty Points" + "(" + points + ")");
                        totalPriceAmount.setText("0.00");

                    }
                }
            }


            if (totalPrice == null) {
                totalPrice = String.valueOf(0.0);
            }

            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("3")) {
                deliveryCharges.setText("0.00");
            } else {
                deliveryCharges.setText(restaurantInfo.basic_delivery_fee.toString());
            }
        }
        // Sets the time label. Methods other than "2" and "3" leave the label text unchanged.
        if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
            deltimetxt.setText("Delivery time");

        } else if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("3")) {
            deltimetxt.setText("Collection time");
        }
    }

    /**
     * Runs on every return to the screen. An empty cart sends the user home; otherwise the
     * restaurant data, surcharge, card info and totals are reloaded and the payable amount is
     * published to the observer.
     */
    @Override
    protected void onResume() {
        super.onResume();

        localDb = new MyNetDatabase(ctx);
        shoppingCart = localDb.getAddToCart();
        totalamountofmodifier = 0.0;
        for (int i = 0; i < shoppingCart.size(); i++) {
            double qty = shoppingCart.get(i).Qty;
            double prize = shoppingCart.get(i).Cost;
            Double total = qty * prize;
            totalamountofmodifier = totalamountofmodifier + total;
        }

        // finish only schedules closing, so the rest of onResume still runs for an empty cart.
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing HomePageActivity forward instead of
        // stacking a new one.
        if (totalamountofmodifier == 0.0) {
            finish();
            Intent intent = new Intent(PaymentActivity.this, HomePageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }


        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        // Fires a new surcharge request on each resume. Its answer arrives later in
        // onVolleyResponse, after the totals below have already been computed.
        OnlineSurchargeValue(restaurantInfo.getResturantID());
        userLoginID = getUserLoginID();
        getPrevCardInfo(String.valueOf(userLoginID));
        checkoutSelected();
        pageIndex = 1;
        paymentrestaurentname.setText(restaurantInfo.getResturantName());
        paymentdeliveryaddress.setText(restaurantInfo.getResturantAddress());
        String cr = currencyFormatter.format(db.getTotalPrice());
        paymenttotal.setText(cr);
        setCurrentTimeOnView();

        // A chosen delivery time takes precedence over an ASAP time. If both are empty, the
        // previous text is kept.
        if (!AppConstant.DELIVERY_TIME.equalsIgnoreCase("")) {
            paymentdeliverytime.setText("Estimated for " + AppConstant.DELIVERY_TIME_TO_SHOW);
        } else if (!AppConstant.ASAP_TIME.equalsIgnoreCase("")) {
            paymentdeliverytime.setText("Estimated for " + AppConstant.ASAP_TIME_TO_SHOW);

        }
        AppConstant.PAYMENT_METHOD = "1";

        if (AppConstant.PAYMENT_METHOD.equalsIgnoreCase("2")) {
            getJsonObject();
            submitOrder();
            AppConstant.PAYMENT_METHOD = "1";
        }


        // Sets loyalRel from the flag after setCurrentTimeOnView has run, so the flag decides the
        // final visibility of that row.
        if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
            loyalRel.setVisibility(View.VISIBLE);
        } else {
            loyalRel.setVisibility(View.GONE);
        }

        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();


        // The cart sum is recomputed again so the footer and the published total use a fresh read.
        try {
            shoppingCart = localDb.getAddToCart();
            totalamountofmodifier = 0.0;
            for (int i = 0; i < shoppingCart.size(); i++) {
                double qty = shoppingCart.get(i).Qty;
                double prize = shoppingCart.get(i).Cost;
                Double total = qty * prize;
                totalamountofmodifier = totalamountofmodifier + total;
            }

            // With an empty cart the checkout and price views are hidden and the footer weight sum
            // drops from 4 to 3, so the remaining footer items share the width.
            if (totalamountofmodifier == 0.0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }
            // The published total follows the same flag order as the display. For delivery it
            // starts from cart plus fee, and an empty cart publishes nothing. Other methods
            // publish even a zero cart sum.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String deliveryCharge = restaurantInfo.getBasic_delivery_fee();
                Double sum = totalamountofmodifier + Double.parseDouble(deliveryCharge);
                if (totalamountofmodifier == 0.0) {
                    // an empty cart publishes no total
                } else if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoAmount = Prefs.getString("promoAmount", "");
                    Double amount = sum - Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(amount);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String promoAmount = Prefs.getString("loyaltyAmount", "");
                    Double amount = sum - Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(amount);
                } else {
                    comObserver.getObserver().setValue(sum);
                }

            } else {
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoAmount = Prefs.getString("promoAmount", "");
                    Double amount = totalamountofmodifier - Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(amount);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String promoAmount = Prefs.getString("loyaltyAmount", "");
                    Double amount = totalamountofmodifier - Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(amount);
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the user's stored card details. The request goes out twice: through
     * callVolley, whose answer reaches onVolleyResponse (which parses only surcharge replies), and
     * as a direct JsonObjectRequest whose listener fills lastDgt.
     */
    private void getPrevCardInfo(String customerid) {
        final JSONObject jsonObject = new JSONObject();
        HashMap<String, String> params = new HashMap<String, String>();
        // key and values are parallel arrays. The single pair UserLoginId=customerid is given to
        // prepareWebserviceRequestHtml to build the URL.
        final String[] key = {"UserLoginId"};
        String[] values = {customerid};
        String url = prepareWebserviceRequestHtml(Constant.GET_PREVIOUS_CARD_INFO, key, values);
        Log.i("Web URl Are ", url);

        callVolley(this, "GET", Constant.GET_PREVIOUS_CARD_INFO, url, params,
                100000, false, 1, true, false, this);

        JsonObjectRequest addressReq = new JsonObjectRequest
                (Request.Method.GET, url, jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObjectr) {
                        JSONObject jsonObjectchild = null;
                        if (jsonObjectr != null) {
                            try {
                                // "data" is read before "is_success" is checked. A reply without
                                // "data" therefore throws JSONException, which is only printed,
                                // and lastDgt keeps its old value.
                                jsonObjectchild = jsonObjectr.getJSONObject("data");
                                if (jsonObjectr.getBoolean("is_success")) {
                                    lastDgt = jsonObjectchild.getString("cardLastFourDigit");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, new Response.ErrorListener() {
                    // Network errors are dropped, so lastDgt keeps its previous value, which may
                    // still be null.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                String token = Prefs.getString("token", "");
                params.put("Authorization", "Bearer " + token);
                return params;
            }
        };
        // 25-second timeout with Volley's default retry count and backoff multiplier.
        addressReq.setRetryPolicy(new DefaultRetryPolicy(25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(addressReq);
    }

    /**
     * A return value of 0 is treated by onPlaceOrder as no logged-in user.
     */
    private int getUserLoginID() {
        db.open();
        int existingUserId = db.getUserID();
        db.close();
        return existingUserId;
    }

    /**
     * Disabling the btnlogin view blocks a second tap while the POST is pending. submitOrder
     * re-enables it on an error or an unparseable reply. getJsonObject runs first because it fills
     * product.
     */
    public void ORDERPLACECASH(View v) {
        if (v.getId() == R.id.btnlogin) {
            tv.setEnabled(false);

        }
        getJsonObject();
        submitOrder();
    }

    /**
     * Serialises the cart into product. Each row gets 12 columns: cart id, current login id,
     * product id, cost, qty, spicy level, total cost, restaurant id, special notes, favourite
     * flag, modifier text and modifier option ids. It uses its own MyNetDatabase instance. When
     * getAddToCart returns null, UserInfo keeps its previous contents.
     */
    public void getJsonObject() {
        MyNetDatabase db = new MyNetDatabase(this);

        db.open();
        ArrayList<CustomerShoppingCart> shoppingCart = db.getAddToCart();
        if (shoppingCart != null) {
            UserInfo = new String[shoppingCart.size()][12];
            FavoriteItem = new String[db.getNumberOfFavItem()][4];
            // i and j increase together, so both refer to the same cart row.
            int i = 0;
            for (int j = 0; j < shoppingCart.size(); j++) {
                UserInfo[j][0] = String.valueOf(shoppingCart.get(i).CustomerShoppingCartID);
                UserInfo[j][1] = String.valueOf(userLoginID);
                UserInfo[j][2] = String.valueOf(shoppingCart.get(i).ProductID);
                UserInfo[j][3] = String.valueOf(shoppingCart.get(i).Cost);
                UserInfo[j][4] = String.valueOf(shoppingCart.get(i).Qty);
                UserInfo[j][5] = String.valueOf(shoppingCart.get(i).SpicyLevelID);
                UserInfo[j][6] = String.valueOf(shoppingCart.get(i).TotalCost);
                UserInfo[j][7] = String.valueOf(shoppingCart.get(i).RestaurantId);
                // String.valueOf turns a null ModifierId into the text "null". The check below
                // relies on that to spot items without modifiers.
                String modifierId = String.valueOf(shoppingCart.get(i).ModifierId);
                String comment = String.valueOf(shoppingCart.get(i).SpecialNotes);
                String itemId = String.valueOf(shoppingCart.get(i).ProductID);
                UserInfo[j][8] = comment;
                UserInfo[j][9] = String.valueOf(shoppingCart.get(i).IsFavorite);

                // Cleared before the lookup, because getmodifierdetails prepends to the existing
                // text instead of starting fresh.
                Selecteditemsname = "";
                if (!modifierId.equalsIgnoreCase("null")) {
                    // Selected options A at 1.50 and then B at 0.75 produce "B: £0.75,A: £1.50,".
                    // The deleteCharAt below removes the trailing comma.
                    Selecteditemsname = getmodifierdetails(String.valueOf(itemId));
                    StringBuffer sb = new StringBuffer(Selecteditemsname);
                    try {
                        sb.deleteCharAt(sb.length() - 1);
                    } catch (StringIndexOutOfBoundsException e) {
                        System.out.println("invalid input");
                    }
                    UserInfo[j][10] = String.valueOf(sb);
                } else {
                    UserInfo[j][10] = "";
                    Selecteditemsname = "";
                }

                // Option ids are sent only when Prefs "modifierOptionalId" is non-empty.
                // submitOrder's success handler clears that key.
                String modifierIds = Prefs.getString("modifierOptionalId", "");
                SelectedModifierOptionId = "";

                if (!modifierIds.equalsIgnoreCase("")) {
                    if (!modifierId.equalsIgnoreCase("null")) {
                        // Selected ids 7 and then 9 produce "9,7,", which is trimmed to "9,7".
                        SelectedModifierOptionId = getmodifierOptionId(String.valueOf(itemId));
                        StringBuffer sb = new StringBuffer(SelectedModifierOptionId);
                        try {
                            sb.deleteCharAt(sb.length() - 1);
                        } catch (StringIndexOutOfBoundsException e) {
                            System.out.println("invalid input");
                        }
                        UserInfo[j][11] = String.valueOf(sb);
                    } else {
                        UserInfo[j][11] = "";
                        SelectedModifierOptionId = "";
                    }
                } else {
                    UserInfo[j][11] = "";
                    SelectedModifierOptionId = "";
                }
                i++;
            }
            db.close();
        }
        gsonUser = new Gson();
        // Gson writes the 2-D array as nested JSON arrays of strings. A row with a null element is
        // written with null in that position.
        product = gsonUser.toJson(UserInfo);

    }

    /**
     * Builds the order JSON from the restaurant, the first customer row, preference values and
     * AppConstant/CommonValues state, then POSTs it to TESTSEND. On success it clears the
     * discount, modifier and cart state and opens the confirmation screen. On failure it
     * re-enables the button so the user can try again.
     */
    public void submitOrder() {
        localDb.open();
        // customerInfo.get(0) below requires at least one customer row. An empty list throws
        // IndexOutOfBoundsException, which the JSONException catch does not handle.
        customerInfo = localDb.getCustomerInfo();
        localDb.close();
        String socailPhoneNumber = sharedPreferencesHelper.getSocialUserPhoneNumber(getApplicationContext());

        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("companyid", restaurantInfo.getResturantID());
            jsonObject.put("product", product);
            jsonObject.put("firstname", customerInfo.get(0).FirstName);
            // totaldiscount carries the loyalty amount only. The promo amount is not sent in this
            // field.
            jsonObject.put("totaldiscount", sharedPreferencesHelper.getuserloyaltyamount(getApplicationContext()));
            jsonObject.put("paymentid", AppConstant.PAYMENT_ID_BY_CARD);
            jsonObject.put("lastname", "");
            // Fromsocial has to be non-null here, because equalsIgnoreCase is called on it.
            if (Fromsocial.equalsIgnoreCase("true")) {
                jsonObject.put("mobileno", socailPhoneNumber);
            } else {
                jsonObject.put("mobileno", customerInfo.get(0).MobileNo);
            }


            jsonObject.put("email", customerInfo.get(0).Email);
            jsonObject.put("title", "");
            jsonObject.put("door", "");
            jsonObject.put("street", "");
            if (!"userAddress".equalsIgnoreCase("")) {
                jsonObject.put("address", Prefs.getString("userAddress", ""));
            } else {
                jsonObject.put("address", "");

            }
            jsonObject.put("town", "");
            jsonObject.put("postcode", sharedPreferencesHelper.getuserpostcode(getApplicationContext()));
            jsonObject.put("deliverymethod", AppConstant.DELIVERY_METHOD);
            // The chosen delivery time wins over the ASAP time. If both are empty, the key is left
            // out of the payload.
            if (!AppConstant.DELIVERY_TIME.equalsIgnoreCase("")) {
                jsonObject.put("additionaldeliverytime", AppConstant.DELIVERY_TIME_TO_SHOW);

            } else if (!AppConstant.ASAP_TIME.equalsIgnoreCase("")) {
                jsonObject.put("additionaldeliverytime", AppConstant.ASAP_TIME_TO_SHOW);
            }

            jsonObject.put("additonalcomments", CommonValues.getInstance().additoanalinfo);

            jsonObject.put("paymentmethod", AppConstant.PAYMENT_METHOD);
            // For collection ("3") the company coordinates are sent as the order location.
            // Otherwise the user's stored "userlat"/"userlog" values are sent, or "" if they are
            // missing.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("3")) {
                jsonObject.put("orderlat", String.valueOf(AppConstant.COMPANY_LAT));
                jsonObject.put("orderlang", String.valueOf(AppConstant.COMPANY_LANG));

            } else {
                jsonObject.put("orderlat", Prefs.getString("userlat", ""));
                jsonObject.put("orderlang", Prefs.getString("userlog", ""));
            }

            jsonObject.put("password", "");
            // getToken can return null before a token exists. JSONObject.put with a null value
            // removes the key instead of storing null.
            jsonObject.put("gcmid", FirebaseInstanceId.getInstance().getToken());
            jsonObject.put("offerid", String.valueOf(CommonValues.getInstance().acceptedOffer));
            jsonObject.put("deliverycharge", CommonValues.getInstance().deliveryCharge);
            jsonObject.put("additonalcomments", CommonValues.getInstance().additoanalinfo);
            jsonObject.put("isloyalitypoint", AppConstant.IS_LOAYALITY);
            jsonObject.put("subscribe", AppConstant.IS_SUBSCRIBE);
            jsonObject.put("promocode", AppConstant.IS_PROMOCODE);
            jsonObject.put("isPromotion", "0");
            jsonObject.put("orderfrom", AppConstant.APP_LOGIN_FORM_ID);
            jsonObject.put("totalprice", String.valueOf(db.getitemtoatlprice()));
            // Sends "0" when no redeem amount has been set.
            if (CommonValues.getInstance().redeemAmounts != null) {
                jsonObject.put("reedemamount", CommonValues.getInstance().redeemAmounts);

            } else {
                jsonObject.put("reedemamount", "0");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new dialog is created for each submission, and the listeners below dismiss this
        // instance.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Submitting your order....");
        progressDialog.show();
        // String.format with no arguments returns the URL unchanged unless it contains a %
        // sequence.
        String url = String.format(CommonURL.getInstance().TESTSEND);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        if (response != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            try {
                                // Success requires data.customerOrderID and data.basicinfo. If
                                // either is missing, control jumps to the catch, which shows the
                                // server's reason instead.
                                JSONObject jsonObject1 = response.getJSONObject("data");

                                AppConstant.CUSTOMER_ORDER_ID = jsonObject1.getString("customerOrderID");
                                JSONObject jsonObject2 = jsonObject1.getJSONObject("basicinfo");

                                AppConstant.ResturantLogo = jsonObject2.getString("ResturantLogo");
                                AppConstant.ResturantAddress = jsonObject2.getString("ResturantAddress");
                                AppConstant.hasnotification = jsonObject1.getString("hasnotification");
                                sharedPreferencesHelper.setuserhasNotification(getApplicationContext(), String.valueOf(AppConstant.hasnotification));
                                Intent intent = new Intent(PaymentActivity.this, FMPOrderConfirmationActivity.class);
                                // Discount, promo and modifier state is reset before the
                                // confirmation screen opens, so the next order does not inherit
                                // this order's deductions.
                                AppConstant.IS_LOAYALITY = "0";
                                AppConstant.SERVICE_TYPE_ID_CONFIRMATION = jsonObject2.getString("featuretype");
                                sharedPreferencesHelper.setuserloyaltypoints(getApplicationContext(), "");
                                sharedPreferencesHelper.setuserloyaltyamount(getApplicationContext(), "");
                                sharedPreferencesHelper.setuserpromoamount(getApplicationContext(), "");
                                sharedPreferencesHelper.setdeliveriused(getApplicationContext(), "");
                                Prefs.putString("modifierOptionalId", "");
                                AppConstant.IS_PROMOCODE_USED = "0";
                                AppConstant.IS_PROMOCODE = "";
                                String ID = AppConstant.CUSTOMER_ORDER_ID;
                                // A fresh MyNetDatabase on the base context empties the cart and
                                // marks every modifier option row "false".
                                localDb = new MyNetDatabase(PaymentActivity.this.getBaseContext());
                                localDb.open();
                                localDb.deleteCart();
                                localDb.UpdateAllmodifieroptionRowByID("false");
                                localDb.close();
                                CommonValues.getInstance().redeemAmounts = "0";
                                CommonValues.getInstance().afterloyaltyPoints = "";
                                CommonValues.getInstance().additoanalinfo = "";
                                startActivity(intent);

                            } catch (JSONException e) {
                                // Re-enables the btnlogin view so the user can submit again after
                                // an unreadable reply.
                                tv.setEnabled(true);
                                e.printStackTrace();
                                response.toString();

                                try {
                                    // The error text is taken from message.reason. If that key is
                                    // missing, no toast appears.
                                    JSONObject jsonObject3 = response.getJSONObject("message");
                                    String text1 = jsonObject3.getString("reason");
                                    Toast.makeText(PaymentActivity.this, text1, Toast.LENGTH_LONG).show();
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }

                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(PaymentActivity.this, "Order not submitted", Toast.LENGTH_LONG).show();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                tv.setEnabled(true);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                String token = Prefs.getString("token", "");
                params.put("Authorization", "Bearer " + token);
                return params;
            }
        };
        // 20 second timeout with no retries, so the POST reaches the server at most once per
        // submission.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Opens OrderDetailsActivity with the stored total as the "TotalPrice" extra. A logged-in user
     * then gets MyDetailsActivity started on top of it; otherwise a toast asks them to log in.
     * Both intents bring existing instances forward.
     */
    public void onPlaceOrder(View v) {
        Intent intent = new Intent(PaymentActivity.this, OrderDetailsActivity.class);
        localDb.open();
        intent.putExtra("TotalPrice", String.valueOf(localDb.getTotalPrice()));
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        localDb.close();
        if (userLoginID != 0) {
            Intent intent1 = new Intent(PaymentActivity.this, MyDetailsActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent1);
        } else {
            Toast.makeText(ctx, "Please login or create account to see your details", Toast.LENGTH_SHORT).show();
        }

    }

    public void onDelivery(View view) {
    }

    public void onCollection(View view) {
    }


    /**
     * Adapter callback for a quantity increase. The amount is added to the stored total and
     * published only when a total row exists; the label is updated in either case.
     */
    @Override
    public void onAddToCart(double amount) {
        localDb.open();
        if (localDb.isTotalPriceExist()) {
            localDb.updateTotalCost("plus", amount);
            comObserver.getObserver().setValue(localDb.getTotalPrice());
        }
        cr = currencyFormatter.format(localDb.getTotalPrice());
        btTotalPrice.setText("TOTAL " + cr);
        localDb.close();
    }

    /**
     * Mirror of onAddToCart that subtracts the amount with "minus".
     */
    @Override
    public void onRemoveCart(double amount) {
        localDb.open();
        if (db.isTotalPriceExist()) {
            localDb.updateTotalCost("minus", amount);
            comObserver.getObserver().setValue(localDb.getTotalPrice());
        }
        cr = currencyFormatter.format(localDb.getTotalPrice());
        btTotalPrice.setText("TOTAL " + cr);
        localDb.close();
    }

    /**
     * Adapter callback that rebuilds the list from the current cart.
     */
    @Override
    public void refreshList() {
        getDataFromLocalDb();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Builds an 8-column UserInfo from the cart. Column 1 comes from each row's UserLoginInfoID
     * instead of the current login, and test holds the resulting JSON.
     */
    public void showResult(View v) {
        localDb.open();
        ArrayList<CustomerShoppingCart> shoppingCart = localDb.getAddToCart();
        if (shoppingCart != null) {
            UserInfo = new String[shoppingCart.size()][8];

            for (int i = 0; i < shoppingCart.size(); i++) {
                UserInfo[i][0] = String.valueOf(shoppingCart.get(i).CustomerShoppingCartID);
                UserInfo[i][1] = String.valueOf(shoppingCart.get(i).UserLoginInfoID);
                UserInfo[i][2] = String.valueOf(shoppingCart.get(i).ProductID);
                UserInfo[i][3] = String.valueOf(shoppingCart.get(i).Cost);
                UserInfo[i][4] = String.valueOf(shoppingCart.get(i).Qty);
                UserInfo[i][5] = String.valueOf(shoppingCart.get(i).SpicyLevelID);
                UserInfo[i][6] = String.valueOf(shoppingCart.get(i).TotalCost);
                UserInfo[i][7] = String.valueOf(shoppingCart.get(i).RestaurantId);

            }
            localDb.close();

        }
        gsonUser = new Gson();
        test = gsonUser.toJson(UserInfo);
        Log.d(Tag, "" + gson);

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Builds one ProductImageItem per cart row and gives the list to a new PlaceOrderListAdapter.
     * An empty cart clears the adapter.
     */
    private void getDataFromLocalDb() {
        localDb.open();
        shoppingCart = localDb.getAddToCart();
        if (shoppingCart.size() > 0) {
            cr = currencyFormatter.format(db.getTotalPrice());
            btTotalPrice.setText("TOTAL " + cr);
            ArrayList<ProductImageItem> productImageItems = new ArrayList<ProductImageItem>();
            // A TypedArray has to be recycled once it has been read. That is why recycle follows
            // the loop.
            TypedArray typedArray = getResources().obtainTypedArray(R.array.image_ids);
            ProductImageItem singleProduct;
            Log.d(Tag, "size: " + shoppingCart.size());
            for (int i = 0; i < shoppingCart.size(); i++) {
                // Index 0 is used for every row, so all items get the same placeholder bitmap,
                // decoded again on each pass.
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        typedArray.getResourceId(0, -1));
                String productName = shoppingCart.get(i).Title;
                // A missing or blank title is shown as "_".
                if (productName == null || productName.length() <= 0) {
                    productName = "_";
                }
                singleProduct = new ProductImageItem(icon, String.valueOf(productName),
                        shoppingCart.get(i).ProductID, shoppingCart.get(i).Cost,
                        shoppingCart.get(i).Path, false, 1, shoppingCart.get(i).Qty, null,
                        null, true, shoppingCart.get(i).Qty,
                        shoppingCart.get(i).SpecialNotes, 0.0, shoppingCart.get(i).IsFavorite,
                        shoppingCart.get(i).isModifier);
                productImageItems.add(singleProduct);
            }
            typedArray.recycle();
            //get the data and set it to cell
            boxAdapter = new PlaceOrderListAdapter(PaymentActivity.this, LoginUserNumber, productImageItems);
            listView.setAdapter(boxAdapter);
            localDb.close();
        } else {
            listView.setAdapter(null);
            localDb.close();
        }

    }

    /**
     * Downloads and decodes an image over a blocking connection, so it must not run on the main
     * thread. It returns null for any non-200 status or exception, and it always disconnects in
     * finally.
     */
    public Bitmap getImage(URL url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return BitmapFactory.decodeStream(connection.getInputStream());
            } else
                return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Appends the raw double with no formatting, so 12.5 shows as "Total £12.5" and 12.0 as "Total
     * £12.0".
     */
    @Override
    public void setTotalPriceButton(double nPrice) {
        btTotalPrice.setText("Total \u00A3" + nPrice);
    }

    /**
     * Switches to cash: the cash panel and button are shown, the surcharge row is hidden, and
     * Constant.FROM_CARD is set to "0". isSurcharge is cleared before the recalculation so that
     * setCurrentTimeOnView takes a previously added surcharge back off.
     */
    public void showPlaceCash(View view) {
        blnCash.setSelected(true);
        blnCard.setSelected(false);
        placeRelCash.setVisibility(View.VISIBLE);
        isSurcharge = false;
        placeRelCard.setVisibility(View.GONE);
        relSurchrg.setVisibility(View.GONE);
        Constant.FROM_CARD = "0";
        setCurrentTimeOnView();
    }

    /**
     * requestWindowFeature has to come before setContentView, or Android rejects the window
     * feature. The transparent background lets the popup layout define its own shape, and the OK
     * button only dismisses the dialog.
     */
    public void surchargePopup(View view) {
        final Dialog dialog = new Dialog(ctx);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.surcharge_popup);
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Switches to card and sets isSurcharge before the recalculation so the surcharge is added
     * once. relSurchrg and Constant.FROM_CARD are left as they were.
     */
    public void showPlaceCard(View view) {
        blnCard.setSelected(true);
        blnCash.setSelected(false);
        placeRelCard.setVisibility(View.VISIBLE);
        isSurcharge = true;
        placeRelCash.setVisibility(View.GONE);
        setCurrentTimeOnView();
    }

    /**
     * Hands off to JDPAYActivity with lastDgt, which is null if the card-info request has not
     * succeeded yet.
     */
    public void ORDERPLACECARD(View v) {
        Intent intent = new Intent(getApplicationContext(), JDPAYActivity.class);
        intent.putExtra("LastFourDgt", lastDgt);
        startActivity(intent);
    }

    /**
     * Requests the restaurant's online card surcharge with resturantid as the only query pair. The
     * reply comes back to onVolleyResponse tagged with GET_ONLINE_SURCHARG.
     */
    private void OnlineSurchargeValue(String resturantid) {
        HashMap<String, String> params = new HashMap<String, String>();
        final String[] key = {"resturantid"};
        String[] values = {resturantid};
        String url = prepareWebserviceRequestHtml(Constant.GET_ONLINE_SURCHARG, key, values);
        Log.i("Web URl Are ", url);
        callVolley(this, "GET", Constant.GET_ONLINE_SURCHARG, url, params,
                100000, false, 1, true, false, this);

    }


    /**
     * Dispatches on apiCalledFrom, and only GET_ONLINE_SURCHARG replies are parsed. For any other
     * tag, or a null response, nothing happens. If is_success is false the server message is
     * shown, and malformed JSON is caught and printed.
     */
    @Override
    public void onVolleyResponse(int requestID, String response, String apiCalledFrom) {
        JSONObject jsonObject;

        try {
            if (response != null) {
                if (apiCalledFrom.equalsIgnoreCase(Constant.GET_ONLINE_SURCHARG)) {
                    jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("is_success")) {
                        try {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            // The surcharge is read from data.OnlineSearchCharge_forCard_Pament
                            // and logged. A missing key is logged as PARSE_ERROR.
                            String surcharge = jsonObject1.getString("OnlineSearchCharge_forCard_Pament");
                            onlinepaymentsercharge = "0.0";
                            Log.i("IDS", " " + surcharge);
                        } catch (Exception e) {
                            Log.i("PARSE_ERROR", " " + e.getMessage());
                        }
                    } else {
                        printToastShort(ctx, jsonObject.getString("message"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins requestID, the error text and the API name with no separators; for example 1,
     * "Timeout" and "X" show as "1TimeoutX".
     */
    @Override
    public void onVolleyError(int requestID, String error, String apiCalledFrom) {
        Toast.makeText(getApplicationContext(), requestID + error + apiCalledFrom, Toast.LENGTH_LONG).show();
    }

    /**
     * Accumulator for modifier text. Callers reset it to "" before getmodifierdetails, because
     * that method prepends to the current value.
     */
    private String Selecteditemsname = "";
    /**
     * Sum of Qty times Cost over the cart. It is recomputed in setCurrentTimeOnView and twice in
     * onResume, and every displayed and published total starts from it.
     */
    Double totalamountofmodifier = 0.0;

    /**
     * Walks the modifier rows returned for productId and prepends "name: £price," for each row
     * whose selected field equals "true" ignoring case. Selected rows therefore come out in
     * reverse order with a trailing comma. Each price must parse as a double, and is formatted
     * with two decimals.
     */
    private String getmodifierdetails(String productId) {
        oCustomerShoppingModifierCart = db.getShoppingCartformodifier(String.valueOf(productId));
        for (int i = 0; i < oCustomerShoppingModifierCart.size(); i++) {
            if (oCustomerShoppingModifierCart.get(i).selected.equalsIgnoreCase("true")) {
                Selecteditemsname = oCustomerShoppingModifierCart.get(i).name + ": £" + dff.format(Double.parseDouble(oCustomerShoppingModifierCart.get(i).price)) + "," + Selecteditemsname;
            }
        }
        return Selecteditemsname;
    }

    /**
     * Same pattern as getmodifierdetails, but prepends each selected row's modifierid and a comma
     * to SelectedModifierOptionId, so ids come out in reverse row order.
     */
    private String getmodifierOptionId(String productId) {
        oCustomerShoppingModifierCart = db.getShoppingCartformodifier(String.valueOf(productId));
        for (int i = 0; i < oCustomerShoppingModifierCart.size(); i++) {
            if (oCustomerShoppingModifierCart.get(i).selected.equalsIgnoreCase("true")) {
                SelectedModifierOptionId = oCustomerShoppingModifierCart.get(i).modifierid + "," + SelectedModifierOptionId;
            }
        }
        return SelectedModifierOptionId;
    }


    public void btnCreateView_clicked(View view) {

    }
}
