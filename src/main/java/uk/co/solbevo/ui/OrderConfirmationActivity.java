/*
 * Shows a summary of the order being placed, built from the shared static choices in AppConstant
 * and from the local database: method, time, payment kind, basket total and, for a signed-in user,
 * contact details. Every view is filled in onResume rather than onCreate, so coming back to the
 * screen redraws it from whatever AppConstant and the database hold at that moment.
 */
package uk.co.solbevo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.solbevo.R;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.Customer;
import uk.co.solbevo.utils.AppConstant;

/**
 * Summary of the order being placed: delivery or collection and its time, cash or card, the
 * customer's name, phone and e-mail, and the basket's total. Back returns to the home screen.
 */
public class OrderConfirmationActivity extends HeaderFooterActivity {

    @Nullable @BindView(R.id.deliveryType) TextView deliveryType;
    @Nullable @BindView(R.id.dtime) TextView deliveryTime;
    @Nullable @BindView(R.id.paymenttypo) TextView paymentType;
    @Nullable @BindView(R.id.fnametext) TextView firstName;
    @Nullable @BindView(R.id.teltext) TextView phone;
    @Nullable @BindView(R.id.totalnum) TextView totalPrice;
    @Nullable @BindView(R.id.emailtxt) TextView email;
    @Nullable @BindView(R.id.lnametext) TextView lastName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summary);
        // Binding must follow setContentView, because ButterKnife looks the views up in the layout
        // just set; onResume then uses the bound fields directly.
        ButterKnife.bind(this);
        checkoutSelected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyNetDatabase localDb = new MyNetDatabase(this);
        deliveryType.setText(AppConstant.DELIVERY_METHOD.equals("3") ? "Collection" : "Delivery");
        // An empty DELIVERY_TIME stands for ASAP, so the ASAP clock time is shown; otherwise the
        // display form of the chosen time.
        deliveryTime.setText(AppConstant.DELIVERY_TIME.equals("") ? AppConstant.ASAP_TIME_TO_SHOW : AppConstant.DELIVERY_TIME_TO_SHOW);
        paymentType.setText(AppConstant.PAYMENT_METHOD.equals("2") ? "Card" : "Cash");
        totalPrice.setText(currencyFormatter.format(localDb.getTotalPrice()));
        // A login ID of 0 means nobody is signed in, and the name, phone and e-mail views keep the
        // layout's text; otherwise the first stored customer row is shown.
        if (localDb.getUserID() != 0) {
            Customer customer = localDb.getCustomerInfo().get(0);
            firstName.setText(customer.FirstName);
            phone.setText(customer.MobileNo);
            email.setText(customer.Email);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomePageActivity.class);
        // REORDER_TO_FRONT brings an existing home screen forward instead of stacking another, and
        // finish drops this summary so going back from home does not land here again.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }
}
