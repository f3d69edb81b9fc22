/*
 * Lists the user's saved delivery addresses and, when one is tapped, makes it the active delivery
 * address and opens checkout. Each resume requests the user's locations from a web service, and
 * the response handler parses them into LocationHolder. If any locations come back, it attaches
 * the adapter and stretches the list to fit every row. A tap writes the address into preferences
 * and static AppConstant fields, sends it to the server in a modify-location request, and starts
 * CheckoutActivity. onResume also totals the local cart, adds any delivery fee and promo or
 * loyalty discount, and pushes the result to the application's shared observer.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.SelectedDeliveryAddressAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.Location_Enity;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.holder.LocationHolder;
import uk.co.solbevo.parser.LocationParser;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.SharedPreferencesHelper;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

public class SelectDeliveryAddress extends HeaderFooterActivity implements IVolleyRespose {

    Context context;
    RestaurantInfo restaurantInfo;
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;
    @Nullable
    @BindView(R.id.locationLlist)
    ListView pocodeList;
    SelectedDeliveryAddressAdapter selectedDeliveryAddressAdapter;
    ArrayList<CustomerShoppingCart> shoppingCart;
    int Location = 0;
    private SharedPreferencesHelper sharedPreferencesHelper;
    MyNetDatabase localDb;
    /**
     * Sent unchanged as the actiontype parameter of every modify-location request made from this
     * screen.
     */
    String actiontype = "4";
    /**
     * Filled from the tapped row inside the click handler and used there for the request and the
     * stored address.
     */
    String LoactionIDFrmApi, locationPostcode, LocationAddress;
    /**
     * Cart total, reset to zero before each recalculation in onResume.
     */
    Double totalamountofmodifier = 0.0;
    App comObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_delivery_address);
        //butter Knife
        ButterKnife.bind(this);
        userLoginID = getUserLoginID();
        sharedPreferencesHelper=new SharedPreferencesHelper();
        // initUI must run after ButterKnife.bind, or settingHeader and pocodeList would still be
        // null when it uses them.
        initUI();
        // The database is built with this activity as its context.
        localDb = new MyNetDatabase(this);
        comObserver = (App) getApplication();
        // Registers this activity with the observer that later receives the order total from
        // onResume.
        comObserver.getObserver().addObserver(this);
        // With no token stored, the empty default matches and the application is asked to fetch
        // one.
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    /**
     * The database is opened only for this read and closed straight after.
     */
    private int getUserLoginID() {
        db.open();
        int userID = db.getUserID();
        db.close();
        return userID;
    }

    public void initUI() {


        settingHeader.setText("SELECT DELIVERY ADDRESS");
        // The adapter is created here but attached to the list only after a response with at least
        // one location.
        selectedDeliveryAddressAdapter = new SelectedDeliveryAddressAdapter(SelectDeliveryAddress.this, R.layout.location_item_select_address);

        pocodeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes LocationHolder's shared list directly, so the adapter's
                // rows must follow that list's order.
                Location_Enity location_enity = (Location_Enity) LocationHolder.getLocationListHoloder().elementAt(position);
                LoactionIDFrmApi = String.valueOf(location_enity.getUserLocationId());
                LocationAddress = String.valueOf(location_enity.getUser_loaction_address_jani());
                locationPostcode = String.valueOf(location_enity.getUserLocationPocode());
                AppConstant.USER_DELIVERY_ADDRESS = LocationAddress + "\n" + locationPostcode;

                //Complete delivery address collected
                String addL1 = location_enity.getLine1();
                String addL2 = location_enity.getLine2();
                String addL3 = location_enity.getTown();

                // Only non-empty parts get a trailing ", ". For example, line1 "12 High St", line2
                // "" and town "Leeds" give userAddress "12 High St, Leeds".
                if (!addL1.equalsIgnoreCase(""))
                    addL1 = addL1 + ", ";
                if (!addL2.equalsIgnoreCase(""))
                    addL2 = addL2 + ", ";
                String address = addL1 + "\n" + addL3 + "\n" + location_enity.getUserLocationPocode();

                // The location id and postcode go through SharedPreferencesHelper, while the
                // address strings and coordinates go to Prefs under their own keys.
                SharedPreferencesHelper.setuserlocationid(getApplicationContext(), LoactionIDFrmApi);
                Prefs.putString("userAddressCheckedOut", address);
                Prefs.putString("userAddress", addL1 + addL2 + addL3);
                Prefs.putString("userdeliveryaddress", addL1 + addL2 + addL3 + ", " + location_enity.getUserLocationPocode());

                AppConstant.USER_POST_CODE = locationPostcode;

                //User's postcode
                SharedPreferencesHelper.setuserpostcode(getApplicationContext(),String.valueOf(AppConstant.USER_POST_CODE));


                // TOWN_NO comes from getLine3, while the address strings above use getTown.
                AppConstant.DOOR_CODE = String.valueOf(location_enity.getLine1());
                AppConstant.STREET_NO = String.valueOf(location_enity.getLine2());
                AppConstant.TOWN_NO = String.valueOf(location_enity.getLine3());

                // The server update is asynchronous; checkout starts at once, without waiting for
                // its response.
                setAdressRequestWS(actiontype, String.valueOf(userLoginID), LoactionIDFrmApi, locationPostcode, LocationAddress, location_enity.getUserLocation_lat(), location_enity.getUserLocation_long());

                Prefs.putString("userlat", location_enity.getUserLocation_lat());
                Prefs.putString("userlog", location_enity.getUserLocation_long());

                // Shows the selected marker on the tapped row.
                TextView list_heading = (TextView) view.findViewById(R.id.tvlocationSelected);
                list_heading.setVisibility(View.VISIBLE);

                Intent intent = new Intent(getApplicationContext(), CheckoutActivity.class);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    /**
     * Sets the list's height to the sum of its rows' measured heights plus the dividers between
     * them, so every row shows at full length. For example, three rows of 80px with a 2px divider
     * give 240 + 2×2 = 244px. Without an adapter it returns without changes.
     */
    public void setListView(ListView myListView) {
        ListAdapter listAdapter = myListView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, myListView);
            // A measure spec of 0 means unspecified with size 0, so each row reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        params.height = totalHeight + (myListView.getDividerHeight() * (listAdapter.getCount() - 1));
        myListView.setLayoutParams(params);
        myListView.requestLayout();
    }


    private void setAdressRequestWS(String actiontype, String userloginid, String locationid, String postcode, String address,
                                    String setLat, String setLong) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Tags and values are paired by index, so both arrays must keep the same order and length.
        String tags[] = {"actiontype", "userloginid", "locationid", "postcode", "address", "lat", "long"};
        String values_array[] = {actiontype, userloginid, locationid, postcode, address, setLat, setLong};

        String url = prepareWebserviceRequestHtml(Constant.MODIFY_USER_LOCATION,
                tags, values_array);

        Log.i("Web URl Are ", url);

        // The service constant is both the request id and the tag, and onVolleyResponse dispatches
        // on that tag.
        callVolley(this, Constant.MODIFY_USER_LOCATION, Constant.MODIFY_USER_LOCATION,
                url,
                params, 100000, false,
                1, true, false, this);
    }

    public void btnCreateView_clicked(View view) {

    }

    /**
     * A location added on the next screen appears here because onResume fetches the list again on
     * return.
     */
    public void addPostCode(View view) {
        Intent intent = new Intent(getApplicationContext(), FromSelectAddLocationActivity.class);
        startActivity(intent);


    }


    /**
     * Fetches every saved location for the given user id.
     */
    private void getALLRestaurantRequestWS(String userloginid) {

        HashMap<String, String> params = new HashMap<String, String>();
        String tags[] = {"userloginid"};
        String values_array[] = {userloginid};

        String url = prepareWebserviceRequestHtml(Constant.USER_LOCATION_GET,
                tags, values_array);

        Log.i("Web URl Are ", url);

        callVolley(this, Constant.USER_LOCATION_GET, Constant.USER_LOCATION_GET,
                url,
                params, 100000, false,
                1, true, false, this);
    }


    @Override
    public void onVolleyResponse(int responseCode, String postData, String Tag) {
        // A null body ignores the response completely.
        if (postData != null)
            try {
                if (Tag.equals(Constant.USER_LOCATION_GET)) {

                    try {
                        JSONObject jsonObjectNew = new JSONObject(postData);
                        // When is_success is false, the list is left unchanged.
                        if (jsonObjectNew.getBoolean("is_success")) {
                            try {
                                // The parser fills LocationHolder. The list is wired up and
                                // resized only when it holds at least one entry, so an empty
                                // result leaves the list without an adapter.
                                LocationParser.connect(this, jsonObjectNew.toString());
                                if (LocationHolder.getLocationListHoloder().size() == 0) {

                                } else {
                                    pocodeList.setAdapter(selectedDeliveryAddressAdapter);
                                    setListView(pocodeList);
                                }
                            } catch (Exception e) {
                                Log.i("PARSE_ERROR", " " + e.getMessage());
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (Tag.equals(Constant.MODIFY_USER_LOCATION)) {

                    try {
                        JSONObject jsonObjectNew = new JSONObject(postData);
                        // Success is only logged. On failure the server's message is shown as a
                        // short toast.
                        if (jsonObjectNew.getBoolean("is_success")) {
                            try {

                                Log.i("Saved Location", " " + jsonObjectNew.toString());
                            } catch (Exception e) {
                                Log.i("PARSE_ERROR", " " + e.getMessage());
                            }

                        } else
                            printToastShort(ctx, jsonObjectNew.getString("message"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * Errors from either request are ignored, so a failed fetch leaves the list as it was.
     */
    @Override
    public void onVolleyError(int responseCode, String errorData, String Tag) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so the list reflects addresses added or changed on other
        // screens.
        getALLRestaurantRequestWS(String.valueOf(userLoginID));

        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        try {
            shoppingCart = localDb.getAddToCart();
            // Resetting first keeps repeated resumes from adding onto the previous total.
            totalamountofmodifier = 0.0;
            for (int i = 0; i < shoppingCart.size(); i++) {

                // The total is the sum of Qty × Cost over all cart lines. For example, 2 × 3.50 +
                // 1 × 4.00 = 11.00.
                double qty = shoppingCart.get(i).Qty;
                double price = shoppingCart.get(i).Cost;
                Double totalamount = qty * price;
                totalamountofmodifier = totalamountofmodifier + totalamount;

            }

            // Delivery method "2" adds the basic delivery fee, so 11.00 + 2.50 = 13.50. An empty
            // cart hides the checkout bar and price instead of sending a total. Promo takes
            // precedence over loyalty, so at most one discount applies. A 1.50 promo gives 12.00.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String deliveryfree = restaurantInfo.getBasic_delivery_fee();
                Double totalamount = totalamountofmodifier + Double.parseDouble(deliveryfree);
                if (totalamountofmodifier == 0) {
                    llcheckout.setVisibility(View.GONE);
                    priceText.setVisibility(View.GONE);
                } else if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String discountamount = Prefs.getString("promoAmount", "");
                    Double amoutWithDiscount = totalamount - Double.parseDouble(discountamount);
                    comObserver.getObserver().setValue(amoutWithDiscount);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String discountamount = Prefs.getString("loyaltyAmount", "");
                    Double amoutWithDiscount = totalamount - Double.parseDouble(discountamount);
                    comObserver.getObserver().setValue(amoutWithDiscount);
                } else {
                    comObserver.getObserver().setValue(totalamount);
                }
            } else {
                // Other delivery methods add no fee but apply the same single discount, promo
                // first, then loyalty.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String discountamount = Prefs.getString("promoAmount", "");
                    Double amoutWithDiscount = totalamountofmodifier - Double.parseDouble(discountamount);
                    comObserver.getObserver().setValue(amoutWithDiscount);

                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String discountamount = Prefs.getString("loyaltyAmount", "");
                    Double amoutWithDiscount = totalamountofmodifier - Double.parseDouble(discountamount);
                    comObserver.getObserver().setValue(amoutWithDiscount);
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }

            }
        } catch (Exception e) {
            // A fee or discount string that is not a number throws and ends here, so the observer
            // gets no new value.
            e.printStackTrace();
        }
    }

}
