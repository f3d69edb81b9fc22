/*
 * Runs the one-time-code screen. It reads signup or contact-update details from the launching
 * intent, collects a four-digit code across four one-character boxes, and checks it with a GET to
 * the OTP endpoint. After a successful check it either sends the new email and mobile to the
 * update-user-info service or creates an account, and onVolleyResponse routes each reply by its
 * url argument to save the user locally and open the next screen. A single static CountDownTimer
 * shows a ten-minute expiry; when it ends, verify is swapped for resend, which posts a new code
 * request and restarts the timer. onResume also recomputes the cart total and pushes it through
 * the application's observer.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.Customer;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.CustomerSignupHolder;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonURL;
import uk.co.solbevo.utils.SharedPreferencesHelper;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

public class VerifyOtp extends HeaderFooterActivity implements IVolleyRespose {
    /**
     * Used as the Log.e tag in both network error callbacks.
     */
    private String TAG = VerifyOtp.class.getName();
    private EditText et1, et2, et3, et4;
    private Button btnVerify, btnResend;
    private TextView pn,countdownTimerText;
    ProgressBar progressBar;
    /**
     * Two spellings hold different extras: firstName comes from "FirstName" and feeds account
     * creation, while FirstName comes from "First_Name" and feeds the contact-detail update
     * together with ContactEmail.
     */
    private String phoneNumber,firstName,email,ContactEmail,password,FirstName;
    /**
     * FromWhere holds the "ToCreateaccount" extra, a code from "1" to "5" that chooses the screen
     * opened after signup. "5" also chooses which number is displayed. otpMobile is the number
     * sent to the OTP service for both verify and resend.
     */
    String FromWhere,mobileWithCode,ContactMobile,otpMobile;
    Gson gson = null;
    /**
     * Running cart total, reset to zero on every onResume before summing.
     */
    Double totalamountofmodifier = 0.0;
    /**
     * Static, so one timer is shared by every instance of this screen. showCountdownTimer starts a
     * new one only while this is null, and stopCountdown nulls it again so the next start can
     * happen.
     */
    private static CountDownTimer countDownTimer;
    private String fomeConDetails;
    ArrayList<Customer> customerInfo;
    RestaurantInfo restaurantInfo;
    ArrayList<CustomerShoppingCart> shoppingCart;
    App comObserver;
    private String promotionAmt;
    /**
     * Created in onResume. getUserLoginID and createUserInLocalDb both dereference it, so they
     * need onResume to have run first.
     */
    MyNetDatabase localDb;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);


        initActionBar(getTitleView(R.string.label_verify_otp));

        rlheader.setVisibility(View.GONE);

        Intent intent = getIntent();
        // When the intent carries no extras, every detail field stays null.
        if (null != intent) { //Null Checking
            Bundle mBundle = getIntent().getExtras();
            if (null != mBundle) { //Null Checking
               FromWhere = mBundle.getString("ToCreateaccount");
                phoneNumber = mBundle.getString("PhoneNumber");
                firstName = mBundle.getString("FirstName");
                FirstName = mBundle.getString("First_Name");
                email = mBundle.getString("Email");
                ContactEmail = mBundle.getString("ContactEmail");
                password = mBundle.getString("Password");
                mobileWithCode = mBundle.getString("MobileWithCode");
                otpMobile = mBundle.getString("OtpMobile");
                ContactMobile = mBundle.getString("contactMobile");
            }
        }


        pn = (TextView) findViewById(R.id.phoneNumer);
        et1 = (EditText) findViewById(R.id.et1);
        et2 = (EditText) findViewById(R.id.et2);
        et3 = (EditText) findViewById(R.id.et3);
        et4 = (EditText) findViewById(R.id.et4);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        countdownTimerText = (TextView) findViewById(R.id.countdownText);
        btnVerify = (Button) findViewById(R.id.orderpay);
        btnResend = (Button) findViewById(R.id.btnResend);

        // Picks the number to display. The contact-update flow ("5") shows ContactMobile.
        // Otherwise a number starting with "1" gets a leading zero, so "1234567890" shows as
        // "01234567890", and any other number is shown as given. phoneNumber must be present
        // outside flow "5", because startsWith is called on it.
        if (FromWhere != null && FromWhere.equalsIgnoreCase("5")){
            pn.setText(ContactMobile);
        }else
            if(phoneNumber.startsWith("1")){
            String directTest1 = "0"+phoneNumber;
            pn.setText(directTest1);
        }else {
            pn.setText(phoneNumber);

        }

        // Focuses the first box and asks for the soft keyboard so typing can begin at once.
        et1.setFocusableInTouchMode(true);
        et1.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et1, InputMethodManager.SHOW_IMPLICIT);

        // Used later to map the account-creation reply onto CustomerSignupHolder.
        gson = new Gson();

        /*
         * Setting up Cursor focus
         */


        adTextChangedListener();

        // Starts the ten-minute timer unless one is already running.
        showCountdownTimer();
        // Registers this activity on the application's shared observable; onResume later pushes
        // the payable total through setValue on the same object.
        comObserver = (App) getApplication();
        comObserver.getObserver()
                .addObserver(this);
        // Asks the application for an authentication token when none is stored, because both OTP
        // requests send the stored token as a Bearer header.
        if (Prefs.getString("token","").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    /**
     * Opens localDb, reads the stored user id, and closes it again, so callers need not manage the
     * connection. localDb must already have been created by onResume.
     */
    private int getUserLoginID(){
        localDb.open();
        int id  = localDb.getUserID();
        localDb.close();
        return id;
    }

    @Override
    protected void onResume() {
        super.onResume();
        localDb = new MyNetDatabase(ctx);

        restaurantInfo = new RestaurantInfo();
        // The RestaurantInfo built on the line above is replaced at once by the stored record.
        restaurantInfo = localDb.getAllRestInfo();
        try {


            // Each cart line adds Qty × Cost; modifiersvalue stays 0, so modifiers never change
            // the sum. For example, lines of 2 × 3.50 and 1 × 4.00 give 11.00.
            shoppingCart = localDb.getAddToCart();

            totalamountofmodifier=0.0;
            for (int i = 0; i <shoppingCart.size(); i++) {
                Double modifiersvalue=0.0;

                double temp_cart_Qty1 = shoppingCart.get(i).Qty;
                double item_price1 = shoppingCart.get(i).Cost;
                Double qty = temp_cart_Qty1 * item_price1;
                Double cost = qty + modifiersvalue;
                totalamountofmodifier += cost;



            }

            // A zero total hides the checkout control and the price, and shrinks the footer weight
            // from 4 to 3 so the remaining items fill the row.
            if (totalamountofmodifier == 0)
            {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3f);

            }else
            {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4f);

            }


            // For delivery method "2", the restaurant's basic delivery fee is added before any
            // discount. For example, 11.00 + 2.50 = 13.50, and a 1.00 promo leaves 12.50. A promo
            // code takes precedence over loyalty, so at most one discount is subtracted. The value
            // is pushed only when the cart total is non-zero.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                // get delivery cost
                String delCost = restaurantInfo.getBasic_delivery_fee();
                Double result = totalamountofmodifier
                        + Double.parseDouble(delCost);

                if (totalamountofmodifier != 0) {

                    if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                        // Prefs returns "" when no amount is stored. parseDouble then throws, the
                        // outer catch takes over, and no value is pushed.
                        String promoAmt = Prefs.getString("promoAmount", "");
                        result = result - Double.parseDouble(promoAmt);
                        comObserver.getObserver().setValue(result);
                    } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                        String loyaltyAmt = Prefs.getString("loyaltyAmount", "");
                        result = result - Double.parseDouble(loyaltyAmt);
                        comObserver.getObserver().setValue(result);
                    } else {
                        comObserver.getObserver().setValue(result);
                    }
                }
            } else {

                // Collection or other methods get no delivery fee. Here the value is pushed even
                // when the total is zero.
                Double result = totalamountofmodifier;

                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoAmt = Prefs.getString("promoAmount", "");
                    result = result - Double.parseDouble(promoAmt);
                    comObserver.getObserver().setValue(result);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loyaltyAmt = Prefs.getString("loyaltyAmount", "");
                    result = result - Double.parseDouble(loyaltyAmt);
                    comObserver.getObserver().setValue(result);
                } else {
                    comObserver.getObserver().setValue(result);
                }

            }





        } catch (Exception e) {
            // Any failure while reading the cart or parsing amounts is only printed; the timer
            // check below still runs.
            e.printStackTrace();

        }

        // Has no effect after onCreate has already started the timer, because showCountdownTimer
        // checks for an existing one.
        showCountdownTimer();
    }

    /**
     * Takes a View so its signature fits an android:onClick handler, and passes straight to
     * verifyOtp.
     */
    public void OnVerifyOtp(View view){

        verifyOtp();
    }



    private void showCountdownTimer() {
        // The null guard stops onCreate and onResume, both of which call this, from starting two
        // timers.
        if (countDownTimer == null) {
            // 600000 ms is 10 × 60 × 1000, so ten minutes.
            startTimer(600000L); // Start timer with 10 minutes
        }
    }

    private void startTimer(Long durationInMillis) {
        // Ticks once per 1000 ms, so the text updates every second.
        countDownTimer = new CountDownTimer(durationInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into minutes and seconds. For example, 125000 ms gives
                // 2 min and 5 sec, shown as "02 min: 05 sec". The minutes % 60 never applies
                // within a ten-minute count.
                String timeLeftFormatted = String.format(Locale.getDefault(), "Your OTP expires in %02d min: %02d sec",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
                countdownTimerText.setText(timeLeftFormatted);
            }

            @Override
            public void onFinish() {
                // Expiry only swaps the buttons; a new code is requested only when the user taps
                // resend.
                btnResend.setVisibility(View.VISIBLE);
                btnVerify.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancel the timer
        stopCountdown();
        // Cancelling and nulling the static timer before teardown lets a later instance start its
        // own timer through showCountdownTimer.
        super.onDestroy();
    }

    /**
     * Does nothing when no timer exists; otherwise it cancels the timer and clears the shared
     * reference.
     */
    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    private void verifyOtp() {

        String otp1 = et1.getText().toString().trim();
        String otp2 = et2.getText().toString().trim();
        String otp3 = et3.getText().toString().trim();
        String otp4 = et4.getText().toString().trim();

        // All four boxes must be non-empty after trimming. Their contents are joined in box order,
        // so "4", "7", "0", "2" becomes "4702".
        if (!otp1.isEmpty() && !otp2.isEmpty() && !otp3.isEmpty() && !otp4.isEmpty()) {

        String fullOTPString = otp1+otp2+otp3+otp4;
            // The connectivity check runs before any request is queued; offline, only a toast
            // appears.
            if (!isOnline(this)) {
                printToastShort(this, "Please check internet connection.");
            } else  {
                    // Verifies against otpMobile from the intent, not the number shown on screen.
                    verifyOtpNumber(otpMobile, fullOTPString);


            }

        } else {
            showToast("Enter your 4 digits otp number");
        }
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the user login id, email and mobile as query parameters to the update-user-info URL.
     * onVolleyResponse handles the reply in the branch that compares url with
     * SET_UPDATE_USER_INFO.
     */
    private void getALLRestaurantRequestWS(String restId,String email,String num) {
        HashMap<String, String> headMap = new HashMap<String, String>();
        String tags[] = {
                "userloginid",
                "email",
                "mobilenumber",
        };
        String values[] = {
                restId,
                email,
                num
        };
        String url = getWebserviceURL(CommonURL.URL_UPDATE_USER_INFO,
                tags,
                values);

        Log.i("Web URl Are " , url);
        callVolley(this, "GET", AppConstant.SET_UPDATE_USER_INFO, url, headMap,
                100000, false,
                1, true, false, this);
    }

    /**
     * Builds a GET URL carrying mobile_num and otp, and reads a reply with an "is_success" flag
     * and a "data" object. "data" is read before the flag, so a reply without it lands in the
     * JSONException toast instead of showing the server's message.
     */
    private void verifyOtpNumber(String mobileNo, String fullOTPString) {


        String[] tags = {
                "mobile_num",
                "otp"
        };
        String[] values = {
                mobileNo,
                fullOTPString
        };
        // String.format with no arguments returns the pattern unchanged, provided it holds no
        // format specifiers.
        String url = String.format(CommonURL.getInstance().URL_OTP);
        String url2 = getWebserviceURL(url, tags, values);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url2, null,
                response -> {
                    if (response != null) {
                        try {

                            JSONObject jsonObject = response.getJSONObject("data");
                            boolean status = response.getBoolean("is_success");
                            if (status) {

                                String otp_code = jsonObject.getString("otp");
                                String ph_number = jsonObject.getString("mobile_num");
                                String message = response.getString("message");

                                // The contact-detail flow updates the existing user instead of
                                // creating one, sending ContactEmail with the verified number.
                                if (Constant.ComeFromContactDeatils.equalsIgnoreCase("comeFromDeailas")){
                                    getALLRestaurantRequestWS(String.valueOf(userLoginID),ContactEmail,mobileNo);
                                }else {


                                    // The Firebase registration token travels to the account
                                    // service as the gcmid value.
                                    String registrationToken = FirebaseInstanceId.getInstance().getToken();
                                    // The country code is the first two characters of
                                    // mobileWithCode, so "447…" gives "44". The string needs at
                                    // least two characters, or substring throws.
                                    String CountryCode = mobileWithCode.substring(0, 2);
                                    // The last name is sent empty, and phoneNumber goes as given,
                                    // not in the zero-prefixed form shown on screen.
                                    Setcreateaccountforuser(firstName, "", CountryCode, phoneNumber, email, password, registrationToken, Constant.APP_DEVICE_ID_LOGIN_FORM);
                                }


                            } else {

                                String message = response.getString("message");
                                showToast(message);
                            }
                        } catch (JSONException e) {

                            showToast("Error: " + e.getMessage());
                        }
                    }
                }, error -> {
            // A transport failure only logs and toasts; the boxes and timer are left as they are.
            Log.e(TAG, "Error: " + error.getMessage());
            showToast("Error: " + error.getMessage());
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();

                // With no stored token the header becomes just "Bearer ".
                String getAuthenticationToken = "Bearer "+ Prefs.getString("token","");

                headers.put("Authorization", getAuthenticationToken);
                return headers;
            }
        };
        // 60-second socket timeout, with Volley's default retry count and backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // Queued on the application-wide Volley request queue; the response lambdas above run when
        // it completes.
        App.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Sends the signup fields as parameters of the account request. Only the password is
     * Uri-encoded. The endpoint constant is also passed as the url argument, and onVolleyResponse
     * uses it to choose the signup branch.
     */
    private void Setcreateaccountforuser(String fname, String lnasme, String country_code, String mobileno, String email, String password, String gcmid, String devicefrom) {
        HashMap<String, String> headMap = new HashMap<String, String>();
        String tags[] = {
                "fname",
                "lname",
                "country_code",
                "mobileno",
                "email",
                "password",
                "gcmid",
                "devicefrom"
        };
        String values[] = {
                fname,
                lnasme,
                country_code,
                mobileno,
                email,
                Uri.encode(password),
                gcmid,
                devicefrom
        };

        String url = prepareWebserviceRequestHtml(
                Constant.SET_ACCOUNT_FOR_USER, tags, values);

        // the full URL carries the password, so only the endpoint is logged
        Log.i("Web URl Are ", Constant.SET_ACCOUNT_FOR_USER);
        callVolley(this, "GET", Constant.SET_ACCOUNT_FOR_USER, url, headMap,
                100000, false,
                1, true, false, this);
    }

    @Override
    public void onVolleyResponse(int reqID, String response, String url) {

        if (response != null) {

            try {

                // Account-creation reply: on success the new user is saved locally and the next
                // screen is opened.
                if (url.equals(Constant.SET_ACCOUNT_FOR_USER)) {
                    try {
                        JSONObject jObj = new JSONObject(response);

                        boolean success = jObj.getBoolean("is_success");
                        if (success) {

                            try {


                                // Parse json data and create object
                                CustomerSignupHolder apiReposnseDataEntity = gson.fromJson(
                                        jObj.toString(), CustomerSignupHolder.class
                                );

                                Toast.makeText(this, "User created successfully", Toast.LENGTH_LONG).show();

                                // The first name fills both the first-name and surname slots, the
                                // title and address fields are empty, and the final flag is 0.
                                createUserInLocalDb(
                                        apiReposnseDataEntity.UserLoginInfoEntity.UserLoginInfoID,
                                        "",
                                        apiReposnseDataEntity.UserLoginInfoEntity.FirstName,
                                        apiReposnseDataEntity.UserLoginInfoEntity.FirstName,
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        apiReposnseDataEntity.UserLoginInfoEntity.PostCode,
                                        apiReposnseDataEntity.UserLoginInfoEntity.MobileNo,
                                        apiReposnseDataEntity.UserLoginInfoEntity.Email,
                                        0
                                );


                                shoppingCart = db.getAddToCart();
                                // Records that this user signed up directly, not through social
                                // sign-in.
                                SharedPreferencesHelper.setuserfromsocial(getApplicationContext(), "false");
                                // A non-empty cart always goes to PlaceOrderActivity, reordered to
                                // the front. Otherwise FromWhere decides: "1" opens place order,
                                // "2" and "3" open home, "4" opens tell-a-friend and "5" opens
                                // contact details. Any other value leaves this screen open. A null
                                // FromWhere throws here and is only logged by the catch below.
                                if (shoppingCart.size() > 0) {

                                    Intent intent_second = new Intent(this, PlaceOrderActivity.class);
                                    intent_second.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent_second);
                                    finish();
                                }else if (FromWhere.equalsIgnoreCase("1")) {

                                    Intent intent = new Intent(this, PlaceOrderActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else if (FromWhere.equalsIgnoreCase("2")) {

                                    Intent intent = new Intent(this, HomePageActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else if (FromWhere.equalsIgnoreCase("3")) {

                                    Intent intent = new Intent(this, HomePageActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else if (FromWhere.equalsIgnoreCase("4")) {

                                    Intent intent = new Intent(this, TellAFriendActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else if (FromWhere.equalsIgnoreCase("5")) {

                                    Intent intent = new Intent(this, ContactDetailActivity.class);
                                    startActivity(intent);
                                    finish();
                                }

                            } catch (Exception e) {
                                // Parse or local-save failures after a successful reply are only
                                // logged; the user has already seen the success toast.
                                Log.i("PARSE_ERROR", " " + e.getMessage());
                            }

                        } else {

                            // The server refused the request, so its own message is shown.
                            String message = jObj.getString("message");
                            printToastShort(ctx, message);
                        }
                    } catch (Exception e) {
                        // Any failure while reading the reply, whatever the cause, shows this
                        // fixed message about an existing number or email.
                        Toast.makeText(this, "This mobile number or email already exists, please try another", Toast.LENGTH_LONG).show();

                        e.printStackTrace();
                    }
                }else if (url.equals(Constant.SET_UPDATE_USER_INFO)) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        boolean success = jObj.getBoolean("is_success");

                        if (success) {
                            try {

                                String getMessage = jObj.getString("message");


                                db.open();
                                // The user id comes from getUserLoginID, which opens and closes
                                // localDb by itself. FirstName fills both name slots, and
                                // ContactMobile and ContactEmail are the new values.
                                db.updateUserInfoDetails(
                                        getUserLoginID(),
                                        "",
                                        FirstName,
                                        FirstName,
                                        "",
                                        ContactMobile,
                                        ContactEmail,
                                        "",
                                        "",
                                        "",
                                        ""
                                );
                                Intent intent = new Intent(this,ContactDetailActivity.class);
                                // The new number is passed on so the contact details screen can
                                // display it. Unlike the signup path, this activity is not
                                // finished here.
                                intent.putExtra("mobile_number",ContactMobile);
                                startActivity(intent);

                                Toast.makeText(this,"Your changes have been saved successfully.",Toast.LENGTH_LONG).show();

                                db.close();

                            } catch (Exception e) {
                                Log.i("PARSE_ERROR", " " + e.getMessage());
                            }

                        } else {

                            String     message = jObj.getString("message");
                            printToastShort(ctx, message);
                        }
                    }  catch (Exception e) {

                        e.printStackTrace();
                        // Any failure in this branch shows the fixed message about an existing
                        // mobile and email.
                        printToastShort(ctx, "This Mobile and email already exists, please try another");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }

    /**
     * Errors routed through callVolley are not acted on here, so neither request sent with
     * callVolley gets failure feedback from this class.
     */
    @Override
    public void onVolleyError(int reqID, String errorResponse, String url) {

    }

    /**
     * Opens localDb, writes one user row from the given values, and closes it. Needs localDb from
     * onResume.
     */
    public void createUserInLocalDb(
            int UserLoginID,
            String title,
            String firstname,
            String surname,
            String addressline1,
            String addressline2,
            String addressline3,
            String town,
            String country,
            String postcode,
            String mobileNo,
            String email,
            int isThroClm

    ) {


        localDb.open();

        localDb.createUser(
                UserLoginID,
                title,
                firstname,
                surname,
                addressline1,
                addressline2,
                addressline3,
                town,
                country,
                postcode,
                mobileNo,
                email,
                isThroClm
        );


        localDb.close();
    }


    /**
     * Gives each box its own watcher so focus can advance box by box.
     */
    private void adTextChangedListener() {
        et1.addTextChangedListener(new GenericTextWatcher(et1));
        et2.addTextChangedListener(new GenericTextWatcher(et2));
        et3.addTextChangedListener(new GenericTextWatcher(et3));
        et4.addTextChangedListener(new GenericTextWatcher(et4));
    }

    /**
     * Moves focus forward when a box holds exactly one character. et4 has no case, so focus stays
     * on the last box, and deleting text never moves focus back.
     */
    private class GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            // The stored view's id tells which box changed, because one watcher class serves all
            // four boxes.
            switch (view.getId()) {

                case R.id.et1:

                    if (text.length() == 1)
                        et2.requestFocus();
                    break;
                case R.id.et2:
                    if (text.length() == 1)
                        et3.requestFocus();
                    break;
                case R.id.et3:
                    if (text.length() == 1)
                        et4.requestFocus();
                    break;

            }
        }
    }

    /**
     * Clears the boxes and cancels the timer before requesting a new code. The cancel nulls the
     * timer, so a successful resend can start a fresh ten minutes.
     */
    public void onResendTap(View view) {
        et1.setText("");
        et2.setText("");
        et3.setText("");
        et4.setText("");
        stopCountdown();
        progressBar.setVisibility(View.VISIBLE);

        sendOTP(otpMobile);

    }

    /**
     * Posts {"mobile": mobileNo} to the same OTP URL that verification reads with GET. On success
     * the buttons swap back, the timer restarts and the first box regains focus. Each other
     * outcome hides the progress bar and shows a toast, except a null response, which only hides
     * the bar.
     */
    private void sendOTP(String mobileNo) {

        JSONObject jsonBody = new JSONObject();
        try {

            // put only throws for a null key or a non-finite number, neither possible here, so the
            // body always holds the mobile entry.
            jsonBody.put("mobile", mobileNo);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = String.format(CommonURL.getInstance().URL_OTP);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url,jsonBody,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            try {

                                // As in verification, "data" is read before the success flag, so a
                                // failure reply without it ends in the JSONException toast.
                                JSONObject jsonObject = response.getJSONObject("data");
                                boolean status = response.getBoolean("is_success");
                                if (status) {

                                    String otp_code = jsonObject.getString("otp");
                                    String ph_number = jsonObject.getString("mobile_num");
                                    String create_at = jsonObject.getString("create_at");
                                    String expireTime = jsonObject.getString("expireTime");
                                    String message = response.getString("message");

                                    btnResend.setVisibility(View.GONE);
                                    btnVerify.setVisibility(View.VISIBLE);
                                    // stopCountdown in onResendTap left the timer null, so this
                                    // starts a new ten-minute count.
                                    showCountdownTimer();
                                    progressBar.setVisibility(View.GONE);

                                    et1.setFocusableInTouchMode(true);
                                    et1.requestFocus();
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(et1, InputMethodManager.SHOW_IMPLICIT);


                                } else {

                                    // Resend was refused: the progress bar is hidden and the
                                    // server message is shown, while the resend button stays
                                    // visible for another try.
                                    progressBar.setVisibility(View.GONE);
                                    String message = response.getString("message");
                                    showToast(""+message);
                                }
                            } catch (JSONException e) {

                                showToast("Error: " + e.getMessage());
                                progressBar.setVisibility(View.GONE);
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Error: " + error.getMessage());
                showToast("Error: " + error.getMessage());
                // Hides the progress bar so the screen does not stay in its loading state after a
                // failed resend.
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();

                String getAuthenticationToken = "Bearer "+ Prefs.getString("token","");

                // Sent on both OTP requests, so each depends on the token fetched in onCreate.
                headers.put("Authorization", getAuthenticationToken);
                return headers;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        App.getInstance().addToRequestQueue(jsonObjReq);
    }

    @Override
    protected void onStop() {
        // Only the default behaviour; the countdown keeps running while the screen is stopped and
        // is cancelled only in onDestroy or on resend.
        super.onStop();

    }
}
