/*
 * Screen where a signed-in user changes their password, and where the footer's cart total is
 * refreshed each time the screen comes to the front. onCreate binds the views, reads the stored
 * user id and registers with the application observer. onResume resets the form and pushes a
 * recalculated cart total to that observer. The submit handler onLogin validates the three fields
 * and then sends the change request. onVolleyResponse handles the reply by showing the server
 * message and opening the home page on success.
 */
package uk.co.solbevo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.Customer;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

public class ChangePasswordActivity extends HeaderFooterActivity implements IVolleyRespose {

    int Location = 0;
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;
    @Nullable
    @BindView(R.id.etOldpassword)
    EditText etOldpassword;
    @Nullable
    @BindView(R.id.etUsernewPassword)
    TextInputEditText etUsernewPassword;
    @Nullable
    @BindView(R.id.etUserrePassword)
    TextInputEditText etUserrePassword;
    @Nullable
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.ll)
    LinearLayout ll;
    App comObserver;
    RestaurantInfo restaurantInfo;
    MyNetDatabase localDb;
    ArrayList<Customer> customerInfo;
    Bundle savedInstance;
    String Street;
    String postcode;
    String pc, o, part1, part2, part3;
    int userloginid;
    String actiontype = "2";
    String LoactionIDFrmApi;
    ArrayList<CustomerShoppingCart> shoppingCart;
    String[] strings;
    Intent intent;
    String locationid = "";
    String address = "";
    Context context;
    AutoCompleteTextView etPostCode = null;
    EditText etemail;
    String encodedImage = "";
    Gson gsonUser = null;
    Gson gson;
    ProgressDialog progressDialog;
    /**
     * Cart subtotal, the sum of Qty × Cost over every cart row; it is reset and rebuilt on every
     * onResume.
     */
    Double totalamountofmodifier = 0.0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        savedInstance = getIntent().getExtras();
        setContentView(R.layout.activity_changepassword);
        // Binding has to come before textCheck and the touch listener, because etOldpassword and
        // ll are only assigned here; before this call they are null.
        ButterKnife.bind(this);
        textCheck(etOldpassword);
        final Activity activity = this;
        // Tapping the background layout hides the soft keyboard. Returning true consumes the
        // touch, so it goes no further.
        ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                View focus = activity.getCurrentFocus();
                if (focus != null) {
                    inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }

                return true;
            }
        });
        context = this;
        settingsSelected();
        localDb = new MyNetDatabase(context);
        customerInfo = localDb.getCustomerInfo();
        // The id is read once here and is what onLogin sends as userlogininfoid.
        userloginid = getUserLoginID();
        gson = new Gson();
        localDb = new MyNetDatabase(context);
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);
        // An authentication token is fetched only when none is stored under "token".
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    private int getUserLoginID() {
        // The database is opened only for this one read and closed straight after.
        db.open();
        int userID = db.getUserID();
        db.close();
        return userID;
    }

    public void initUI() {
        settingHeader.setText("CHANGE PASSWORD");
        etOldpassword.setHint("Enter Old Password ");
        etUsernewPassword.setHint("Enter New Password ");
        etUserrePassword.setHint("Re-enter Password");
    }


    public void btnCreateView_clicked(View view) {
    }

    public void onLogin(View v)
    {
        // The emptiness and match checks below use the raw text, while the values sent are
        // trimmed. Each branch marks only the first failing field, so one error is shown per tap.
        String oldpas=etOldpassword.getText().toString(),newpas=etUsernewPassword.getText().toString(),
                repas=etUserrePassword.getText().toString();
        if (etOldpassword.getText().toString().equalsIgnoreCase("")) {
            etOldpassword.requestFocus();
            etOldpassword.setError("Please enter your old password");
        }

     else if (etUsernewPassword.getText().toString().equalsIgnoreCase("")) {
            etUsernewPassword.requestFocus();
            etUsernewPassword.setError("Please enter your new password");
        }

        else if (etUserrePassword.getText().toString().equalsIgnoreCase("")) {
            etUserrePassword.requestFocus();
            etUserrePassword.setError("Please re-enter your password");
        }

        else if(!newpas.equals(repas)){
            etUserrePassword.requestFocus();
            etUserrePassword.setError("Passwords do not match, please re-enter");
        }
        else {
            setAdressRequestWS(String.valueOf(userloginid), etOldpassword.getText().toString().trim(), etUsernewPassword.getText().toString().trim(), etUserrePassword.getText().toString().trim());
        }
    }
    // Clears the password fields

    private void ClearAllloadeddata() {
        etOldpassword.setText("");
        etUsernewPassword.setText("");
        etUserrePassword.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();

        initUI();
        // Because this runs on every resume, any typed text is lost whenever the screen returns to
        // the front.
        ClearAllloadeddata();
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        try {
            shoppingCart = localDb.getAddToCart();
            totalamountofmodifier = 0.0;
            for (int i = 0; i < shoppingCart.size(); i++) {
                Double temp = 0.0;
                // Example: rows of 2 × 4.50 and 1 × 3.00 give a subtotal of 12.0.
                temp = ((shoppingCart.get(i).Qty) * (shoppingCart.get(i).Cost));
                Double value = Double.valueOf(temp);
                totalamountofmodifier += value;
            }
            // With an empty cart the checkout button and price are hidden and the footer is
            // weighted for three items instead of four.
            if(totalamountofmodifier==0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            }
            else{
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }
            // When the delivery method is "2", the restaurant's basic delivery fee is added before
            // any discount. Example: a subtotal of 12.0 plus a fee of "1.50" gives 13.5, and a
            // promo amount of "2" then gives 11.5.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String amount = restaurantInfo.getBasic_delivery_fee();
                Double total = totalamountofmodifier + Double.parseDouble(amount);
                if (totalamountofmodifier == 0) {
                    // empty cart: the shown total is left unchanged
                } else {
                    // A promo code takes precedence over loyalty; at most one of the two amounts
                    // is subtracted.
                    if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                        // If no amount is stored, the empty default makes parseDouble throw; the
                        // catch below logs it and no total is pushed to the observer.
                        amount = Prefs.getString("promoAmount", "");
                        Double calculateAmount = total - Double.parseDouble(amount);
                        comObserver.getObserver().setValue(calculateAmount);
                    } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                        amount = Prefs.getString("loyaltyAmount", "");
                        Double calculateAmount = total - Double.parseDouble(amount);
                        comObserver.getObserver().setValue(calculateAmount);
                    } else {
                        comObserver.getObserver().setValue(total);
                    }
                }
            } else {
                // Without delivery the discount comes straight off the subtotal, so an empty cart
                // with a promo amount of "2" pushes -2.0.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String amount = Prefs.getString("promoAmount", "");
                    Double calculateAmount = totalamountofmodifier - Double.parseDouble(amount);
                    comObserver.getObserver().setValue(calculateAmount);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String amount = Prefs.getString("loyaltyAmount", "");
                    Double calculateAmount = totalamountofmodifier - Double.parseDouble(amount);
                    comObserver.getObserver().setValue(calculateAmount);
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Text watcher that looks up addresses once the postcode field holds exactly six non-space
     * characters.
     */
    TextWatcher watch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            pc = etPostCode.getText().toString();
            // Whitespace is ignored when counting. Example: "AB1 2CD" becomes "AB12CD" (six
            // characters) and triggers a lookup, while "AB12 3CD" has seven and does not.
            o = pc.replaceAll("\\s+", "");
            if (o.length() == 6) {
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

    /**
     * Sends the postcode as a single "postcode" parameter under the SET_USER_FEEDBACK tag.
     * onVolleyResponse acts only on the change-password tag, so the reply to this request is not
     * handled.
     */
    private void getALLAddressRquestWS(String postCode) {
        HashMap<String, String> hashMap = new HashMap<>();
        String[] string;
        String[] value = {""};
        String[] strings = {"postcode"};
        // string is the same array as value, so filling value afterwards still fills what is
        // passed on.
        string = value;
        value[0] = postCode;
        String webUrl = prepareWebserviceRequestHtml(Constant.SET_USER_FEEDBACK, strings, string);
        Log.i("Web URl Are ", webUrl);
        callVolley(this, "POST", Constant.SET_USER_FEEDBACK, webUrl, hashMap,
                100000, false, 1, true, false, this);
    }

    /**
     * strings and string are parallel arrays: the key at each index pairs with the value at the
     * same index when the request is built. The newpassword parameter is not placed in the
     * request.
     */
    private void setAdressRequestWS(String UserID, String oldpassword, String newpassword, String confpassword) {
        HashMap<String, String> hashMap = new HashMap<>();
        String[] string;
        String[] value = {"", "", ""};
        String[] strings = {"userlogininfoid", "oldpassword", "newpassword"};
        string = value;
        value[0] = UserID;
        value[1] = oldpassword;
        // the confirmed entry is sent as the new password
        value[2] = confpassword;
        String webUrl = prepareWebserviceRequestHtml(Constant.SET_USER_CHANGE_PASSWORD, strings, string);
        // The change-password constant is used both as the method argument and as the tag that
        // onVolleyResponse matches on.
        callVolley(this, Constant.SET_USER_CHANGE_PASSWORD, Constant.SET_USER_CHANGE_PASSWORD, webUrl,
                hashMap, 100000, false, 1, true, false, this);
    }

    @Override
    public void onVolleyResponse(int id, String result, String tag) {
        try {
            if (result != null) {
                if (tag.equals(Constant.SET_USER_CHANGE_PASSWORD)) {
                    try {
                        JSONObject root = new JSONObject(result);
                        // A false or missing is_success shows a fixed message that blames the
                        // current password, whatever the server reported. A missing key makes
                        // getBoolean throw, which the surrounding catch logs.
                        if (root.getBoolean("is_success")) {
                            try {
                                JSONObject data = root.getJSONObject("data");
                                printToastShort(context, data.getString("message"));
                                Intent intent = new Intent(getApplicationContext(), HomePageActivity.class);
                                startActivity(intent);
                            } catch (Exception e) {
                                Log.i("PARSE_ERROR", " " + e.getMessage());
                                JSONObject data1 = root.getJSONObject("data");
                                Toast.makeText(this, data1.getString("message"), Toast.LENGTH_LONG).show();
                            }

                        } else
                            Toast.makeText(this, "Current password entered incorrectly, please re-enter", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onVolleyError(int id, String result, String tag) {

    }

    /**
     * Clears a field's error marker as soon as it holds any text again; onCreate attaches it only
     * to the old-password field.
     */
    public void textCheck(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et.getText().length() > 0) {
                    et.setError(null);
                }
            }

        });


    }
}
