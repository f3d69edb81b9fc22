/*
 * Shows the logged-in user's order history in a list and keeps the shared basket total current.
 * onCreate and onResume look up the user id in the local database and, when it is non-zero, send a
 * GET request whose reply comes back through onVolleyResponse, where a successful payload goes to
 * TrackParser and the list is given the TrackAdapter. onResume also sums the local cart, shows or
 * hides the checkout footer items and pushes the adjusted total to the App observer. Tapping a row
 * whose status is not PENDING opens TrackActivity for that order.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.TrackAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.parser.TrackParser;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

public class TrackMyOrderListActivity extends HeaderFooterActivity implements AdapterView.OnItemClickListener,IVolleyRespose {
	@Nullable
	@BindView(R.id.loyaltyList)
	ListView loyaltyPointListView;
	TrackAdapter adapter;
	App comObserver;
	MyNetDatabase localDb;
	Context context;
	int points;
	@Nullable
	@BindView(R.id.loyaltyhistory)
	TextView loyaltyhistory;
	@Nullable
	@BindView(R.id.tvSetHead)
	TextView settingHeader;
	@Nullable
	@BindView(R.id.status)
	TextView status;
	Gson gson;
	ArrayList<CustomerShoppingCart> shoppingCart;
	Gson gsonUser = null;
	RestaurantInfo restaurantInfo;
	int LoginUserNumber = 0;
	String text1,text2;
	/**
	 * Cart total, rebuilt from zero on each onResume as the sum of Qty times Cost over every cart
	 * row.
	 */
	Double totalamountofmodifier = 0.0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.track_order_list);
		ButterKnife.bind(this);
		settingHeader.setText("TRACK ORDER HISTORY");
		homeSelected();
		context = this;
		localDb = new MyNetDatabase(context);
		gson = new Gson();
		loyaltyPointListView.setAdapter(adapter);
		loyaltyPointListView.setOnItemClickListener(this);
		// A user id of 0 means nobody is logged in, so no history request is sent; onResume
		// repeats this check, so a fresh launch sends the request from both methods.
		if (getUserLoginID() != 0) {
			getHistoryWS(String.valueOf(getUserLoginID()));
		}
		adapter = new TrackAdapter(context, R.layout.track_order_item);
		localDb = new MyNetDatabase(context);

		// Add Observer to get Notification on Total Amount.
		comObserver = (App) this.getApplication();
		// Registers this activity with the App's shared observer, the same observer that onResume
		// feeds the basket total to.
		comObserver.getObserver().addObserver(this);

		// An empty stored token makes the App fetch a new one.
		if (Prefs.getString("token", "").equalsIgnoreCase(""))
			comObserver.getOthenticationToken();

	}

	@Override
	protected void onResume() {
		super.onResume();
		homeSelected();
		context = this;
		localDb = new MyNetDatabase(context);
		if (getUserLoginID() != 0) {
			getHistoryWS(String.valueOf(getUserLoginID()));
		}
		restaurantInfo = new RestaurantInfo();
		restaurantInfo = localDb.getAllRestInfo();

		try {
			shoppingCart = localDb.getAddToCart();
			totalamountofmodifier = (double) 0;

			// For example, rows of 2 × 3.50 and 1 × 4.00 give a total of 11.00.
			for (int i = 0; i < shoppingCart.size(); i++) {
				totalamountofmodifier += (double) shoppingCart.get(i).Qty * shoppingCart.get(i).Cost;
			}

			// An empty cart, with a total of exactly 0.0, hides checkout and price and drops the
			// footer's weight sum from 4 to 3.
			if (totalamountofmodifier == 0.00) {
				llcheckout.setVisibility(View.GONE);
				priceText.setVisibility(View.GONE);
				footer.setWeightSum(3);
			} else {
				llcheckout.setVisibility(View.VISIBLE);
				priceText.setVisibility(View.VISIBLE);
				footer.setWeightSum(4);
			}
			// Delivery method "2" adds the restaurant's basic delivery fee before any discount: a
			// cart of 11.00 with a fee of "1.50" makes 12.50, and a stored promoAmount of "2.00"
			// then sends 10.50 to the observer. A promo code takes precedence over loyalty, so
			// only one discount is ever subtracted.
			if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
				String resturantMiniAmount = restaurantInfo.getBasic_delivery_fee();
				Double miniAount = Double.parseDouble(resturantMiniAmount);
				Double totalamt = totalamountofmodifier + miniAount;
				// In the delivery branch an empty cart pushes nothing, so the observer keeps its
				// previous value.
				if (totalamountofmodifier == 0.00) {
				} else if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {

					String promoAmount = Prefs.getString("promoAmount", "");
					Double PROMOAmount = Double.parseDouble(promoAmount);
					Double finalTotal = totalamt - PROMOAmount;
					comObserver.getObserver().setValue(finalTotal);
				} else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {

					String promoAmount = Prefs.getString("loyaltyAmount", "");
					Double PROMOAmount = Double.parseDouble(promoAmount);
					Double finalTotal = totalamt - PROMOAmount;
					comObserver.getObserver().setValue(finalTotal);
				} else {
					comObserver.getObserver().setValue(totalamt);

				}

			} else {
				// Without delivery, the same promo-before-loyalty choice applies to the bare cart
				// total, and a zero total is still pushed.
				if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {

					String promoAmount = Prefs.getString("promoAmount", "");
					Double PROMOAmount = Double.parseDouble(promoAmount);
					Double finalTotal = totalamountofmodifier - PROMOAmount;
					comObserver.getObserver().setValue(finalTotal);
				} else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {

					String promoAmount = Prefs.getString("loyaltyAmount", "");
					Double PROMOAmount = Double.parseDouble(promoAmount);
					Double finalTotal = totalamountofmodifier - PROMOAmount;
					comObserver.getObserver().setValue(finalTotal);
				} else {
					comObserver.getObserver().setValue(totalamountofmodifier);
				}
			}

		} catch (Exception e) {
			// A missing or non-numeric fee or discount string makes parseDouble throw, which ends
			// up here and skips the observer update.
			e.printStackTrace();
		}
	}

	/**
	 * Opens the local database only for this read and closes it again; callers treat 0 as no
	 * logged-in user.
	 */
	private int getUserLoginID() {
		localDb.open();
		int count = localDb.getUserID();
		localDb.close();

		return count;
	}

	/**
	 * Builds the URL from parallel key and value arrays paired by index, with the device value
	 * fixed at "1", and sends it as a GET with an empty body map; onVolleyResponse matches the
	 * reply by the same SET_GET_CUSTOMER_FEEDBACK_INFO key.
	 */
	private void getHistoryWS(String UserLoginId) {
		{
			HashMap<String, String> hashMap = new HashMap<String, String>();

			String[] key = { "userloginid", "resturantid", "devicefrom" };

			String[] value = { UserLoginId, AppConstant.RESTAURANTID, "1" };

			String webServiceURL = prepareWebserviceRequestHtml(Constant.SET_GET_CUSTOMER_FEEDBACK_INFO, key, value);

			Log.i("Web URl Are ", webServiceURL);

			callVolley(TrackMyOrderListActivity.this, "GET", Constant.SET_GET_CUSTOMER_FEEDBACK_INFO, webServiceURL, hashMap, 100000, false, 1,
					true, false, TrackMyOrderListActivity.this);

		}
	}

	/**
	 * Reads the order id and status from the tapped row's own views, not from the adapter; a
	 * status of PENDING in any letter case makes the tap do nothing, and any other status opens
	 * TrackActivity with the id in the CustomerOrderId extra.
	 */
	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		TextView tx = (TextView) v.findViewById(R.id.intentcustomerorderid);
		String Status = ((TextView) v.findViewById(R.id.status)).getText().toString();
		String id1=tx.getText().toString();
			if (!Status.equalsIgnoreCase("PENDING")) {
				Intent intent = new Intent(context, TrackActivity.class);
				intent.putExtra("CustomerOrderId",id1);
				startActivity(intent);
		}
	}

	/**
	 * Closes the database when the screen leaves view, and any failure to close is only logged;
	 * onResume creates a fresh MyNetDatabase.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			localDb.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A failed request changes nothing on screen, and the list keeps whatever it last showed.
	 */
	@Override
	public void onVolleyError(int statusCode, String message, String resultFor) {

	}

	/**
	 * A null message is ignored; resultFor picks the branch, either the history reply or the
	 * single restaurant info reply, and any other key falls through unused.
	 */
	@Override
	public void onVolleyResponse(int statusCode, String message, String resultFor) {
		if (message != null) {
			try {
				if (resultFor.equals(Constant.SET_GET_CUSTOMER_FEEDBACK_INFO)) {
					try {
						JSONObject jobj = new JSONObject(message);
						// On success the whole JSON is handed to TrackParser as a string and the
						// list is then given the adapter; a parse failure is logged and the list
						// stays as it was. An unsuccessful reply hides the loyaltyhistory view.
						if (jobj.getBoolean("is_success")) {
							try {
								TrackParser.connect(context, "" + jobj.toString());
								loyaltyPointListView.setAdapter(adapter);
							} catch (Exception e) {
								Log.i("PARSE_ERROR", " " + e.getMessage());
							}
						} else {
							loyaltyhistory.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (resultFor.equalsIgnoreCase(Constant.GET_SINGLE_RESTAURENT_INFO)) {
					JSONObject jobj = new JSONObject(message);
					if (jobj.getBoolean("is_success")) {
						try {
							JSONObject object = jobj.getJSONObject("data");
							JSONObject jobjbasicInfo = object.getJSONObject("basicinfo");
							JSONObject jobjworktime = object.getJSONObject("worktime");

							// getJSONArray throws if photogallery is missing, which skips the
							// insert below; the array itself is not used.
							object.getJSONArray("photogallery");

							String milesDistance = jobjbasicInfo.getString("milesDistance");

							// Stores the basic info fields, one worktime entry's Day, starttime
							// and endtime, and the two opening messages as a single restaurant
							// record; any missing key throws before the insert and is only logged.
							localDb.open();
							localDb.InserteRestaurentInfo(jobjbasicInfo.getString("ResturantID"),
									jobjbasicInfo.getString("ResturantLogo"),
									jobjbasicInfo.getString("ResturantPostalCode"),
									jobjbasicInfo.getString("ResturantAddress"),
									jobjbasicInfo.getString("DeliveryTime_minute"),
									jobjbasicInfo.getString("minimum_order_value"), jobjbasicInfo.getString("Lat"),
									jobjbasicInfo.getString("Long"), jobjbasicInfo.getString("free_delivery"),
									jobjbasicInfo.getString("halal"), jobjbasicInfo.getString("offers"),
									jobjbasicInfo.getString("foodelRecommended"),
									jobjbasicInfo.getString("service_typeid"),
									jobjbasicInfo.getString("TotalFeedback"),
									jobjbasicInfo.getString("AVGFeedback"), milesDistance,
									jobjbasicInfo.getString("ResturantName"),
									jobjbasicInfo.getString("cusines_name_alllist"),
									jobjbasicInfo.getString("table_reservation"),
									jobjbasicInfo.getString("isCurrentlyOffline"),
									jobjbasicInfo.getString("acceptpreorders"), jobjworktime.getString("Day"),
									jobjworktime.getString("starttime"), jobjworktime.getString("endtime"),
									jobjbasicInfo.getString("basic_delivery_fee"),
									jobjbasicInfo.getString("Collection_time_minute"),
									object.getString("openingmessage"), object.getString("openingpopupmsg"));

						} catch (Exception e) {
							Log.i("PARSE_ERROR", " " + e.getMessage());
						}

					} else {
						// An unsuccessful reply shows the server's message as a short toast.
						printToastShort(context, jobj.getString("message"));
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
