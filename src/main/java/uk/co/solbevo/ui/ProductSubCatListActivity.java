/*
 * Shows one level of child categories for the category it was launched with, fetched as JSON from
 * the server and handed to the parser that fills the shared list the adapter displays. Tapping a
 * row first checks whether that child has children of its own. If it has none, the product list
 * for it opens; if it has some, this same screen reloads with them. A category with no children at
 * all finishes this screen and opens the product list instead. Each time the screen resumes it
 * recomputes the cart total and pushes it to the application's observer.
 */
package uk.co.solbevo.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.ProductSubCatAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.ProductSubCatList;
import uk.co.solbevo.entities.ProductSubCatModel;
import uk.co.solbevo.entities.PsubcatListParser;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonURL;

public class ProductSubCatListActivity extends HeaderFooterActivity {

	private ListView sub_list;
	private Context context;
	int productCategoryId;
	String categoryNameText, parentID;
	@Nullable
	@BindView(R.id.subcat_title)
	TextView subcat_title;
	@Nullable
	@BindView(R.id.tvSetHead)
	TextView settingHeader;
	ArrayList<CustomerShoppingCart> shoppingCart;
	Double totalamountofmodifier = 0.0;
	Object value = null;
	MyNetDatabase localDb;
	RestaurantInfo restaurantInfo;
	App comObserver;
	RelativeLayout backheader;
	int subparentid;
	String subname;
	ProductSubCatAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The launch extras are read before super.onCreate, which receives the saved instance
		// state.
		final Bundle extras = getIntent().getExtras();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_sub_list);
		ButterKnife.bind(this);
		context = this;
		sub_list = (ListView) findViewById(R.id.sub_list);
		localDb = new MyNetDatabase(context);

		// The observer is registered, and comObserver assigned, only when the launch extras carry
		// a category id.
		if (extras != null && extras.containsKey("mdProductCategoryId")) {
			productCategoryId = extras.getInt("mdProductCategoryId");
			categoryNameText = extras.getString("CategoryName");
			parentID = extras.getString("productID");

			comObserver = (App) getApplication();
			comObserver.getObserver().addObserver(this);
		}

		initUISUB();
		// A stored token equal to the empty default means none has been fetched yet, so one is
		// requested.
		if (Prefs.getString("token", "").equalsIgnoreCase("")) {
			comObserver.getOthenticationToken();
		}
	}

	/**
	 * Sets both header texts, starts the first load, and wires row taps to the child-category
	 * check.
	 */
	private void initUISUB() {

		Log.i("Subcat NAme are ", categoryNameText);
		subcat_title.setText(categoryNameText);
		settingHeader.setText(categoryNameText);
		adapter = new ProductSubCatAdapter(context);
		getDataFromServer();

		sub_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The row is looked up by position in ProductSubCatList's shared list, so the
				// adapter's rows must be in the same order as that list.
				final ProductSubCatModel products = (ProductSubCatModel) ProductSubCatList
						.getAllSubCatList().elementAt(position);
				subparentid = products.getMDProductCategoryID();
				subname = products.getName();
				SubcategorygetDataFromServer(subparentid, subname);

			}
		});

	}

	/**
	 * Reloads this screen in place for a child category, replacing the adapter. Only subcat_title
	 * changes here; settingHeader keeps the launch name, and the log still prints the launch name.
	 */
	private void SecondinitUISUB(final int categoryId, final String categoryName) {
		Log.i("Subcat NAme are ", categoryNameText);
		subcat_title.setText(categoryName);
		adapter = new ProductSubCatAdapter(context);
		SublistseconddatgetDataFromServer(categoryId, categoryName);

		sub_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				final ProductSubCatModel products = (ProductSubCatModel) ProductSubCatList
						.getAllSubCatList().elementAt(position);
				subparentid = products.getMDProductCategoryID();
				subname = products.getName();
				SubcategorygetDataFromServer(subparentid, subname);

			}
		});

	}


	/*getCategory API Call*/
	private void getDataFromServer() {
		final ProgressDialog progress = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		db.open();
		progress.setMessage("Loading....");
		progress.show();
		// The URL is built from parentID, not productCategoryId. This first request sends no
		// Authorization header, while the two requests below do.
		final String requestUrl = String.format(CommonURL.getInstance().GetParentCategory, parentID, AppConstant.RESTAURANTID);
		Log.i("Subcat Url are ", requestUrl);
		try {
			JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, requestUrl,
					null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					if (response != null) {
						progress.dismiss();
						try {
							Log.i("Subcat response", response.toString());
							final JSONObject jsonObject = new JSONObject(response.toString());
							final JSONArray jsonArray = jsonObject.getJSONArray("CetagoryParentInfo");
							Log.i("Subcat Json Array ", jsonArray + "");
							// An empty CetagoryParentInfo array means the category has no
							// children, so this screen closes and the product list opens for the
							// launch category. REORDER_TO_FRONT brings an existing product list
							// back to the top instead of stacking a new one.
							if (jsonArray.length() == 0) {
								finish();
								final Intent it = new Intent(ProductSubCatListActivity.this, ProductListActivity.class);
								it.putExtra("mdProductCategoryId", productCategoryId);
								it.putExtra("CategoryName", categoryNameText);
								it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(it);
							} else {
								Log.i("Subcat response", response.toString());
								// The parser fills the shared list before the adapter is attached,
								// so the rows draw from the new data.
								PsubcatListParser.connect(context, response.toString());
								sub_list.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					progress.dismiss();
					Log.i("Subcat response", volleyError.toString());
				}
			});

			// The first attempt waits 2500 ms, with up to 3 retries. Volley adds timeout ×
			// multiplier to the timeout on each retry, so a 1.0 multiplier doubles it: 2500, 5000,
			// 10000 and 20000 ms, four attempts in all.
			DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
					2500,
					3,
					1.0f);
			postRequest.setRetryPolicy(retryPolicy);
			// Adding request to request queue
			App.getInstance().addToRequestQueue(postRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*Category API Call*/
	private void SubcategorygetDataFromServer(final int subparentid, final String subname) {

		final String requestUrl = String.format(CommonURL.getInstance().GetParentCategory, subparentid, AppConstant.RESTAURANTID);
		Log.i("Category Url are ", requestUrl);
		try {
			JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, requestUrl,
					null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					if (response != null) {
						try {
							Log.i("Category response)", response.toString());
							final JSONObject jsonObject = new JSONObject(response.toString());
							final JSONArray jsonArray = jsonObject.getJSONArray("CetagoryParentInfo");
							if (jsonArray.length() == 0) {
								final Intent it = new Intent(ProductSubCatListActivity.this, ProductListActivity.class);
								// The parse and format round trip yields the same int as
								// subparentid.
								it.putExtra("mdProductCategoryId", Integer.parseInt(String.valueOf(subparentid)));
								it.putExtra("CategoryName", subname);
								// Unlike the empty case in the loaders, this screen stays open
								// beneath the product list, so going back returns to it.
								startActivity(it);
							} else {
								SecondinitUISUB(subparentid, subname);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
				}
			}) {
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> headers = new HashMap<String, String>();
					// The bearer token is read from Prefs each time the request builds its
					// headers, including on retries.
					headers.put("Authorization", "Bearer " + Prefs.getString("token", ""));
					return headers;
				}
			};

			DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
					2500,
					3,
					1.0f);
			postRequest.setRetryPolicy(retryPolicy);
			// Adding request to request queue
			App.getInstance().addToRequestQueue(postRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*SubCategory API CAll*/
	private void SublistseconddatgetDataFromServer(int subparentid, String subname) {
		final ProgressDialog progress = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		db.open();
		progress.setMessage("Loading....");
		progress.show();
		final String requestUrl = String.format(CommonURL.getInstance().GetParentCategory, subparentid, AppConstant.RESTAURANTID);
		Log.i("Subcat Url are ", requestUrl);
		try {
			JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, requestUrl,
					null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					if (response != null) {
						progress.dismiss();
						try {
							Log.i("Subcat response", response.toString());
							final JSONObject jsonObject = new JSONObject(response.toString());
							final JSONArray jsonArray = jsonObject.getJSONArray("CetagoryParentInfo");
							Log.i("Subcat Json Array ", jsonArray + "");
							if (jsonArray.length() == 0) {
								finish();
								final Intent it = new Intent(ProductSubCatListActivity.this, ProductListActivity.class);
								it.putExtra("mdProductCategoryId", productCategoryId);
								it.putExtra("CategoryName", categoryNameText);
								it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								startActivity(it);
							} else {
								Log.i("Subcat response", response.toString());
								PsubcatListParser.connect(context, response.toString());
								sub_list.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					progress.dismiss();
					Log.i("Subcat response", volleyError.toString());
				}
			}) {
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> headers = new HashMap<String, String>();
					headers.put("Authorization", "Bearer " + Prefs.getString("token", ""));
					return headers;
				}
			};

			DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
					2500,
					3,
					1.0f);
			postRequest.setRetryPolicy(retryPolicy);
			// Adding request to request queue
			App.getInstance().addToRequestQueue(postRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		// Passing 0 and 0 turns off the transition animation.
		overridePendingTransition(0, 0);
		// The adapter is attached again so the rows reflect any change to the shared list made
		// while the screen was away.
		sub_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		super.onResume();
		restaurantInfo = new RestaurantInfo();
		restaurantInfo = localDb.getAllRestInfo();
		try {
			shoppingCart = localDb.getAddToCart();
			totalamountofmodifier = 0.0;
			// Subtotal is the sum of Qty × Cost over the cart rows. For example, rows (2, 3.50)
			// and (1, 5.00) give 7.0 + 5.0 = 12.0.
			for (int i = 0; i < shoppingCart.size(); i++) {
				final double quantity = shoppingCart.get(i).Qty;
				final double price = shoppingCart.get(i).Cost;
				final Double Amount = quantity * price;
				totalamountofmodifier = totalamountofmodifier + Amount;
			}

			// With delivery method "2", the basic delivery fee is added. A zero subtotal hides the
			// checkout and price views and pushes no value. Otherwise the promo discount is
			// checked before the loyalty discount, and only one applies. For example, subtotal
			// 12.0, fee 2.50 and promo 1.00 push 13.5.
			if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
				final String delfee = restaurantInfo.getBasic_delivery_fee();
				final Double totalamountofPickup = (totalamountofmodifier + Double.parseDouble(delfee));
				if (totalamountofmodifier == 0) {
					llcheckout.setVisibility(View.GONE);
					priceText.setVisibility(View.GONE);
				} else if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
					final String sPromoDiscountAmt = Prefs.getString("promoAmount", "");
					final Double finalamount = (totalamountofPickup - Double.parseDouble(sPromoDiscountAmt));
					comObserver.getObserver().setValue(finalamount);
				} else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
					final String sLoyaltyDiscountAmt = Prefs.getString("loyaltyAmount", "");
					final Double finalamount = (totalamountofPickup - Double.parseDouble(sLoyaltyDiscountAmt));
					comObserver.getObserver().setValue(finalamount);
				} else {
					final Double finalamount = totalamountofPickup;
					comObserver.getObserver().setValue(finalamount);
				}
			} else if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
				final String sPromoDiscountAmt = Prefs.getString("promoAmount", "");
				final Double finalamount = (totalamountofmodifier - Double.parseDouble(sPromoDiscountAmt));
				comObserver.getObserver().setValue(finalamount);
			} else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
				final String sLoyaltyDiscountAmt = Prefs.getString("loyaltyAmount", "");
				final Double finalamount = (totalamountofmodifier - Double.parseDouble(sLoyaltyDiscountAmt));
				comObserver.getObserver().setValue(finalamount);
			} else {
				final Double finalamount = totalamountofmodifier;
				comObserver.getObserver().setValue(finalamount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
