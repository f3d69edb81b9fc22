/*
 * Screen for typing a delivery address by hand and saving it through a web service. onCreate binds
 * the views, reads the user ID and registers with the application's observer, and onResume
 * recomputes the cart total and publishes it through that observer. ManualLocation checks the door
 * number, town and postcode fields, then setAdressRequestWS posts the address, while the text
 * watcher can start a postcode lookup through getALLAddressRquestWS. Both requests answer through
 * onVolleyResponse, which branches on the request name: a lookup fills addressSuggestions and a
 * successful save opens SelectDeliveryAddress.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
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
 * Delivery Location Activity
 *
 */
public class FromSelctdelManualLocationActivity extends HeaderFooterActivity
        implements IVolleyRespose {

    @Nullable
    @BindView(R.id.etStreet)
    EditText etStreet;
    Context context;

    Bundle savedInstance;

    @Nullable
    @BindView(R.id.etTown)
    EditText etTown;
    TextView chooseAddres;
    int Location = 0;
    /**
     * Sent unchanged as the actiontype parameter of every save request built in ManualLocation.
     */
    String actiontype = "2";
    /**
     * Sent as the locationid of the save request; nothing in this class changes it from "0".
     */
    String LoactionIDFrmApi = "0";

    int userloginid;
    String Street;
    String locationid = "";
    String address = "";

    String rawPostcode;
    String postcodeNoSpaces;
    String postcode;
    AutoCompleteTextView etPostCode = null;
    String part1, part2, part3;
    MyNetDatabase localDb;
    RestaurantInfo restaurantInfo;
    ArrayList<CustomerShoppingCart> shoppingCart;
    Double totalamountofmodifier = 0.0;
    App comObserver;
    String[] strings;
    /**
     * Filled by a successful postcode lookup, with one entry per element of the response's "data"
     * array, in the same order.
     */
    public String[] addressSuggestions;
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;
    @Nullable
    @BindView(R.id.etPostcodeManual)
    EditText etPostcodeManual;
    @Nullable
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @Nullable
    @BindView(R.id.etdoorno)
    EditText etdoorno;

    /**
     * Runs on every edit, so each keystroke that leaves exactly six non-space characters sends a
     * fresh lookup. For example "LS1 4DY" strips to "LS14DY", six characters, and the request
     * carries the text as typed, space included; a seven-character form such as "SW1A1AA" never
     * triggers one.
     */
    TextWatcher watch = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Looks up the addresses once the postcode has six characters without spaces
            rawPostcode = etPostCode.getText().toString();
            postcodeNoSpaces = rawPostcode.replaceAll("\\s+", "");
            if (postcodeNoSpaces.length() == 6) {
                postcode = etPostCode.getText().toString();
                if (postcode.isEmpty()) {
                    etPostCode.requestFocus();
                    etPostCode.setError("Please enter a valid postcode");
                } else {
                    getALLAddressRquestWS(postcode);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Only the extras are kept; the saved-state bundle passed to onCreate is not used here.
        savedInstance = getIntent().getExtras();
        setContentView(R.layout.activity_add_manual_location);
        ButterKnife.bind(this);
        context = FromSelctdelManualLocationActivity.this;
        settingsSelected();
        // Read once at creation and later sent, as a string, as userloginid in the save request.
        userloginid = getUserLoginID();
        localDb = new MyNetDatabase(context);
        comObserver = (App) this.getApplication();
        // Registers this activity with the shared observer; onResume later pushes the cart total
        // through the same observer.
        comObserver.getObserver().addObserver(this);
        // An empty stored token means no authentication token is held yet, so one is requested
        // before any web-service call is made.
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }


    }

    private int getUserLoginID() {
        db.open();
        int userID = db.getUserID();
        db.close();
        return userID;
    }


    public void initUI() {
        settingHeader.setText("ADD DELIVERY ADDRESS MANUALLY");
        etPostcodeManual.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    @Override
    protected void onResume() {
        super.onResume();
        initUI();
        restaurantInfo = new RestaurantInfo();

        // Replaces the empty RestaurantInfo made just above with the stored one, whose basic
        // delivery fee is used below.
        restaurantInfo = localDb.getAllRestInfo();
        try {

            shoppingCart = localDb.getAddToCart();
            // Reset before summing so that returning to the screen does not add the cart on top of
            // the previous total.
            totalamountofmodifier = 0.0;

            for (int i = 0; i < shoppingCart.size(); i++) {

                // Each line adds quantity times unit cost; for example two lines of 2 × 3.5 and 1
                // × 1.0 give 8.0.
                Double p = (double) shoppingCart.get(i).Qty * shoppingCart.get(i).Cost;
                totalamountofmodifier += p;
            }
            // An empty or zero-value cart hides the checkout and price views and shrinks the
            // footer weight sum from 4 to 3 so the remaining items fill it.
            if (totalamountofmodifier == 0.0) {

                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3f);

            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4f);
            }

            // With delivery method "2" the basic delivery fee is added, so a cart of 8.0 with a
            // fee of "1.50" gives 9.5, and a promo amount of "2" then brings it to 7.5. A promo
            // code takes precedence over loyalty, and only one of the two is subtracted.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                Double totaldelivay = totalamountofmodifier
                        + Double.parseDouble(restaurantInfo
                        .getBasic_delivery_fee());
                // When the cart total is zero nothing is pushed to the observer in this branch, so
                // it keeps its previous value.
                if (totalamountofmodifier == 0.0) {

                } else {

                    if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                        String amount = Prefs.getString("promoAmount", "");
                        Double mod = totaldelivay - Double.parseDouble(amount);
                        comObserver.getObserver().setValue(mod);

                    } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                        String amount = Prefs.getString("loyaltyAmount", "");

                        Double mod = totaldelivay - Double.parseDouble(amount);

                        comObserver.getObserver().setValue(mod);
                    } else {
                        comObserver.getObserver().setValue(totaldelivay);
                    }
                }

            } else {
                // Without delivery the same promo-then-loyalty order applies to the bare cart
                // total, which is pushed even when it is zero.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String amount = Prefs.getString("promoAmount", "");
                    Double mod = totalamountofmodifier - Double.parseDouble(amount);

                    comObserver.getObserver().setValue(mod);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String amount = Prefs.getString("loyaltyAmount", "");

                    Double mod = totalamountofmodifier
                            - Double.parseDouble(amount);

                    comObserver.getObserver().setValue(mod);
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The postcode is encoded into the URL from the parallel key and value arrays, and the map
     * passed along is empty. onVolleyResponse recognises the reply by the same POST_CODE_INFO
     * name.
     */
    private void getALLAddressRquestWS(String postcode) {
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        String[] mKey = {"postcode"};

        String[] mValue = {postcode};

        String strWebUrl = this.prepareWebserviceRequestHtml(Constant.POST_CODE_INFO, mKey, mValue);

        Log.i("Web URl Are ", strWebUrl);

        super.callVolley(this, Constant.POST_CODE_INFO, Constant.POST_CODE_INFO, strWebUrl,
                mHashMap, 100000, false, Request.Method.POST, true, false, this);
    }


    /**
     * Keys and values must stay in the same order because prepareWebserviceRequestHtml pairs them
     * by index; the longitude travels under the key "long".
     */
    private void setAdressRequestWS(String actiontype,String userloginid, String locationid, String postcode, String addressFilled, String lat, String longitude) {
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        String[] mKey = {"actiontype","userloginid", "locationid", "postcode", "address", "lat", "long"};

        String[] mValue = {actiontype,userloginid, locationid, postcode, addressFilled, lat, longitude};

        String strWebUrl = this.prepareWebserviceRequestHtml(Constant.MODIFY_USER_LOCATION, mKey, mValue);

        Log.i("Web URl Are ", strWebUrl);

        super.callVolley(this, Constant.MODIFY_USER_LOCATION, Constant.MODIFY_USER_LOCATION, strWebUrl,
                mHashMap, 100000, false, Request.Method.POST, true, false, this);
    }

    @Override
    public void onVolleyError(int requestId, String errorMessage,
                              String requestName) {

    }

    @Override
    public void onVolleyResponse(int resultOf, String responseResult,
                                 String requestName) {

        // A null body is ignored, and any failure while parsing is caught and printed, so a bad
        // reply leaves the screen unchanged.
        if (responseResult != null) {
            try {
                if (requestName.equals(Constant.POST_CODE_INFO)) {
                    try {
                        JSONObject jOb = new JSONObject(responseResult);
                        // A false is_success shows the not-found message and leaves
                        // addressSuggestions as it was.
                        if (jOb.getBoolean("is_success")) {
                            try {
                                JSONArray add = jOb.getJSONArray("data");

                                // Each entry of "data" is stored as a string in addressSuggestions at the
                                // same index. An empty array leaves addressSuggestions with length zero.
                                addressSuggestions = new String[add.length()];

                                for (int i = 0; i < add.length(); i++) {

                                    add.getString(i);

                                    strings = new String[add.length()];

                                    addressSuggestions[i] = add.getString(i);
                                }
                            } catch (Exception e) {
                                Log.i("PARSE_ERROR", " " + e.getMessage());
                            }
                        } else {
                            Toast.makeText(context, "Postcode not found, please re-enter or add in manually", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (requestName.equals(Constant.MODIFY_USER_LOCATION)) {
                    try {
                        JSONObject jOb = new JSONObject(responseResult);
                        // On a successful save the address list screen is started; this activity
                        // is not finished, so it stays on the back stack.
                        if (jOb.getBoolean("is_success")) {


                            try {
                                startActivity(new Intent(this, SelectDeliveryAddress.class));

                                Log.i("Saved Location", " " + jOb.toString());
                            } catch (Exception e) {
                                Log.i("PARSE_ERROR", " " + e.getMessage());
                            }
                        } else {
                            Toast.makeText(context, "Postcode not found, please enter the correct postcode or address in manually", Toast.LENGTH_SHORT).show();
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

    /**
     * Checks run in order and stop at the first failing field, which receives focus and an error.
     * The street is not checked, so an empty street still produces an address.
     */
    public void ManualLocation(View v) {
        String fullAddress = "";
        if (etdoorno.getText().toString().equalsIgnoreCase("")) {
            etdoorno.requestFocus();
            etdoorno.setError("Please enter valid 1st line of address");
        } else if (etTown.getText().toString().equalsIgnoreCase("")) {
            etTown.requestFocus();
            etTown.setError("Please enter valid Town/City");
        } else if (etPostcodeManual.getText().toString().trim().equalsIgnoreCase("") && !isAlphaNumeric(etPostcodeManual.getText().toString())) {
            etPostcodeManual.requestFocus();
            etPostcodeManual.setError("Please enter valid Postcode");
        } else {

            if (isAlphaNumeric(etPostcodeManual.getText().toString().trim())) {
                // Door number, street and town are joined as "12 High Street, Leeds"; coordinates
                // are sent as "0.0" because none are captured on this screen.
                fullAddress = etdoorno.getText().toString() + " " + etStreet.getText().toString() + ", " + etTown.getText().toString();
                setAdressRequestWS(actiontype, String.valueOf(userloginid), LoactionIDFrmApi, etPostcodeManual.getText().toString().trim(), fullAddress, "0.0", "0.0");
            } else {
                Toast.makeText(getApplicationContext(), "Please enter a valid postcode", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Tests the whole string against a postcode pattern, since String.matches anchors at both
     * ends. "GIR 0AA" matches the first alternative; "SW1A 1AA" matches through letter, letter
     * outside I, K and Z, digit, letter, then an optional single space, a digit and two letters.
     */
    public static boolean isAlphaNumeric(String s) {
        String pattern = "^([Gg][Ii][Rr] 0[Aa]{2})|((([A-Za-z][0-9]{1,2})|(([A-Za-z][A-Ha-hJ-Yj-y][0-9]{1,2})|(([A-Za-z][0-9][A-Za-z])|([A-Za-z][A-Ha-hJ-Yj-y][0-9]?[A-Za-z])))) {0,1}[0-9][A-Za-z]{2})$";
        if (s.matches(pattern)) {
            return true;
        }
        return false;
    }

    public void btnCreateView_clicked(View view) {
    }


}
