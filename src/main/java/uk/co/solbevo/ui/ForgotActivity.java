/*
 * Looks up an account by the typed user name with the ForgetPin GET request. When the reply holds
 * a password, it texts that password with SmsManager and closes the screen. onSendPassword starts
 * the request and the IVolleyRespose callbacks finish the flow; the screen keeps no state besides
 * the input field.
 */
package uk.co.solbevo.ui;

import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.HashMap;

import uk.co.solbevo.R;
import uk.co.solbevo.entities.UserInfoPinHolder;
import uk.co.solbevo.entities.UserLoginInfo;
import uk.co.solbevo.utils.CommonURL;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * Forgotten password, opened by the sign-in screen's reset link: for the e-mail or mobile number
 * typed, ForgetPin gives back the account's password (NewPin), which is sent by SMS to the
 * account's mobile number, as the sign-in screen's forgot PIN does.
 */
public class ForgotActivity extends HeaderFooterActivity implements IVolleyRespose {

    EditText etUserName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        ((TextView) findViewById(R.id.tvSetHead)).setText("FORGOT PASSWORD");
        etUserName = (EditText) findViewById(R.id.etForgotUserName);
        settingsSelected();
    }

    /**
     * Blank or whitespace-only input is refused locally. Anything else is URL-encoded before it
     * goes into the ForgetPin template, so characters such as @ or + reach the server intact.
     */
    public void onSendPassword(View view) {
        String username = etUserName.getText().toString().trim();
        if (username.isEmpty()) {
            etUserName.setError("Please enter valid Username");
        } else {
            callVolley(this, "GET", "ForgetPin", String.format(CommonURL.getInstance().ForgetPin, Uri.encode(username)),
                    new HashMap<String, String>(), 100000, false, 1, true, false, this);
        }
    }

    @Override
    public void onVolleyResponse(int code, String response, String methodName) {
        // A reply with no UserLoginInfoEntity, or one with no Password, is treated as an unknown
        // user.
        UserLoginInfo user = new Gson().fromJson(response, UserInfoPinHolder.class).UserLoginInfoEntity;
        if (user == null || user.Password == null) {
            etUserName.setError("Please enter valid user id.");
            Toast.makeText(this, "The user id is incorrect!", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // The SMS goes to the account's MobileNo; when the server gives none, the typed user
            // name is used as the destination.
            SmsManager.getDefault().sendTextMessage(user.MobileNo != null ? user.MobileNo : etUserName.getText().toString().trim(),
                    null, user.Password, null, null);
            Toast.makeText(this, "Message Sent", Toast.LENGTH_LONG).show();
            // The screen closes only if the send call returns without throwing; an exception keeps
            // it open and its message is shown.
            finish();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onVolleyError(int code, String error, String methodName) {
        // Every request failure gets the same message, whatever its code.
        Toast.makeText(this, "No response from server", Toast.LENGTH_LONG).show();
    }
}
