/*
 * Shows the signed-in customer's name, mobile number and email, lets the customer unlock the
 * mobile or email field, and saves the changes. onCreate binds the views and locks the fields.
 * onResume reloads the customer row from the local database, applies the social-login lock rules
 * and republishes the cart total through the App observer. Tapping save runs OncdnSave: an
 * unchanged mobile number with a new email goes straight to the update web service, whose reply
 * comes back through onVolleyResponse. A changed number is prefixed and sent to the OTP endpoint,
 * which hands off to VerifyOtp, with isEdited, mobNo and previousEmail carrying state between
 * these steps.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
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
import com.pixplicity.easyprefs.library.Prefs;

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
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonURL;
import uk.co.solbevo.utils.SharedPreferencesHelper;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * Implements IVolleyRespose so the callVolley request made in getALLRestaurantRequestWS can report
 * back to onVolleyResponse.
 */
public class ContactDetailActivity extends HeaderFooterActivity implements IVolleyRespose {

    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;
    @Nullable
    @BindView(R.id.cndMobileno)
    EditText cndMobileno;
    @Nullable
    @BindView(R.id.cndEmailAdderss)
    EditText cndEmailAdderss;
    @Nullable
    @BindView(R.id.cndFirstName)
    EditText cndFirstName;
    @Nullable
    @BindView(R.id.mblnumbEdit)
    TextView mblnumbEdit;
    @Nullable
    @BindView(R.id.emailEdit)
    TextView emailEdit;
    @Nullable
    @BindView(R.id.headView)
    View headView;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.savContactButton)
    Button savContactButton;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    Context context;
    RestaurantInfo restaurantInfo;
    ArrayList<Customer> customerInfo;
    ArrayList<CustomerShoppingCart> shoppingCart;
    /**
     * Sum of Qty times Cost over the cart, reset to zero and recomputed on each onResume before
     * delivery and discounts are applied.
     */
    Double totalamountofmodifier = 0.0;
    MyNetDatabase localDb;
    App comObserver;
    /**
     * Set by the email or mobile edit handlers and cleared after a successful update; OncdnSave
     * refuses to save while it is false.
     */
    public boolean isEdited;
    /**
     * Email as loaded from the local database, compared in OncdnSave to tell whether the user
     * changed it.
     */
    private String previousEmail = null;
    /**
     * mobNo is the loaded mobile number and is the baseline that decides between a direct update
     * and OTP verification; firstNameUpdate is the loaded name forwarded to VerifyOtp.
     */
    private String firstNameUpdate, mobNo;
    private String TAG = ContactDetailActivity.class.getName();

    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Read from shared preferences; only the text "true", in any case, marks a social-login user.
     */
    String Fromsocial;
    /**
     * ValidUser names the field that validation found empty; email is the trimmed email captured
     * by OncdnSave and forwarded to VerifyOtp.
     */
    String ValidUser,email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        // Binding must come before initUI, which dereferences the bound views.
        ButterKnife.bind(this);
        context = this;
        sharedPreferencesHelper=new SharedPreferencesHelper();
        initUI();
        localDb = new MyNetDatabase(context);

        comObserver = (App) getApplication();
        // Registers this activity with the App observer; onResume publishes totals through the
        // same observer with setValue.
        comObserver.getObserver().addObserver(this);
        // An empty stored token makes App fetch one; sendOTP reads the same "token" preference for
        // its Authorization header.
        if (Prefs.getString("token","").equalsIgnoreCase("")){
            comObserver.getOthenticationToken();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fromsocial must be read before fromsocialeditcancel and loadGuestDataFromServer, both of
        // which call equalsIgnoreCase on it.
        Fromsocial = sharedPreferencesHelper.getuserfromsocial(context);
        fromsocialeditcancel();
        // A user ID of 0 is treated as no signed-in customer, so the fields are blanked instead of
        // filled.
        if (getUserLoginID() != 0) {
            loadGuestDataFromServer();
        }
        else {
            ClearAllloadeddata();
        }
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();

       // Any failure below, such as an unparsable fee, promo or loyalty string, is caught and
       // printed, so no total is published on that resume.
       try {
           shoppingCart = localDb.getAddToCart();

           totalamountofmodifier = 0.0;
           // Example: two lines, 2 × 3.50 and 1 × 4.00, give a subtotal of 11.00.
           for (int i = 0; i < shoppingCart.size(); i++) {

               double Qty = shoppingCart.get(i).Qty;
               double Cost = shoppingCart.get(i).Cost;
               Double linetotal = Qty * Cost;
               totalamountofmodifier += linetotal;
           }
           // An empty or zero-cost cart hides the checkout button and price and gives the footer
           // three weighted slots; otherwise it has four.
           if (totalamountofmodifier == 0.0) {
               llcheckout.setVisibility(View.GONE);
               priceText.setVisibility(View.GONE);
               footer.setWeightSum(3f);
           } else {
               llcheckout.setVisibility(View.VISIBLE);
               priceText.setVisibility(View.VISIBLE);
               footer.setWeightSum(4f);
           }
           // Delivery method "2" adds the restaurant's basic delivery fee to the subtotal.
           if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
               String delivery = restaurantInfo.getBasic_delivery_fee();

               Double deliveryCharge = Double.parseDouble(delivery);

               Double grandTotal = totalamountofmodifier + deliveryCharge;

               // With an empty cart the method returns here, so the delivery fee alone is never
               // published.
               if (totalamountofmodifier == 0.0) {
                   return;
               }

               // The promo discount takes precedence, and the loyalty amount is subtracted only
               // when no promo code is used. Example: subtotal 11.00, fee 2.50 and promo 3.00
               // publish 10.50.
               if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                   String ProcoCodeAmt = Prefs.getString("promoAmount", "");
                   Double amt = Double.parseDouble(ProcoCodeAmt);
                   Double finalAmount = grandTotal - amt;
                   comObserver.getObserver().setValue(finalAmount);
               }
               else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                   String loyatyAmt = Prefs.getString("loyaltyAmount","");
                   Double amt = Double.parseDouble(loyatyAmt);
                   Double finalAmount = grandTotal - amt;
                   comObserver.getObserver().setValue(finalAmount);
               } else {
                   comObserver.getObserver().setValue(grandTotal);
               }

           }
           else
           {
               // Without delivery the same discount order applies to the bare subtotal, and here a
               // zero subtotal is still published.
               if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                   String ProcoCodeAmtone = Prefs.getString("promoAmount", "");
                   Double amtone = Double.parseDouble(ProcoCodeAmtone);
                   Double finalAmountone = totalamountofmodifier - amtone;
                   comObserver.getObserver().setValue(finalAmountone);
               }
               else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                   String loyatyAmt = Prefs.getString("loyaltyAmount","");
                   Double amt = Double.parseDouble(loyatyAmt);
                   Double finalAmount = totalamountofmodifier - amt;
                   comObserver.getObserver().setValue(finalAmount);
               } else {
                   comObserver.getObserver().setValue(totalamountofmodifier);
               }
           }
       }
       catch (Exception ex)
       {
           ex.printStackTrace();
       }
    }

    /**
     * Reads the first customer row from the local database, not the network, fills the form and
     * hides the save button until an edit handler shows it. get(0) throws on an empty table, and
     * onResume calls this outside its try block.
     */
    private void loadGuestDataFromServer() {
        localDb.open();
        customerInfo = localDb.getCustomerInfo();
        firstNameUpdate = String.valueOf(customerInfo.get(0).FirstName);
        cndFirstName.setText(firstNameUpdate);
        savContactButton.setVisibility(View.GONE);

        mobNo = String.valueOf(customerInfo.get(0).MobileNo);
        // Social-login users see the phone number stored in shared preferences by the social
        // sign-in, while mobNo still holds the database value used for change detection.
        if (Fromsocial.equalsIgnoreCase("true")){
            cndMobileno.setText(String.valueOf(SharedPreferencesHelper.getSocialUserPhoneNumber(getApplicationContext())));
        }
        else {
            cndMobileno.setText(String.valueOf(mobNo));
        }
        previousEmail = String.valueOf(customerInfo.get(0).Email);
        cndEmailAdderss.setText(String.valueOf(customerInfo.get(0).Email));
        localDb.close();
    }

    /**
     * Only mobile and email are cleared; the first name keeps whatever it held.
     */
    private void ClearAllloadeddata() {
        cndMobileno.setText("");
        cndEmailAdderss.setText("");
    }
    /**
     * Social users get email and mobile fully locked with their edit links hidden. Other users get
     * all three fields locked but the edit links shown, so emailaddresedit and mobilenoedit can
     * unlock them.
     */
    public void fromsocialeditcancel()
    {
        if (Fromsocial.equalsIgnoreCase("true")){
            cndEmailAdderss.setFocusable(false);
            cndEmailAdderss.setFocusableInTouchMode(false);
            cndEmailAdderss.setTextColor(getResources().getColor(R.color.grey));
            cndMobileno.setFocusable(false);
            cndMobileno.setFocusableInTouchMode(false);
            cndMobileno.setTextColor(getResources().getColor(R.color.grey));
            mblnumbEdit.setVisibility(View.GONE);
            emailEdit.setVisibility(View.GONE);
        }
        else {
            cndFirstName.setFocusable(false);
            cndFirstName.setEnabled(false);
            cndFirstName.setCursorVisible(false);
            cndFirstName.setKeyListener(null);
            cndMobileno.setFocusable(false);
            cndMobileno.setTextColor(getResources().getColor(R.color.grey));
            cndEmailAdderss.setFocusable(false);
            cndEmailAdderss.setTextColor(getResources().getColor(R.color.grey));
            mblnumbEdit.setVisibility(View.VISIBLE);
            emailEdit.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Starting state before onResume applies the social rules: the name is fully disabled, mobile
     * and email are non-focusable and greyed.
     */
    public void initUI() {
            settingHeader.setText("CONTACT DETAILS");
            // headView is bound optionally, so it is looked up again here before being shown.
            headView = findViewById(R.id.headView);
            headView.setVisibility(View.VISIBLE);

            cndFirstName.setFocusable(false);
            cndFirstName.setEnabled(false);
            cndFirstName.setCursorVisible(false);
            cndFirstName.setKeyListener(null);
            cndMobileno.setFocusable(false);
            cndMobileno.setTextColor(getResources().getColor(R.color.grey));
            cndEmailAdderss.setFocusable(false);
            cndEmailAdderss.setTextColor(getResources().getColor(R.color.grey));
    }

    /**
     * Opens and closes the database around a single read; a result of 0 is what onResume treats as
     * logged out.
     */
    private int getUserLoginID() {
        localDb.open();
        int userLoginId = localDb.getUserID();
        localDb.close();
        return userLoginId;
    }
    private void requestForSMS(String mobileNumber) {

        sendOTP(mobileNumber);
    }

    /**
     * Posts {"mobile": number} to the OTP endpoint with the stored bearer token. On success it
     * opens VerifyOtp; on a false is_success, a JSON error or a Volley error it toasts the message
     * and hides the progress bar.
     */
    private void sendOTP(final String mobileNumber) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobileNumber);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String URL_OTP = String.format(CommonURL.getInstance().URL_OTP);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, URL_OTP, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            try {
                                // data is read before is_success is checked, so a reply without a
                                // data object lands in the JSONException branch even when it
                                // reports failure.
                                JSONObject data = response.getJSONObject("data");
                                if (response.getBoolean("is_success")) {
                                    String otp = data.getString("otp");
                                    String mobile = data.getString("mobile_num");
                                    String crete_at = data.getString("create_at");
                                    String exp = data.getString("expireTime");
                                    String message = response.getString("message");
                                    progressBar.setVisibility(View.GONE);
                                    StringBuilder builder=new StringBuilder(mobile);
                                    builder.deleteCharAt(2);
                                    // Converts the prefixed number back to local form:
                                    // "447123456789" loses its first two digits to "7123456789"
                                    // and, not starting with 88 or 01, gains a leading zero as
                                    // "07123456789"; "8801712345678" becomes "01712345678".
                                    String mobNumber=mobile.substring(2);
                                    if (mobile.startsWith("88")||mobile.startsWith("01")){
                                        mobNumber=mobile.substring(2);
                                    }
                                    else {
                                        String zero="0";
                                        mobNumber=zero+mobNumber;
                                    }
                                    // VerifyOtp receives the full prefixed number, the local form,
                                    // the email captured by OncdnSave and the loaded first name,
                                    // so OncdnSave must have run first.
                                    Intent intent = new Intent(ContactDetailActivity.this, VerifyOtp.class);
                                    intent.putExtra("OtpMobile", mobile);
                                    intent.putExtra("contactMobile", mobNumber);
                                    intent.putExtra("ContactEmail",email);
                                    intent.putExtra("First_Name",firstNameUpdate);
                                    intent.putExtra("ToCreateaccount", "5");
                                    Constant.ComeFromContactDeatils="comeFromDeailas";
                                    startActivity(intent);

                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    String errorString = response.getString("message");
                                    showToast("" + errorString);

                                }

                            } catch (JSONException e) {
                                showToast("Error: " + e.getMessage());
                                progressBar.setVisibility(View.GONE);
                            }
                        } else progressBar.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Error: " + error.getMessage());
                showToast("Error: " + error.getMessage());
                progressBar.setVisibility(View.GONE);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer "+ Prefs.getString("token", ""));
                return params;
            }
        };
        // Initial timeout of 60000 ms with Volley's default retry count and backoff multiplier.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonRequest.setRetryPolicy(policy);
        App.getInstance().addToRequestQueue(jsonRequest);
    }

    private void showToast(String message) {
        Toast.makeText(ContactDetailActivity.this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Save handler with a fixed order of checks. An empty field is reported first, then an
     * unedited form. An unchanged mobile number goes to the direct update only if the email
     * differs. Any changed mobile number goes through OTP instead of the update service, even when
     * the email changed too.
     */
    public void OncdnSave(View view) {

        String strMobileNo = cndMobileno.getText().toString().trim();
        int intMobNoLength = strMobileNo.length();
        String strEmail = cndEmailAdderss.getText().toString().trim();
        email = strEmail;

        // validation returns true when a field is empty, and ValidUser then selects which field
        // gets the error.
        if(validation(strMobileNo,strEmail))
        {
            if(ValidUser == "email") {
                cndEmailAdderss.requestFocus();
                cndEmailAdderss.setError("Please enter email.");
            }
           else if (ValidUser == "mobile No") {
                cndMobileno.requestFocus();
                cndMobileno.setError("Please enter mobile No.");
            }
        }
        else if (!isEdited) {
            Toast.makeText(getApplicationContext(), "Please make changes then tap SAVE", Toast.LENGTH_SHORT).show();
            return;
        } else if (strMobileNo.equals(mobNo)) {
            if (strEmail.equals(previousEmail)) {
                Toast.makeText(getApplicationContext(), "Please make changes then tap SAVE", Toast.LENGTH_SHORT).show();
                return;
            } else {
                getALLRestaurantRequestWS(String.valueOf(userLoginID),strEmail,strMobileNo);
            }
        }else {

            // A changed number is prefixed with a country code and verified by OTP
            if (strMobileNo.startsWith("07")) {
                // Example: "07123456789" becomes "4407123456789", and deleting index 2 drops its
                // zero to give "447123456789", 12 digits; a 10-digit entry ends at 11 and is
                // rejected.
                String mobileNumb = "44" + strMobileNo;
                StringBuilder builder = new StringBuilder(mobileNumb).deleteCharAt(2);
                int length = builder.length();
                if (length < 12){
                    cndMobileno.setError("Your number should be 11 digits long");
                    cndMobileno.requestFocus();
                }else {
                    requestForSMS(builder.toString());
                }
            } else if (!strMobileNo.startsWith("7") && !strMobileNo.startsWith("8") && !strMobileNo.startsWith("9")) {
                // Numbers not starting with 07, 7, 8 or 9 get "88" with no length check, so
                // "01712345678" becomes "8801712345678".
                String mobileNumb = "88" + strMobileNo;
                 requestForSMS(mobileNumb);
            } else {
                // Numbers starting with 7, 8 or 9 get "91" prepended unchanged, so "9876543210"
                // becomes "919876543210".
                String mobileNumb = "91" + strMobileNo;
                requestForSMS(mobileNumb);
            }
        }
    }

    public void btnCreateView_clicked(View view) {
    }


    /**
     * Marks the form edited and unlocks the email field with the caret at the end, the soft
     * keyboard requested and the text turned black. Besides mobilenoedit, this is the only path
     * that shows the save button.
     */
    public void emailaddresedit(View view) {
        isEdited = true;
        cndEmailAdderss.setFocusable(true);
        cndEmailAdderss.setFocusableInTouchMode(true);
        int length = cndEmailAdderss.getText().length();
        cndEmailAdderss.setFocusableInTouchMode(true);
        cndEmailAdderss.requestFocus();
        cndEmailAdderss.setSelection(length);
        savContactButton.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(cndEmailAdderss, InputMethodManager.SHOW_IMPLICIT);
        cndEmailAdderss.setTextColor(getResources().getColor(R.color.black));

    }

    /**
     * Same as emailaddresedit for the mobile field; setFocusableInTouchMode(true) also makes the
     * view focusable.
     */
    public void mobilenoedit(View view) {
        isEdited = true;
        int length = cndMobileno.getText().length();
        cndMobileno.setFocusableInTouchMode(true);
        cndMobileno.requestFocus();
        cndMobileno.setSelection(length);
        savContactButton.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(cndMobileno, InputMethodManager.SHOW_IMPLICIT);
        cndMobileno.setTextColor(getResources().getColor(R.color.black));
    }


    /**
     * Sends the update as a GET whose parameters prepareWebserviceRequestHtml encodes into the
     * URL, with KEY and VALUE paired by position, so requestParams stays empty. onVolleyResponse
     * matches on the same Constant.SET_UPDATE_USER_INFO passed here.
     */
    private void getALLRestaurantRequestWS(String userLoginId, String email, String mobileNumber) {
        String WEB_ADDRESS;
        String[] KEY = {"userloginid","email","mobilenumber"};
        String[] VALUE = {userLoginId,email,mobileNumber};
        HashMap<String, String> requestParams = new HashMap<String, String>();
        WEB_ADDRESS = prepareWebserviceRequestHtml(Constant.SET_UPDATE_USER_INFO, KEY, VALUE);
        Log.i("Web URl Are ", WEB_ADDRESS);
        callVolley(this,"GET",Constant.SET_UPDATE_USER_INFO,WEB_ADDRESS,requestParams,100000,false,1,true,false,this );
    }

    @Override
    public void onVolleyResponse(int requestCode, String response, String WEB_ADDRESS) {

      try {
          if (response != null) {
            if (WEB_ADDRESS.equals(Constant.SET_UPDATE_USER_INFO)) {
                try {
                        JSONObject mainObject = new JSONObject(response);
                        if(mainObject.getBoolean("is_success")){

                                try {
                                db.open();
                                // The displayed first name fills both the second and third
                                // arguments, and every argument except mobile and email is
                                // otherwise an empty string.
                                db.updateUserInfoDetails(getUserLoginID(),
                                        "",
                                        cndFirstName.getText().toString(),
                                        cndFirstName.getText().toString(),
                                        "",
                                        cndMobileno.getText().toString(),
                                        cndEmailAdderss.getText().toString(),
                                        "",
                                        "",
                                        "",
                                        "");

                                cndEmailAdderss.setFocusable(false);
                                cndEmailAdderss.setFocusableInTouchMode(false);
                                cndEmailAdderss.setTextColor(getResources().getColor(R.color.grey));
                                cndMobileno.setFocusable(false);
                                cndMobileno.setFocusableInTouchMode(false);
                                cndMobileno.setTextColor(getResources().getColor(R.color.grey));
                                Toast.makeText(ContactDetailActivity.this, "Contact Details successfully updated", Toast.LENGTH_LONG).show();
                                db.close();
                                isEdited = false;
                                savContactButton.setVisibility(View.GONE);
                                // The fresh copy of this activity reloads the saved values from
                                // the database through onCreate and onResume.
                                startActivity(new Intent(this, ContactDetailActivity.class));
                            } catch (Exception ex) {
                                Log.i("PARSE_ERROR", " " + ex.getMessage());
                            }
                        }
                        else {
                            printToastShort(context,mainObject.getString("message"));
                        }


                } catch (Exception ex) {
                    ex.printStackTrace();
                    printToastShort(context,"This mobile and email already exists, please try another");
                }

            }
          }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true when input is missing, not when it is valid; email is checked first, so with
     * both fields empty ValidUser is "email".
     */
    boolean validation(String strMobileNo,String strEmail)
    {
        if (strEmail.isEmpty()==true)
        {
            ValidUser= "email";

            return  true;
        }
        else if (strMobileNo.isEmpty()==true){

            ValidUser= "mobile No";
            return  true;
        }
        else
            {
               return false;
            }

    }
    @Override
    public void onVolleyError(int requestCode, String error, String WEB_ADDRESS) {
    }
}
