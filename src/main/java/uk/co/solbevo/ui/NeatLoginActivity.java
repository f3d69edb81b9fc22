/*
 * Runs the sign-in screen, where a customer logs in with a mobile number or email plus password,
 * or through Google or Facebook via Firebase Auth, and can ask for a forgotten PIN by SMS.
 * Password logins go straight to a login web service. Social logins first sign in to Firebase,
 * then handleSignInResult sends the Firebase user's name and email to a Google or Facebook login
 * endpoint, chosen by the static Constant.FROM_FB_REQIUEST flag. All three service replies come
 * back through onVolleyResponse, which stores the user in the local database and opens the order
 * screen if the cart has items, otherwise the home page. onResume also recomputes the cart total,
 * applies any delivery fee and promo or loyalty discount, and pushes the result to the shared App
 * observer.
 */
package uk.co.solbevo.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.telephony.gsm.SmsManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.CustomerSignupHolder;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.entities.UserInfoPinHolder;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonTask;
import uk.co.solbevo.utils.CommonURL;
import uk.co.solbevo.utils.CommonValues;
import uk.co.solbevo.utils.GPSTracker;
import uk.co.solbevo.utils.SharedPreferencesHelper;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * Implements IVolleyRespose to receive the replies to its callVolley requests, and
 * OnConnectionFailedListener because initializeView passes this activity to enableAutoManage.
 */
public class NeatLoginActivity extends HeaderFooterActivity implements View.OnClickListener, IVolleyRespose, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Rebuilt in onResume from the context set in onCreate; writes are wrapped in open/close
     * pairs, as in createUserInLocalDb and onSignOut.
     */
    MyNetDatabase localDb;

    private SharedPreferencesHelper sharedPreferencesHelper;

    @Nullable
    @BindView(R.id.etUserName)
    EditText mEtUserName;

    @Nullable
    @BindView(R.id.etUserPassword)
    TextInputEditText etUserPassword;

    @Nullable
    @BindView(R.id.tvLogin)
    TextView tvLogin;

    @Nullable
    @BindView(R.id.relLogin)
    RelativeLayout relLogin;

    @BindView(R.id.sv)
    ScrollView rlayout;

    /**
     * Looked up with findViewById in initializeView rather than bound; onSignOut shows btnivNext
     * and hides btnSignout.
     */
    Button btnivNext, btnSignout;

    /**
     * The App instance: onCreate registers this activity with its observer, and onResume pushes
     * the computed cart total through that same observer.
     */
    App comObserver;
    private static final String TAG = HomePageActivity.class.getSimpleName();


    @BindView(R.id.button_facebook_login)
    @Nullable
    LoginButton mButtonFacebookLogin;

    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;

    SharedPreferences mPrefs;
    /**
     * Set by validation to the name of the first empty field, either "Username" or "PASSWORD", and
     * read by onLogin to pick which field gets the error.
     */
    String ValidUser;

    /**
     * Static, so it outlives this activity; it is set to true only after the Facebook login
     * service reports success.
     */
    public static boolean isLoginWithFacebook;

    ProgressDialog progressDialog;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Created only in initFacebook; onActivityResult forwards every non-Google result to it.
     */
    private CallbackManager mCallbackManager;
    /**
     * request code for the Google sign-in intent
     */
    private final static int RC_SIGN_IN = 7;

    /**
     * Assigned in onCreate before GPSTracker and MyNetDatabase are built from it.
     */
    Context context;

    /**
     * Created in initializeView; used to map service JSON onto CustomerSignupHolder and
     * UserInfoPinHolder.
     */
    Gson gson = null;

    private GPSTracker gpsTracker;

    double Currentlat, Currentlng;

    /**
     * a constant for scope
     */
    private static final String SCOPE = "oauth2:https://www.googleapis.com/auth/userinfo.profile";

    @BindView(R.id.googleClck)
    RelativeLayout googleClck;

    /**
     * Firebase instance ID token read in onCreate; handleSignInResult passes it as the first
     * argument of gpluslogint.
     */
    String prefUserPass;

    boolean finalchkIsSMSPreference = false;
    boolean finalChkIsEmailNotification = false;

    /**
     * Cart subtotal, the sum of Qty × Cost, rebuilt from zero on each onResume.
     */
    Double totalamountofmodifier = 0.0;

    ArrayList<CustomerShoppingCart> shoppingCart;
    RestaurantInfo restaurantInfo;

    /**
     * Order matters here: ButterKnife.bind must run before textCheck and initializeView use bound
     * views, and context must be set before GPSTracker and MyNetDatabase are built from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_login);

        initActionBar(getTitleView(R.string.label_sign_in));

        rlheader.setVisibility(View.GONE);

        ButterKnife.bind(this);
        textCheck(mEtUserName);

        // Resets the shared flag, so a Google sign-in from this screen is routed to the Google
        // endpoint unless a Facebook sign-in sets the flag to "1" later.
        Constant.FROM_FB_REQIUEST = "0";

        // Kept in prefUserPass for the Google login request.
        prefUserPass = FirebaseInstanceId.getInstance().getToken();

        printHashKey();

        homeSelected();

        context = this;

        gpsTracker = new GPSTracker(context);

        Currentlat = gpsTracker.getLatitude();
        Currentlng = gpsTracker.getLongitude();

        initializeView();

        tvLogin.setTextColor(Color.parseColor("#FFFFFF"));

        localDb = new MyNetDatabase(context);

        comObserver = (App) getApplication();
        // Registers this activity with the App observer that onResume later feeds with totals.
        comObserver.getObserver().addObserver(this);

        // An empty stored "token" preference triggers a fresh fetch through the App instance; a
        // non-empty one is left as it is.
        final String prefuserAccess = Prefs.getString("token", "");
        if (prefuserAccess.equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    @Override
    public void hideSoftKeyboard() {
        // getWindowToken needs a focused view, so nothing is hidden when no view has focus.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sharedPreferencesHelper = new SharedPreferencesHelper();
        localDb = new MyNetDatabase(context);
        hideSoftKeyboard();
        // restaurantInfo supplies the basic delivery fee used below.
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        try {
            shoppingCart = localDb.getAddToCart();
            totalamountofmodifier = 0.0;

            // Example: items with Qty 2, Cost 3.5 and Qty 1, Cost 4.0 give 2×3.5 + 1×4.0 = 11.0.
            for (int i = 0; i < shoppingCart.size(); i++) {
                double test = shoppingCart.get(i).Qty * shoppingCart.get(i).Cost;
                Double allCombine = Double.valueOf(test);
                totalamountofmodifier = totalamountofmodifier + allCombine;
            }

            // An empty cart hides the checkout button and the price and lowers the footer weight
            // sum from 4 to 3, so the remaining items fill the footer.
            if (totalamountofmodifier == 0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            } else {

                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);

            }

            // DELIVERY_METHOD "2" adds the restaurant's basic delivery fee before any discount.
            // With the 11.0 cart and a fee of "1.50" the total is 12.5, and a promo amount of "2"
            // would send 10.5 to the observer.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String deliverchrg = restaurantInfo.getBasic_delivery_fee();
                // A missing or non-numeric fee throws here and lands in the catch below, so the
                // observer keeps its previous value.
                Double totalWithDelivery = totalamountofmodifier + Double.parseDouble(deliverchrg);

                // In the delivery branch, an empty cart returns before any value reaches the
                // observer.
                if (totalamountofmodifier == 0) {
                    return;
                } else {
                    // If both flags are "1", the promo wins; only one discount is ever subtracted.
                    if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                        final String promoamount = Prefs.getString("promoAmount", "");
                        // An unset preference defaults to "", which parseDouble rejects, so the
                        // catch below skips the update.
                        Double promoamt = Double.parseDouble(promoamount);

                        Double NettotalFinal = totalWithDelivery - promoamt;
                        comObserver.getObserver().setValue(NettotalFinal);
                    } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                        final String loyaltyamount = Prefs.getString("loyaltyAmount", "");
                        Double loyaltyamt = Double.parseDouble(loyaltyamount);
                        Double NettotalFinal = totalWithDelivery - loyaltyamt;
                        comObserver.getObserver().setValue(NettotalFinal);
                    } else {
                        comObserver.getObserver().setValue(totalWithDelivery);
                    }

                }
            } else {
                // Other delivery methods use the bare subtotal; unlike the delivery branch, a zero
                // subtotal is still pushed to the observer.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    final String promoamount = Prefs.getString("promoAmount", "");
                    Double promoamt = Double.parseDouble(promoamount);

                    Double NettotalFinal = totalamountofmodifier - promoamt;
                    comObserver.getObserver().setValue(NettotalFinal);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    final String loyaltyamount = Prefs.getString("loyaltyAmount", "");
                    Double loyaltyamt = Double.parseDouble(loyaltyamount);

                    Double NettotalFinal = totalamountofmodifier - loyaltyamt;
                    comObserver.getObserver().setValue(NettotalFinal);
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears any error on the field as soon as it holds text, so the errors set by onLogin and
     * onForgot disappear once the user types.
     */
    public void textCheck(final EditText editText) {

        editText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                if (editText.getText().length() > 0) {
                    editText.setError(null);

                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

        });

    }


    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing CreateAccountActivity forward instead of
     * stacking a new one.
     */
    public void OnCreateaccountg(View view) {

        Intent iCreateAccountActivity = new Intent(this, CreateAccountActivity.class);
        iCreateAccountActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(iCreateAccountActivity);
    }

    /**
     * requestIdToken is needed because firebaseAuthWithGoogle builds its Firebase credential from
     * the account's ID token. enableAutoManage ties the GoogleApiClient connection to this
     * activity's lifecycle and reports failures to onConnectionFailed.
     */
    private void initializeView() {
        googleClck.setOnClickListener(this);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).
                requestIdToken(getString(R.string.default_web_client_id)).requestEmail()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        mAuth = FirebaseAuth.getInstance();


        context = this;
        gson = new Gson();

        etUserPassword.setHint("Password");
        btnivNext = (Button) findViewById(R.id.btnivNext);
        btnSignout = (Button) findViewById(R.id.btnSignout);

    }

    /**
     * The Facebook cancel and error callbacks call this with null; in that case it only hides the
     * progress dialog. For a real user it also starts the photo download and logs profile fields.
     */
    private void updateUI(FirebaseUser user) {
        if (user != null) {
            if (user.getPhotoUrl() != null) {
                new DownloadImageTask().execute(user.getPhotoUrl().toString());

            }
            Log.d(Tag, " Display Name: " + user.getDisplayName());
            Log.d(Tag, " Email: " + user.getEmail());
            Log.d(Tag, " Firebase ID: " + user.getUid());

        }
        hideProgressDialog();
    }

    /**
     * Same navigation as OnCreateaccountg.
     */
    public void onCustomerSignUp(View view) {

        Intent iCreateAccountActivity = new Intent(this, CreateAccountActivity.class);
        iCreateAccountActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(iCreateAccountActivity);
    }

    /**
     * An empty field is flagged in place; any other text is sent as the user id for the PIN
     * lookup.
     */
    public void onForgot(View view) {
        String username = mEtUserName.getText().toString();
        if (username.equalsIgnoreCase("")) {
            mEtUserName.requestFocus();
            mEtUserName.setError("Please enter valid Username");
        } else {
            loadForgotPin(username);
        }
    }

    /**
     * Clears the logged-in user from the CommonValues singleton, the stored preferences, and the
     * local cart and user tables, then switches the buttons back to the signed-out state.
     */
    public void onSignOut(View view) {

        CommonValues.getInstance().LoginUser = null;
        CommonValues.getInstance().customerInfo = null;
        CommonTask.savePreferences(this, "login_user_pref", null);
        CommonTask.savePreferences(this, "facebook_user", null);
        CommonTask.clear(NeatLoginActivity.this);
        // open and close bracket the two deletes, in the same way as createUserInLocalDb.
        localDb.open();
        localDb.deleteCart();
        localDb.deleteUserFromTable();

        localDb.close();
        Toast.makeText(this, "Signed out successfully", Toast.LENGTH_LONG).show();

        SharedPreferencesHelper.setSignInfo(getApplicationContext(), false);
        btnivNext.setVisibility(View.VISIBLE);
        btnSignout.setVisibility(View.GONE);

        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(NeatLoginActivity.this);
        // facebook_user is removed from the default preferences here, then set to "0" through
        // CommonTask.savePreferences at the end.
        sharedPreferences.edit().remove("facebook_user").apply();

        mPrefs = getPreferences(MODE_PRIVATE);
        String isFacebooklogin = mPrefs.getString("facebook_user", null);

        String mfblogin = "0";
        CommonTask.savePreferences(this, "facebook_user", String.valueOf(mfblogin));

    }

    /**
     * Checks connectivity first, then checks for empty fields, then decides whether the identifier
     * is an email or a mobile number.
     */
    public void onLogin(View view) {


        String username = mEtUserName.getText().toString();
        String userpassword = etUserPassword.getText().toString();

        if (!CommonTask.isOnline(NeatLoginActivity.this)) {

            Toast.makeText(NeatLoginActivity.this, "Your internet connection dry!!!, Please connect...", Toast.LENGTH_LONG).show();
        } else {

            // validation returns true when a field is empty, so true here means the form is not
            // ready.
            if (validation(username, userpassword)) {

                // validation assigns one of these two literals, and Java interns string literals,
                // so the reference comparison matches them.
                if (ValidUser == "Username") {
                    mEtUserName.requestFocus();
                    mEtUserName.setError("Please enter  valid " + ValidUser);

                } else if (ValidUser == "PASSWORD") {

                    etUserPassword.requestFocus();
                    etUserPassword.setError("Please enter valid " + ValidUser);

                }
            } else if (isValidEmail(username)) {
                Setcreateaccountforuser("", username, userpassword);

            } else {
                Setcreateaccountforuser(username, "", userpassword);
            }


        }

    }

    /**
     * Builds the password login request. Names and values pair by index, so both arrays must keep
     * the same order and length; the password is percent-encoded by Uri.encode and the Firebase
     * token goes as gcmid.
     */
    private void Setcreateaccountforuser(String username, String email, String password) {

        // LOGIN WEBSERVICE
        HashMap<String, String> headers = new HashMap<>();

        String[] parameterNames = {"mobileno", "email", "password", "gcmid", "loginfrom"};
        String[] parameterValues = {username, email, Uri.encode(password), FirebaseInstanceId.getInstance().getToken(), AppConstant.APP_LOGIN_FORM_ID};


        String webUrl = prepareWebserviceRequestHtml(Constant.GET_SIGN_IN_FOR_USER, parameterNames, parameterValues);
        // the full URL carries the password, so only the endpoint is logged
        Log.i("Web URl Are ", Constant.GET_SIGN_IN_FOR_USER);
        // The third argument is the key that onVolleyResponse matches to pick the password sign-in
        // branch.
        callVolley(this, "GET", Constant.GET_SIGN_IN_FOR_USER, webUrl, headers, 100000, false, 1, true, false, this);
    }

    @Override
    public void onVolleyError(int methodName, String responseStr, String webServiceUrl) {
    }

    /**
     * Dispatches on webServiceUrl, compared with the same endpoint constants the three request
     * builders pass to callVolley; a null response is ignored.
     */
    @Override
    public void onVolleyResponse(int methodName, String responseStr, String webServiceUrl) {
        if (responseStr != null) {
            try {
                if (webServiceUrl.equals(Constant.GET_SIGN_IN_FOR_USER)) {
                    try {
                        JSONObject jObject = new JSONObject(responseStr);
                        // A false is_success shows the server's message; getBoolean throws if the
                        // key is missing, and the outer catch swallows that.
                        if (jObject.getBoolean("is_success")) {
                            try {
                                // gson maps the whole reply onto CustomerSignupHolder; a missing
                                // UserLoginInfoEntity makes the field reads throw, which is logged
                                // as PARSE_ERROR.
                                CustomerSignupHolder userInfoHolder = gson.fromJson(jObject.toString(), CustomerSignupHolder.class);
                                Toast.makeText(this, "Sign in successful", Toast.LENGTH_LONG).show();
                                // FirstName fills both the fullname and firstname slots; the Email
                                // goes in the last string slot, email1, while the earlier email
                                // slot stays empty.
                                createUserInLocalDb(userInfoHolder.UserLoginInfoEntity.UserLoginInfoID, "", userInfoHolder.UserLoginInfoEntity.FirstName, userInfoHolder.UserLoginInfoEntity.FirstName, "", "", "", "", "",
                                        userInfoHolder.UserLoginInfoEntity.PostCode, userInfoHolder.UserLoginInfoEntity.MobileNo, userInfoHolder.UserLoginInfoEntity.Email, 0);
                                // Records that this session came from the password login rather
                                // than a social one.
                                SharedPreferencesHelper.setuserfromsocial(getApplicationContext(), "false");


                                shoppingCart = db.getAddToCart();
                                // A cart with items sends the user straight to PlaceOrderActivity
                                // and closes this screen; an empty cart opens HomePageActivity and
                                // leaves this activity in place.
                                if (shoppingCart.size() > 0) {
                                    SharedPreferencesHelper.setSignInfo(getApplicationContext(), false);
                                    Intent place = new Intent(this, PlaceOrderActivity.class);
                                    place.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(place);
                                    finish();
                                } else {
                                    Intent iCreateAccountActivity = new Intent(this, HomePageActivity.class);
                                    iCreateAccountActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(iCreateAccountActivity);
                                }

                            } catch (Exception e) {
                                Log.i("PARSE_ERROR", " " + e.getMessage());
                            }
                        } else {
                            printToastShort(context, jObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (webServiceUrl.equals(Constant.SOCIAL_GOOGLEPLUS_LOGIN)) {
                    try {
                        JSONObject jObject = new JSONObject(responseStr);
                        if (jObject.getBoolean("is_success")) {
                            try {

                                CustomerSignupHolder userInfoHolder = gson.fromJson(jObject.toString(), CustomerSignupHolder.class);
                                createUserInLocalDb(userInfoHolder.UserLoginInfoEntity.UserLoginInfoID, "", userInfoHolder.UserLoginInfoEntity.FirstName, userInfoHolder.UserLoginInfoEntity.FirstName, "", "", "", "", "",
                                        userInfoHolder.UserLoginInfoEntity.PostCode, userInfoHolder.UserLoginInfoEntity.MobileNo, userInfoHolder.UserLoginInfoEntity.Email, 0);
                                // Marks the user as coming from a social login; this branch sets
                                // the sign-in flag to true only after navigation and the toast.
                                SharedPreferencesHelper.setuserfromsocial(getApplicationContext(), "true");
                                finish();


                                shoppingCart = db.getAddToCart();
                                if (shoppingCart.size() > 0) {
                                    Intent place = new Intent(this, PlaceOrderActivity.class);
                                    place.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(place);
                                    finish();
                                } else {
                                    Intent iCreateAccountActivity = new Intent(this, HomePageActivity.class);
                                    iCreateAccountActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(iCreateAccountActivity);
                                }


                                Toast.makeText(this, "Sign in successful", Toast.LENGTH_LONG).show();
                                SharedPreferencesHelper.setSignInfo(getApplicationContext(), true);

                            } catch (Exception e) {
                                Log.i("PARSE_ERROR", " " + e.getMessage());
                            }
                        } else {
                            printToastShort(context, jObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (webServiceUrl.equals(Constant.SOCIAL_FACEBOOK_LOGIN)) {
                    try {
                        JSONObject jObject = new JSONObject(responseStr);
                        if (jObject.getBoolean("is_success")) {
                            try {

                                CustomerSignupHolder userInfoHolder = gson.fromJson(jObject.toString(), CustomerSignupHolder.class);
                                createUserInLocalDb(userInfoHolder.UserLoginInfoEntity.UserLoginInfoID, "", userInfoHolder.UserLoginInfoEntity.FirstName, userInfoHolder.UserLoginInfoEntity.FirstName, "", "", "", "", "",
                                        userInfoHolder.UserLoginInfoEntity.PostCode, userInfoHolder.UserLoginInfoEntity.MobileNo, userInfoHolder.UserLoginInfoEntity.Email, 0);
                                SharedPreferencesHelper.setuserfromsocial(getApplicationContext(), "true");

                                shoppingCart = db.getAddToCart();
                                if (shoppingCart.size() > 0) {
                                    Intent place = new Intent(this, PlaceOrderActivity.class);
                                    place.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(place);
                                    finish();
                                } else {
                                    Intent iCreateAccountActivity = new Intent(this, HomePageActivity.class);
                                    iCreateAccountActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(iCreateAccountActivity);
                                }


                                Toast.makeText(this, "Sign in successful", Toast.LENGTH_LONG).show();
                                // Only the Facebook branch raises this static flag.
                                isLoginWithFacebook = true;

                            } catch (Exception e) {
                                Log.i("PARSE_ERROR", " " + e.getMessage());
                            }
                        } else {
                            printToastShort(context, jObject.getString("message"));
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
     * Checks the username before the password, so with both fields empty only "Username" is
     * reported.
     */
    @SuppressLint("NewApi")
    boolean validation(String username, String password) {

        if (username.isEmpty()) {
            ValidUser = "Username";
            return true;
        } else if (password.isEmpty()) {
            ValidUser = "PASSWORD";
            return true;
        }
        return false;
    }


    /**
     * Opens the local database, writes the user row and closes it again; the thirteen arguments go
     * to createUser in the same order.
     */
    public void createUserInLocalDb(int loginuserid, String password1, String fullname, String firstname, String addressLine1, String addressLine2, String addressLine3, String addressLine4, String email, String Postcode, String mobno, String email1, int ismember) {

        localDb.open();
        localDb.createUser(loginuserid, password1, fullname, firstname, addressLine1, addressLine2, addressLine3, addressLine4, email, Postcode, mobno, email1, ismember);
        localDb.close();

    }

    /**
     * Looks up the user id on the ForgetPin endpoint and, if the reply carries a PIN, sends it by
     * SMS from this device.
     */
    private void loadForgotPin(String UserId) {

        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Loading....");
        progressDialog.show();

        // The user id is percent-encoded before it is put into the ForgetPin format string.
        String url = String.format(CommonURL.getInstance().ForgetPin, Uri.encode(UserId));
        final NeatLoginActivity activity = NeatLoginActivity.this;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject objects) {
                if (objects != null) {
                    UserInfoPinHolder userInfoPinHolder = gson.fromJson(objects.toString(), UserInfoPinHolder.class);
                    if (userInfoPinHolder != null && userInfoPinHolder.UserLoginInfoEntity != null) {
                        String pin = userInfoPinHolder.UserLoginInfoEntity.Password;
                        String mobile = userInfoPinHolder.UserLoginInfoEntity.MobileNo;
                        if (pin != null) {
                            try {

                                SmsManager smsManager = SmsManager.getDefault();
                                // The reply's MobileNo is used when present; when it is null, the
                                // typed user id becomes the destination number.
                                smsManager.sendTextMessage(mobile != null ? mobile : mEtUserName.getText().toString(), null, pin, null, null);


                                Toast.makeText(getApplicationContext(), "Message Sent", Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }

                        }
                    } else {
                        // A reply without UserLoginInfoEntity is treated as an unknown user id.
                        progressDialog.dismiss();
                        mEtUserName.setError("Please enter valid user id.");
                        Toast.makeText(activity, "The user id is incorrect!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(activity, "No response from server", Toast.LENGTH_LONG).show();
            }
        });

        // A 2500 ms timeout with zero retries, so one slow reply goes to the error listener
        // instead of being sent again.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        App.getInstance().addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Passes every click to the superclass first, then starts Google sign-in only for googleClck.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.googleClck) {
            signIn();
        }
    }

    /**
     * Google SignIn
     */
    private void signIn() {
        // The result comes back to onActivityResult under RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void OnSignin(View view) {

    }

    public void fbLogin(View view) {
        initFacebook();
    }

    /**
     * Each call replaces any earlier CallbackManager, and onActivityResult feeds Facebook results
     * into the new one so the callback registered here fires.
     */
    private void initFacebook() {

        mCallbackManager = CallbackManager.Factory.create();
        mButtonFacebookLogin.setPressed(true);
        mButtonFacebookLogin.performClick();
        mButtonFacebookLogin.setReadPermissions("email", "public_profile");
        mButtonFacebookLogin.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                Log.d(TAG, "facebook:onSuccess:" + loginResult);
                // On success the Facebook access token is exchanged for a Firebase sign-in.
                handleFacebookAccessToken(loginResult.getAccessToken());

            }

            @Override
            public void onCancel() {
                Log.d(TAG, "facebook:onCancel");
                updateUI(null);
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "facebook:onError", error);
                updateUI(null);
            }
        });
    }

    /**
     * FROM_FB_REQIUEST must be set to "1" before handleSignInResult, which reads it to choose the
     * Facebook endpoint; a failed Firebase sign-in only logs and hides the dialog.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        Log.d(TAG, "handleFacebookAccessToken:" + token);
        showProgressDialog();

        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        Log.d(TAG, "signInWithCredential:onComplete:" + task.isSuccessful());
                        if (!task.isSuccessful()) {
                            Log.d(TAG, "singin unsuccessful:" + task.getException());

                        } else {
                            Log.d(TAG, "singin successful:" + task.isSuccessful());

                            Constant.FROM_FB_REQIUEST = "1";

                            handleSignInResult(mAuth.getCurrentUser());
                        }

                        hideProgressDialog();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when Google sign-in is cancelled or fails; that
                // case is only logged, and no progress dialog has been shown yet.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                Log.w(TAG, "Google sign in failed", e);
            }
        } else {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);

        }


    }

    /**
     * Signs in to Firebase with the Google account
     *
     * @param acct
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        // Exchanges the Google ID token for a Firebase credential. On success handleSignInResult
        // runs with FROM_FB_REQIUEST still "0" from onCreate, unless a Facebook sign-in in this
        // activity changed it.
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());
        showProgressDialog();


        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        Log.d(TAG, "signInWithCredential:onComplete:" + task.isSuccessful());

                        if (!task.isSuccessful()) {
                            Log.e(TAG, "signin unsuccessful: " + task.getException().getMessage());
                        } else {
                            handleSignInResult(mAuth.getCurrentUser());
                        }
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Sends the Firebase user's display name and email to the social login service, with
     * devicefrom "1" for Facebook and "2" for Google; onVolleyResponse handles the reply.
     */
    private void handleSignInResult(FirebaseUser user) {

        Log.e(TAG, "display name: " + user.getDisplayName());
        String name = user.getDisplayName();
        String emailId = user.getEmail();

        String gcmId = FirebaseInstanceId.getInstance().getToken();
        if (Constant.FROM_FB_REQIUEST.equalsIgnoreCase("1")) {
            String devicefrom = "1";
            facebookLogin(gcmId, devicefrom, emailId, name);
        } else {
            String devicefrom = "2";
            gpluslogint(prefUserPass, devicefrom, gcmId, emailId, name);

        }

    }

    /**
     * Only logs; GoogleApiClient calls this because initializeView registered the activity through
     * enableAutoManage.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);

    }

    /**
     * Fetches the image at the given URL off the main thread; any failure is printed and yields
     * null, and the finally block closes the stream either way.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urlOfImage = urls[0];
            Bitmap logo = null;
            InputStream is = null;
            try {
                is = new URL(urlOfImage).openStream();

                logo = BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return logo;
        }

        @Override
        protected void onPostExecute(Bitmap result) {

        }
    }

    /**
     * Clears both input fields whenever the activity leaves the screen, so typed credentials are
     * not shown when the user returns.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mAuthListener != null)
            mAuth.removeAuthStateListener(mAuthListener);
        mEtUserName.setText("");
        etUserPassword.setText("");

    }

    /**
     * For each signing certificate of the named package, logs the Base64 of its SHA digest; if
     * that package is not installed or the algorithm is missing, nothing is logged.
     */
    public void printHashKey() {

        // Print out the key hash
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.co.bangkokeatery",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    public void btnCreateView_clicked(View view) {

    }

    public void resetPassword(View view) {
        startActivity(new Intent(this, ForgotActivity.class));
    }

    /**
     * Sends the Google login request; names and values pair by index, and the endpoint constant is
     * also the key onVolleyResponse dispatches on.
     */
    private void gpluslogint(String gcmId, String devicefrom, String googleId, String mail, String fname) {

        // LOGIN WEBSERVICE
        HashMap<String, String> headers = new HashMap<>();

        String[] parameterNames = {"gcmid", "devicefrom", "googleid", "mail", "fname"};
        String[] parameterValues = {gcmId, devicefrom, googleId, mail, fname};


        String webUrl = prepareWebserviceRequestHtml(Constant.SOCIAL_GOOGLEPLUS_LOGIN, parameterNames, parameterValues);
        Log.i("Web URl Are ", webUrl);
        callVolley(this, "GET", Constant.SOCIAL_GOOGLEPLUS_LOGIN, webUrl, headers, 100000, false, 1, true, false, this);


    }

    /**
     * Same request shape as gpluslogint but without a googleid parameter; handleSignInResult
     * passes devicefrom "1".
     */
    private void facebookLogin(String gcmId, String devicefrom, String mail, String fname) {

        // LOGIN WEBSERVICE
        HashMap<String, String> headers = new HashMap<>();

        String[] parameterNames = {"gcmid", "devicefrom", "mail", "fname"};
        String[] parameterValues = {gcmId, devicefrom, mail, fname};


        String webUrl = prepareWebserviceRequestHtml(Constant.SOCIAL_FACEBOOK_LOGIN, parameterNames, parameterValues);
        Log.i("Web URl Are ", webUrl);
        callVolley(this, "GET", Constant.SOCIAL_FACEBOOK_LOGIN, webUrl, headers, 100000, false, 1, true, false, this);

    }

    /**
     * Null or empty input gives false; otherwise the whole text must match Android's EMAIL_ADDRESS
     * pattern, because matches() rejects partial hits.
     */
    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


}
