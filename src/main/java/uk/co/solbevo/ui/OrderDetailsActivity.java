/*
 * Drives the order-details screen, where the user chooses delivery or collection, cash or card,
 * and ASAP or a picked time, and can apply loyalty points or a promo code before moving on to
 * checkout. Choices are kept in static AppConstant fields such as DELIVERY_METHOD, ASAP_TIME,
 * DELIVERY_TIME, IS_LOAYALITY and IS_PROMOCODE_USED, and the delivery charge is kept in the
 * CommonValues singleton. onResume reads the basket total from the local database, works out the
 * earliest time as now plus 45 minutes, and requests the loyalty balance. That reply arrives in
 * onVolleyResponse and fills redeemAmounts and redeempoints, which onRedeemClick later reads. The
 * time dialog stores its lower bound in static fields so that the static nested picker class can
 * read it.
 */
package uk.co.solbevo.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonValues;
import uk.co.solbevo.utils.RangeTimePickerDialog;
import uk.co.solbevo.utils.SharedPreferencesHelper;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * Implements IVolleyRespose so that both web requests made here report back to onVolleyResponse,
 * which tells them apart by the url argument.
 */
@SuppressLint("ResourceAsColor")
public class OrderDetailsActivity extends HeaderFooterActivity implements IVolleyRespose{
	private String redeemPoints;
	Context context = this;
	MyNetDatabase localDb;
	private String redeempoints;
	/**
	 * Holds the label "Delivery @" or "Collection @", set by onResume and by the two method
	 * buttons.
	 */
	String deliverymethodversiontwo;
	/**
	 * Holds "ASAP" after onPressasap, or the earliest time as HH:mm after setCurrentTimeOnView.
	 */
	String deliveryTimeversiontwo;
	@Nullable

	@BindView(R.id.relativeLayout1)
	RelativeLayout layout1;

	@Nullable

	@BindView(R.id.relativeLayout2)
	RelativeLayout layout2;

	@Nullable
	@BindView(R.id.relativeLayout3)
	RelativeLayout layout3;

	@BindView(R.id.btncollection)
	@Nullable
	Button btnCollection;

	@BindView(R.id.btndelivery)
	@Nullable
	Button btnDelivery;

	@BindView(R.id.btncash)
	@Nullable
	Button btnCash;

	@BindView(R.id.btncard)
	@Nullable
	Button btnCard;

	@BindView(R.id.btnasap)
	@Nullable
	Button btnAsap;

	@BindView(R.id.btnchangetime)
	@Nullable
	Button btnChangetime;

	@Nullable
	@BindView(R.id.tvSetHead)
	TextView settingHeader;


	@BindView(R.id.cardmethod)
	@Nullable
	TextView card;

	@BindView(R.id.totalpriceamount)
	@Nullable
	TextView totalPriceAmount;

	@BindView(R.id.subtotalamount)
	@Nullable
	TextView subTotalAmount;

	static final String Tag = "DEBUG";
	/**
	 * These defaults match the delivery and cash buttons; the press handlers overwrite them.
	 */
	public String method = "delivery";
	public String payment = "Cash";

	@Nullable

	@BindView(R.id.deliverytime)
	TextView deliveryTime;

	@Nullable

	@BindView(R.id.deliveryChargeValue)
	TextView deliveryCharges;

	@Nullable

	@BindView(R.id.etaddtionalinfo)
	EditText etaddtionalinfo;

	@Nullable

	@BindView(R.id.etEmail)
	EditText etEmail;
	/**
	 * Set while the redeem popup is built and read by its yes button. True when the loyalty value
	 * covers the whole basket.
	 */
	boolean isLoyaltyBig;

	TextView deliveryMethod;

	@Nullable

	@BindView(R.id.deliveryCharages)
	TextView deliveryCharages;

	@Nullable

	@BindView(R.id.loyalRel)
	RelativeLayout loyalRel;

	@Nullable

	@BindView(R.id.deliveryloyalityChargeValue)
	TextView deliveryloyalityChargeValue;

	RelativeLayout llRight;

	/**
	 * Must equal the id passed to showDialog in onPresschangetime, because onCreateDialog only
	 * builds the picker for this id.
	 */
	static final int TIME_DIALOG_ID = 999;

	@BindView(R.id.timePicker)

	@Nullable
	TimePicker timePicker1;

	String cr;
	/**
	 * The UK locale makes the formatter produce pound amounts such as "£3.50".
	 */
	NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(Locale.UK);
	private String afterloyaity;
	/**
	 * Together with hour, first holds the earliest time (now plus 45 minutes) and later the time
	 * the user picked.
	 */
	private int currentMinute;
	private int hour;
	private int Systemhour, Systemminute;
	static final long ONE_MINUTE_IN_MILLIS = 60000;

	private SharedPreferencesHelper sharedPreferencesHelper;
	Calendar c;
	private String formattedDatetoShow;

	@Nullable

	@BindView(R.id.txtredeemPoints)
	TextView txtredeemPoints;

	@Nullable

	@BindView(R.id.relRedeemPonits)
	RelativeLayout relRedeemPonits;

	@Nullable

	@BindView(R.id.relEntPromo)
	RelativeLayout relEntPromo;

	@Nullable

	@BindView(R.id.txtenterPromo)
	TextView txtenterPromo;

	TextView redempointsvalue;
	TextView reedemamount;
	public static int finalizer;
	/**
	 * These are static so that the static CustomTimePickerDialog can read the lower bound set in
	 * onCreateDialog.
	 */
	public static int minHour;
	public static int minMinute;

	@BindView(R.id.txtredeemPointsshow)
	@Nullable
	TextView txtredeemPointsshow;

	@BindView(R.id.txtredeemAmountsShow)
	@Nullable
	TextView txtredeemAmountsShow;

	int uID;
	private int UpdatedHour;
	private int UpdatedMinitue;

	Intent intent;
	String promcode = "";
	Gson gson = null;
	/**
	 * "0" means no loyalty value is known; onRedeemClick then shows the no-points message instead
	 * of the popup.
	 */
	private String redeemAmounts = "0";
	String totalPrice;
	/**
	 * Always gives two decimals, so 12.5 becomes "12.50" and 3 becomes "3.00".
	 */
	final DecimalFormat dff = new DecimalFormat("#0.00");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.order_details);

		// Must run after the content view is set so the ids resolve; fields marked @Nullable stay
		// null if their view is absent from the layout.
		ButterKnife.bind(this);

		hideSoftKeyboard();

		checkoutSelected();
		gson = new Gson();

		sharedPreferencesHelper = new SharedPreferencesHelper();

		init();
	}


	/**
	 * Pads a price string after a pound sign so that 4, 5 and 6 character amounts line up. For
	 * example "12.50" (5 characters) becomes "£" plus two non-breaking spaces plus "12.50". Any
	 * other length returns null.
	 */
	public String lngthg(String tName) {

		int slength = tName.length();

		if (slength == 6)

		{
			String del = "£";
			String requiredString = del + getWhiteSpace(1) + tName;
			return requiredString;

		} else if (slength == 5)

		{
			String del = "£";
			String requiredString = del + getWhiteSpace(2) + tName;
			return requiredString;

		}

		if (slength == 4)

		{
			String del = "£";
			String requiredString = del + getWhiteSpace(3) + tName;
			return requiredString;

		} else

		{

			return null;
		}
	}

	/**
	 * Non-breaking spaces are used so that the padding is neither collapsed nor broken across
	 * lines when shown in a TextView.
	 */
	private static String getWhiteSpace(int wspaceLen) {
		StringBuilder sb = new StringBuilder(wspaceLen);
		for (int i = 0; i < wspaceLen; i++) {
			sb.append("\u00a0"); //Unicode char for non-breaking whitespace.
		}

		return sb.toString();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// localDb must exist before the total is read below.
		localDb = new MyNetDatabase(context);
		init();
		Calendar calen = Calendar.getInstance();
		long timeInMilliSeconds = calen.getTimeInMillis();

		// The code "2" means delivery and "3" means collection, the same codes that
		// onPressdelivery and onPresscollection write. Highlighting and labels are restored from
		// them each time the screen resumes.
		if (uk.co.solbevo.utils.AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {

			btnDelivery.setBackgroundResource(R.drawable.right_selected);
			btnCollection.setBackgroundResource(R.drawable.left_non_selected);

		} else if (uk.co.solbevo.utils.AppConstant.DELIVERY_METHOD.equalsIgnoreCase("3")) {
			btnCollection.setBackgroundResource(R.drawable.left_selected);
			btnDelivery.setBackgroundResource(R.drawable.right_non_selected);
		}

		if (uk.co.solbevo.utils.AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {

			loyalRel.setVisibility(View.VISIBLE);
			btnCollection.setBackgroundResource(R.drawable.left_non_selected);

			btnDelivery.setBackgroundResource(R.drawable.right_selected);
			deliverymethodversiontwo = "Delivery @";
			btnDelivery
					.setTextColor(getResources().getColor(R.color.application_common_text_button_inner));
			btnCollection.setTextColor(getResources().getColor(R.color.orderdetails));
		}
		if (uk.co.solbevo.utils.AppConstant.DELIVERY_METHOD.equalsIgnoreCase("3")) {

			loyalRel.setVisibility(View.VISIBLE);

			btnCollection.setBackgroundResource(R.drawable.left_selected);
			btnDelivery.setBackgroundResource(R.drawable.right_non_selected);
			deliverymethodversiontwo = "Collection @";
			btnCollection.setTextColor(getResources().getColor(R.color.application_common_text_button_inner));
			btnDelivery.setTextColor(getResources().getColor(R.color.orderdetails));
		}
		// The ASAP slot is 45 minutes from now; at 18:40 the timestamp becomes "yyyy-MM-dd
		// 19:25:00" and the display text becomes "19:25".
		Date cofuttime = new Date(timeInMilliSeconds + (45 * 60 * 1000));
		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat timeFormattoShow = new SimpleDateFormat("HH:mm");

		String cofuttime1 = timeFormat.format(cofuttime.getTime());
		 formattedDatetoShow = timeFormattoShow.format(cofuttime.getTime());
		AppConstant.ASAP_TIME_TO_SHOW = formattedDatetoShow;
		AppConstant.ASAP_TIME = cofuttime1;


		// Requests the loyalty balance. The reply fills the redeem points and amount texts through
		// onVolleyResponse.
		getRedeemWithValue(String.valueOf(userLoginID));
		cr = currencyFormatter.format(localDb.getTotalPrice());

		setCurrentTimeOnView();


		// The loyalty row stays visible only after points have been redeemed; the redeem popup's
		// yes button sets IS_LOAYALITY to "1".
		if (uk.co.solbevo.utils.AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
			loyalRel.setVisibility(View.VISIBLE);
		} else {
			loyalRel.setVisibility(View.GONE);
		}
	}

	@Override
	public void hideSoftKeyboard() {
		if (getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}


	private void init() {

		setCurrentTimeOnView();
		settingHeader.setText("ORDER DETAILS");
	}

	/**
	 * Method to proceed collection
	 */
	public void onPresscollection(View v) {
		btnCollection.setBackgroundResource(R.drawable.left_selected);
		btnDelivery.setBackgroundResource(R.drawable.right_non_selected);
		// Both buttons take the pressed view's size so the pair stay the same width and height.
		btnCollection.setWidth(v.getWidth());
		btnDelivery.setWidth(v.getWidth());
		btnCollection.setHeight(v.getHeight());
		btnDelivery.setHeight(v.getHeight());
		deliverymethodversiontwo = "Collection @";
		btnCollection.setTextColor(getResources().getColor(R.color.application_common_text_button_inner));
		btnDelivery.setTextColor(getResources().getColor(R.color.orderdetails));
		method = "collection";

		// The shared code lets onResume restore this choice later.
		uk.co.solbevo.utils.AppConstant.DELIVERY_METHOD = "3";
	}

	/**
	 * Method to proceed delivery
	 */
	public void onPressdelivery(View v) {
		btnCollection.setBackgroundResource(R.drawable.left_non_selected);
		btnDelivery.setBackgroundResource(R.drawable.right_selected);
		btnCollection.setWidth(v.getWidth());
		btnDelivery.setWidth(v.getWidth());
		btnCollection.setHeight(v.getHeight());
		btnDelivery.setHeight(v.getHeight());
		deliverymethodversiontwo = "Delivery @";
		btnDelivery.setTextColor(getResources().getColor(R.color.application_common_text_button_inner));
		btnCollection.setTextColor(getResources().getColor(R.color.orderdetails));
		method = "delivery";

		uk.co.solbevo.utils.AppConstant.DELIVERY_METHOD = "2";
	}

	/**
	 * Method to select cash payment
	 */
	public void onPresscash(View v) {
		btnCard.setBackgroundResource(R.drawable.right_non_selected);
		btnCash.setBackgroundResource(R.drawable.left_selected);
		btnCash.setWidth(v.getWidth());
		btnCard.setWidth(v.getWidth());
		btnCash.setHeight(v.getHeight());
		btnCard.setHeight(v.getHeight());
		card.setText(" Cash ");
		btnCard.setTextColor(getResources().getColor(R.color.orderdetails));
		btnCash.setTextColor(getResources().getColor(R.color.application_common_text_button_inner));
		payment = "Cash";

		// With cash, a basket below 15 passes the lower-band charge, which setDeliveryCharge
		// keeps. At 15 or more the charge is 0.0.
		if (db.getTotalPrice() < 15)

		{
			setDeliveryCharge(CommonValues.getInstance().deliveryChargebelow);
		}

		else

		{
			setDeliveryCharge("0.0");
		}
	}

	/**
	 * Method to proceed card payment
	 */
	public void onPresscard(View v) {
		btnCard.setBackgroundResource(R.drawable.right_selected);
		btnCash.setBackgroundResource(R.drawable.left_non_selected);
		btnCash.setWidth(v.getWidth());
		btnCard.setWidth(v.getWidth());
		btnCash.setHeight(v.getHeight());
		btnCard.setHeight(v.getHeight());
		card.setText(" Card ");
		btnCash.setTextColor(getResources().getColor(R.color.orderdetails));
		btnCard.setTextColor(getResources().getColor(R.color.application_common_text_button_inner));
		payment = "Card";


		// For card payments, setDeliveryCharge replaces this value with the card lower-band charge
		// when the basket is below 15.
		setDeliveryCharge(CommonValues.deliveryChargeValue);

		Toast.makeText(this, "Free delivery within 3 miles over £12", Toast.LENGTH_LONG).show();
	}

	/**
	 * Writes only to the shared CommonValues deliveryCharge and does not refresh any view on this
	 * screen.
	 */
	private void setDeliveryCharge(String value) {
		// A card payment with a basket below 15 takes the "below with card" charge, whatever
		// value is passed in. Otherwise the value argument applies.
		if (Double.valueOf(db.getTotalPrice()) < 15 && "Card".equals(payment)) {
			CommonValues.getInstance().deliveryCharge = CommonValues.getInstance().deliveryChargebelowwithcard;
		} else {
			CommonValues.getInstance().deliveryCharge = value;
		}
	}

	/**
	 * Method to enable asap
	 */
	public void onPressasap(View v) {
		btnAsap.setBackgroundResource(R.drawable.left_selected);
		btnChangetime.setBackgroundResource(R.drawable.right_non_selected);
		btnAsap.setWidth(v.getWidth());
		btnChangetime.setWidth(v.getWidth());
		btnAsap.setHeight(v.getHeight());
		btnChangetime.setHeight(v.getHeight());
		Calendar calen = Calendar.getInstance();
		long timeInMilliSeconds = calen.getTimeInMillis();
		// The ASAP time is recalculated at press time, so it stays 45 minutes ahead even if the
		// screen has been open a while.
		Date cofuttime = new Date(timeInMilliSeconds + (45 * 60 * 1000));
		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String cofuttime1 = timeFormat.format(cofuttime.getTime());
		uk.co.solbevo.utils.AppConstant.ASAP_TIME = cofuttime1;
		deliveryTimeversiontwo = "ASAP";
		btnChangetime.setTextColor(getResources().getColor(R.color.orderdetails));
		btnAsap.setTextColor(getResources().getColor(R.color.application_common_text_button_inner));
	}

	/**
	 * Method to change a time
	 */
	public void onPresschangetime(View v) {
		btnAsap.setBackgroundResource(R.drawable.left_non_selected);
		btnChangetime.setBackgroundResource(R.drawable.right_selected);
		btnAsap.setWidth(v.getWidth());
		btnChangetime.setWidth(v.getWidth());
		btnAsap.setHeight(v.getHeight());
		btnChangetime.setHeight(v.getHeight());
		// Opens the range-limited picker built in onCreateDialog; the chosen time comes back
		// through timeSetListener.
		showDialog(999);
		btnAsap.setTextColor(getResources().getColor(R.color.orderdetails));
		btnChangetime.setTextColor(getResources().getColor(R.color.application_common_text_button_inner));

	}

	/**
	 * Method to set first row width
	 */
	public void setFirstRowWidth() {
		ViewGroup.LayoutParams params = btnCollection.getLayoutParams();
		// getDimension returns pixels as a float, so the cast drops any fraction. The second
		// button copies the width so both match.
		params.width = (int) getBaseContext().getResources().getDimension(R.dimen.order_details_box_size);
		btnCollection.setLayoutParams(params);
		ViewGroup.LayoutParams param2 = btnDelivery.getLayoutParams();
		param2.width = params.width;
		btnDelivery.setLayoutParams(param2);
	}

	/**
	 * Method to set second row width
	 */
	public void setSecondRowWidth() {
		ViewGroup.LayoutParams params = btnCash.getLayoutParams();
		params.width = (int) getBaseContext().getResources().getDimension(R.dimen.order_details_box_size);
		btnCash.setLayoutParams(params);
		ViewGroup.LayoutParams param2 = btnCard.getLayoutParams();
		param2.width = params.width;
		btnCard.setLayoutParams(param2);
	}

	/**
	 * Method to set third row width
	 */
	public void setThirdRowWidth() {
		ViewGroup.LayoutParams params = btnAsap.getLayoutParams();
		params.width = (int) getBaseContext().getResources().getDimension(R.dimen.order_details_box_size);
		btnAsap.setLayoutParams(params);
		ViewGroup.LayoutParams param2 = btnChangetime.getLayoutParams();
		param2.width = params.width;
		btnChangetime.setLayoutParams(param2);
	}

	/**
	 * Method to set button width
	 */
	public void setButtonBackGround() {
		setFirstRowWidth();
		setSecondRowWidth();
		setThirdRowWidth();
	}

	/**
	 * Method to set the current time
	 */

	public void setCurrentTimeOnView() {
		// Reloads the basket total, updates the price rows and loyalty row, and recomputes the
		// earliest time that the picker starts from.
		intent = getIntent();

		localDb = new MyNetDatabase(context);

		totalPrice = String.valueOf(db.getTotalPrice());

		// Formats the total with two decimals, so 12.5 becomes "12.50".
		totalPrice = dff.format(Double.parseDouble(totalPrice));

		if (totalPrice == null) {
			totalPrice = String.valueOf(0.00);
		}


		if (uk.co.solbevo.utils.AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {

			loyalRel.setVisibility(View.VISIBLE);

			// The stored loyalty amount is a decimal string; parseDouble throws if it is not
			// numeric.
			String loyatyypoints = SharedPreferencesHelper.getuserloyaltyamount(getApplicationContext());
			// If the loyalty amount covers the basket, the amount due is 0.00 and the loyalty row
			// shows the total used. Otherwise, with 5.00 of loyalty on 12.30, the amount due is
			// 7.30 and the row shows "5.00".
			if (Double.parseDouble(loyatyypoints) >= localDb.getTotalPrice()) {

				totalPriceAmount.setText("0.00");

				deliveryloyalityChargeValue.setText(dff.format(localDb.getTotalPrice()));
			}

			else {
				Double totamounts = localDb.getTotalPrice() - Double.parseDouble(loyatyypoints);

				totalPriceAmount.setText(dff.format(totamounts));

				deliveryloyalityChargeValue.setText(loyatyypoints);
			}


		} else {
			loyalRel.setVisibility(View.GONE);
			totalPriceAmount.setText(totalPrice);
		}

		subTotalAmount.setText(totalPrice);

		// Below 15, the shown charge is the lower-band charge; at 15 or more the text is left as
		// the layout set it.
		if (Double.valueOf(db.getTotalPrice()) < 15) {
			deliveryCharges.setText(CommonValues.getInstance().deliveryChargebelow);
		}


		c = Calendar.getInstance();
		hour = c.get(Calendar.HOUR_OF_DAY);
		currentMinute = c.get(Calendar.MINUTE);
		// Adds 45 minutes by hand. At 13:20 the minute becomes 65, so the time becomes 14:05. At
		// 13:15 the minute is exactly 60, so the time becomes 14:00.
		currentMinute = currentMinute + 45;

		if (currentMinute >= 60) {
			if (currentMinute == 60) {
				currentMinute = 0;
			} else {
				currentMinute = currentMinute - 60;
			}
			// The hour wraps at midnight, so 23:30 gives hour 0.
			hour = (hour + 1) % 24;

		}

		deliveryTimeversiontwo = (pad(hour) + (":" + pad(currentMinute)));

		// The inline picker is moved to the earliest time so it agrees with
		// deliveryTimeversiontwo.
		timePicker1.setCurrentHour(hour);
		timePicker1.setCurrentMinute(currentMinute);
	}


	/**
	 * Left-pads to two digits, so 7 becomes "07" and 12 stays "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}


	@SuppressLint({ "ResourceAsColor", "NewApi" })
	public void onNextPress(View v) {
		try {

			// Checking for user login

			if (userLoginID != 0) {
				Intent i = new Intent(OrderDetailsActivity.this, CheckoutActivity.class);
				// An empty ASAP_TIME means a specific time was picked, because timeSetListener
				// clears it. Only in the ASAP case is the display time refreshed to the one
				// computed in onResume.
				if (!uk.co.solbevo.utils.AppConstant.ASAP_TIME.equalsIgnoreCase("")) {

						uk.co.solbevo.utils.AppConstant.ASAP_TIME_TO_SHOW = formattedDatetoShow;
				}

				// REORDER_TO_FRONT brings an existing instance of the target screen forward
				// instead of stacking a new one.
				i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(i);
			} else {


				Intent i = new Intent(OrderDetailsActivity.this, CreateAccountActivity.class);

				i.putExtra("ToCreateaccount", "1");
				i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(i);

			}
		} catch (Exception e) {
			Toast.makeText(OrderDetailsActivity.this, "Your are not logged in.please login", Toast.LENGTH_LONG)
					.show();

		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case TIME_DIALOG_ID:
				// set time picker as current time
			{
				// Stores the bound in the static fields read by CustomTimePickerDialog, and also
				// gives it to the range dialog so earlier times cannot be chosen.
				minMinute = currentMinute;
				minHour = hour;
				Dialog dialog = new RangeTimePickerDialog(this, timeSetListener, hour, currentMinute, true);
				((RangeTimePickerDialog) dialog).setMin(hour, currentMinute);
				return dialog;
			}

		}
		return null;
	}

	private TimePickerDialog.OnTimeSetListener setTimeListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			hour = hourOfDay;
			currentMinute = minute;
			deliveryTime.setText("" + pad(hour) + ":" + pad(currentMinute));
			timePicker1.setCurrentHour(hour);
			timePicker1.setCurrentMinute(currentMinute);
		}
	};

	/**
	 * A time dialog that moves the minute wheel in 15-minute steps and pushes the picker back to
	 * the static minHour/minMinute bound.
	 */
	public static class CustomTimePickerDialog extends TimePickerDialog {

		public static final int TIME_PICKER_INTERVAL = 15;
		private boolean mIgnoreEvent = false;
		private boolean hourIndicator = false;
		private boolean isHourChanged = false;
		private boolean isMinuteChanged = false;
		public int initHour;
		public int initMinute;

		/**
		 * Static, so one value would be shared by every instance.
		 */
		public static int minuteOfDay;

		public CustomTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute,
									  boolean is24HourView) {
			super(context, callBack, hourOfDay, minute, is24HourView);
			initHour = hourOfDay;
			initMinute = minute;
		}

		@Override
		public void onTimeChanged(TimePicker timePicker, int selHour, int selMinute) {
			// The base class updates its own state before the picker is adjusted below. Each
			// adjustment fires this callback again, and initHour/initMinute stop that from
			// looping.
			super.onTimeChanged(timePicker, selHour, selMinute);

			// Reaching the minimum minute at or before the minimum hour snaps the picker back to
			// the minimum.
			if (selHour <= minHour && selMinute == minMinute) {

				initHour = selHour;
				initMinute = selMinute;
				timePicker.setCurrentHour(minHour);
				timePicker.setCurrentMinute(minMinute);
			} else {
				if (selHour != initHour) {
					// isMinuteChanged marks an hour change caused by the minute wrapping below.
					// That following hour event is overridden with the hour computed there, not
					// taken as a user choice.
					if (isMinuteChanged) {
						isMinuteChanged = false;
						timePicker.setCurrentHour(initHour);
					} else {
						initHour = selHour;
						timePicker.setCurrentHour(initHour);
					}
				}

				if (selMinute != initMinute) {
					int diff = 0;
					// A one-step move is widened to a full step: moving up from 0 to 1 gives 1 +
					// 14 = 15, and moving down from 15 to 14 gives 14 - 14 = 0.
					if (selMinute > initMinute) {
						diff = TIME_PICKER_INTERVAL - 1;
						selMinute = selMinute + diff;
					} else {
						diff = -(TIME_PICKER_INTERVAL - 1);
						selMinute = selMinute + diff;
					}
					// Wrapping past the hour: from 45 up to 46 gives 60, which becomes 0 with
					// initHour set to the next hour. Moving down from 0 to 59 gives 45, which
					// stays in range.
					if (selMinute >= 60) {
						selMinute = selMinute - 60;
						isMinuteChanged = true;
						initHour = selHour + 1;
					} else if (selMinute < 0) {
						selMinute = selMinute + 60;
						isMinuteChanged = true;
						initHour = selHour - 1;
					}
					initMinute = selMinute;
					timePicker.setCurrentMinute(initMinute);
				}
			}
		}
	}

	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			// Fires when the user confirms the range dialog; the picked time replaces the earliest
			// time held in hour and currentMinute.
			hour = hourOfDay;
			currentMinute = minute;

			Calendar c = Calendar.getInstance();

			SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd");

			String formatteddatetime = dateTimeFormat.format(c.getTime());

			String validFromTime = pad(hour) + ":" + pad(currentMinute);

			AppConstant.DELIVERY_TIME_TO_SHOW = validFromTime;
			timePicker1.setCurrentHour(hour);
			timePicker1.setCurrentMinute(currentMinute);

			uk.co.solbevo.utils.AppConstant.DELIVERY_TIME = formatteddatetime + " " + validFromTime;
			// Clearing ASAP_TIME records that a specific time was chosen; onNextPress checks for
			// this.
			uk.co.solbevo.utils.AppConstant.ASAP_TIME = "";

			Systemhour = c.get(Calendar.HOUR_OF_DAY);
			Systemminute = c.get(Calendar.MINUTE);

			// Finds how far the picked time is from now. A negative minute difference borrows an
			// hour: now 13:50 and picked 14:10 gives 1 hour and -40 minutes, which becomes 0 hours
			// and 20 minutes.
			UpdatedHour = hour - Systemhour;
			UpdatedMinitue = currentMinute - Systemminute;
			if (UpdatedMinitue >= 60) {

				UpdatedMinitue = UpdatedMinitue - 60;
				UpdatedHour = UpdatedHour + 1;
			} else if (UpdatedMinitue < 0) {

				UpdatedMinitue = UpdatedMinitue + 60;
				UpdatedHour = UpdatedHour - 1;

			}

			// Converts the offset to minutes past the earliest slot. With now 13:00 and 14:10
			// picked, the result is 60 + (10 - 45) = 25. With 12:30 picked, -60 - 15 = -75, and
			// adding 1440 gives 1365 (the next day).
			UpdatedMinitue = UpdatedMinitue - 45;
			UpdatedHour = (UpdatedHour * 60);
			// A chosen time before the earliest one falls on the next day.
			if (UpdatedHour + UpdatedMinitue < 0) {
				UpdatedHour += 24 * 60;
			}
			int UpdatedHour1 = UpdatedHour;
			int UpdatedMinute1 = UpdatedMinitue;
			// DELIVERY_TIME ends up holding that minute count as a string.
			uk.co.solbevo.utils.AppConstant.DELIVERY_TIME = String.valueOf(UpdatedHour + UpdatedMinitue);

		}
	};


	public void onRedeemClick(View v) {

		// The checks run in order: not logged in, loyalty already applied, promo already applied.
		// Only one discount can be active at a time.
		if (getUserLoginID() == 0)

		{
			Toast.makeText(OrderDetailsActivity.this, "You're not logged in", Toast.LENGTH_SHORT).show();
		} else if (uk.co.solbevo.utils.AppConstant.IS_LOAYALITY.equalsIgnoreCase("1"))

		{
			Toast.makeText(OrderDetailsActivity.this, "Loyalty points already added", Toast.LENGTH_SHORT).show();
		}

		else if (uk.co.solbevo.utils.AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1"))

		{
			Toast.makeText(OrderDetailsActivity.this, "Promo code already added", Toast.LENGTH_SHORT).show();
		}

		else

		{
			// Highlights the redeem choice and unhighlights the promo one before the popup opens;
			// the no button undoes the highlight.
			relRedeemPonits.setBackgroundResource(R.drawable.left_selected);
			txtredeemPoints.setTextColor(Color.parseColor("#ffffff"));
			txtredeemPointsshow.setTextColor(Color.parseColor("#ffffff"));
			txtredeemAmountsShow.setTextColor(Color.parseColor("#ffffff"));
			relEntPromo.setBackgroundResource(R.drawable.right_non_selected);
			txtenterPromo.setTextColor(Color.parseColor("#4D4D4E"));
			if (!"0".equals(redeemAmounts)) {
				final Dialog dialog = new Dialog(OrderDetailsActivity.this);

				Window window = dialog.getWindow();
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


				dialog.setContentView(R.layout.redeem_popup);

				TextView totalpricewithloyalty = (TextView) dialog.findViewById(R.id.totalPriceWithLoyaltyPoints);
				TextView redeemloyaltypoints = (TextView) dialog.findViewById(R.id.redeemloyaltyPoints);
				TextView totalPrice = (TextView) dialog.findViewById(R.id.totalPrice);
				TextView ltypoints = (TextView) dialog.findViewById(R.id.loayltypts);
				TextView ltypointsbalance = (TextView) dialog.findViewById(R.id.loayltyptsblnce);
				TextView totalpricewithloyaltybalance = (TextView) dialog
						.findViewById(R.id.totalPriceWithLoyaltyPointsbalance);


				RelativeLayout yesbtn = (RelativeLayout) dialog.findViewById(R.id.yesBtn);
				RelativeLayout nobtn = (RelativeLayout) dialog.findViewById(R.id.noBtn);
				localDb.open();

				// When the loyalty value covers the basket, the popup shows 0.00 to pay and the
				// leftover as a balance.
				if (Double.parseDouble(redeemAmounts) >= localDb.getTotalPrice()) {
					totalpricewithloyalty.setText("0.00");

					Double loyaltyup = Double.parseDouble(redeemAmounts) - localDb.getTotalPrice();

					String amtb = String.valueOf(loyaltyup);

					DecimalFormat df = new DecimalFormat("#");
					// The leftover is shown in points at 1000 points per pound with no decimals. A
					// value of 15.00 on a 12.50 basket leaves 2.5, shown as "Loyalty Points
					// Balance(2500)".
					String inTermsOfPouns = df.format(loyaltyup * 1000);

					isLoyaltyBig = true;


					String blce = "Loyalty Points Balance(" + inTermsOfPouns + ")";


					ltypointsbalance.setText(blce);
					totalpricewithloyalty.setText("0.00");
					totalpricewithloyaltybalance.setText(dff.format(Double.parseDouble(amtb)));
					isLoyaltyBig = true;

				} else {

					// Otherwise the loyalty value is taken off the total and no balance is left.
					Double loyaltyup = localDb.getTotalPrice() - Double.parseDouble(redeemAmounts);

					String totalpricetv = String.valueOf(db.getTotalPrice());

					totalPrice.setText(dff.format(Double.parseDouble(totalpricetv)));
					redeemloyaltypoints.setText(dff.format(Double.parseDouble(redeemAmounts)));
					ltypoints.setText("Loyalty Points" + "(" + redeempoints + ")");
					totalpricewithloyalty.setText(dff.format(loyaltyup));

					totalpricewithloyaltybalance.setText("0.00");

					ltypointsbalance.setText("Loyalty Points Balance(0)");


					isLoyaltyBig = false;

				}


				//Bind the data to the text view
				String totalpricetv = String.valueOf(db.getTotalPrice());

				// After either branch, the total, redeemed amount and points label are written
				// again with the same values.
				totalPrice.setText(dff.format(Double.parseDouble(totalpricetv)));

				Double loyaltyy = localDb.getTotalPrice() - Double.parseDouble(redeemAmounts);

				// Both strings are captured as finals for the yes listener. newvalue is used only
				// in its branch where the loyalty value is below the total.
				final String newredeemvalue = dff.format(Double.parseDouble(redeemAmounts));

				redeemloyaltypoints.setText(newredeemvalue);

				ltypoints.setText("Loyalty Points" + "(" + redeempoints + ")");

				final String newvalue = dff.format(loyaltyy);

				dialog.show();

				dialog.setCancelable(true);

				localDb.close();

				// Confirming records the redemption in AppConstant, Prefs and
				// SharedPreferencesHelper, which setCurrentTimeOnView later reads back, and then
				// updates the summary rows.
				yesbtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Toast.makeText(OrderDetailsActivity.this,
								"Loyalty points successfully redeemed.", Toast.LENGTH_LONG).show();

						uk.co.solbevo.utils.AppConstant.IS_LOAYALITY = "1";
						Prefs.putString("loyaltyAmount", redeemAmounts);
						loyalRel.setVisibility(View.VISIBLE);

						sharedPreferencesHelper.setuserloyaltypoints(getApplicationContext(), redeempoints);
						sharedPreferencesHelper.setuserloyaltyamount(getApplicationContext(), redeemAmounts);

						if (isLoyaltyBig == true)

						{

							Double loyaltyup = Double.parseDouble(redeemAmounts) - localDb.getTotalPrice();

							String amtb = String.valueOf(localDb.getTotalPrice());

							DecimalFormat df = new DecimalFormat("#");
							// When the loyalty value covers the basket, only the basket total is
							// used, so the label shows that total in points; a 12.50 basket gives
							// "12500".
							String inTermsOfPouns = df.format(localDb.getTotalPrice() * 1000);

							deliveryloyalityChargeValue.setText(dff.format(localDb.getTotalPrice()));
							totalPriceAmount.setText("0.00");
							deliveryCharages.setText("Loyalty Points" + "(" + inTermsOfPouns + ")");

						} else {

							deliveryCharages.setText("Loyalty Points" + "(" + redeempoints + ")");
							totalPriceAmount.setText(newvalue);
							deliveryloyalityChargeValue.setText(newredeemvalue);
						}
						dialog.dismiss();

					}
				});

				// Declining closes the popup and restores the unselected colours without recording
				// anything.
				nobtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						dialog.dismiss();

						relRedeemPonits.setBackgroundResource(R.drawable.left_non_selected);
						txtredeemPoints.setTextColor(Color.parseColor("#4D4D4E"));
						txtredeemPointsshow.setTextColor(Color.parseColor("#6d6e70"));
						txtredeemAmountsShow.setTextColor(Color.parseColor("#6d6e70"));

					}
				});

			} else {
				Toast.makeText(OrderDetailsActivity.this, "You do not have any loyalty points", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	public void onPromoCodePress(View v) {

		if (getUserLoginID() == 0)

		{
			Toast.makeText(OrderDetailsActivity.this, "You're not logged in", Toast.LENGTH_SHORT).show();
		} else if (uk.co.solbevo.utils.AppConstant.IS_LOAYALITY.equalsIgnoreCase("1"))

		{
			Toast.makeText(OrderDetailsActivity.this, "Loyalty points already added", Toast.LENGTH_SHORT).show();
		}

		else if (uk.co.solbevo.utils.AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1"))

		{
			Toast.makeText(OrderDetailsActivity.this, "Promo code already added", Toast.LENGTH_SHORT).show();
		}

		else

		{
			// Moves the highlight from redeem to promo before the entry dialog opens.
			relRedeemPonits.setBackgroundResource(R.drawable.left_non_selected);
			txtredeemPoints.setTextColor(Color.parseColor("#4D4D4E"));
			txtredeemPointsshow.setTextColor(Color.parseColor("#6d6e70"));
			txtredeemAmountsShow.setTextColor(Color.parseColor("#6d6e70"));
			relEntPromo.setBackgroundResource(R.drawable.right_selected);
			txtenterPromo.setTextColor(Color.parseColor("#ffffff"));
			final Dialog dialog = new Dialog(ctx);
			Window window = dialog.getWindow();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			dialog.setContentView(R.layout.promocode_dialgue);

			RelativeLayout done = (RelativeLayout) dialog.findViewById(R.id.promoOk);

			final EditText paymentEt = (EditText) dialog.findViewById(R.id.promoText);
			// AllCaps uppercases the text as it is typed, so the code is sent in capitals.
			paymentEt.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
			done.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					promcode = paymentEt.getText().toString();
					if (promcode.isEmpty()) {
						paymentEt.setError("Please enter promo code");

					} else

					{
						uk.co.solbevo.utils.AppConstant.IS_PROMOCODE = promcode;
						// The code is sent with ispromo "1" and the current basket total;
						// onVolleyResponse handles the result.
						getPromocodeWithValue(uk.co.solbevo.utils.AppConstant.RESTAURANTID,"1",promcode,String.valueOf(localDb.getTotalPrice()));

						dialog.dismiss();
					}

				}
			});

			dialog.show();

		}
	}

	/**
	 * Method to get the login user id from local database
	 * 
	 * @return User login id
	 */
	private int getUserLoginID() {

		// The database is opened only for this read and closed right after, so callers need not
		// manage it.
		localDb.open();

		uID = localDb.getUserID();
		localDb.close();
		return uID;

	}

	/**
	 * Shows the surcharge popup; its OK button only closes it.
	 */
	public void surchargePopup(View v) {
		final Dialog dialog = new Dialog(ctx);
		Window window = dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.surcharge_popup);
		RelativeLayout dialogButton = (RelativeLayout) dialog.findViewById(R.id.dialogButtonOK);
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog.show();

	}



	/* Webmethod to get loyalty points */
	private void getRedeemWithValue(String userloginid) {

		HashMap<String, String> params = new HashMap<String, String>();

		// Names and values pair up by position, so both arrays must keep the same order.
		String[] requiredNameArray = { "restaurantid", "userloginid" };

		String[] valuesArray = { uk.co.solbevo.utils.AppConstant.RESTAURANTID, userloginid };

		String url4 = prepareWebserviceRequestHtml(Constant.GET_LOAYLITY_VALUE, requiredNameArray,
				valuesArray);
		Log.i("Web URl Are ", url4);
		// The reply comes back to onVolleyResponse with this constant as url1.
		callVolley(OrderDetailsActivity.this, "GET", Constant.GET_LOAYLITY_VALUE, url4, params, 100000, false,
				1, true, false, this);
	}


	// Response from the webservice call
	@Override
	public void onVolleyResponse(int WReqType, String response, String url1) {
		JSONObject object;
		if (response != null) {
			try {
				// Checks for a promo reply first; a loyalty reply is recognised by its constant
				// below.
				if (url1.equals(Constant.GET_PROMOCODE_VALUE)) {
					object = new JSONObject(response);
					boolean isSuccess = object.getBoolean("is_success");
					// A successful reply stores PromoCodeValue in both preference stores and marks
					// the promo as used, which blocks later redeem and promo presses.
					if (isSuccess) {
						try {
							JSONObject parent = new JSONObject(object.toString());
							JSONObject data = parent.getJSONObject("data");
							double PromoCodeValue = data.getDouble("PromoCodeValue");
							sharedPreferencesHelper.setuserredeemamount(getApplicationContext(), String.valueOf(PromoCodeValue));
							uk.co.solbevo.utils.AppConstant.IS_PROMOCODE_USED = "1";
							Prefs.putString("promoAmount", String.valueOf(PromoCodeValue));
							Toast.makeText(OrderDetailsActivity.this, "Promo code succesfully entered", Toast.LENGTH_LONG).show();

						}

						catch (Exception e) {
							Log.i("PARSE_ERROR", " " + e.getMessage());
						}
					}
					else {

						// A failed lookup shows a fixed message and then the server's own message.
						Toast.makeText(OrderDetailsActivity.this, "Promocode not found, please retry", Toast.LENGTH_LONG).show();


						printToastShort(context, object.getString("message"));
					}
				}
				else if (url1.equalsIgnoreCase(Constant.GET_LOAYLITY_VALUE)) {

					try {
						object = new JSONObject(response);
						boolean isSuccess = object.getBoolean("is_success");
						if (isSuccess) {

							try {

								JSONObject parent = new JSONObject(object.toString());
								JSONObject data = parent.getJSONObject("data");
								// Both fields are kept as strings: onRedeemClick parses
								// redeemAmounts and shows redeempoints in its popup.
								redeemAmounts = data.getString("LoyalityPointValue");
								redeempoints = data.getString("LoyaltyPoints");

								txtredeemPointsshow.setText(redeempoints);
								// Rounds to two decimals before currency formatting, so "3.5"
								// becomes "3.50" and is shown as "£3.50".
								DecimalFormat df = new DecimalFormat("#.00");
								String decimal = df.format(Double.parseDouble(redeemAmounts));

								currencyFormatter.format(Double.parseDouble(decimal));

								txtredeemAmountsShow.setText(currencyFormatter.format(Double.parseDouble(decimal)));

							}

							catch (Exception e) {
								Log.i("PARSE_ERROR", " " + e.getMessage());
							}
						}

						else {
							// Going back to "0" makes onRedeemClick report that there are no
							// loyalty points.
							redeemAmounts = "0";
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

	@Override
	public void onVolleyError(int WReqType, String Error, String url) {
	}

	/* Webmethod to get the promo code value */
	private void getPromocodeWithValue(String restratntid, String promoresult, String promocode, String amount) {

		HashMap<String, String> params = new HashMap<String, String>();

		String[] requiredNameArray = { "resturantid", "ispromo", "promocode", "tamount" };

		String[] valuesArray = { restratntid, promoresult, promocode,amount };

		String url4 = prepareWebserviceRequestHtml(Constant.GET_PROMOCODE_VALUE, requiredNameArray,
				valuesArray);
		Log.i("Web URl Are ", url4);
		callVolley(OrderDetailsActivity.this, "GET", Constant.GET_PROMOCODE_VALUE, url4, params, 100000, false,
				1, true, false, this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		try {

			// Resets the shown balance when the screen stops; onResume requests it again.
			txtredeemPointsshow.setText("0");
			txtredeemAmountsShow.setText("£0.00");
		} catch (Exception e) {
			e.printStackTrace();
			// If the reset throws, for example because a view was not bound, the user is sent to
			// the home screen instead.
			Intent i = new Intent(OrderDetailsActivity.this, HomePageActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(i);
		}
	}
}
