/*
 * Collects a feedback form (name, email, comment and an optional photo) and posts it as JSON to
 * the feedback endpoint, while keeping the shared footer's cart total current. onCreate binds the
 * views with ButterKnife, registers the activity with the application's observer, and asks the
 * application for an auth token when none is stored. Each onResume fills name and email from the
 * local customer row for a signed-in user and recomputes the cart total. A picked image arrives in
 * onActivityResult and is held as Base64 text in encodedImage until ManualLocation validates the
 * fields and calls submitOrder, which sends it with a bearer token read from Prefs. A second path,
 * getALLAddressRquestWS, posts through callVolley, and onVolleyResponse handles its reply.
 */
package uk.co.solbevo.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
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
import uk.co.solbevo.utils.FileUtil;
import uk.co.solbevo.utils.SharedPreferencesHelper;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * Implements IVolleyRespose so that callVolley replies come back to onVolleyResponse and
 * onVolleyError, carrying the web-method name that picks the handler.
 */
public class UserFeedbackSendActivity extends HeaderFooterActivity implements IVolleyRespose {
    AutoCompleteTextView etPostCode = null;
    RestaurantInfo restaurantInfo;
    Context context;
    TextView chooseAddres;
    private static final String TAG = "UserFeedbackSendActivity";
    @Nullable
    @BindView(R.id.etnotes)
    EditText etnotes;

    @Nullable
    @BindView(R.id.etname)
    EditText etname;

    @Nullable
    @BindView(R.id.etemail)
    EditText etemail;

    @Nullable
    @BindView(R.id.etPostcodeManual)
    EditText etPostcodeManual;
    @Nullable
    @BindView(R.id.imageclose)
    ImageView imageclose;
    @Nullable
    @BindView(R.id.rlimage)
    RelativeLayout rlimage;
    int Location = 0;
    ProgressDialog progressDialog;
    int userloginid;
    Bundle savedInstance;
    App comObserver;
    ArrayList<Customer> customerInfo;
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;
    MyNetDatabase localDb;
    String actiontype = "2";
    String postcode, pc, compactPostcode, part1, part2, part3, locationid = "", address = "";
    Intent intent;
    String[] strings;
    @Nullable
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.sv)
    ScrollView rlayout;

    /**
     * Base64 text of the last picked photo, sent as baseimage. An empty string means no photo, and
     * a failed pick resets it to empty.
     */
    String encodedImage = "";
    /**
     * Request code passed by onAddPhoto and checked in onActivityResult to recognise the picker's
     * result.
     */
    private static int IMG_RESULT = 1;
    @Nullable
    @BindView(R.id.imageView1)
    ImageView imageViewLoad;
    private File actualImage;
    private File compressedImage;
    Gson gsonUser = null;
    Gson gson;
    ArrayList<CustomerShoppingCart> shoppingCart;
    String LoactionIDFrmApi;

    /**
     * Running cart subtotal, rebuilt from zero on each onResume. An exact 0.0 is treated as an
     * empty cart.
     */
    Double totalamountofmodifier = 0.0;

    // Looks up addresses once the postcode, without spaces, is six characters long
    TextWatcher watch = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            pc = etPostCode.getText().toString();
            compactPostcode = pc.replaceAll("\\s+", "");
            // Only a compact length of exactly six starts the lookup, so a seven-character entry
            // with one space fires, while longer or shorter compact forms never do. The text sent
            // keeps its original spacing.
            if (compactPostcode.length() == 6) {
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
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it, so the focused field stays visible above the
        // keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Holds the launching intent's extras, not the saved-state bundle; it is null when no
        // extras were passed.
        savedInstance = getIntent().getExtras();
        setContentView(R.layout.activity_user_feedback);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout; the bound fields are null before this call.
        ButterKnife.bind(this);
        textCheck(etname);
        textCheck(etemail);
        textCheck(etnotes);



        // Touching the scroll view hides the keyboard. Returning false leaves the touch to the
        // scroll view, so it still scrolls.
        rlayout.setOnTouchListener((v, event) -> {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() can return null when no view has focus; the keyboard is then left
            // alone.
            View focused = UserFeedbackSendActivity.this.getCurrentFocus();
            if (focused != null) {
                inputManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
            return false;
        });

        context = this;
        settingsSelected();

        localDb = new MyNetDatabase(context);
        customerInfo = localDb.getCustomerInfo();

        // Read once here and used by ManualLocation for the submission, so it reflects the user
        // signed in when the activity was created.
        userloginid = getUserLoginID();

        gson = new Gson();
        localDb = new MyNetDatabase(context);

        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);
        // An empty stored token makes the application fetch one; submitOrder's Authorization
        // header reads this same "token" preference.
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Handles only the picker's request code with RESULT_OK and non-null data. Any other
            // result hides the preview but leaves encodedImage as it was.
            if (requestCode == IMG_RESULT && resultCode == RESULT_OK
                    && null != data) {
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // FileUtil.from yields the File that compressToFile needs from the picked content
                // URI.
                actualImage = FileUtil.from(this, data.getData());
                // Scales the image to fit within 640 by 480 and writes it as WEBP at quality 75
                // into the public Pictures directory.
                compressedImage = new Compressor(this)
                        .setMaxWidth(640)
                        .setMaxHeight(480)
                        .setQuality(75)
                        .setCompressFormat(Bitmap.CompressFormat.WEBP)
                        .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES).getAbsolutePath())
                        .compressToFile(actualImage);

                imageViewLoad.setImageBitmap(BitmapFactory.decodeFile(compressedImage.getAbsolutePath()));
                rlimage.setVisibility(View.VISIBLE);

                // The compressed file is decoded again and re-encoded as PNG by encodeFromString,
                // so the bytes sent are PNG although the file on disk is WEBP.
                encodedImage = encodeFromString(BitmapFactory.decodeFile(compressedImage.getAbsolutePath()));

                // The media-type prefix is placed before the Base64 text that submitOrder puts
                // into the baseimage field.
                encodedImage = "data:image/png" + encodedImage;


            } else {
                rlimage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(TAG, "Could not load the selected image", e);
            // Any failure in copying, compressing or decoding ends up here, and the image is
            // dropped so that submitOrder sends an empty baseimage.
            encodedImage = "";
            rlimage.setVisibility(View.GONE);
            Toast.makeText(this, "Could not load the selected image", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * PNG is lossless, so the quality argument 20 has no effect, and Base64.DEFAULT output
     * contains line breaks. A null bitmap, which decodeFile returns for an unreadable file, throws
     * here and is caught by onActivityResult's handler.
     */
    public static String encodeFromString(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 20, baos); //bm is the bitmap object
        byte[] byteArrayImage = baos.toByteArray();

        return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
    }


    public final static boolean isValidEmail(CharSequence target) {
        // Null or empty input is rejected before the platform email pattern is applied;
        // ManualLocation passes trimmed text.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Opens db around the single read; db is a separate field from localDb. initUI treats a
     * returned 0 as no signed-in user.
     */
    private int getUserLoginID() {
        db.open();
        int userloginid = db.getUserID();
        db.close();
        return userloginid;
    }


    @SuppressWarnings("deprecation")
    public void initUI() {
        settingHeader.setText("FEEDBACK");

        // Re-reads the id instead of using userloginid, and prefills only for a non-zero id.
        // Because this runs on every onResume, name and email are reset whenever the activity
        // returns to the foreground.
        if (getUserLoginID() != 0) {
            loadGuestDataFromServer();
        }

    }


    /**
     * Fills name and email from the first row of the local customer table. It needs at least one
     * row, because get(0) throws on an empty list.
     */
    private void loadGuestDataFromServer() {


        localDb.open();
        customerInfo = localDb.getCustomerInfo();
        Fromsocial = SharedPreferencesHelper.getuserfromsocial(context);
        etemail.setText(String.valueOf(customerInfo.get(0).Email));
        etname.setText(String.valueOf(customerInfo.get(0).FirstName));
        localDb.close();
    }

    /**
     * Clears only the comment field; name, email and the picked image are left untouched.
     */
    private void ClearAllloadeddata() {
        etnotes.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initUI runs before the total is computed, so the header and prefill are applied even if
        // the total code throws.
        initUI();

        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        try {
            shoppingCart = localDb.getAddToCart();
            // Reset before summing, so repeated resumes do not add onto the previous total.
            totalamountofmodifier = 0.0;


            for (int k = 0; k < shoppingCart.size(); k++) {

                // The line total is Qty × Cost; for example, 2 × 3.50 plus 1 × 4.00 gives 11.00.
                Double amount = (shoppingCart.get(k).Qty * shoppingCart.get(k).Cost);
                totalamountofmodifier = totalamountofmodifier + amount;
            }

            // An exact 0.0 subtotal hides checkout and price and gives the footer three weight
            // units instead of four.
            if (totalamountofmodifier == 0.0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }


            // Delivery method "2" adds the restaurant's basic delivery fee: with a fee of 2.50 and
            // the 11.00 above, 13.50 is published. A promo amount takes precedence over a loyalty
            // amount, and only one of them is subtracted.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String baseCharge = restaurantInfo.getBasic_delivery_fee();
                Double totalprice = Double.parseDouble(baseCharge) + totalamountofmodifier;
                // An empty cart publishes nothing on this branch, while the other branch still
                // publishes 0 minus any discount.
                if (totalamountofmodifier == 0.0) {
                    return;
                } else if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    // A missing preference yields an empty string, which parseDouble rejects, so
                    // the catch below runs and nothing is published.
                    String promoAmount = Prefs.getString("promoAmount", "");
                    Double newamt = totalprice - Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(newamt);
                    return;
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loyaltyAmount = Prefs.getString("loyaltyAmount", "");
                    Double newamt = totalprice - Double.parseDouble(loyaltyAmount);
                    comObserver.getObserver().setValue(newamt);
                    return;
                } else {
                    comObserver.getObserver().setValue(totalprice);
                    return;
                }

            } else {
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoAmount = Prefs.getString("promoAmount", "");
                    Double newamt = totalamountofmodifier - Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(newamt);
                    return;
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loyaltyAmount = Prefs.getString("loyaltyAmount", "");
                    Double newamt = totalamountofmodifier - Double.parseDouble(loyaltyAmount);
                    comObserver.getObserver().setValue(newamt);
                    return;
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                    return;
                }
            }

        } catch (Exception e) {
            // Also catches NumberFormatException from parsing the delivery fee or a discount
            // preference, which leaves the observer's value as it was.
            e.printStackTrace();
        }


    }


    /**
     * Sends the postcode with its spacing kept, under the alias "postcode", to the
     * SET_USER_FEEDBACK method. onVolleyResponse matches the same constant to pick this reply's
     * handler.
     */
    private void getALLAddressRquestWS(String UserLoginName) {

        HashMap<String, String> aPropertyHashMap = new HashMap<String, String>();
        String[] aAliasArray = {"postcode"};
        String[] aValueArray = {UserLoginName};
        String aWebURl = prepareWebserviceRequestHtml(Constant.SET_USER_FEEDBACK, aAliasArray,
                aValueArray);
        Log.i("Web URl Are ", aWebURl);
        callVolley(this, "POST", Constant.SET_USER_FEEDBACK, aWebURl,
                aPropertyHashMap, 100000, false, 1, true, false, this);
    }

    /**
     * Builds the JSON body from the arguments plus encodedImage and a fixed fromwhere of "1",
     * shows a progress dialog, then queues an authenticated POST.
     */
    public void submitOrder(String userid, String username, String useremail, String usercomment) {
        JSONObject reqObject = new JSONObject();
        try {
            reqObject.put("userloginid", userid);
            reqObject.put("name", username);
            reqObject.put("email", useremail);
            reqObject.put("comment", usercomment);
            reqObject.put("baseimage", encodedImage);
            reqObject.put("fromwhere", "1");


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog is created before the request is queued, because both listeners dismiss it
        // through this field.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Submitting your feedback....");
        progressDialog.show();

        String finalUrl = String.format(CommonURL.getInstance().setuserfeedback);
        JsonObjectRequest jsArrRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, finalUrl, reqObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {


                        // On success the server's data.message is shown and HomePageActivity is
                        // opened. A reply without a data object falls to the catch, which shows
                        // message.reason instead.
                        if (response != null) {

                            if (progressDialog.isShowing())
                                progressDialog.dismiss();

                            try {

                                JSONObject dataResponse = response.getJSONObject("data");
                                printToastShort(context, dataResponse.getString("message"));
                                Intent intent = new Intent(getApplicationContext(), HomePageActivity.class);
                                startActivity(intent);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                String result = response.toString();

                                JSONObject errorResponse = null;
                                try {
                                    errorResponse = response.getJSONObject("message");
                                    String errorMessage = errorResponse.getString("reason");
                                    Toast.makeText(UserFeedbackSendActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any network failure, timeout or HTTP error status ends here with a fixed
                        // toast after the dialog is closed.
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Toast.makeText(UserFeedbackSendActivity.this, "Order not submitted", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + Prefs.getString("token", ""));
                return headers;
            }
        };

        // Allows 20 seconds per attempt, with Volley's default retry count and backoff multiplier.
        jsArrRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        App.getInstance().addToRequestQueue(jsArrRequest);
    }


    @Override
    public void onVolleyResponse(int aRequestType, String aResponseString, String aWeb_Methode) {
        JSONObject aJsonobject = null;
        try {
            if (aResponseString == null) {

            } else if (aWeb_Methode.equals(Constant.SET_USER_FEEDBACK)) {
                aJsonobject = null;
                try {
                    aJsonobject = new JSONObject(aResponseString);

                    if (aJsonobject.getBoolean("is_success")) {
                        /*If request sucessfull then get data else error message*/
                        try {
                            JSONObject aJsonObjectData = aJsonobject.getJSONObject("data");


                            printToastShort(context, aJsonObjectData.getString("message"));
                            startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
                        } catch (Exception e) {
                            Log.i("PARSE_ERROR", " " + e.getMessage());
                        }
                    } else {
                        printToastShort(context, aJsonobject.getString("message"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVolleyError(int aRequestType, String aAliasName, String aWeb_Methode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the comment field as the activity is torn down.
        ClearAllloadeddata();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    /**
     * Checks name, email and comment in that order, stopping at the first empty one and putting
     * focus and an error on it. Only the comment is trimmed for this check, so a name made only of
     * spaces passes.
     */
    public void ManualLocation(View view) {
        if (etname.getText().toString().equalsIgnoreCase("")) {
            etname.requestFocus();
            etname.setError("Please enter your name");

        } else if (etemail.getText().toString().equalsIgnoreCase("")) {
            etemail.requestFocus();
            etemail.setError("Please enter your email");

        } else if (etnotes.getText().toString().trim().equalsIgnoreCase("")) {
            etnotes.requestFocus();
            etnotes.setError("Please enter your comments & suggestions");

        } else {

            // The email pattern is checked only once all three fields are filled, on the trimmed
            // text; a failure shows a toast instead of a field error.
            if (!isValidEmail(etemail.getText().toString().trim())) {
                Toast.makeText(getApplicationContext(), "Please enter valid email address", Toast.LENGTH_LONG).show();

            } else {
                String address = etname.getText().toString() + " " + etemail.getText().toString() + ", " + etnotes.getText().toString().trim();
                // All three texts are trimmed before sending, and the user id is sent as a decimal
                // string.
                submitOrder(String.valueOf(userloginid), etname.getText().toString().trim(), etemail.getText().toString().trim(), etnotes.getText().toString().trim());
            }
        }
    }

    /**
     * String.matches requires the whole input to match. Accepted forms are "GIR 0AA" in any letter
     * case, or an outward part built from letters and one or two digits, then at most one space, a
     * digit and two letters. For example, "A1 2BC" passes and "A1  2BC", with two spaces, fails.
     */
    public static boolean isAlphaNumeric(String s) {
        String pattern = "^([Gg][Ii][Rr] 0[Aa]{2})|((([A-Za-z][0-9]{1,2})|(([A-Za-z][A-Ha-hJ-Yj-y][0-9]{1,2})|(([A-Za-z][0-9][A-Za-z])|([A-Za-z][A-Ha-hJ-Yj-y][0-9]?[A-Za-z])))) {0,1}[0-9][A-Za-z]{2})$";
        return s.matches(pattern);
    }

    /**
     * Clears a field's error as soon as it has any text, so an error set by ManualLocation
     * disappears on the first keystroke. Emptying the field again does not bring the error back.
     */
    public void textCheck(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et.getText().length() > 0) {
                    et.setError(null);
                }
            }
        });
    }

    /** The layout's add-photo button: the picked image comes back in onActivityResult. */
    public void onAddPhoto(View view) {
        // IMG_RESULT, which is 1, is the request code that onActivityResult checks for.
        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), IMG_RESULT);
    }

    public void btnCreateView_clicked(View v) {

    }
}
