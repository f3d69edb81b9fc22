/*
 * Shows one previous order and lets the customer put it back into the cart. onCreate reads the
 * order id, date and time from the intent extras and binds the views. onResume opens the local
 * database, requests the order lines from the web service and publishes the current cart total to
 * the App observer. onVolleyResponse fills the summary figures and imageItems from the order-list
 * reply. onCheckOUT copies imageItems into the local cart, first clearing it after confirmation if
 * it already held anything, then requests the restaurant's details; that reply stores them, adds
 * the order total to the cart cost and opens OrderList.
 */
package uk.co.solbevo.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.MyOrderListAdapter;
import uk.co.solbevo.adapter.My_Order_list_Adapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.parser.MyOrderParser;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * Web-service replies arrive through IVolleyRespose and are told apart by service name;
 * MyOrderListAdapter callbacks adjust the stored cart total in db and push it to the App observer.
 */
public class AcvirtyMyOrderShow extends HeaderFooterActivity implements IVolleyRespose,
		MyOrderListAdapter.MyOrderAdapterCallback, AdapterView.OnItemClickListener {

	Gson gson;
	String restaurantId, date, restaurantname, OrderTime;
	String Customerorderid;
	String cr;
	MyOrderListAdapter boxAdapter;
	My_Order_list_Adapter adapter;

	/**
	 * Order lines built from the order-list reply. The field is null until the first reply is
	 * parsed, and onCheckOUT returns early while it is null.
	 */
	ArrayList<ProductImageItem> imageItems;

	private Context context;
	App comObserver;

	// activity_my_order has no total button, so this stays null and the callbacks skip it.
	Button btTotalPrice;
	ListView myOrderListView;
	TextView tvorderno, tvdate, tvtime, tvSubTotal, tvDelFee, tvOPSurCrg,
			tvTotal, ordid, from, priceText;
	public static int mdProductCategoryId;

	/**
	 * db is only created in onResume, so onPlaceOrder, onAddToCart, onRemoveCart and onCheckOUT
	 * depend on onResume having run first; localDb supplies restaurant info and the cart rows.
	 */
	MyNetDatabase db, localDb;
	RestaurantInfo restaurantInfo;
	TextView tvSetHead;
	RelativeLayout relDelivery, relCollection;
	TextView txtDeilivery, txtCollection, settingHeader;

	Bitmap bitmap;
	Gson gsonUser = null;
	int LoginUserNumber = 0;
	Bundle gsavedInstanceState = null;
	public int i = 0;
	public double itemCounter = 0;
	/**
	 * Formats in pounds for the UK locale, so 12.5 becomes "£12.50".
	 */
	NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(Locale.UK);
	My_Order_list_Adapter myorderadapter;
	String DeleveryMethod, DeliveryFee, TotalPrice;
	public String[][] UserInfo;

	/** Context_Of_Application of this Application */
	Context ctx = this;

	/** Progress dialogue */
	ProgressDialog progressDialog;

	/**
	 * One instance is reused for every line inserted by onCheckOUT, with its fields overwritten on
	 * each pass before insertProductIntoLocalDb is called.
	 */
	CustomerShoppingCart customerShoppingCart = new CustomerShoppingCart();
	String test;

	int check = 0;
	/**
	 * Always shows two decimals, e.g. 14.5 gives "14.50"; with "#" before the point, a value under
	 * one such as 0.5 gives ".50" with no leading zero.
	 */
	final DecimalFormat dff = new DecimalFormat("#.00");
	/**
	 * Sum of Qty * Cost over the local cart rows, recomputed from zero on each onResume.
	 */
	Double totalamountofmodifier = 0.0;
	
	ArrayList<CustomerShoppingCart> shoppingCart;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The extras may be absent; the order fields then stay null and the header texts read "ID:
		// null" and "from null null".
		Bundle bundle = getIntent().getExtras();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		gsavedInstanceState = bundle;
		restaurantId = AppConstant.RESTAURANTID;
		if (bundle != null) {
			Customerorderid = bundle.getString("CustomerOrderid");
			date = bundle.getString("date");
			restaurantname = bundle.getString("restaurantname");
			OrderTime = bundle.getString("OrderTime");
		}
		settingHeader = (TextView) findViewById(R.id.tvSetHead);
		settingHeader.setText("MY PREVIOUS ORDER");

		context = this;
		txtDeilivery = (TextView) findViewById(R.id.txtDeilivery);
		txtCollection = (TextView) findViewById(R.id.txtCollection);

		tvorderno = (TextView) findViewById(R.id.tvorderno);

		tvdate = (TextView) findViewById(R.id.tvdate);
		tvtime = (TextView) findViewById(R.id.tvtime);
		tvSubTotal = (TextView) findViewById(R.id.tvSubTotal);
		tvDelFee = (TextView) findViewById(R.id.tvDelFee);
		tvOPSurCrg = (TextView) findViewById(R.id.tvOPSurCrg);
		ordid = (TextView) findViewById(R.id.ordid);
		from = (TextView) findViewById(R.id.from);
		tvTotal = (TextView) findViewById(R.id.tvTotal);

		relDelivery = (RelativeLayout) findViewById(R.id.relDelivery);
		relCollection = (RelativeLayout) findViewById(R.id.relCollection);

		tvSetHead = (TextView) findViewById(R.id.tvSetHead);
		myOrderListView = (ListView) findViewById(R.id.my_order_list);
		priceText = (TextView) findViewById(R.id.pricetext);

		gson = new Gson();

		// The adapter is attached now and attached again once the order-list reply has been
		// parsed.
		myorderadapter = new My_Order_list_Adapter(context,
				R.layout.my_order_item_show);

		myOrderListView.setAdapter(myorderadapter);

		// ORDER_ID is optional, so orderID keeps its default of 0 when the extra is missing.
		if (bundle != null && bundle.containsKey("ORDER_ID"))
			orderID = bundle.getInt("ORDER_ID");

		comObserver = (App) getApplication();
		comObserver.getObserver().addObserver(this);

		ordid.setText("ID: " + Customerorderid);
		from.setText("from " + date + " " + OrderTime);

		localDb = new MyNetDatabase(context);
		restaurantInfo = new RestaurantInfo();

		comObserver = (App) getApplication();
		comObserver.getObserver().addObserver(this);

		// An empty stored token triggers a fresh authentication request through the App.
		if (Prefs.getString("token", "").equalsIgnoreCase(""))
			comObserver.getOthenticationToken();

	}

	int orderID;

	/**
	 * Sizes the list to its content so it can sit inside a scrolling parent. Each row is built and
	 * measured, then the heights are summed; up to six rows get their full height, while longer
	 * lists get half of it and take over their own touch handling.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void setListView(ListView myListView) {
		ListAdapter myListAdapter = myListView.getAdapter();
		if (myListAdapter == null) {
			// nothing to measure
			return;
		}
		// set height to 0 intially to set height wrt content
		int totalHeight = 0;
		for (int i = 0; i < myListAdapter.getCount(); i++) {
			// listItem measured
			View listItem = myListAdapter.getView(i, null, myListView);
			// Passing 0 for both specs means UNSPECIFIED, so each row reports its natural height.
			listItem.measure(0, 0);
			// setting total height
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = myListView.getLayoutParams();
		// up to 6 items are shown at full height
		if (myListAdapter.getCount() <= 6) {
			// extra height for dividers
			params.height = totalHeight
					+ (myListView.getDividerHeight() * (myListAdapter
							.getCount() - 1));
		} else {
			// Example: eight rows of 100px with 2px dividers give 800 / 2 + 2 * 7 = 414px, so the
			// rest must be reached by scrolling inside the list.
			params.height = (totalHeight / 2)
					+ (myListView.getDividerHeight() * (myListAdapter
							.getCount() - 1));

			// While a finger is down the parent is stopped from stealing the gesture, so this
			// shortened list can scroll itself; lifting the finger hands scrolling back to the
			// parent.
			myListView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Disallow ScrollView to intercept touch events.
						v.getParent().requestDisallowInterceptTouchEvent(true);
						break;

					case MotionEvent.ACTION_UP:
						// Allow ScrollView to intercept touch events.
						v.getParent()
								.requestDisallowInterceptTouchEvent(false);
						break;
					}

					// Handle ListView touch events.
					v.onTouchEvent(event);
					// Returning true marks the event consumed after the list has handled it
					// directly.
					return true;
				}
			});

		}
		myListView.setLayoutParams(params);
		// dont omit this it is imp
		myListView.requestLayout();
	}

	static final String Tag = "DEBUG";

	/**
	 * The request code and the service name are both GET_MY_ORDERLIST, and onVolleyResponse picks
	 * its branch by the service name.
	 */
	private void getMyOrderWS(String restaurentId, String Customerorderid) {
		HashMap<String, String> extra = new HashMap<String, String>();
		String[] queryNames = { "restaurantid", "customerorderid" };
		String[] queryValues = { AppConstant.RESTAURANTID, Customerorderid };
		String methodName = prepareWebserviceRequestHtml(
				Constant.GET_MY_ORDERLIST, queryNames, queryValues);
		Log.i("Web URl Are ", methodName);
		callVolley(
				this,
				Constant.GET_MY_ORDERLIST,
				Constant.GET_MY_ORDERLIST,
				methodName,
				extra,
				100000,
				false,
				1,
				true,
				false,
				this);
	}

	/**
	 * Passes the cart total as a string extra and reuses an existing OrderDetailsActivity instance
	 * if one is in the back stack.
	 */
	public void onPlaceOrder(View view) {
		Intent intentPlaceOrder = new Intent(AcvirtyMyOrderShow.this,
				OrderDetailsActivity.class);
		db.open();
		intentPlaceOrder.putExtra("TotalPrice", String.valueOf(db.getTotalPrice()));
		
		intentPlaceOrder.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intentPlaceOrder);
		db.close();
	}

	@Override
	public void onAddToCart(double amount) {
		db.open();
		db.updateTotalCost("plus", amount);

		comObserver.getObserver().setValue(db.getTotalPrice());
		cr = currencyFormatter.format(db.getTotalPrice());
		if (btTotalPrice != null)
			btTotalPrice.setText("TOTAL " + cr);

		db.close();
	}

	@Override
	public void onRemoveCart(double amount) {
		db.open();
		// The subtraction and publish only happen when a total row exists, but the formatted text
		// is still refreshed from whatever getTotalPrice returns.
		if (db.isTotalPriceExist()) {
			db.updateTotalCost("minus", amount);
			comObserver.getObserver().setValue(db.getTotalPrice());
		}
		cr = currencyFormatter.format(db.getTotalPrice());
		if (btTotalPrice != null)
			btTotalPrice.setText("TOTAL " + cr);
		db.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		db = new MyNetDatabase(ctx);
		localDb = new MyNetDatabase(context);
		restaurantInfo = new RestaurantInfo();

		restaurantInfo = localDb.getAllRestInfo();

		getMyOrderWS(restaurantId, Customerorderid);

		tvtime.setText(date + " " + OrderTime + " Order No#" + Customerorderid);

		restaurantInfo = new RestaurantInfo();
		restaurantInfo = localDb.getAllRestInfo();

		try {
			shoppingCart = localDb.getAddToCart();
			totalamountofmodifier = 0.0;

			// Example: rows of 2 x 3.50 and 1 x 4.00 give 11.0.
			for (int i = 0; i < shoppingCart.size(); i++) {
				Double totall = shoppingCart.get(i).Qty
						* shoppingCart.get(i).Cost;
				totalamountofmodifier = totalamountofmodifier + totall;
			}

			// llcheckout and footer come from HeaderFooterActivity; an empty cart hides checkout
			// and the price and shrinks the footer weight from 4 to 3.
			if (totalamountofmodifier == 0.0) {
				llcheckout.setVisibility(View.GONE);
				priceText.setVisibility(View.GONE);
				footer.setWeightSum(3.0f);
			} else {
				llcheckout.setVisibility(View.VISIBLE);
				priceText.setVisibility(View.VISIBLE);
				footer.setWeightSum(4.0f);
			}

			// For delivery method "2" the basic delivery fee is added, e.g. 11.0 + "1.5" = 12.5;
			// with an empty cart nothing is published.
			if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {

				String delivery_fee = restaurantInfo.getBasic_delivery_fee();

				Double total = totalamountofmodifier
						+ Double.parseDouble(delivery_fee);

				if (totalamountofmodifier == 0.0) {
					// empty cart: no total to publish
				} else {
					if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {

						// The promo or loyalty amount is subtracted, e.g. 12.5 - 2 = 10.5; a
						// missing preference falls back to "", parseDouble throws, and the catch
						// below leaves the total unpublished.
						String promo = Prefs.getString("promoAmount", "");

						Double promototal = total - Double.parseDouble(promo);
						comObserver.getObserver().setValue(promototal);
					} else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
						String promo = Prefs.getString("loyaltyAmount", "");
						Double promototal = total - Double.parseDouble(promo);
						comObserver.getObserver().setValue(promototal);
					} else {
						comObserver.getObserver().setValue(total);
					}

				}
			} else {

				if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
					String promo = Prefs.getString("promoAmount", "");
					Double promototal = totalamountofmodifier
							- Double.parseDouble(promo);
					comObserver.getObserver().setValue(promototal);
				} else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
					String promo = Prefs.getString("loyaltyAmount", "");
					Double promototal = totalamountofmodifier
							- Double.parseDouble(promo);
					comObserver.getObserver().setValue(promototal);
				} else {
					comObserver.getObserver().setValue(totalamountofmodifier);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	public void onFeedBack(View view) {
		Intent getStared = new Intent(AcvirtyMyOrderShow.this,
				FeedBackActivity.class);

		getStared.putExtra("RestaurantId", String.valueOf(restaurantId));
		getStared.putExtra("CustomerOrderid", String.valueOf(Customerorderid));
		getStared.putExtra("date", String.valueOf(date));
		getStared.putExtra("restaurantname", String.valueOf(restaurantname));
		getStared.putExtra("totalprice", String.valueOf(TotalPrice));
		getStared.putExtra("OrderTime",
				String.valueOf(OrderTime));
		startActivity(getStared);
	}

	/**
	 * When the restaurant is flagged offline, only its opening message is shown. Otherwise the
	 * order lines are copied into the local cart, after a yes/no prompt if the cart already has a
	 * positive total, and the restaurant details are requested so their reply can finish the
	 * reorder.
	 */
	public void onCheckOUT(View view) {
		if (restaurantInfo.isCurrentlyOffline.equalsIgnoreCase("true")) {
			final Dialog dialog = new Dialog(this);
			dialog.getWindow();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialogue_currently_offline);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			TextView title = (TextView) dialog
					.findViewById(R.id.tvcurrentlyoffline);
			title.setText(restaurantInfo.openingpopupmsg);
			RelativeLayout dialogButton = (RelativeLayout) dialog
					.findViewById(R.id.btnDlgOk);
			dialog.show();
			dialog.setCancelable(true);
			dialogButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		else {
		// Nothing can be copied until the order-list reply has supplied both the lines and the
		// total amount.
		if (imageItems == null || reordertotalamount == null)
			return;
		db.open();
		Double k = Double.valueOf(db.getTotalPrice());

		// A positive total means the cart already holds items, so the user is asked before the
		// cart is cleared.
		if (k > 0) {
			final Dialog dialog = new Dialog(this);
			dialog.getWindow();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.rescartcheckinreorder);
			RelativeLayout OKBTN = (RelativeLayout) dialog
					.findViewById(R.id.yesBtn);
			RelativeLayout noBtn = (RelativeLayout) dialog
					.findViewById(R.id.noBtn);

			dialog.show();
			dialog.setCancelable(true);
			// Cancelling and "No" close the db opened above; "Yes" opens and closes it again
			// around each insert.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					db.close();
				}
			});

			OKBTN.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The cart is emptied first, so the reorder replaces its contents rather than
					// adding to them.
					db.deleteCart();
					for (int i = 0; i < imageItems.size(); i++) {
						customerShoppingCart.Title = imageItems.get(i).title;
						customerShoppingCart.Qty = imageItems.get(i).itemCount;
						customerShoppingCart.ProductID = imageItems.get(i)
								.getProductID();
						customerShoppingCart.Path = imageItems.get(i).getUrl();
						customerShoppingCart.Cost = imageItems.get(i).getPrice();
						customerShoppingCart.SpecialNotes = imageItems.get(i).specialNotes;
						customerShoppingCart.TotalCost = Double
								.parseDouble(reordertotalamount);
						customerShoppingCart.IsFavorite = imageItems.get(i)
								.existInLocalDb ? 1 : 0;
						db.open();
						db.insertProductIntoLocalDb(customerShoppingCart);
						db.close();

					}
					// Each inserted row carries the whole order total as its TotalCost, and the
					// same total is published to the observer.
					comObserver.getObserver().setValue(
							Double.parseDouble(reordertotalamount));
					localDb.deleteRestaurentInformation();
					// fetch the restaurant information, then open the order list
					getPArticularEestaurentInfotWS(AppConstant.RESTAURANTID);
					dialog.dismiss();

				}

			});
			noBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					db.close();
					dialog.dismiss();
				}
			});

		} else {
			// Both branches insert the same lines, clear the stored restaurant information and
			// request it again.
			int restaurentCount = localDb.getRestaurantInfoCount();
			if (restaurentCount == 0) {

				for (int i = 0; i < imageItems.size(); i++) {
					customerShoppingCart.Title = imageItems.get(i).title;
					customerShoppingCart.Qty = imageItems.get(i).itemCount;
					customerShoppingCart.ProductID = imageItems.get(i)
							.getProductID();
					customerShoppingCart.Path = imageItems.get(i).getUrl();
					customerShoppingCart.Cost = imageItems.get(i).getPrice();
					customerShoppingCart.SpecialNotes = imageItems.get(i).specialNotes;
					customerShoppingCart.TotalCost = Double
							.parseDouble(reordertotalamount);
					customerShoppingCart.IsFavorite = imageItems.get(i)
							.existInLocalDb ? 1 : 0;
					db.open();
					db.insertProductIntoLocalDb(customerShoppingCart);
					db.close();

				}

				localDb.deleteRestaurentInformation();
				getPArticularEestaurentInfotWS(AppConstant.RESTAURANTID);
			} else {
				for (int i = 0; i < imageItems.size(); i++) {
					customerShoppingCart.Title = imageItems.get(i).title;
					customerShoppingCart.Qty = imageItems.get(i).itemCount;
					customerShoppingCart.ProductID = imageItems.get(i)
							.getProductID();
					customerShoppingCart.Path = imageItems.get(i).getUrl();
					customerShoppingCart.Cost = imageItems.get(i).getPrice();
					customerShoppingCart.SpecialNotes = imageItems.get(i).specialNotes;
					customerShoppingCart.TotalCost = Double
							.parseDouble(reordertotalamount);
					customerShoppingCart.IsFavorite = imageItems.get(i)
							.existInLocalDb ? 1 : 0;
					db.open();
					db.insertProductIntoLocalDb(customerShoppingCart);
					db.close();

				}

				localDb.deleteRestaurentInformation();
				getPArticularEestaurentInfotWS(AppConstant.RESTAURANTID);

			}
		}
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Fetches an image over HTTP and decodes it. It returns null on any status other than 200 or
	 * on any exception, and the connection is always disconnected.
	 */
	public Bitmap getImage(URL url) {
		HttpURLConnection connection = null;

		try {
			connection = (HttpURLConnection) url.openConnection();
			connection.connect();
			int responseCode = connection.getResponseCode();

			if (responseCode == 200) {
				// The stream is decoded before the finally block runs, so the disconnect happens
				// only after the bitmap has been read.
				return BitmapFactory.decodeStream(connection.getInputStream());
			} else
				return null;

		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {

				connection.disconnect();
			}
		}
	}

	@Override
	public void setTotalPriceButton(double amount) {
		if (btTotalPrice != null)
			btTotalPrice.setText("Total \u00A3" + amount);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onVolleyError(int requestCode, String errorMSG, String serviceName) {

	}

	@Override
	public void onVolleyResponse(int arg0, String response, String serviceName) {
		if (response != null) {


			try {
				

				if (serviceName.equals(Constant.GET_MY_ORDERLIST)) {
					try {

						// imageItems is replaced before parsing, so a reply that fails to parse
						// leaves it empty rather than null.
						imageItems = new ArrayList<ProductImageItem>();

						JSONObject jsonresponse = new JSONObject(response);
						boolean is_success = jsonresponse.getBoolean("is_success");
						if (is_success) {
							try {

								JSONObject data = jsonresponse.getJSONObject("data");

								JSONArray orders = data.getJSONArray("orders");

								JSONObject orderoptions = data.getJSONObject("orderoptions");

								DeleveryMethod = orderoptions.getString("DeleveryMethod");
								// The fee is normalised to two decimals, e.g. "2" becomes "2.00".
								DeliveryFee = dff.format(Double.parseDouble(orderoptions.getString("DeleveryFee")));
								for (int i = 0; i < orders.length(); i++) {
									JSONObject singleObject = orders.getJSONObject(i);


								
									imageItems.add(new ProductImageItem(bitmap,
											singleObject.getString("ProductName"),
											singleObject.getInt("ProductID"),
											singleObject.getDouble("Cost"), singleObject
													.getString("Path"), false, 0,
											singleObject.getInt("Quantity"), null, "",
											false, 0, "", 0.0, 0,
											singleObject.getBoolean("isModifier")));
									

								}

								// Any method other than Delivery or Collection leaves the fee text
								// and both option highlights unchanged.
								if (DeleveryMethod.equalsIgnoreCase("Delivery")) {
									tvDelFee.setText(DeliveryFee);
									onDeliveryre();
								} else if (DeleveryMethod.equalsIgnoreCase("Collection")) {
									tvDelFee.setText("0.00");
									onCollection();
								}

								String subtotal = dff
										.format(Double.parseDouble(orderoptions
												.getString("TotalAmount")));
								tvSubTotal.setText(subtotal);
								TotalPrice = subtotal;

								tvTotal.setText(subtotal);

								Double d = Double.parseDouble(orderoptions.getString(
										"TotalAmount"));
								Double e = d;
								Double f = Double.parseDouble(orderoptions.getString(
										"DeleveryFee"));

								// The shown total adds the raw fee to TotalAmount, e.g. "12.5" +
								// "2" = 14.5, displayed as "14.50".
								Double result = e + f;
								String s = dff.format(result);
								tvTotal.setText(s);

								Double g = Double.parseDouble(orderoptions
										.getString("TotalDiscount"));

								// TotalfromReorder is stored for use outside this activity.
								AppConstant.TotalfromReorder = Double
										.parseDouble(orderoptions
												.getString("TotalAmount"));

								// The order's data is also handed to MyOrderParser, and the
								// adapter is set again afterwards so the list picks up what the
								// parser produced.
								MyOrderParser.connect(context,
										"" + data.toString());

								myOrderListView.setAdapter(myorderadapter);
								// Set last, so a parse failure earlier in this block leaves the
								// previous value, or null, in place.
								reordertotalamount = orderoptions.getString("TotalAmount");

							} catch (Exception exception) {
								Log.i("PARSE_ERROR", " " + exception.getMessage());
							}
						} else {

							printToastShort(context, jsonresponse.getString("message"));
						}

					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}

				else if (serviceName.equalsIgnoreCase(Constant.GET_SINGLE_RESTAURENT_INFO)) {
					// Only reached after onCheckOUT requested the restaurant details.
					JSONObject jsonresponse = new JSONObject(response);
					boolean is_success = jsonresponse.getBoolean("is_success");
					if (is_success) {
						try {

							JSONObject data = jsonresponse.getJSONObject("data");
							JSONObject oneSingleResturentList = data
									.getJSONObject("basicinfo");
							// The result is discarded, but a missing milesDistance key throws
							// here, before anything is written.
							oneSingleResturentList.getString("milesDistance");
							JSONObject worktime = data.getJSONObject("worktime");
							localDb.open();
							localDb.InserteRestaurentInfo(
									oneSingleResturentList.getString("ResturantID"),
									oneSingleResturentList.getString("ResturantLogo"),
									oneSingleResturentList
											.getString("ResturantPostalCode"),
									oneSingleResturentList
											.getString("ResturantAddress"),
									oneSingleResturentList
											.getString("DeliveryTime_minute"),
									oneSingleResturentList
											.getString("minimum_order_value"),
									oneSingleResturentList.getString("Lat"),
									oneSingleResturentList.getString("Long"),
									oneSingleResturentList.getString("free_delivery"),
									oneSingleResturentList.getString("halal"),
									oneSingleResturentList.getString("offers"),
									oneSingleResturentList
											.getString("foodelRecommended"),
									oneSingleResturentList.getString("service_typeid"),
									oneSingleResturentList.getString("TotalFeedback"),
									oneSingleResturentList.getString("AVGFeedback"),
									oneSingleResturentList.getString("milesDistance"),
									oneSingleResturentList.getString("ResturantName"),
									oneSingleResturentList
											.getString("cusines_name_alllist"),
									oneSingleResturentList
											.getString("table_reservation"),
									oneSingleResturentList
											.getString("isCurrentlyOffline"),
									oneSingleResturentList
											.getString("acceptpreorders"),

									worktime.getString("Day"),
									worktime.getString("starttime"),
									worktime.getString("endtime"),
									oneSingleResturentList
											.getString("basic_delivery_fee"),
									oneSingleResturentList
											.getString("Collection_time_minute"),

									data.getString("openingmessage"),
									data.getString("openingpopupmsg"));
							localDb.close();

							restaurantInfo = localDb.getAllRestInfo();
							// The reorder total is added to the stored cart cost before OrderList
							// opens.
							localDb.updateTotalCost("plus", Double.parseDouble(reordertotalamount));
							Intent intentPlaceOrder = new Intent(AcvirtyMyOrderShow.this,
									OrderList.class);
							startActivity(intentPlaceOrder);
							localDb.close();

						} catch (Exception e) {
							Log.i("PARSE_ERROR", " " + e.getMessage());
						}
					} else {
						printToastShort(context, jsonresponse.getString("message"));
					}

				}

			} catch (Exception exception) {
				exception.printStackTrace();
			}

		}

	}
	public void btnCreateView_clicked(View v) {

	}
	String reordertotalamount;
	
	/**
	 * Marks the delivery option on the summary.
	 */
	public void onDeliveryre() {
		relDelivery
		.setBackgroundResource(R.drawable.left_side_corner_black);

	}

	public void onCollection() {
		relCollection
		.setBackgroundResource(R.drawable.right_side_corner_black);

	}

	public void onalllergyWarning(View v) {
		Intent intent = new Intent(AcvirtyMyOrderShow.this,
				AllergyWarningActivity.class);
		startActivity(intent);
	}

	/**
	 * Shows the surcharge explanation in an untitled, transparent-backed dialog closed by its OK
	 * button.
	 */
	public void surchargePopup(View v) {

		final Dialog dialog = new Dialog(ctx);

		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		dialog.setContentView(R.layout.surcharge_popup);

		RelativeLayout dialogButton = (RelativeLayout) dialog
				.findViewById(R.id.dialogButtonOK);
		dialogButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * The service name doubles as the request code, and the reply is handled in the
	 * GET_SINGLE_RESTAURENT_INFO branch of onVolleyResponse.
	 */
	private void getPArticularEestaurentInfotWS(String resturentid) {
		HashMap<String, String> extra = new HashMap<String, String>();
		String[] queryNames = { "resturentid", "lat", Constant.LONGITUDE };
		String[] queryValues = { resturentid, String.valueOf(AppConstant.COMPANY_LAT),
				String.valueOf(AppConstant.COMPANY_LANG) };
		String methodName = prepareWebserviceRequestHtml(
				Constant.GET_SINGLE_RESTAURENT_INFO, queryNames, queryValues);
		Log.i("Web URl Are ", methodName);
		callVolley(
				this,
				Constant.GET_SINGLE_RESTAURENT_INFO,
				Constant.GET_SINGLE_RESTAURENT_INFO,
				methodName,
				extra,
				100000,
				false,
				1,
				true,
				false,
				this);
	}

	@Override
	public void refreshList() {

	}

}
