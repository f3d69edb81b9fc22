/*
 * Shows the customer's contact and delivery details on a ButterKnife-bound form and saves changes
 * to the contact fields. onResume refills the form every time the screen returns. It reads name,
 * mobile and e-mail from the local database only when userLoginID is non-zero, and reads the
 * address fields from AppConstant, Prefs and SharedPreferencesHelper in every case.
 * onSaveMyDetails validates the form and sends the update request with this activity as the
 * IVolleyRespose listener. onVolleyResponse then writes the form's values to the local database
 * only after the server reports success.
 */
package uk.co.solbevo.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.Customer;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.SharedPreferencesHelper;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * The signed-in customer's details, opened from payment: first name, mobile and e-mail from the
 * local user, and the delivery address chosen for the order (read only; SelectDeliveryAddress
 * chooses it; no title or surname is kept). Save sends the mobile and e-mail with
 * SET_UPDATE_USER_INFO and keeps the details in the local user, as ContactDetailActivity does.
 */
public class MyDetailsActivity extends HeaderFooterActivity implements IVolleyRespose {

    @Nullable @BindView(R.id.myDetailsTitle) EditText myDetailsTitle;
    @Nullable @BindView(R.id.myDetailsFirstName) EditText myDetailsFirstName;
    @Nullable @BindView(R.id.myDetailsSurname) EditText myDetailsSurname;
    @Nullable @BindView(R.id.myDetailsDoor) EditText myDetailsDoor;
    @Nullable @BindView(R.id.myDetailsStreet) EditText myDetailsStreet;
    @Nullable @BindView(R.id.myDetailsAddress) EditText myDetailsAddress;
    @Nullable @BindView(R.id.myDetailsTown) EditText myDetailsTown;
    @Nullable @BindView(R.id.myDetailsPostCode) EditText myDetailsPostCode;
    @Nullable @BindView(R.id.myDetailsMobile) EditText myDetailsMobile;
    @Nullable @BindView(R.id.myDetailsEmail) EditText myDetailsEmail;

    /**
     * Created in onCreate. Both onResume and onVolleyResponse read it, so it has to exist before
     * the first resume.
     */
    MyNetDatabase localDb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_details);
        ButterKnife.bind(this);
        settingsSelected();
        localDb = new MyNetDatabase(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A userLoginID of 0 means nobody is signed in, so the contact fields keep whatever they
        // held. Otherwise get(0) takes the first stored customer row.
        if (userLoginID != 0) {
            Customer customer = localDb.getCustomerInfo().get(0);
            myDetailsFirstName.setText(customer.FirstName);
            myDetailsMobile.setText(customer.MobileNo);
            myDetailsEmail.setText(customer.Email);
        }
        myDetailsDoor.setText(AppConstant.DOOR_CODE);
        myDetailsStreet.setText(AppConstant.STREET_NO);
        myDetailsAddress.setText(Prefs.getString("userAddress", ""));
        myDetailsTown.setText(AppConstant.TOWN_NO);
        myDetailsPostCode.setText(SharedPreferencesHelper.getuserpostcode(this));
    }

    public void onSaveMyDetails(View view) {
        String mobile = myDetailsMobile.getText().toString().trim();
        String email = myDetailsEmail.getText().toString().trim();
        // E-mail is checked before mobile, so with both blank only the e-mail field shows an
        // error. Values are trimmed, so input made only of spaces counts as empty.
        if (email.isEmpty()) {
            myDetailsEmail.setError("Please enter email.");
        } else if (mobile.isEmpty()) {
            myDetailsMobile.setError("Please enter mobile No.");
        } else {
            String url = prepareWebserviceRequestHtml(Constant.SET_UPDATE_USER_INFO, new String[]{"userloginid", "email", "mobilenumber"},
                    new String[]{String.valueOf(userLoginID), email, mobile});
            // The reply arrives in onVolleyResponse. The local copy of the user changes there, not
            // here.
            callVolley(this, "GET", Constant.SET_UPDATE_USER_INFO, url, new HashMap<String, String>(), 100000, false, 1, true, false, this);
        }
    }

    @Override
    public void onVolleyResponse(int code, String response, String methodName) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.getBoolean("is_success")) {
                // The form is read again when the reply arrives, not taken from the values sent,
                // so edits made while the request was pending are what gets stored. The first name
                // fills two argument positions, and the remaining detail arguments are passed as
                // "".
                String firstName = myDetailsFirstName.getText().toString().trim();
                localDb.updateUserInfoDetails(userLoginID, "", firstName, firstName, "", myDetailsMobile.getText().toString().trim(),
                        myDetailsEmail.getText().toString().trim(), "", "", "", "");
                Toast.makeText(this, "Contact Details successfully updated", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, object.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A reply that is not JSON, or lacks is_success or message, is only logged, and no
            // toast is shown.
            e.printStackTrace();
        }
    }

    /**
     * Network errors leave the form as it is and show no message.
     */
    @Override
    public void onVolleyError(int code, String error, String methodName) {
    }
}
