/*
 * Runs phone-number sign-up as a two-page flow: enter a number, then enter a four-digit one-time
 * code. Page 0 posts the number, with the country code from the picker and the leading plus
 * removed, to the OTP endpoint. On success the title changes, the pager moves to page 1 and a
 * ten-minute countdown starts. Page 1 joins four single-digit fields, whose watchers move focus
 * forward, and sends the code with the number in a GET to the same endpoint; success opens
 * CreateAccountActivity and finishes this screen. Both requests carry the stored bearer token, and
 * the countdown timer is static, so instances share it until it finishes or the activity is
 * destroyed.
 */
package uk.co.solbevo.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.pixplicity.easyprefs.library.Prefs;
import com.rilixtech.CountryCodePicker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.utils.CommonURL;

public class AuthActivity extends HeaderFooterActivity {

    private String TAG = AuthActivity.class.getName();
    private String fullNumberWithPlus;
    /**
     * Number as typed, kept so the field can be refilled when the user goes back to resend.
     */
    private String mMobileNumber;
    /**
     * Full international number without the plus, used both to request and to verify the code.
     */
    private String mob;
    private String fromWhere;

    /**
     * Request code passed when asking for the SEND_SMS permission.
     */
    private final static int MY_PERMISSIONS_REQUEST_SEND_SMS = 1;

    /**
     * Static, so it is shared by every instance of this activity. Null means no countdown is
     * running, which showCountdownTimer checks before starting one.
     */
    private static CountDownTimer countDownTimer;


    @BindView(R.id.viewPagerVertical)
    ViewPager viewPager;

    private ViewPagerAdapter adapter;
    @BindView(R.id.etMobileNo)
    EditText etMobileNo;
    @BindView(R.id.ccp_getFullNumber)
    CountryCodePicker ccpGetNumber;
    @BindView(R.id.et1)
    EditText et1;
    @BindView(R.id.et2)
    EditText et2;
    @BindView(R.id.et3)
    EditText et3;
    @BindView(R.id.et4)
    EditText et4;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;
    @BindView(R.id.countdownText)
    TextView countdownTimerText;
    @BindView(R.id.btn_verify_otp)
    Button btnVerifyOtp;
    @BindView(R.id.btnResend)
    Button btnResend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Panning instead of resizing keeps the keyboard from squeezing the pager pages.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_auth);
        initActionBar(getTitleView(R.string.label_create_account));
        rlheader.setVisibility(View.GONE);
        // Binding must follow setContentView, otherwise the layout's views do not exist yet to be
        // found.
        ButterKnife.bind(this);

        final Activity activity = this;

        // Returning true consumes every touch, so the user cannot swipe between pages and only
        // setCurrentItem moves the flow. Any touch also hides the keyboard.
        viewPager.setOnTouchListener((View view, MotionEvent event) -> {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            return true;
        });

        adapter = new ViewPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            fromWhere = extra.getString("ToCreateaccount");
        }

        adTextChangedListener();
    }

    private void adTextChangedListener() {
        et1.addTextChangedListener(new GenericTextWatcher(et1));
        et2.addTextChangedListener(new GenericTextWatcher(et2));
        et3.addTextChangedListener(new GenericTextWatcher(et3));
        et4.addTextChangedListener(new GenericTextWatcher(et4));
    }

    @OnClick(R.id.tvSignIn)
    public void onSignInTap(View view) {
        startActivity(new Intent(getApplicationContext(), NeatLoginActivity.class));
    }

    @OnClick(R.id.tvCreate)
    public void onCreateTap(View view) {

    }

    @OnClick(R.id.btnSms)
    public void onNextTap(View view) {
        verifyPhoneNumber();
    }

    @OnClick(R.id.btn_verify_otp)
    public void onVerifyTap(View view) {
        verifyOtp();
    }

    @OnClick(R.id.btnResend)
    public void onResendTap(View view) {
        // Goes back to page 0 and puts the earlier number back so it can be sent again.
        viewPager.setCurrentItem(0);
        if (!mMobileNumber.isEmpty())
            etMobileNo.setText(mMobileNumber);
    }

    private void verifyOtp() {

        String oneDigit = et1.getText().toString().trim();
        String twoDigit = et2.getText().toString().trim();
        String threeDigit = et3.getText().toString().trim();
        String fourDigit = et4.getText().toString().trim();

        // All four fields must be non-empty; for example, fields 1, 2, 3 and 4 join into "1234".
        if (!oneDigit.isEmpty()
                && !twoDigit.isEmpty()
                && !threeDigit.isEmpty()
                && !fourDigit.isEmpty()) {
            String otp = oneDigit + twoDigit + threeDigit + fourDigit;
            // Connectivity is checked before the spinner is shown, so an offline tap leaves no
            // spinner running.
            if (!isOnline(this)) {
                printToastShort(this, "No internet connection.");
            } else {
                progressBar2.setVisibility(View.VISIBLE);
                verifyOtpNumber(mob, otp);
            }

        } else {
            showToast("Enter your 4 digits otp number");
        }

    }

    /**
     * Sends the number and code as query parameters. The reply must be JSON with is_success,
     * message and a data object. "data" is read before "is_success", so a reply without it ends in
     * the JSONException toast. On success the data's mobile_num, not the typed number, is passed
     * on.
     */
    private void verifyOtpNumber(String mobileNumber, String otp) {
        String[] paramsKey = {"mobile_num", "otp"};
        String[] paramsVal = {mobileNumber, otp};

        String url = getWebserviceURL(String.format(CommonURL.getInstance().URL_OTP), paramsKey, paramsVal);

        StringRequest jsArrReq = new StringRequest(Request.Method.GET
                , url, response -> {
            Log.d(TAG, response);
            // if response is not null then parse the response to json
            if (response != null) {
                try {
                    JSONObject jobj = new JSONObject(response);
                    JSONObject jsonObject = jobj.getJSONObject("data");
                    boolean status = jobj.getBoolean("is_success");
                    if (status) {
                        String otp_number = jsonObject.getString("otp");
                        String mob_no = jsonObject.getString("mobile_num");
                        String message = jobj.getString("message");

                        // The spinner is hidden on every outcome: success, server refusal, parse
                        // error, null reply and network error.
                        progressBar2.setVisibility(View.GONE);

                        startCreateAccountActivity(mob_no);

                    } else {
                        progressBar2.setVisibility(View.GONE);
                        showToast(jobj.getString("message"));
                    }

                } catch (JSONException e) {
                    showToast("Error: " + e.getMessage());
                    progressBar2.setVisibility(View.GONE);
                }
            } else {
                progressBar2.setVisibility(View.GONE);
            }
        }, error -> {
            Log.e(TAG, "Error: " + error.getMessage());
            showToast("Error: " + error.getMessage());
            progressBar2.setVisibility(View.GONE);
        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The bearer token read from preferences is attached to every request made with
                // this object.
                headers.put("Authorization", "Bearer " + Prefs.getString("token", ""));
                return headers;
            }
        };

        // Each attempt waits up to 60 seconds, with Volley's default retry count and backoff
        // multiplier.
        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsArrReq.setRetryPolicy(policy);
        App.getInstance().addToRequestQueue(jsArrReq);
    }


    /**
     * Asks for SEND_SMS when it has not been granted; when it has, it goes straight on to the
     * number check.
     */
    private void checkForSmsPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS},
                    MY_PERMISSIONS_REQUEST_SEND_SMS);
        } else {
            verifyPhoneNumber();
        }
    }

    private void verifyPhoneNumber() {
        // An empty field gets an inline error and no request is sent.
        if (etMobileNo.getText().length() > 0) {
            mMobileNumber = etMobileNo.getText().toString().trim();

            // Registering the field lets the picker combine the typed digits with the selected
            // country code.
            ccpGetNumber.registerPhoneNumberTextView(etMobileNo);

            // The validity listener only logs; an invalid number is still sent.
            ccpGetNumber.setPhoneNumberInputValidityListener((picker, isValid) -> {
                Log.d(TAG, picker.getPhoneNumber() + " " + (isValid ? "is valid" : "not valid"));
            });
            fullNumberWithPlus = ccpGetNumber.getFullNumberWithPlus();
            // Drops the leading plus, so "+44123" becomes "44123".
            mob = fullNumberWithPlus.substring(1);
            Log.d(TAG, "Full number with plus: " + mob);

            if (!isOnline(this)) {
                printToastShort(this, "No internet connection.");
            } else {
                progressBar.setVisibility(View.VISIBLE);
                requestForSMS(mob);
            }
        } else {
            etMobileNo.setError("Enter you valid phone number");
        }
    }

    private void requestForSMS(String mobileNo) {

            sendOTP(mobileNo);

    }

    private void sendOTP(String mobileNo) {

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("mobile", mobileNo);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same endpoint as verification, but this call is a POST with the number as a form
        // parameter.
        String url = String.format(CommonURL.getInstance().URL_OTP);

        StringRequest jsArrReq = new StringRequest(Request.Method.POST
                , url, response -> {
            Log.d(TAG, response);
            // if response is not null then parse the response to json
            if (response != null) {
                try {
                    JSONObject jobj = new JSONObject(response);
                    JSONObject jsonObject = jobj.getJSONObject("data");
                    boolean status = jobj.getBoolean("is_success");
                    // The data fields are read before the UI changes, so a missing key falls into
                    // the JSONException toast and the user stays on page 0.
                    if (status) {
                        String otp_number = jsonObject.getString("otp");
                        String mob_no = jsonObject.getString("mobile_num");
                        String created_at = jsonObject.getString("create_at");
                        String expireTime = jsonObject.getString("expireTime");
                        String message = jobj.getString("message");

                        progressBar.setVisibility(View.GONE);
                        // Success retitles the screen, shows page 1 and starts the countdown
                        // unless one is already running.
                        initActionBar(getTitleView(R.string.label_verify_otp));
                        viewPager.setCurrentItem(1);
                        showCountdownTimer();

                    } else {
                        progressBar.setVisibility(View.GONE);
                        showToast("" + jobj.getString("message"));
                    }

                } catch (JSONException e) {
                    showToast("Error: " + e.getMessage());
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                progressBar.setVisibility(View.GONE);

            }
        }, error -> {
            Log.e(TAG, "Error: " + error.getMessage());
            showToast("Error: " + error.getMessage());
            progressBar.setVisibility(View.GONE);
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting params to register url
                Map<String, String> params = new HashMap<String, String>();
                params.put("mobile", mobileNo);

                Log.e(TAG, "Posting params: " + params.toString());

                return params;
            }

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + Prefs.getString("token", ""));
                return headers;
            }
        };

        int socketTimeout = 60000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsArrReq.setRetryPolicy(policy);
        App.getInstance().addToRequestQueue(jsArrReq);

    }

    private void showCountdownTimer() {
        // Because the timer is static and guarded here, sending again while a countdown runs keeps
        // the existing countdown and its remaining time.
        if (countDownTimer == null) {
            btnVerifyOtp.setVisibility(View.VISIBLE);
            // 600000 ms is ten minutes.
            startTimer(600000L);
        }
    }

    private void startCreateAccountActivity(String mobileNumber) {
        Intent intent = new Intent(this, CreateAccountActivity.class);
        // Finishing after the start removes this screen, so Back from account creation does not
        // return to code entry.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mobile_number", mobileNumber);
        intent.putExtra("ToCreateaccount","2");
        startActivity(intent);
        finish();
    }

    private void showToast(String toastMessage) {
        Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
    }


    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(View collection, int position) {
            // Pages are views already in the layout, found by id rather than inflated: position 0
            // is the number page and position 1 is the code page.
            int resId = 0;
            switch (position) {
                case 0:
                    resId = R.id.layoutSms;
                    break;
                case 1:
                    resId = R.id.layoutOtp;
                    break;
            }
            return findViewById(resId);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity works here because instantiateItem returns the page view itself as the key.
            return arg0 == arg1;
        }

    }

    /**
     * This class is responsible for navigating focus
     * between next four digit while entering OTP
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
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

    private void startTimer(Long millisecondsInFuture) {
        // Ticks once per second, updating the remaining-time text.
        countDownTimer = new CountDownTimer(millisecondsInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 125000 ms left shows "Your OTP expired in 02 min: 05 sec".
                countdownTimerText.setText("" + String.format(Locale.getDefault(), "Your OTP expired in %02d min: %02d sec",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60));
            }

            @Override
            public void onFinish() {
                countdownTimerText.setText("TIME'S UP!!");
                // Clearing the shared timer lets the next successful send start a fresh countdown.
                // Resend replaces Verify once the code has expired.
                countDownTimer = null;
                btnResend.setVisibility(View.VISIBLE);
                btnVerifyOtp.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before teardown stops ticks from writing to this activity's views after it is
        // gone. It also frees the shared timer for a new instance.
        stopCountdown();
        super.onDestroy();
    }

    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
