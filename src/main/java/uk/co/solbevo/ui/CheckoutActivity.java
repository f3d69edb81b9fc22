package uk.co.solbevo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pixplicity.easyprefs.library.Prefs;

import uk.co.solbevo.R;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonValues;

/**
 * Checkout, between the order summary and payment: where the order goes (the delivery address
 * chosen in SelectDeliveryAddress, or the restaurant for a collection), when, and comments for
 * the restaurant, which go with the order (CommonValues.additoanalinfo). Pay opens
 * PaymentActivity.
 */
public class CheckoutActivity extends HeaderFooterActivity {

    TextView checkoutMethod, checkoutAddress, checkoutTime, checkoutChangeAddress;
    EditText checkoutComments;
    MyNetDatabase localDb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        ((TextView) findViewById(R.id.tvSetHead)).setText("CHECKOUT");
        checkoutMethod = (TextView) findViewById(R.id.checkoutMethod);
        checkoutAddress = (TextView) findViewById(R.id.checkoutAddress);
        checkoutTime = (TextView) findViewById(R.id.checkoutTime);
        checkoutChangeAddress = (TextView) findViewById(R.id.checkoutChangeAddress);
        checkoutComments = (EditText) findViewById(R.id.checkoutComments);
        localDb = new MyNetDatabase(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkoutSelected();
        boolean delivery = AppConstant.DELIVERY_METHOD.equals("2");
        RestaurantInfo restaurantInfo = localDb.getAllRestInfo();
        checkoutMethod.setText(delivery ? "Delivery to" : "Collection from");
        // SelectDeliveryAddress keeps the chosen address as line 1, town and postcode.
        checkoutAddress.setText(delivery ? Prefs.getString("userAddressCheckedOut", "")
                : restaurantInfo.getResturantName() + "\n" + restaurantInfo.getResturantAddress());
        checkoutChangeAddress.setVisibility(delivery ? View.VISIBLE : View.GONE);
        checkoutTime.setText((delivery ? "Delivery time: " : "Collection time: ")
                + (AppConstant.DELIVERY_TIME.equals("") ? "ASAP " + AppConstant.ASAP_TIME_TO_SHOW : AppConstant.DELIVERY_TIME_TO_SHOW));
        checkoutComments.setText(CommonValues.getInstance().additoanalinfo);
    }

    public void onChangeAddress(View view) {
        CommonValues.getInstance().additoanalinfo = checkoutComments.getText().toString();
        Intent intent = new Intent(this, SelectDeliveryAddress.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /** Pay: a delivery needs its address first. */
    public void onPay(View view) {
        if (AppConstant.DELIVERY_METHOD.equals("2") && Prefs.getString("userAddressCheckedOut", "").isEmpty()) {
            Toast.makeText(this, "Please select a delivery address", Toast.LENGTH_SHORT).show();
            onChangeAddress(view);
            return;
        }
        CommonValues.getInstance().additoanalinfo = checkoutComments.getText().toString().trim();
        startActivity(new Intent(this, PaymentActivity.class));
    }
}
