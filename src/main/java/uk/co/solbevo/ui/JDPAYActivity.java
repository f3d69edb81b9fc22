/*
 * Takes a card payment through the backend and then places the food order, either with a newly
 * typed card or with a saved card the server returns for the logged-in user. A new card goes
 * OnPaywithCard → submitOrder(card, date, cvv), whose success calls getJsonObject() to serialize
 * the local cart into product and then submitOrder() to post the order; a saved card goes
 * OnPreviousCrdClick → getPreviousCardInfo → payWithPreviousCard → submitOrder(). An order that
 * comes back with an id is linked to its payment by updatePayment(), which clears the cart and
 * opens the confirmation screen. The steps hand data on through AppConstant fields, the product
 * field and Prefs, so each relies on the one before having written them. Every request goes
 * through the App request queue with a bearer token read from Prefs when the request is sent.
 */
package uk.co.solbevo.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.R;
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

/**
 * Fields used below such as userLoginID, progressDialog, llcheckout, priceText and footer are not
 * declared in this class and come from HeaderFooterActivity; onCreate registers this activity with
 * the App's observer.
 */
public class JDPAYActivity extends HeaderFooterActivity implements View.OnClickListener {
    private Button btn;
    View headView;
    App comObserver;
    Context ctx = this;
    Context context;
    Gson gsonUser = null;
    MyNetDatabase localDb;
    /**
     * 19 allows 16 digits plus the three spaces AutoAddTextWatcher inserts, e.g. "1234 5678 9012
     * 3456"; the LengthFilter counts those spaces too.
     */
    int maxLength = 19;
    RestaurantInfo restaurantInfo;
    ArrayList<CustomerShoppingCart> shoppingCart;
    private ArrayList<CustomerShoppingModifierCart> oCustomerShoppingModifierCart;
    /**
     * UserInfo holds one 12-column row per cart line, filled by getJsonObject() and serialized
     * into product.
     */
    public String[][] UserInfo, FavoriteItem;
    Gson gson;
    ArrayList<Customer> customerInfo;
    /**
     * Set from the launching Intent's "LastFourDgt" extra; only whether it is null is read, by
     * init(), to show or hide the saved-card button.
     */
    String lastFour;
    /**
     * JSON text built by getJsonObject() and sent as the order's "product" field; submitOrder()
     * sends whatever it last held, so getJsonObject() must run first.
     */
    String product;
    TextView settingHeader;
    /**
     * Cart subtotal, recomputed on each onResume as the sum of Qty × Cost over the cart rows.
     */
    Double totalamountofmodifier = 0.0;

    @BindView(R.id.sv)
    ScrollView rlayout;

    @Nullable
    @BindView(R.id.backheader)
    RelativeLayout backheader;

    @Nullable
    @BindView(R.id.etExpreDate)
    EditText etExpreDate;

    @Nullable
    @BindView(R.id.etCardNo)
    EditText etCardNo;

    @Nullable
    @BindView(R.id.etCVV)
    EditText etCVV;

    /**
     * Filled in the constructor; afterTextChanged compares each pattern with a string literal, so
     * a pattern changed here must be changed there too or its match sets no image.
     */
    ArrayList<String> listOfPattern = new ArrayList<>();
    ImageView cardImage;

    public JDPAYActivity() {

        // Each pattern is anchored and needs a minimum digit count: this one needs a 4 plus six
        // more, seven in all. Checking all six, a match needs at least seven digits (eight for the
        // 35 prefix of the last), and their leading digits never overlap, so at most one pattern
        // matches a number.
        String ptVisa = "^4[0-9]{6,}$";
        listOfPattern.add(ptVisa);
        String ptMasterCard = "^5[1-5][0-9]{5,}$";
        listOfPattern.add(ptMasterCard);
        String ptAmeExp = "^3[47][0-9]{5,}$";
        listOfPattern.add(ptAmeExp);
        String ptDinClb = "^3(?:0[0-5]|[68][0-9])[0-9]{4,}$";
        listOfPattern.add(ptDinClb);
        String ptDisc = "^6(?:011|5[0-9]{2})[0-9]{3,}$";
        listOfPattern.add(ptDisc);
        String ptJcb = "^(?:2131|1800|35[0-9]{3})[0-9]{3,}$";
        listOfPattern.add(ptJcb);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read before init() because init() decides the saved-card button from
        // lastFour.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            lastFour = b.getString("LastFourDgt");
        }
        context = this;

        setContentView(R.layout.activity_card);

        // Binding must come before any use of rlayout, backheader or the EditTexts below.
        ButterKnife.bind(this);

        final JDPAYActivity activity = this;
        // Touching the scroll view hides the soft keyboard. Returning false leaves the touch to the
        // ScrollView, so it still scrolls.
        rlayout.setOnTouchListener((v, event) -> {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            View focusedView = activity.getCurrentFocus();
            if (focusedView != null) {
                inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(),
                        0);
            }

            return false;
        });

        // localDb is shared by onResume, payWithPreviousCard and both submit methods;
        // updatePayment later replaces it with a new instance.
        localDb = new MyNetDatabase(ctx);
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        backheader.setVisibility(View.GONE);
        // The expiry field gets only the character filter; the card field also gets the length
        // cap, and filters run in array order.
        etExpreDate.setFilters(new InputFilter[]{filter});
        etCardNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength), filter});
        // Spaces go in after 4, 8 and 12 digits; the second watcher is added after it, so it runs
        // after it on each change.
        etCardNo.addTextChangedListener(new AutoAddTextWatcher(etCardNo, " ", 4, 8, 12));
        etCardNo.addTextChangedListener(new GenericTextWatcher(etCardNo));
        // Same watcher with "/" after two characters, so typing "12" gives "12/".
        etExpreDate.addTextChangedListener(new AutoAddTextWatcher(etExpreDate, "/", 2));
        cardImage = (ImageView) findViewById(R.id.cardImage);
        init();
        // The observer is later given the payable total by onResume through setValue.
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);

        // Get Token Id from SharedPreferences
        String TokenID = Prefs.getString("token", "");
        // An empty stored token starts a new authentication request; the requests below read the
        // token from Prefs only when they are sent.
        if (TokenID.equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    /*Check any previous card info available*/
    private void init() {
        // The saved-card button is shown whenever a last-four value was passed, whatever its
        // content, even an empty string.
        Button button = (Button) findViewById(R.id.btn_pay_with_previous_card);
        try {
            if (lastFour != null) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //---------------------------------------------------------------
    // Previous Card Click Listener
    //---------------------------------------------------------------
    public void OnPreviousCrdClick(View view) {
        // A login id of zero gets a toast instead of a server lookup.
        if (userLoginID != 0) {
            getPreviousCardInfo(String.valueOf(userLoginID));
        } else {
            Toast.makeText(this, "Please login or create account to see your details", Toast.LENGTH_SHORT).show();
        }
    }

    //---------------------------------------------------------------
    // Get Previous Card Info
    //---------------------------------------------------------------
    private void getPreviousCardInfo(String userLoginId) {

        // Empty body for a GET; the user id travels in the URL that prepareWebserviceRequestHtml
        // builds from the parallel key and value arrays, which must keep the same length and
        // order.
        JSONObject jsonBodyObj = new JSONObject();

        Map<String, String> params = new HashMap<String, String>();
        String url = "";
        final String[] key = {
                "UserLoginId"

        };

        final String[] value = {
                userLoginId
        };
        url = prepareWebserviceRequestHtml(Constant.GET_PREVIOUS_CARD_INFO, key, value);

        Log.i("Web URl Are ", url);


        // The dialog is built now but shown only on the success path of the response, so a failed
        // lookup never displays it.
        final Dialog cardNoDialog = new Dialog(this);
        Window window = cardNoDialog.getWindow();
        cardNoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        cardNoDialog.setContentView(R.layout.pay_with_previous_card);
        EditText editText = (EditText) cardNoDialog.findViewById(R.id.etPreviousCardNo);
        ImageView pCardImag = (ImageView) cardNoDialog.findViewById(R.id.previous_cardImage);
        final JDPAYActivity activity = this;
        LinearLayout layout = (LinearLayout) cardNoDialog.findViewById(R.id.payBtn);
        // The pay click needs a non-empty CVV; it then reads the card details this lookup stored
        // in Prefs and passes the current cart total as the amount.
        layout.setOnClickListener(view -> {
            EditText editText1 = (EditText) cardNoDialog.findViewById(R.id.etPreviousCvvNo);
            String previousCrdCvv = editText1.getText().toString();
            if (previousCrdCvv.isEmpty()) {
                editText1.setError("Please enter a valid code");
            } else {
                String yourConsumerReference = Prefs.getString("yourConsumerReference", "");
                String cardToken = Prefs.getString("cardToken", "");
                String consumerToken = Prefs.getString("consumerToken", "");
                String cardType = Prefs.getString("cardType", "");
                String expireDate = Prefs.getString("expireDate", "");
                // Argument order follows payWithPreviousCard: reference, card token, consumer
                // token, CVV, amount, card type, restaurant id, expiry.
                activity.payWithPreviousCard(yourConsumerReference, cardToken, consumerToken, previousCrdCvv, String.valueOf(db.getTotalPrice()), cardType, restaurantInfo.getResturantID(), expireDate);
                cardNoDialog.dismiss();
            }
        });
        // The response must carry both "data" and "is_success"; "data" is read first, so if it is
        // missing the JSONException branch shows the no-saved-cards toast.
        Response.Listener<JSONObject> res = response -> {
            if (response != null) {
                try {
                    JSONObject dataObj = response.getJSONObject("data");
                    boolean success = response.getBoolean("is_success");
                    if (success) {

                        // Only the last four digits come back from the server; the rest is shown
                        // masked.
                        String cardNo = "**** **** **** " + dataObj.getString("cardLastFourDigit");

                        editText.setText(cardNo);
                        String cardType = dataObj.getString("cardType");

                        // Type strings are compared ignoring case; any other value leaves the
                        // dialog's image as its layout set it.
                        if (cardType.equalsIgnoreCase("MASTER")) {
                            pCardImag.setImageResource(R.drawable.mastercard);
                        } else if (cardType.equalsIgnoreCase("AMERICAN EXPRESS")) {
                            pCardImag.setImageResource(R.drawable.amirican_express);
                        } else if (cardType.equalsIgnoreCase("CARD DISCOVER")) {
                            pCardImag.setImageResource(R.drawable.card_discover);
                        } else if (cardType.equalsIgnoreCase("JCB")) {
                            pCardImag.setImageResource(R.drawable.card_jcb);
                        } else if (cardType.equalsIgnoreCase("DINNER")) {
                            pCardImag.setImageResource(R.drawable.card_dinner);
                        }

                        String yourConsumerReference = dataObj.getString("consumerReference");
                        String cardToken = dataObj.getString("cardToken");
                        String consumerToken = dataObj.getString("consumerToken");
                        String expireDate = dataObj.getString("expiryDate");

                        // Values are written to Prefs before the dialog opens, so the pay click
                        // reads this lookup's card rather than one stored earlier.
                        Prefs.putString("cardType", cardType);
                        Prefs.putString("yourConsumerReference", yourConsumerReference);
                        Prefs.putString("cardToken", cardToken);
                        Prefs.putString("consumerToken", consumerToken);
                        Prefs.putString("expireDate", expireDate);

                        // The cart is serialized here because payWithPreviousCard's success path
                        // calls submitOrder() directly, and that sends product without rebuilding
                        // it.
                        getJsonObject();
                        cardNoDialog.show();

                    } else {
                        Toast.makeText(activity, "Payment unsuccessful, please try again", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(activity, "You don't have any Saved Cards", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        };

        // Any network or HTTP error is reported as having no saved cards.
        Response.ErrorListener errorListener = error -> Toast.makeText(activity, "You don't have any Saved Cards", Toast.LENGTH_LONG).show();


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, jsonBodyObj, res, errorListener) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + Prefs.getString("token", ""));
                return headers;
            }
        };

        // 25 second timeout with one retry, so Volley may send the lookup twice before the error
        // listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 1, 1.0f));
        // Adding request to request queue
        App.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    //---------------------------------------------------------------
    // Pay with Previous Card Api Hit
    //---------------------------------------------------------------
    private void payWithPreviousCard(String yourConsumerReference, String cardToken, String consumerToken, String cv2, String amount, String cardType, String restaurantId, String expireDate) {
        // Posts the stored card tokens and the CVV just typed; on success it records the payment
        // id and places the order.
        localDb.open();
        customerInfo = localDb.getCustomerInfo();
        JSONObject parentObj = new JSONObject();

        try {
            parentObj.put("yourConsumerReference", yourConsumerReference);
            parentObj.put("cardToken", cardToken);
            parentObj.put("consumerToken", consumerToken);
            parentObj.put("cv2", cv2);
            parentObj.put("amount", amount);
            parentObj.put("restaurantid", restaurantId);
            parentObj.put("expiryDate", expireDate);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = String.format(CommonURL.getInstance().URL_PAY_WITH_PREVIOUS_CARD);
        final JDPAYActivity activity = this;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, parentObj, response -> {

            if (response != null) {
                try {
                    // Both fields are required; a missing "message" throws before is_success is
                    // acted on, and the catch only logs.
                    boolean is_success = response.getBoolean("is_success");
                    String message = response.getString("message");
                    if (is_success) {
                        // As on the new-card path, this payment's id is stored before submitOrder().
                        AppConstant.PAYMENT_ID_BY_CARD = response.optString("paymentId");
                        submitOrder();

                    } else if (message.equalsIgnoreCase("Card declined: CV2 policy")) {
                        // Only this exact decline text, compared ignoring case, is shown to the
                        // user; other failures get the generic message.
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, "Payment unsuccessful, please try again", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, error -> {
            Toast.makeText(activity, "Payment unsuccessful, please try again", Toast.LENGTH_LONG).show();
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + Prefs.getString("token", ""));
                return headers;
            }
        };

        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        // Zero retries, so Volley sends the payment POST once and a timeout goes to the error
        // listener instead of being resent.
        App.getInstance().addToRequestQueue(jsonObjReq);
    }

    /*Submit the payment*/
    public void OnPaywithCard(View view) {
        // A click from the pay button stores it in btn so later steps can disable and re-enable
        // it; from any other view the stored button is re-enabled, which needs an earlier
        // pay-button click to have set btn.
        if (view.getId() == R.id.btn_pay) {

            btn = (Button) findViewById(R.id.btn_pay);
        } else {
            btn.setEnabled(true);
        }
        // Fields are checked in the order card, expiry, CVV, and only the first empty one gets
        // focus and an error; only emptiness is tested, not format.
        if (etCardNo.getText().toString().equalsIgnoreCase("")) {
            etCardNo.requestFocus();
            etCardNo.setError("Please enter a valid Card No");
        } else if (etExpreDate.getText().toString().equalsIgnoreCase("")) {
            etExpreDate.requestFocus();
            etExpreDate.setError("Please enter a valid Date");
        } else if (etCVV.getText().toString().equalsIgnoreCase("")) {
            etCVV.requestFocus();
            etCVV.setError("Please enter a valid code");
        } else {
            // The button stays disabled while the payment is in flight; every failure path in
            // submitOrder(card, date, cvv) re-enables it.
            btn.setEnabled(false);
            submitOrder(etCardNo.getText().toString(), etExpreDate.getText().toString(), etCVV.getText().toString());
        }
    }

    /**
     * Same checks as OnPaywithCard, but the button is left enabled, so each tap that passes the
     * checks sends its own payment request.
     */
    public void OnPaywithCardPay(View view) {
        if (etCardNo.getText().toString().equalsIgnoreCase("")) {
            etCardNo.requestFocus();
            etCardNo.setError("Please enter a valid Card No");
        } else if (etExpreDate.getText().toString().equalsIgnoreCase("")) {
            etExpreDate.requestFocus();
            etExpreDate.setError("Please enter a valid Date");
        } else if (etCVV.getText().toString().equalsIgnoreCase("")) {
            etCVV.requestFocus();
            etCVV.setError("Please enter a valid code");
        } else {
            submitOrder(etCardNo.getText().toString(), etExpreDate.getText().toString(), etCVV.getText().toString());
        }
    }

    public void btnCreateView_clicked(View v) {

    }

    /**
     * Used as a click handler; it calls the superclass back handling directly.
     */
    public void backspace(View v) {
        super.onBackPressed();
    }


    /**
     * Posts new-card details as a payment using the first stored customer row, so
     * getCustomerInfo() must return at least one entry or get(0) throws outside the JSONException
     * catch.
     */
    public void submitOrder(String cardNo, String exprDate, String cv2) {
        JSONObject parentObj = new JSONObject();
        localDb.open();
        customerInfo = localDb.getCustomerInfo();
        try {
            //------------------------------------------ Create Customer Data Object Array
            parentObj.put("CustomerName", customerInfo.get(0).FirstName);
            parentObj.put("CustomerEmail", customerInfo.get(0).Email);
            parentObj.put("CustomerDescription", "order from " + customerInfo.get(0).Email);
            parentObj.put("cardnumber", cardNo);
            parentObj.put("expirydate", exprDate);
            parentObj.put("cv2", cv2);
            // The amount is the current cart total as text; restaurantid is whatever
            // AppConstant.RESTAURANTID holds now, which getJsonObject() assigns from the cart
            // rows.
            parentObj.put("amount", String.valueOf(db.getTotalPrice()));
            parentObj.put("mobile", customerInfo.get(0).MobileNo);
            parentObj.put("restaurantid", AppConstant.RESTAURANTID);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = String.format(CommonURL.getInstance().Payment);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, parentObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        if (response != null) {
                            try {
                                boolean is_success = response.getBoolean("is_success");
                                if (is_success) {
                                    // getString throws if "paymentId" is missing; that lands in
                                    // the catch below, which re-enables the button without placing
                                    // an order.
                                    AppConstant.PAYMENT_ID_BY_CARD = response.getString("paymentId");
                                    // Order matters: the payment id must be stored and
                                    // getJsonObject() must refresh product before submitOrder()
                                    // builds the order body from them.
                                    getJsonObject();
                                    submitOrder();

                                } else {
                                    Toast.makeText(JDPAYActivity.this, "Payment unsuccessful, please try again", Toast.LENGTH_LONG).show();
                                    // btn is null when payment was started through
                                    // OnPaywithCardPay with no earlier pay-button click, hence the
                                    // checks.
                                    if (btn != null) {
                                        btn.setEnabled(true);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (btn != null) {
                                    btn.setEnabled(true);
                                }
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the raw VolleyError text.
                Toast.makeText(JDPAYActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                if (btn != null) {
                    btn.setEnabled(true);
                }
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + Prefs.getString("token", ""));
                return headers;
            }
        };

        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0f));
        // One attempt with a 25 second timeout, as in payWithPreviousCard.
        App.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Inserts a separator into an EditText at fixed character counts while the user types, and for
     * the card field also picks the brand image. Positions count characters without separators:
     * with " " at 4, 8 and 12 the spaces land at indexes 4, 9 and 14 of the text.
     */
    public class AutoAddTextWatcher implements TextWatcher {
        private int[] mArray_pos;
        private String mAppentText;
        private EditText mEditText;
        //text as it was before the change
        private CharSequence mBeforeTextChanged;
        //optional watcher the events are forwarded to
        private TextWatcher mTextWatcher;
        private View view;


        public AutoAddTextWatcher(EditText editText, String text, int... array_pos) {
            mEditText = editText;
            mAppentText = text;
            // Cloned so later changes to the caller's array cannot shift the positions.
            mArray_pos = array_pos.clone();
            view = editText;
        }


        public AutoAddTextWatcher(EditText editText, String text, TextWatcher textWatcher, int... array_pos) {
            this(editText, text, array_pos);
            mTextWatcher = textWatcher;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Kept for onTextChanged, which compares old and new lengths; Android calls
            // beforeTextChanged before onTextChanged for each edit.
            mBeforeTextChanged = s.toString();
            if (mTextWatcher != null)
                mTextWatcher.beforeTextChanged(s, start, count, after);
        }


        /**
         * For separator k, counted from 0, k earlier separators are subtracted from both lengths
         * before comparing. Example on the card field: "123" becomes "1234"; at k=0 old length 3
         * equals 4-1 and new length 4 equals 4, so " " is appended, giving "1234 ". For k=1, "1234
         * 567" to "1234 5678" gives old 8-1 = 7 and new 9-1 = 8.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            //number of position
            for (int pos = 0; pos < mArray_pos.length; pos++) {
                //separator position reached, append it
                if (mBeforeTextChanged.length() - (mAppentText.length() * pos) == mArray_pos[pos] - 1 && s.length() - (mAppentText.length() * pos) == mArray_pos[pos]) {
                    // Appending edits the field again and re-enters this watcher; in that nested
                    // call, "1234" to "1234 " has old length 4 and new 5, which meets the next
                    // branch, whose substring check finds the " " already there and inserts
                    // nothing.
                    mEditText.append(mAppentText);
                    break;
                }
                //character typed past the separator position, insert the separator if missing
                else if (mBeforeTextChanged.length() - (mAppentText.length() * pos) == mArray_pos[pos] && s.length() - (mAppentText.length() * pos) == mArray_pos[pos] + 1) {
                    // Reached when a character lands where a separator belongs. Example on expiry:
                    // after the "/" is deleted, "12" becomes "123"; start 2, end 3, substring "3"
                    // is not "/", so "/" is inserted before the last character, giving "12/3".
                    int start_pos = mArray_pos[pos] + (mAppentText.length() * pos);
                    int end_pos = (start_pos + mAppentText.length()) < s.length() ? start_pos + mAppentText.length() : s.length();
                    // end_pos is clamped to the text length so substring never reads past the end.
                    if (!mEditText.getText().toString().substring(start_pos, end_pos).equals(mAppentText))
                        mEditText.getText().insert(s.length() - 1, mAppentText);
                    break;
                }
                //part of a multi-character separator was deleted, remove the rest
                else if (mAppentText.length() > 1 && mBeforeTextChanged.length() - (mAppentText.length() * pos) == mArray_pos[pos] + mAppentText.length()
                        && s.length() - (mAppentText.length() * pos) == mArray_pos[pos] + mAppentText.length() - 1) {
                    int start_pos = mArray_pos[pos] + (mAppentText.length() * pos);
                    int end_pos = (start_pos + mAppentText.length()) < s.length() ? start_pos + mAppentText.length() : s.length();
                    // Only applies to separators longer than one character; both watchers here use
                    // one-character separators.
                    mEditText.getText().delete(start_pos, end_pos);
                    break;
                }
            }
            if (mTextWatcher != null)
                mTextWatcher.onTextChanged(s, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields share this class; only the card field is checked against the brand
            // patterns, and the expiry instance skips this block.
            if (view.getId() == R.id.etCardNo) { // if cardNo
                String str = s.toString().trim();
                // The inserted spaces are removed first because every pattern is anchored and
                // digits-only; "4123 456" becomes "4123456", which matches the first pattern.
                str = removeSpace(str);
                // All six patterns are tried; since at most one can match, at most one image is
                // set, and with no match the image keeps its last value, also after digits are
                // deleted.
                for (String str_p : listOfPattern) { // matching cardNo with ptVisa, ptMaster, ptAmex, ptDinDlb, ptDisc, ptJcb
                    if (str.matches(str_p)) {
                        if (str_p.equalsIgnoreCase("^4[0-9]{6,}$")) { // ptVisa
                            JDPAYActivity.this.cardImage.setImageResource(R.drawable.visa);
                        } else if (str_p.equalsIgnoreCase("^5[1-5][0-9]{5,}$")) { // ptMaster
                            JDPAYActivity.this.cardImage.setImageResource(R.drawable.mastercard);
                        } else if (str_p.equalsIgnoreCase("^3[47][0-9]{5,}$")) { // ptAmex
                            JDPAYActivity.this.cardImage.setImageResource(R.drawable.amirican_express);
                        } else if (str_p.equalsIgnoreCase("^6(?:011|5[0-9]{2})[0-9]{3,}$")) { // ptDisc
                            // Three of the branches also show a toast, repeated on each edit while
                            // the number still matches.
                            JDPAYActivity.this.printToastShort(JDPAYActivity.this.context, "Discover");
                            JDPAYActivity.this.cardImage.setImageResource(R.drawable.card_discover);
                        } else if (str_p.equalsIgnoreCase("^(?:2131|1800|35[0-9]{3})[0-9]{3,}$")) { // ptJcb
                            JDPAYActivity.this.printToastShort(JDPAYActivity.this.context, "JCB");
                            JDPAYActivity.this.cardImage.setImageResource(R.drawable.card_jcb);
                        } else if (str_p.equalsIgnoreCase("^3(?:0[0-5]|[68][0-9])[0-9]{4,}$")) { // ptDinClb
                            JDPAYActivity.this.printToastShort(JDPAYActivity.this.context, "Diners Club");
                            JDPAYActivity.this.cardImage.setImageResource(R.drawable.card_dinner);
                        }
                        // Logs on any match, whatever the brand.
                        Log.d("DEBUG", "afterTextChanged : discover");
                    }
                }
            }

            if (mTextWatcher != null)
                mTextWatcher.afterTextChanged(s);
        }
    }

    /**
     * All three callbacks leave the text and the views unchanged.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void afterTextChanged(Editable editable) {
            if (view.getId() == R.id.etCardNo) {
                String value = editable.toString();
            }
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
    }


    /**
     * Keeps every character except spaces, so "12 34" gives "1234"; the card-number matcher relies
     * on it.
     */
    public static String removeSpace(String text) {
        String ans = "";
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                ans += text.charAt(i);
            }
        }
        return ans;
    }

    /**
     * Characters rejected by filter; the check below tests the inserted text as one substring of
     * this string.
     */
    private String blockCharacterSet = "#$%&'()*+,-.:;<=>?@[\\]^_`{|}~N!";

    /**
     * Returning "" discards the insert and returning null accepts it unchanged; a single typed "#"
     * is in the set, so nothing is added.
     */
    private InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && blockCharacterSet.contains(source + ""))
                return "";
            return null;
        }
    };

    //--------------------------------------
    //---------- Submit Order Start ---------
    //--------------------------------------

    public void getJsonObject() {
        // Uses its own MyNetDatabase instance, opened and closed here, apart from the localDb
        // field.
        MyNetDatabase localDb = new MyNetDatabase(this);
        localDb.open();
        ArrayList<CustomerShoppingCart> Cart = localDb.getAddToCart();
        if (Cart != null) {
            // Columns: 0 cart id, 1 login id, 2 product id, 3 cost, 4 qty, 5 spice level id, 6
            // total cost, 7 restaurant id, 8 notes, 9 favourite flag, 10 selected modifier labels,
            // 11 selected modifier ids. Gson writes each row as a plain array, so position is the
            // only key and the order must be kept.
            UserInfo = new String[Cart.size()][12];
            FavoriteItem = new String[localDb.getNumberOfFavItem()][4];
            // a always equals i.
            for (int i = 0, a = 0; i < Cart.size(); i++, a++) {
                UserInfo[i][0] = (String.valueOf(Cart.get(a).CustomerShoppingCartID));
                UserInfo[i][1] = (String.valueOf(userLoginID));
                UserInfo[i][2] = (String.valueOf(Cart.get(a).ProductID));
                UserInfo[i][3] = (String.valueOf(Cart.get(a).Cost));
                UserInfo[i][4] = (String.valueOf(Cart.get(a).Qty));
                UserInfo[i][5] = (String.valueOf(Cart.get(a).SpicyLevelID));
                UserInfo[i][6] = (String.valueOf(Cart.get(a).TotalCost));
                UserInfo[i][7] = (String.valueOf(Cart.get(a).RestaurantId));
                // Overwritten on every row, so it ends holding the last cart row's restaurant id.
                AppConstant.RESTAURANTID = (String.valueOf(Cart.get(a).RestaurantId));
                String ModifierId = (String.valueOf(Cart.get(a).ModifierId));
                String SpecialInstruction = (String.valueOf(Cart.get(a).SpecialNotes));
                String CurrentProductId = (String.valueOf(Cart.get(a).ProductID));
                UserInfo[i][8] = SpecialInstruction;
                UserInfo[i][9] = (String.valueOf(Cart.get(a).IsFavorite));
                // Selecteditemsname accumulates inside getmodifierdetails, so it is reset before
                // each row; otherwise one item's modifiers would be carried into the next item's
                // text.
                Selecteditemsname = "";
                // String.valueOf turns a null ModifierId into "null", so this one check covers
                // both a null field and that literal text.
                if (!ModifierId.equalsIgnoreCase("null")) {
                    Selecteditemsname = getmodifierdetails(String.valueOf(CurrentProductId));

                    StringBuffer SelectedModifiers = new StringBuffer(Selecteditemsname);
                    // drop the trailing comma
                    try {
                        // Removes the trailing comma every entry ends with; when nothing was
                        // selected the text is empty, deleteCharAt(-1) throws and is caught, and
                        // the column stays empty.
                        SelectedModifiers.deleteCharAt((SelectedModifiers.length()) - 1);
                    } catch (StringIndexOutOfBoundsException e) {
                        System.out.println("invalid input");
                    }

                    UserInfo[i][10] = (String.valueOf(SelectedModifiers));

                } else {
                    UserInfo[i][10] = "";
                    Selecteditemsname = "";
                }
                // Column 11 is filled only when the Prefs value is non-empty and the row has a
                // modifier id; SelectedModifierOptionId is reset for the same reason as
                // Selecteditemsname.
                String modifierOptionalId = Prefs.getString("modifierOptionalId", "");
                SelectedModifierOptionId = "";
                if (!modifierOptionalId.equalsIgnoreCase("") && !ModifierId.equalsIgnoreCase("null")) {
                    SelectedModifierOptionId = getmodifierOptionId(String.valueOf(CurrentProductId));

                    StringBuffer SelectedModifiers = new StringBuffer(SelectedModifierOptionId);
                    try {
                        SelectedModifiers.deleteCharAt((SelectedModifiers.length()) - 1);
                    } catch (StringIndexOutOfBoundsException e) {
                        System.out.println("invalid input");
                    }

                    UserInfo[i][11] = (String.valueOf(SelectedModifiers));

                } else {
                    UserInfo[i][11] = "";
                    SelectedModifierOptionId = "";
                }

            }
            localDb.close();
        }
        gsonUser = new Gson();
        // If getAddToCart() returns null the arrays keep their earlier contents, and Gson writes
        // "null" if UserInfo was never set.
        product = gsonUser.toJson(UserInfo);
    }

    /**
     * Place order using payment mode
     */
    public void submitOrder() {

        // Builds the order from the first customer row, product and values set earlier in
        // AppConstant, CommonValues and Prefs; both callers run it after a successful payment
        // response, since paymentid comes from AppConstant.PAYMENT_ID_BY_CARD.
        localDb.open();
        customerInfo = localDb.getCustomerInfo();
        JSONObject parentObj = new JSONObject();


        try {


            parentObj.put("companyid", restaurantInfo.getResturantID());
            parentObj.put("product", product);
            parentObj.put("firstname", customerInfo.get(0).FirstName);
            // The discount sent is the stored loyalty amount; updatePayment clears it once the
            // order is confirmed.
            parentObj.put("totaldiscount", SharedPreferencesHelper.getuserloyaltyamount(getApplicationContext()));
            parentObj.put("paymentid", AppConstant.PAYMENT_ID_BY_CARD);
            parentObj.put("lastname", "");
            parentObj.put("mobileno", customerInfo.get(0).MobileNo);
            parentObj.put("email", customerInfo.get(0).Email);
            parentObj.put("title", "");
            parentObj.put("door", "");
            parentObj.put("street", "");
            if (!"userAddress".equalsIgnoreCase("")) {
                parentObj.put("address", Prefs.getString("userAddress",""));
            } else {
                parentObj.put("address", "");
            }
            parentObj.put("town", "");
            parentObj.put("postcode", SharedPreferencesHelper.getuserpostcode(getApplicationContext()));
            parentObj.put("deliverymethod", AppConstant.DELIVERY_METHOD);

            // A scheduled time takes precedence over ASAP; when both are empty the key is left
            // out.
            if (!AppConstant.DELIVERY_TIME.equalsIgnoreCase("")) {
                parentObj.put("additionaldeliverytime", AppConstant.DELIVERY_TIME_TO_SHOW);
            } else if (!AppConstant.ASAP_TIME.equalsIgnoreCase("")) {
                parentObj.put("additionaldeliverytime", AppConstant.ASAP_TIME_TO_SHOW);
            }

            parentObj.put("additonalcomments", CommonValues.getInstance().additoanalinfo);
            parentObj.put("paymentmethod", AppConstant.PAYMENT_METHOD);
            parentObj.put("password", "");
            // Delivery method "3" sends the restaurant's coordinates; any other method sends the
            // user's saved location from Prefs.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("3")) {
                parentObj.put("orderlat", String.valueOf(AppConstant.COMPANY_LAT));
                parentObj.put("orderlang", String.valueOf(AppConstant.COMPANY_LANG));
            } else {
                parentObj.put("orderlat", Prefs.getString("userlat",""));
                parentObj.put("orderlang", Prefs.getString("userlog",""));
            }

            // If getToken() returns null, put() removes the key rather than sending a null value.
            parentObj.put("gcmid", FirebaseInstanceId.getInstance().getToken());
            parentObj.put("offerid", String.valueOf(CommonValues.getInstance().acceptedOffer));
            parentObj.put("deliverycharge", CommonValues.getInstance().deliveryCharge);
            parentObj.put("additonalcomments", CommonValues.getInstance().additoanalinfo);

            parentObj.put("isloyalitypoint", AppConstant.IS_LOAYALITY);
            parentObj.put("subscribe", AppConstant.IS_SUBSCRIBE);
            parentObj.put("promocode", AppConstant.IS_PROMOCODE);
            parentObj.put("isPromotion", "0");
            parentObj.put("orderfrom", AppConstant.APP_LOGIN_FORM_ID);
            parentObj.put("totalprice", String.valueOf(db.getitemtoatlprice()));
            // A null redeemAmounts is sent as "0" so the field is always present.
            if (CommonValues.getInstance().redeemAmounts != null) {
                parentObj.put("reedemamount", CommonValues.getInstance().redeemAmounts);
            } else {
                parentObj.put("reedemamount", "0");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Shown before the request is queued and dismissed in both listeners; it is stored in the
        // inherited field, which updatePayment replaces with its own dialog.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Submitting your order....");
        progressDialog.show();


        String url = String.format(CommonURL.getInstance().TESTSEND);

        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                Request.Method.POST,
                url, parentObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {

                        if (response != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            try {
                                //------------ get data
                                JSONObject data = response.getJSONObject("data");

                                // customerOrderID drives the next step; the other values are
                                // stored in AppConstant, and hasnotification is later saved by
                                // updatePayment.
                                AppConstant.CUSTOMER_ORDER_ID = data.getString("customerOrderID");

                                JSONObject basicInf = data.getJSONObject("basicinfo");

                                AppConstant.ResturantLogo = basicInf.getString("ResturantLogo");
                                AppConstant.ResturantAddress = basicInf.getString("ResturantAddress");

                                AppConstant.hasnotification = data.getString("hasnotification");

                                AppConstant.SERVICE_TYPE_ID_CONFIRMATION = basicInf.getString("featuretype");

                                // An empty order id ends the flow here with no message; a
                                // non-empty one links the payment to the order.
                                if (!AppConstant.CUSTOMER_ORDER_ID.equalsIgnoreCase("")) {
                                    updatePayment(AppConstant.PAYMENT_ID_BY_CARD, restaurantInfo.getResturantID(), AppConstant.CUSTOMER_ORDER_ID, restaurantInfo.getResturantName());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                response.toString();
                                try {
                                    // A response without "data" is treated as a rejection whose
                                    // text is in message.reason; if that is missing too, nothing
                                    // is shown.
                                    JSONObject obj = response.getJSONObject("message");
                                    String reason = obj.getString("reason");
                                    Toast.makeText(JDPAYActivity.this, reason, Toast.LENGTH_LONG).show();
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both callers reach this only after a successful payment response; this handler
                // only reports that the order request failed.
                Toast.makeText(JDPAYActivity.this, "Order not submitted", Toast.LENGTH_LONG).show();

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + Prefs.getString("token", ""));
                return headers;
            }
        };

        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        // 20 second timeout and no retry, so the order POST is sent once.
        App.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * "#0.00" always prints two decimals and at least one integer digit: 1.5 gives "1.50", 0.456
     * gives "0.46".
     */
    final DecimalFormat dff = new DecimalFormat("#0.00");

    /**
     * Accumulator shared by getmodifierdetails and getJsonObject; it must be "" before each call.
     */
    private String Selecteditemsname = "";

    /**
     * Builds "name: £price," for each selected modifier of a product, prepending each one, so the
     * result lists them in reverse. Example: A at "1.5" then B at "2", both selected, give "B:
     * £2.00,A: £1.50,", and getJsonObject trims the last comma. A non-numeric price makes
     * parseDouble throw.
     */
    private String getmodifierdetails(String CurrentProductid) {
        oCustomerShoppingModifierCart = db.getShoppingCartformodifier(String.valueOf(CurrentProductid));

        for (int i = 0; i < oCustomerShoppingModifierCart.size(); i++) {
            // selected is compared as text, so only "true" in any letter case counts.
            if (oCustomerShoppingModifierCart.get(i).selected.equalsIgnoreCase("true")) {
                Selecteditemsname = oCustomerShoppingModifierCart.get(i).name + ": " + "\u00a3" + dff.format(Double.parseDouble(oCustomerShoppingModifierCart.get(i).price)) + "," + Selecteditemsname;
            }

        }

        return Selecteditemsname;
    }

    private String SelectedModifierOptionId = "";

    /**
     * Same prepending for modifier ids: ids 7 then 9 selected give "9,7,", which the caller trims
     * to "9,7".
     */
    private String getmodifierOptionId(String CurrentProductid) {
        oCustomerShoppingModifierCart = db.getShoppingCartformodifier(String.valueOf(CurrentProductid));

        for (int i = 0; i < oCustomerShoppingModifierCart.size(); i++) {
            if (oCustomerShoppingModifierCart.get(i).selected.equalsIgnoreCase("true")) {
                SelectedModifierOptionId = oCustomerShoppingModifierCart.get(i).modifierid + "," + SelectedModifierOptionId;
            }
        }

        return SelectedModifierOptionId;
    }

    //--------------------------------------
    //---------- Update Payment Start ---------
    //--------------------------------------

    public void updatePayment(final String PaymentIntentId, final String ResturantId, final String CustomerOrderId, final String ResturantName) {

        // Links the payment id to the created order; on success it resets the checkout state and
        // opens the confirmation screen.
        JSONObject parentObj = new JSONObject();

        try {
            parentObj.put("PaymentIntentId", PaymentIntentId);
            parentObj.put("ResturantId", ResturantId);
            parentObj.put("CustomerOrderId", CustomerOrderId);
            parentObj.put("ResturantName", ResturantName);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Submitting your order....");
        progressDialog.show();
        // With cancelling disabled the user cannot close it; the Handler below closes it after 9
        // seconds, even if the request, with its 20 second timeout and one retry, is still
        // running.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);


        Runnable progressRunnable = new Runnable() {

            @Override
            public void run() {
                progressDialog.cancel();
            }
        };

        // A Handler made without arguments uses the current thread's looper, the main thread here,
        // so the cancel runs on the UI thread.
        Handler pdCanceller = new Handler();
        pdCanceller.postDelayed(progressRunnable, 9000);

        String url = String.format(CommonURL.getInstance().UPDATE_PAYMENT);

        try {
            final JDPAYActivity activity = this;
            // The try around this catches any Exception, so a failure building or queueing the
            // request is only logged.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    url, parentObj,
                    response -> {

                        if (response != null) {
                            try {
                                boolean isSuccess = response.getBoolean("is_success");
                                // On success the dialog is left to the delayed cancel; in this
                                // listener only a null response dismisses it.
                                if (isSuccess) {

                                    // Saves the notification flag read from the order response
                                    // before the state below is cleared.
                                    SharedPreferencesHelper.setuserhasNotification(getApplicationContext(), String.valueOf(AppConstant.hasnotification));
                                    Intent intent = new Intent(activity, FMPOrderConfirmationActivity.class);

                                    AppConstant.IS_LOAYALITY = "0";
                                    SharedPreferencesHelper.setuserloyaltypoints(getApplicationContext(), "");
                                    SharedPreferencesHelper.setuserloyaltyamount(getApplicationContext(), "");
                                    SharedPreferencesHelper.setuserpromoamount(getApplicationContext(), "");
                                    SharedPreferencesHelper.setdeliveriused(getApplicationContext(), "");
                                    // Clearing loyalty, promo and modifier state here lets the
                                    // next onResume and the next order start with no discount
                                    // applied.
                                    Prefs.putString("modifierOptionalId", "");

                                    AppConstant.IS_PROMOCODE_USED = "0";
                                    AppConstant.IS_PROMOCODE = "";
                                    String customerOrderId = AppConstant.CUSTOMER_ORDER_ID;

                                    // A new database instance replaces localDb; the cart is
                                    // deleted and every modifier option set to "false" before the
                                    // confirmation screen starts.
                                    localDb = new MyNetDatabase(getBaseContext());
                                    localDb.open();
                                    localDb.deleteCart();
                                    localDb.UpdateAllmodifieroptionRowByID("false");
                                    localDb.close();
                                    CommonValues.getInstance().redeemAmounts = "0";
                                    CommonValues.getInstance().afterloyaltyPoints = "";
                                    CommonValues.getInstance().additoanalinfo = "";

                                    // Started last, once all local order state has been cleared.
                                    startActivity(intent);

                                } else {
                                    Toast.makeText(activity, "Order not submitted", Toast.LENGTH_LONG).show();

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    JSONObject obj = response.getJSONObject("message");
                                    String reason = obj.getString("reason");
                                    Toast.makeText(activity, reason, Toast.LENGTH_LONG).show();
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }

                            }

                        } else {
                            // The cast is to this same class; it reads the inherited
                            // progressDialog.
                            if (((JDPAYActivity) activity).progressDialog.isShowing()) {
                                ((JDPAYActivity) activity).progressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(JDPAYActivity.this, "Order not submitted", Toast.LENGTH_LONG).show();

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }) {

                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + Prefs.getString("token", ""));
                    return headers;
                }
            };

            // 20 second timeout with one retry, so the update may be sent twice.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
            App.getInstance().addToRequestQueue(jsonObjReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------------------------------
    //---------- Update Payment End ---------
    //--------------------------------------


    //--------------------------------------
    //---------- Footer Related Task Start ---------
    //--------------------------------------
    @Override
    protected void onResume() {
        // Runs on every return to this screen: marks card as the payment method and sends the
        // payable total to the observer.
        super.onResume();
        // "2" is the value submitOrder() later sends as paymentmethod.
        AppConstant.PAYMENT_METHOD = "2";
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        try {


            // Read through the localDb made in onCreate; a null list makes size() throw, which the
            // catch below logs, skipping the footer update.
            shoppingCart = localDb.getAddToCart();

            totalamountofmodifier = 0.0;

            // Example: rows of qty 2 at 3.5 and qty 1 at 4 give 7 + 4 = 11.0.
            for (int i = 0; i < shoppingCart.size(); i++) {
                double totalAmount = 0;
                double qty = (shoppingCart.get(i).Qty);
                double cost = shoppingCart.get(i).Cost;
                totalAmount = qty * cost;
                totalamountofmodifier = totalamountofmodifier + totalAmount;
            }
            // A zero total hides checkout and price and lowers the footer weight sum from 4 to 3.
            if (totalamountofmodifier == 0.0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }
            // Delivery method "2" adds the restaurant's basic delivery fee: 11.0 with a fee of
            // "2.5" gives 13.5. The fee must parse as a double or the catch below skips the
            // update.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {

                String delFee = restaurantInfo.getBasic_delivery_fee();
                Double Deliverycharge = Double.parseDouble(delFee);
                Deliverycharge = totalamountofmodifier + Deliverycharge;
                if (totalamountofmodifier == 0.0) {
                    // With an empty cart the observer keeps its last value.
                    return;
                }
                // Promo is checked before loyalty, so only one discount is subtracted: promoAmount
                // "3" turns 13.5 into 10.5. An empty stored amount throws NumberFormatException,
                // which the catch below logs, and no value is sent.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoAmount = Prefs.getString("promoAmount", "");
                    Double promoPrice = Deliverycharge - Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(promoPrice);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loyalty_amount = Prefs.getString("loyaltyAmount", "");
                    Double loyaltyPrice = Deliverycharge - Double.parseDouble(loyalty_amount);
                    comObserver.getObserver().setValue(loyaltyPrice);
                } else {
                    comObserver.getObserver().setValue(Deliverycharge);
                }

            } else if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {

                // Same precedence without the delivery fee: 11.0 minus a promo of "3" gives 8.0.
                String promoAmount = Prefs.getString("promoAmount", "");
                Double promoPrice = totalamountofmodifier - Double.parseDouble(promoAmount);
                comObserver.getObserver().setValue(promoPrice);

            } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {

                String loyalty_amount = Prefs.getString("loyaltyAmount", "");
                Double loyaltyPrice = totalamountofmodifier - Double.parseDouble(loyalty_amount);
                comObserver.getObserver().setValue(loyaltyPrice);

            } else {
                // With no discount the plain subtotal is sent.
                comObserver.getObserver().setValue(totalamountofmodifier);
            }
        } catch (Exception e) {
            // Any failure in the block, including a failed number parse, is only logged and leaves
            // the observer's last value in place.
            e.printStackTrace();
        }
    }
}
