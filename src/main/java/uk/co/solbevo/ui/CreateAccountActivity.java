/*
 * Collects sign-up details, checks them in form order, turns the typed mobile number into a
 * prefixed number and posts it to the OTP endpoint; a successful reply hands the entered details
 * on to VerifyOtp. onCreate must run first: it binds the fields, settles toCreateAccount and asks
 * App for an authentication token when none is stored, because sendOtp puts whatever token Prefs
 * holds into its Authorization header. The progress dialog opened before the request is closed in
 * both the success and the error callback.
 */
package uk.co.solbevo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.utils.CommonURL;
import uk.co.solbevo.webserviceutil.Constant;

/**
 * Sign-up form: name, e-mail, mobile number and password. The number gets its country code as in
 * ContactDetailActivity and an OTP is sent to it (URL_OTP); VerifyOtp then checks the code and
 * creates the account with these details. "ToCreateaccount" (where to go afterwards) is passed on
 * to VerifyOtp; "mobile_number", a number AuthActivity has verified, fills the mobile field.
 */
public class CreateAccountActivity extends HeaderFooterActivity {

    /**
     * sendOtp's callback reads these fields again, so the extras carry the field contents at reply
     * time, not at tap time.
     */
    EditText etName, etEmail, etMobile, etPassword, etRePassword;
    /**
     * Never null after onCreate; passed unchanged to both AuthActivity and VerifyOtp.
     */
    String toCreateAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        ((TextView) findViewById(R.id.tvSetHead)).setText("CREATE ACCOUNT");
        etName = (EditText) findViewById(R.id.etCreateName);
        etEmail = (EditText) findViewById(R.id.etCreateEmail);
        etMobile = (EditText) findViewById(R.id.etCreateMobile);
        etPassword = (EditText) findViewById(R.id.etCreatePassword);
        etRePassword = (EditText) findViewById(R.id.etCreateRePassword);
        settingsSelected();
        // Without a caller's choice VerifyOtp goes to the home screen ("3").
        toCreateAccount = getIntent().getStringExtra("ToCreateaccount");
        if (toCreateAccount == null) {
            toCreateAccount = "3";
        }
        String mobile = getIntent().getStringExtra("mobile_number");
        if (mobile != null) {
            // Undoes the prefix onCreateAccount adds: "447123456789" is shown as "07123456789",
            // which a new submit turns back into "447123456789". Any other number is shown as
            // given.
            etMobile.setText(mobile.startsWith("44") ? "0" + mobile.substring(2) : mobile);
        }
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            ((App) getApplication()).getOthenticationToken();
        }
    }

    /**
     * Only the first failing check sets an error, so one field is flagged per tap. The password is
     * not trimmed, so spaces count and must match the repeat exactly.
     */
    public void onCreateAccount(View view) {
        String name = etName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (name.isEmpty()) {
            etName.setError("Please enter your name");
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etEmail.setError("Please enter a valid email");
        } else if (mobile.isEmpty()) {
            etMobile.setError("Please enter mobile No.");
        } else if (password.isEmpty()) {
            etPassword.setError("Please enter a password");
        } else if (!password.equals(etRePassword.getText().toString())) {
            etRePassword.setError("Passwords do not match, please re-enter");
        } else if (mobile.startsWith("07") && mobile.length() < 11) {
            etMobile.setError("Your number should be 11 digits long");
        } else if (mobile.startsWith("07")) {
            sendOtp("44" + mobile.substring(1));
        } else if (!mobile.startsWith("7") && !mobile.startsWith("8") && !mobile.startsWith("9")) {
            sendOtp("88" + mobile);
        } else {
            sendOtp("91" + mobile);
        }
    }

    /**
     * The reorder flag brings an existing NeatLoginActivity forward instead of stacking a second
     * one.
     */
    public void onSignIn(View view) {
        Intent intent = new Intent(this, NeatLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /** The phone-first start: AuthActivity checks the number by OTP and comes back here with it. */
    public void onVerifyNumber(View view) {
        Intent intent = new Intent(this, AuthActivity.class);
        intent.putExtra("ToCreateaccount", toCreateAccount);
        startActivity(intent);
    }

    /** Sends the OTP as ContactDetailActivity does; on success VerifyOtp takes over. */
    private void sendOtp(final String mobileWithCode) {
        JSONObject body = new JSONObject();
        try {
            body.put("mobile", mobileWithCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shown before the request is queued; each callback hides it, so every outcome closes it.
        showProgressDialog();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, CommonURL.getInstance().URL_OTP, body,
                response -> {
                    hideProgressDialog();
                    try {
                        // data is read before is_success is checked, so a reply with no data
                        // object ends in the JSON error toast even when it carries a failure
                        // message.
                        JSONObject data = response.getJSONObject("data");
                        if (response.getBoolean("is_success")) {
                            // a sign-up, not a change of contact details
                            Constant.ComeFromContactDeatils = "";
                            Intent intent = new Intent(this, VerifyOtp.class);
                            intent.putExtra("ToCreateaccount", toCreateAccount);
                            // PhoneNumber is the number as typed, MobileWithCode the prefixed
                            // number the OTP was sent to, and OtpMobile the number the server
                            // reports.
                            intent.putExtra("PhoneNumber", etMobile.getText().toString().trim());
                            intent.putExtra("FirstName", etName.getText().toString().trim());
                            intent.putExtra("Email", etEmail.getText().toString().trim());
                            intent.putExtra("Password", etPassword.getText().toString());
                            intent.putExtra("MobileWithCode", mobileWithCode);
                            intent.putExtra("OtpMobile", data.getString("mobile_num"));
                            startActivity(intent);
                        } else {
                            Toast.makeText(this, response.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, error -> {
                    hideProgressDialog();
                    Toast.makeText(this, "Error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Uses the token stored at send time; if none has arrived yet, the header is just
                // "Bearer ".
                headers.put("Authorization", "Bearer " + Prefs.getString("token", ""));
                return headers;
            }
        };
        // 60-second timeout, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(request);
    }
}
