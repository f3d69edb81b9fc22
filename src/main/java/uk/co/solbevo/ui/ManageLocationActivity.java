/*
 * Shows the signed-in user's saved locations in a list and lets them delete one or open
 * ManageAddLocationActivity to add or edit one. onCreate binds views, prepares the list and its
 * click listener, reads the user id, opens the local database and registers with the application's
 * observer. Each onResume requests the location list from the web service, whose reply arrives in
 * onVolleyResponse, attaches the adapter and resizes the list. onResume also recomputes the cart
 * total and pushes it to the shared observer. Deletion runs from the adapter's deletelocation
 * callback, which sends a MODIFY_USER_LOCATION request and removes the row locally.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.LocationAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.holder.LocationHolder;
import uk.co.solbevo.parser.LocationParser;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.SharedPreferencesHelper;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

public class ManageLocationActivity extends HeaderFooterActivity implements IVolleyRespose, LocationAdapter.LocationAdapterCallback {

    @Nullable
    @BindView(R.id.locationLlist)
    ListView pocodeList;

    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;

    /**
     * Filled from localDb in onResume and used only to sum the cart total.
     */
    ArrayList<CustomerShoppingCart> shoppingCart;
    /**
     * String form of the id read in onCreate; deletelocation sends it as userloginid.
     */
    String userloginid = "";
    int Location = 0;
    public static ArrayList<String> pocode = new ArrayList<String>();
    LocationAdapter locationAdapter;
    /**
     * Value sent as actiontype on every request made by deletelocation.
     */
    String actiontype = "3";
    RestaurantInfo restaurantInfo;
    /**
     * Running cart total; reset to 0.0 at the start of each onResume before summing.
     */
    Double totalamountofmodifier = 0.0;
    App comObserver;
    MyNetDatabase localDb;
    Context context;
    private SharedPreferencesHelper sharedPreferencesHelper;
    String LoactionIDFrmApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_location);
        ButterKnife.bind(this);
        getIntent().getExtras();
        sharedPreferencesHelper = new SharedPreferencesHelper();
        settingsSelected();
        initUI();
        userloginid = String.valueOf(getUserLoginID());
        // context is assigned here so the database helper receives this activity.
        context = this;
        localDb = new MyNetDatabase(context);
        comObserver = (App) getApplication();
        // Registering here is what lets onResume push totals through
        // comObserver.getObserver().setValue.
        comObserver.getObserver().addObserver(this);
        String authenticationToken = Prefs.getString("token", "");
        // A token is requested from the application only when none is stored under "token".
        if (authenticationToken.equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    private int getUserLoginID() {

        // The database is opened just for this read and closed before returning.
        db.open();
        int userID = db.getUserID();
        db.close();

        return userID;
    }

    public void initUI() {
        // settingHeader is bound as optional but dereferenced here, so the layout must contain
        // tvSetHead.
        settingHeader.setText("MANAGE LOCATIONS");
        // No adapter is attached yet, so this call returns at once; real sizing happens after the
        // location response.
        setListView(pocodeList);

        // Created now but attached only when a successful USER_LOCATION_GET reply has been parsed.
        locationAdapter = new LocationAdapter(this, R.layout.location_item);
        pocodeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ManageAddLocationActivity edits the LocationHolder entry at "position".
                startActivity(new Intent(ManageLocationActivity.this, ManageAddLocationActivity.class).putExtra("position", position));
            }

        });
    }

    /**
     * Keys and values are matched by position, so contactno is sent under "address". For example,
     * deletelocation sends ("3", user id, locationid, "", "", "", "").
     */
    private void deleteAdressRequestWS(String action, String userloginId, String locationid, String postcode, String contactno, String lat, String longi) {
        HashMap<String, String> map = new HashMap<String, String>();

        String[] key = {"actiontype", "userloginid", "locationid", "postcode", "address", "lat", Constant.LONGITUDE};

        String value[] = {action, userloginId, locationid, postcode, contactno, lat, longi};

        String url = prepareWebserviceRequestHtml(Constant.MODIFY_USER_LOCATION, key, value);
        Log.i("Web URl Are ", url);
        // This activity is the listener, and onVolleyResponse dispatches on the
        // MODIFY_USER_LOCATION key.
        callVolley(this, Constant.MODIFY_USER_LOCATION, Constant.MODIFY_USER_LOCATION, url, map, 100000, false, 1, true, false, this);
    }


    public void deletLocation(View v) {

    }

    public void btnCreateView_clicked(View v) {

    }

    /**
     * Opens the add screen without the "position" extra that the list item click supplies.
     */
    public void addPostCode(View v) {
        Intent i = new Intent(getApplicationContext(), ManageAddLocationActivity.class);
        startActivity(i);
    }

    /**
     * Despite the parameter name, onResume passes the user login id, and it is sent as
     * "userloginid".
     */
    private void getALLRestaurantRequestWS(String user_location) {
        HashMap<String, String> map = new HashMap<String, String>();

        String[] key = {"userloginid"};

        String value[] = {user_location};

        String url = prepareWebserviceRequestHtml(Constant.USER_LOCATION_GET, key, value);
        Log.i("Web URl Are ", url);
        callVolley(this, Constant.USER_LOCATION_GET, Constant.USER_LOCATION_GET, url, map, 100000, false, 1, true, false, this);
    }

    @Override
    public void onVolleyResponse(int responseCode, String result, String key) {

        // A null result, or any key other than the two handled below, is ignored.
        if (result != null) {
            if (key.equals(Constant.USER_LOCATION_GET)) {
                try {
                    try {
                        JSONObject object1 = new JSONObject(result);
                        boolean is_success = object1.getBoolean("is_success");
                        if (is_success) {
                            try {
                                // After parsing, an empty LocationHolder list clears the saved
                                // userAddress and userdeliveryaddress preferences.
                                LocationParser.connect(this, "" + object1.toString());
                                if (LocationHolder.getLocationListHoloder().size() == 0) {
                                    Prefs.putString("userAddress", "");
                                    Prefs.putString("userdeliveryaddress", "");
                                }
                                // The adapter is attached first so that setListView has rows to
                                // measure.
                                pocodeList.setAdapter(locationAdapter);
                                setListView(pocodeList);

                            } catch (Exception e) {
                                Log.i("PARSE_ERROR", " " + e.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (key.equals(Constant.MODIFY_USER_LOCATION)) {
                try {
                    JSONObject object = new JSONObject(result);
                    // A missing "is_success" throws JSONException, which the catch below only
                    // prints.
                    boolean is_success = object.getBoolean("is_success");
                    if (is_success) {
                        try {
                            Toast.makeText(getApplicationContext(), "Location Deleted Successfully", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Log.i("PARSE_ERROR", " " + e.getMessage());
                        }
                    } else {
                        // On failure the server's message is shown, but deletelocation has already
                        // removed the row locally.
                        printToastShort(this, object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    @Override
    public void onVolleyError(int responseCode, String responseMessage, String key) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        sharedPreferencesHelper = new SharedPreferencesHelper();
        // The list is refetched on every resume, so it reloads after returning from
        // ManageAddLocationActivity.
        getALLRestaurantRequestWS(String.valueOf(userLoginID));

        restaurantInfo = new RestaurantInfo();

        restaurantInfo = localDb.getAllRestInfo();

        try {
            shoppingCart = localDb.getAddToCart();

            totalamountofmodifier = 0.0;
            // The total is the sum of Qty × Cost, e.g. items 2 × 3.5 and 1 × 4.0 give 11.0.
            for (int i = 0; i < shoppingCart.size(); i++) {
                Double totalPerItem = shoppingCart.get(i).Qty * shoppingCart.get(i).Cost;
                totalamountofmodifier += totalPerItem;
            }

            // An empty cart hides checkout and price and gives the footer a weight sum of 3;
            // otherwise it is 4.
            if (totalamountofmodifier == 0.0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }

            // DELIVERY_METHOD "2" adds the restaurant's basic delivery fee. A fee that is not a
            // number throws, and the outer catch ends the method.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String basicDeliveryFee = restaurantInfo.getBasic_delivery_fee();
                Double deliveryFee = Double.parseDouble(basicDeliveryFee);
                Double gtotal = totalamountofmodifier + (deliveryFee);

                // With delivery and an empty cart, the method returns without updating the
                // observer.
                if (totalamountofmodifier == 0.0) {
                    return;
                } else if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {

                    // Promo takes precedence over loyalty, so only one is subtracted. Example:
                    // 11.0 + fee 2.5 − promo 3.0 = 10.5.
                    String amounntPromo = Prefs.getString("promoAmount", "");

                    // If "promoAmount" is unset, parsing the empty default throws and the observer
                    // is not updated.
                    Double gtotal2 = gtotal - Double.parseDouble(amounntPromo);
                    comObserver.getObserver().setValue(gtotal2);

                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String amounntLoyal = Prefs.getString("loyaltyAmount", "");
                    Double gtotal3 = gtotal - Double.parseDouble(amounntLoyal);

                    comObserver.getObserver().setValue(gtotal3);
                } else {
                    comObserver.getObserver().setValue(gtotal);
                }
            } else {
                // Without delivery, an empty cart still updates the observer, here with 0.0 minus
                // any discount.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String amounntPromo = Prefs.getString("promoAmount", "");

                    Double gtotal2 = totalamountofmodifier - Double.parseDouble(amounntPromo);
                    comObserver.getObserver().setValue(gtotal2);

                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String amounntLoyal = Prefs.getString("loyaltyAmount", "");
                    Double gtotal3 = totalamountofmodifier - Double.parseDouble(amounntLoyal);

                    comObserver.getObserver().setValue(gtotal3);
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the list's height to fit all rows. Example: three rows of 120 px with a 2 px divider
     * give 360 + 2 × 2 = 364.
     */
    public void setListView(ListView lv) {

        ListAdapter myListAdap = lv.getAdapter();
        if (myListAdap == null) {
            return;
        }

        // First of all calculate the total height
        int totalHeight = 0;
        for (int i = 0; i < myListAdap.getCount(); i++) {
            View listItem = myListAdap.getView(i, null, lv);
            // A measure spec of 0 is UNSPECIFIED, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        // Get the height of the dividers
        int scrollBarHeight = lv.getDividerHeight()
                * (myListAdap.getCount() - 1);

        // Set listView parameters
        ViewGroup.LayoutParams params = lv.getLayoutParams();

        params.height = totalHeight + scrollBarHeight;
        lv.setLayoutParams(params);
        lv.requestLayout();
    }

    /**
     * Adapter callback: the row is removed immediately without waiting for the server's reply, so
     * position must be a current adapter index.
     */
    @Override
    public void deletelocation(String locationid, int position) {
        deleteAdressRequestWS(actiontype, String.valueOf(userloginid), locationid, "", "", "", "");
        locationAdapter.remove(locationAdapter.getItem(position));
        locationAdapter.notifyDataSetChanged();
    }
}
