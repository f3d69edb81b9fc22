package uk.co.solbevo.ui;

import android.os.Bundle;

/**
 * Rates one past order, opened from the order view (AcvirtyMyOrderShow.onFeedBack). It is the
 * rating form of newFeedBackActivity; the caller sends the amount without a currency sign and
 * names the restaurant, which is shown as the form's heading.
 */
public class FeedBackActivity extends newFeedBackActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newFeedBackActivity drops the first character as the currency sign
        totalPrice = "\u00A3" + getIntent().getExtras().getString("totalprice");
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvFeedBackHeader.setText(getIntent().getExtras().getString("restaurantname").toUpperCase());
    }
}
