/*
 * Lets the user type a delivery address by hand and sends it to a location web service, while
 * keeping the shared basket total up to date. Each onResume redraws the header, sums the cart from
 * the local database, shows or hides the checkout footer, and sets the result on the App observer
 * after adding any delivery fee and taking off a promo or loyalty amount. The submit handler
 * checks the door, town and postcode fields in that order, then calls setAdressRequestWS. Both web
 * requests answer through onVolleyResponse, which picks its branch by request name; a successful
 * save opens ManageLocationActivity. The text watcher can also start a postcode lookup that fills
 * addressSuggestions.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class ManualLocationActivity extends HeaderFooterActivity implements IVolleyRespose {

    /**
     * Sent as the locationid of each save request; nothing in this class assigns it, so saves from
     * here always carry "0".
     */
    String LoactionIDFrmApi = "0";
    int Location = 0;
    Context context;
    Bundle savedInstance;
    MyNetDatabase localDb;
    int userloginid;
    /**
     * Passed as the action type of the location save request.
     */
    String actiontype = "2";
    String locationid = "";
    String address = "";
    /**
     * Replaced on each successful postcode lookup with one string per element of the response's
     * data array.
     */
    public String[] addressSuggestions;
    String[] strings;
    AutoCompleteTextView etPostCode = null;
    String postcode;
    App comObserver;
    String part1;
    String part2;
    String part3;
    String rawPostcode;
    String strippedPostcode;
    boolean isForEdit = false;
    String Street;
    /**
     * Cart total, reset and rebuilt in onResume as the sum of Qty times Cost over every cart row.
     */
    Double totalamountofmodifier = Double.valueOf(0.0);
    ArrayList<CustomerShoppingCart> shoppingCart;
    RestaurantInfo restaurantInfo;
    /**
     * The Nullable bindings leave a field null when the layout has no such view instead of
     * failing; manscrll below is the one required binding.
     */
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;
    @Nullable
    @BindView(R.id.etPostcodeManual)
    EditText etPostcodeManual;
    @Nullable
    @BindView(R.id.etdoorno)
    EditText etdoorno;
    @Nullable
    @BindView(R.id.etStreet)
    EditText etStreet;
    @Nullable
    @BindView(R.id.etTown)
    EditText etTown;
    @Nullable
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.manscrll)
    ScrollView manscrll;
    TextView chooseAddres;
    /**
     * Starts a postcode lookup while the user types; only onTextChanged does anything.
     */
    TextWatcher watch = new TextWatcher() {

        public void afterTextChanged(Editable s) {


        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            rawPostcode = etPostCode.getText().toString();
            // Whitespace is removed only for counting, so "AB1 2CD" and "AB12CD" both count as 6,
            // while the lookup sends the text as typed, spaces included.
            strippedPostcode = rawPostcode.replaceAll("\\s+", "");
            // Only exactly six non-space characters start a lookup; five or seven do not, and each
            // edit that leaves the count at six sends another request.
            if (strippedPostcode.length() == 6) {
                postcode = etPostCode.getText().toString();
                if (postcode.isEmpty()) {
                    etPostCode.requestFocus();
                    etPostCode.setError("Please enter a valid postcode");
                } else {
                    getALLAddressRquestWS(postcode);
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps the layout size and shifts the window so the focused field stays visible
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Holds the launching intent's extras, which may be null.
        savedInstance = getIntent().getExtras();
        setContentView(R.layout.activity_add_manual_location);
        // Binding has to follow setContentView so the views exist; it fails here if the layout has
        // no manscrll.
        ButterKnife.bind(this);
        // Touching the scroll area hides the soft keyboard
        manscrll.setOnTouchListener((v, event) -> {
            View focused = ManualLocationActivity.this.getCurrentFocus();
            if (focused != null) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        focused.getWindowToken(), 0);
            }
            // Returning false leaves the touch unconsumed, so the ScrollView still scrolls after
            // the keyboard is hidden.
            return false;
        });
        context = this;
        settingsSelected();
        userloginid = getUserLoginID();
        localDb = new MyNetDatabase(context);
        comObserver = (App) getApplication();
        // Registers this activity with the App's shared observer, the same observer onResume later
        // sets totals on.
        comObserver.getObserver().addObserver(ManualLocationActivity.this);
        // When no token is stored, the App is asked to fetch an authentication token.
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    /**
     * Opens db, reads the user id and closes it again; the id is later sent as userloginid in the
     * save request.
     */
    private int getUserLoginID() {
        db.open();
        int type = db.getUserID();
        db.close();
        return type;
    }

    /**
     * Runs on every onResume; the AllCaps filter upper-cases postcode letters as they are typed.
     */
    public void initUI() {
        settingHeader.setText("ADD DELIVERY ADDRESS MANUALLY");
        etPostcodeManual.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    @Override
    protected void onResume() {
        super.onResume();
        initUI();
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        try {
            // For example, rows 2 × 3.50 and 1 × 4.00 give a total of 11.00.
            shoppingCart = localDb.getAddToCart();
            totalamountofmodifier = 0.0;
            for (int i = 0; i < shoppingCart.size(); i++) {
                double qty = shoppingCart.get(i).Qty;
                double price = shoppingCart.get(i).Cost;
                double subTotal = qty * price;
                double sub = subTotal;
                totalamountofmodifier += sub;
            }
            // With an empty or zero cart, the checkout and price views are hidden and the footer's
            // weight sum drops from 4 to 3.
            if (totalamountofmodifier == 0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3f);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4f);
            }
            // Delivery method "2" adds the restaurant's basic delivery fee, so 11.00 + 2.50 =
            // 13.50; a promo amount is subtracted first, and a loyalty amount only when no promo
            // is used.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String delivery = restaurantInfo.getBasic_delivery_fee();
                Double total_amnt = totalamountofmodifier + Double.parseDouble(delivery);
                // In the delivery branch nothing is set on the observer when the cart total is
                // zero, while the branch below sets it even then.
                if (totalamountofmodifier != 0) {
                    if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                        String amount = Prefs.getString("promoAmount", "");
                        Double totalAmnt = total_amnt - Double.parseDouble(amount);
                        comObserver.getObserver().setValue(totalAmnt);
                    } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                        String amount = Prefs.getString("loyaltyAmount", "");
                        Double totalAmnt = total_amnt - Double.parseDouble(amount);
                        comObserver.getObserver().setValue(totalAmnt);
                    } else {
                        comObserver.getObserver().setValue(total_amnt);
                    }
                }
            } else {
                // Same discount order as above, but with no delivery fee added.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String amount = Prefs.getString("promoAmount", "");
                    Double totalAmnt = totalamountofmodifier - Double.parseDouble(amount);
                    comObserver.getObserver().setValue(totalAmnt);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String amount = Prefs.getString("loyaltyAmount", "");
                    Double totalAmnt = totalamountofmodifier - Double.parseDouble(amount);
                    comObserver.getObserver().setValue(totalAmnt);
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Only the postcode goes into the URL and the params map stays empty; the reply reaches
     * onVolleyResponse with webrequest equal to Constant.POST_CODE_INFO.
     */
    private void getALLAddressRquestWS(String postcode) {
        HashMap<String, String> params = new HashMap<>();
        String[] param_name = new String[]{"postcode"};
        String[] param_values = new String[]{postcode};
        String url = prepareWebserviceRequestHtml(Constant.POST_CODE_INFO,
                param_name, param_values);
        Log.i("Web URl Are ", url);

        callVolley(this, Constant.POST_CODE_INFO, Constant.POST_CODE_INFO,
                url, params, 100000, false,
                1, true, false, this);
    }

    /**
     * The name and value arrays list the seven fields in the same order; the reply comes back
     * under Constant.MODIFY_USER_LOCATION.
     */
    private void setAdressRequestWS(String actiontype, String userloginid,
                                    String locationid, String postCode, String address, String lat, String longi) {
        HashMap<String, String> params = new HashMap<>();
        String[] param_name = new String[]{"actiontype", "userloginid",
                "locationid", "postcode", "address", "lat", Constant.LONGITUDE};
        String[] param_values = new String[]{actiontype, userloginid,
                locationid, postCode, address, lat, longi};
        String url = prepareWebserviceRequestHtml(Constant.MODIFY_USER_LOCATION,
                param_name, param_values);
        Log.i("Web URl Are ", url);

        callVolley(this, Constant.MODIFY_USER_LOCATION, Constant.MODIFY_USER_LOCATION,
                url, params, 100000, false,
                1, true, false, this);
    }

    @Override
    public void onVolleyResponse(int requestId, String webUrl, String webrequest) {
        try {
            if (webUrl != null) {
                if (webrequest.equals(Constant.POST_CODE_INFO)) {
                    try {
                        JSONObject jsonObject = new JSONObject(webUrl);
                        boolean isResult = jsonObject.getBoolean("is_success");
                        if (!isResult) {
                            Toast.makeText(context, "Postcode not found, please re-enter or add in manually", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                JSONArray jsonarray = jsonObject.getJSONArray("data");

                                // The array is sized to the data array, so an empty data array
                                // leaves no suggestions.
                                addressSuggestions = new String[jsonarray.length()];
                                for (int j = 0; j < jsonarray.length(); j++) {
                                    jsonarray.getString(j);
                                    strings = new String[jsonarray.length()];
                                    addressSuggestions[j] = jsonarray.getString(j);
                                }
                            } catch (Exception e) {
                                Log.i("PARSE_ERROR", " " + e.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (webrequest.equals(Constant.MODIFY_USER_LOCATION)) {
                    try {
                        JSONObject jsonObject = new JSONObject(webUrl);
                        boolean isResult = jsonObject.getBoolean("is_success");
                        // When is_success is false the user sees a toast and stays on this screen.
                        if (!isResult) {
                            Toast.makeText(context, "Postcode not found, please enter the correct postcode or address in manually", Toast.LENGTH_SHORT).show();
                        } else {

                            try {
                                Toast.makeText(context, "Location add successfully", Toast.LENGTH_SHORT).show();
                                // On success ManageLocationActivity is started and this activity
                                // is left in the back stack.
                                startActivity(new Intent(ManualLocationActivity.this, ManageLocationActivity.class));
                                Log.i("Saved Location", " " + jsonObject.toString());
                            } catch (Exception e) {
                                Log.i("PARSE_ERROR", " " + e.getMessage());
                            }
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

    /**
     * Request failures give no feedback on this screen.
     */
    @Override
    public void onVolleyError(int iMethodName, String msg, String serviceCode) {

    }

    public void btnCreateView_clicked(View view) {

    }

    /**
     * The first failing check gets focus and an error message, and no request is sent; etStreet is
     * never checked, so the street may be empty.
     */
    public void ManualLocation(View view) {
        if (etdoorno.getText().toString().trim().equalsIgnoreCase("")) {
            etdoorno.requestFocus();
            etdoorno.setError("Please enter valid 1st line of address");
        } else if (etTown.getText().toString().trim().equalsIgnoreCase("")) {
            etTown.requestFocus();
            etTown.setError("Please enter valid Town/City");
        } else if (etPostcodeManual.getText().toString().trim().equalsIgnoreCase("")
                && !isAlphaNumeric(etPostcodeManual.getText().toString().trim())) {
            etPostcodeManual.requestFocus();
            etPostcodeManual.setError("Please enter valid Postcode");
        } else if (!isAlphaNumeric(etPostcodeManual.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), "Please enter a valid postcode", Toast.LENGTH_LONG).show();
        } else {
            // Builds the single address string sent to the service from the door, street and town
            // fields, with the separators shown.
            String add = etdoorno.getText().toString().trim() + " " + etStreet.getText().toString().trim() + ", "
                    + ", " + ", " + ", " + ", " + ", " + etTown.getText().toString().trim();
            // A manually typed address has no coordinates, so "0.0" is sent for both latitude and
            // longitude.
            setAdressRequestWS(actiontype, String.valueOf(userloginid),
                    LoactionIDFrmApi, etPostcodeManual.getText().toString().trim(), add, "0.0", "0.0");
        }
    }

    public static boolean isAlphaNumeric(String s) {
        String pattern = "^([Gg][Ii][Rr] 0[Aa]{2})|((([A-Za-z][0-9]{1,2})|(([A-Za-z][A-Ha-hJ-Yj-y][0-9]{1,2})|(([A-Za-z][0-9][A-Za-z])|([A-Za-z][A-Ha-hJ-Yj-y][0-9]?[A-Za-z])))) {0,1}[0-9][A-Za-z]{2})$";

        // matches() has to cover the whole string, so the anchors, which bind to just one
        // alternative each, do not affect the result.
        return s.matches(pattern);
    }
}
