package uk.co.solbevo.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;

import java.text.DecimalFormat;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;

/**
 * Tip calculator, worked out on the device: the bill amount, the service rated in stars (which
 * gives the tip percentage) and the number of people (the "man" bar) give the total tip, the total
 * to pay, and each person's share of both.
 */
public class TipCalculatorActivity extends HeaderFooterActivity implements TextWatcher, RatingBar.OnRatingBarChangeListener {

    /** Tip percentage and service name for 0 to 5 stars. */
    static final double[] TIP_PERCENT = {0, 5, 10, 12.5, 15, 20};
    static final String[] SERVICE_NAMES = {"No tip", "Poor", "Fair", "Good", "Very good", "Excellent"};

    @Nullable @BindView(R.id.tvtotaltopay) TextView tvtotaltopay;
    @Nullable @BindView(R.id.tvtotalperperson) TextView tvtotalperperson;
    @Nullable @BindView(R.id.tvTotalTip) TextView tvTotalTip;
    @Nullable @BindView(R.id.tvService) TextView tvService;
    @Nullable @BindView(R.id.tvserviceTitle) TextView tvserviceTitle;
    @Nullable @BindView(R.id.tvSplitName) TextView tvSplitName;
    @Nullable @BindView(R.id.totalpriceamount) TextView tvTotalTipPerPerson;
    @Nullable @BindView(R.id.tvSetHead) TextView settingHeader;
    @Nullable @BindView(R.id.tvamount) EditText tvamount;
    @Nullable @BindView(R.id.manRating) RatingBar manRatingBar;
    @Nullable @BindView(R.id.starRating) RatingBar starRatingBar;
    @Nullable @BindView(R.id.ivmanarrow) ImageView ivManarrow;
    @Nullable @BindView(R.id.ivstararrow) ImageView ivStararrow;

    final DecimalFormat dff = new DecimalFormat("#0.00");
    final DecimalFormat percent = new DecimalFormat("#0.#");
    MyNetDatabase localDb;
    App comObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_calculator);
        ButterKnife.bind(this);
        infoSelected();
        settingHeader.setText("TIP CALCULATOR");
        tvamount.addTextChangedListener(this);
        starRatingBar.setOnRatingBarChangeListener(this);
        manRatingBar.setOnRatingBarChangeListener(this);
        calculate();

        localDb = new MyNetDatabase(this);
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    /**
     * For example a bill of 40.00, 3 stars (12.5%) and 2 people give a tip of 5.00, 45.00 to pay,
     * 22.50 each, of which 2.50 is tip.
     */
    public void calculate() {
        double bill = 0;
        try {
            bill = Double.parseDouble(tvamount.getText().toString());
        } catch (NumberFormatException e) {
            // an empty or unfinished amount counts as nothing
        }
        int stars = (int) starRatingBar.getRating();
        int people = (int) manRatingBar.getRating();
        double tip = bill * TIP_PERCENT[stars] / 100;
        tvService.setText(SERVICE_NAMES[stars]);
        tvserviceTitle.setText("Service: " + percent.format(TIP_PERCENT[stars]) + "% tip");
        tvSplitName.setText(people == 1 ? "1 person" : people + " people");
        tvTotalTip.setText("\u00A3" + dff.format(tip));
        tvtotaltopay.setText("\u00A3" + dff.format(bill + tip));
        tvtotalperperson.setText("\u00A3" + dff.format((bill + tip) / people));
        tvTotalTipPerPerson.setText("\u00A3" + dff.format(tip / people));
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // the bill is split between one person at least; setting it calls this listener again
        if (ratingBar == manRatingBar && rating < 1) {
            ratingBar.setRating(1);
            return;
        }
        calculate();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        calculate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BasketFooter.show(this, localDb, localDb.getAllRestInfo(), comObserver);
    }
}
