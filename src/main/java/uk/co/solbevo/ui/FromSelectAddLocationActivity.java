/*
 * Lets a signed-in user add a delivery address, or update one chosen from LocationHolder, by
 * typing a postcode, picking one of the addresses a lookup returns, and posting the result. While
 * the postcode field has focus, a TextWatcher calls LoadData once the typed code has five or more
 * non-space characters. The reply fills GETPOSTCODE, lat, lang and the parallel arrays Showaddress
 * and ShowaddressHide, and AutoCompleteTextForPostCode then shows the drop-down. onItemClick
 * copies the chosen entry into chooseAddres and address, and savePOcode sends them through
 * setAdressRequestWS, whose reply reaches onVolleyResponse. onResume also recomputes the cart
 * total and pushes it to the App observer.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.Location_Enity;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.holder.LocationHolder;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonURL;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * The activity is registered with the App observer in onCreate and with callVolley as the reply
 * handler. AutoCompleteTextForPostCode also passes it as the drop-down's item listener.
 */
public class FromSelectAddLocationActivity extends HeaderFooterActivity implements IVolleyRespose {

    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;

    @Nullable
    @BindView(R.id.txtChseAdrs)
    TextView chooseAddres;

    @Nullable
    @BindView(R.id.addManual)
    Button addManual;

    @Nullable
    @BindView(R.id.savLocButton)
    TextView saveLocation;

    @Nullable
    @BindView(R.id.manageLoaRel)
    RelativeLayout relativeLayout;

    /**
     * ButterKnife.bind in onCreate assigns this field. The lookup, edit prefill and save paths all
     * dereference it without a null check.
     */
    @Nullable
    @BindView(R.id.etPostCode)
    AutoCompleteTextView etPostCode = null;

    /**
     * Supplies the restaurant info and cart rows that onResume reads to build the total.
     */
    MyNetDatabase localDb;

    /**
     * Used for two things: fetching a token when none is stored, and receiving the computed total
     * through getObserver().setValue.
     */
    App comObserver;
    RestaurantInfo restaurantInfo;
    String lang;
    /**
     * lat, lang and GETPOSTCODE keep whatever the latest successful lookup returned, and
     * savePOcode sends them as they are. part1 to part7 are scratch slots for the comma-split
     * parts of one address.
     */
    String lat,postcode,rawPostcode,compactPostcode,part1, part2, part3, part4, part5, part6, part7, GETPOSTCODE;
    /**
     * "2" is sent when adding a location. savePOcode changes it to "1" in edit mode, and nothing
     * resets it afterwards.
     */
    String actiontype = "2";
    String locationid = "";

    /**
     * Kept index-aligned. Showaddress[i] is the text shown in the drop-down, and
     * ShowaddressHide[i] is the full string the server returned for the same address.
     */
    public String[] Showaddress,ShowaddressHide;
    public String[] addressSuggestions;
    /**
     * Scratch pieces used to build one display line per address. show8 holds part6 without a
     * trailing separator.
     */
    String show1 = "", show2 = "", show3 = "", show4 = "", show5 = "", show6 = "", show7 = "", show8 ="", address="";
    /**
     * Stays "0" for a new address. In edit mode onResume replaces it with the stored location's
     * id.
     */
    String LoactionIDFrmApi = "0";
    /**
     * Index into LocationHolder's list, read from the "position" extra.
     */
    int Location = 0, userloginid;
    ArrayList<CustomerShoppingCart> shoppingCart;
    String[] strings;
    Context context;
    /**
     * Holds the intent extras, not the saved state. Any non-null extras bundle puts onResume into
     * edit mode.
     */
    Bundle savedInstance;

    private ArrayAdapter<String> adapter;
    /**
     * Sum of Qty times Cost over the cart rows, rebuilt on every onResume.
     */
    Double totalamountofmodifier = 0.00;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the launching intent carried no extras, and that null keeps
        // the screen in add mode.
        savedInstance=getIntent().getExtras();
        setContentView(R.layout.activity_add_location);
        // Must run after setContentView, because the bound views only exist once the layout is
        // inflated.
        ButterKnife.bind(this);

        context = this;
        settingsSelected();
        userloginid = getUserLoginID();
        localDb = new MyNetDatabase (context);
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);

       // The Authorization header in LoadData reads this same "token" preference, so an empty
       // value triggers a token fetch first.
       if(Prefs.getString("token","").equalsIgnoreCase(""))
       {
           comObserver.getOthenticationToken();
       }

    }
    private int getUserLoginID() {

        // db is inherited from the parent class. It is opened just for this read and closed again.
        this.db.open();
        int loginId = this.db.getUserID();
        this.db.close();
        return loginId;
    }
    public void initUI() {
        settingHeader.setText("ADD DELIVERY ADDRESS");
    }
    public void savePOcode(View v){
        // In edit mode the postcode and address fields are not checked. The stored location id,
        // the chosen or typed address, and whatever postcode and coordinates the last lookup left
        // are sent with action type "1".
        if (isForEdit){
            actiontype = "1";
            // Only LoactionIDFrmApi distinguishes this update from an add. It was taken from the
            // stored location in onResume.
            setAdressRequestWS(actiontype, String.valueOf(userloginid), LoactionIDFrmApi, GETPOSTCODE, addressToSend(), lat, lang);
            // The next screen starts as soon as the request is queued, without waiting for
            // onVolleyResponse to report the outcome.
            startActivity(new Intent(FromSelectAddLocationActivity.this, SelectDeliveryAddress.class));
        }
        else if (!etPostCode.getText().toString().equalsIgnoreCase("") && !chooseAddres.getText().toString().equalsIgnoreCase("")) {
            setAdressRequestWS(actiontype, String.valueOf(userloginid), LoactionIDFrmApi, GETPOSTCODE, addressToSend(), lat, lang);
            startActivity(new Intent(FromSelectAddLocationActivity.this, SelectDeliveryAddress.class));
        }

        else {
            etPostCode.requestFocus();
            etPostCode.setError("Please enter a valid postcode");
        }
    }

    /**
     * If the address view still shows exactly the drop-down text saved in onItemClick, the full
     * raw server string is sent instead. If the user edited it after editAdress, the typed text is
     * sent. Example: a shown "10, High St, Leeds, LS1" that is left untouched sends the stored
     * "10,High St, , ,Leeds,LS1,UK".
     */
    private String addressToSend() {
        String shown = chooseAddres.getText().toString();
        return shown.equals(AppConstant.USER_DELIVERY_ADDRESS_SHOW) ? address : shown;
    }

    /**
     * Set once in onResume when extras exist. From then on savePOcode skips the field checks.
     */
    boolean isForEdit = false;

    @Override
    protected void onResume() {
        super.onResume();
        initUI();

        if (savedInstance != null){
            Location = savedInstance.getInt("position");

            // "position" must be a valid index into LocationHolder's list, and the element must be
            // a Location_Enity. Otherwise elementAt or the cast throws here.
            Location_Enity location_enity = (Location_Enity) LocationHolder.getLocationListHoloder().elementAt(Location);
            LoactionIDFrmApi = String.valueOf(location_enity.getUserLocationId());
            etPostCode.setText(location_enity.getUserLocationPocode());

            isForEdit = true;
            // Only the button label changes for editing. The chosen address is not prefilled.
            saveLocation.setText("UPDATE LOCATION");
        }

        // Focus is cleared before the listener below is set, so the watcher is attached only when
        // the user next focuses the field.
        etPostCode.clearFocus();
        // Tying the watcher to focus limits lookups to text the user types while the field is
        // focused.
        etPostCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            etPostCode.addTextChangedListener(watch);

                        } else {
                            etPostCode.removeTextChangedListener(watch);
                        }
                    }
                });
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();


        try {

            // Example: rows of 2 × 3.50 and 1 × 1.25 give a total of 8.25.
            shoppingCart = localDb.getAddToCart();
            totalamountofmodifier = 0.00;

            for (int i = 0; i < shoppingCart.size(); i++) {

                totalamountofmodifier = totalamountofmodifier + (shoppingCart.get(i).Qty * shoppingCart.get(i).Cost);

            }

            // An exactly zero total hides the checkout and price views. The footer weight then
            // drops from 4 to 3 to match the remaining children.
            if (totalamountofmodifier == 0) {

                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            } else {

                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }

            // Delivery method "2" adds the restaurant's basic delivery fee. Example: 8.25 + 2.00 =
            // 10.25, then a stored promo of 1.00 gives 9.25. If the stored fee or discount is
            // empty or not a number, Double.valueOf throws, and the catch below leaves the
            // observer value unchanged.
            if(AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2"))
            {
                String minDeliveryPrice = restaurantInfo.getBasic_delivery_fee();

                Double withDeliveryFeeAmt = totalamountofmodifier+ Double.valueOf(minDeliveryPrice);
                if (totalamountofmodifier == 0) {
                    // empty cart: the total is left unchanged
                }
                else{
                    // A promo code takes precedence over loyalty. Only one of the two amounts is
                    // ever subtracted.
                    if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1"))
                    {
                        String promoAmount = Prefs.getString("promoAmount","");
                        Double roundOne = withDeliveryFeeAmt-Double.valueOf(promoAmount);
                        comObserver.getObserver().setValue(roundOne);
                    }
                    else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1"))
                    {
                        String loyaltyAmt = Prefs.getString("loyaltyAmount","");
                        Double roundOne = withDeliveryFeeAmt-Double.valueOf(loyaltyAmt);

                        comObserver.getObserver().setValue(roundOne);
                    }
                    else
                    {
                        comObserver.getObserver().setValue(withDeliveryFeeAmt);
                    }
                }

            }
            else{

                // Other delivery methods add no fee. Example: 8.25 minus a loyalty amount of 0.50
                // gives 7.75.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1"))
                {

                    String promoamountpricefinal = Prefs.getString("promoAmount","");
                    Double roundtwo =  totalamountofmodifier-Double.valueOf(promoamountpricefinal);
                    comObserver.getObserver().setValue(roundtwo);
                }
                else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1"))
                {
                    String loyaltyAmt = Prefs.getString("loyaltyAmount","");
                    Double roundtwo =  totalamountofmodifier-Double.valueOf(loyaltyAmt);
                    comObserver.getObserver().setValue(roundtwo);
                }
                else
                {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }

        } catch (Exception e) {

            // Any failure while reading the cart or computing the total is only printed, so the
            // footer may keep its earlier state.
            e.printStackTrace();
        }
    }


    // shows the looked-up addresses as a drop-down under the postcode field
    private void AutoCompleteTextForPostCode() {
        // Built straight from Showaddress, so positions in the list match indices into
        // ShowaddressHide. A threshold of 1 lets the drop-down appear after a single character.
        adapter = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,Showaddress);
        this.etPostCode.setThreshold(1);
        this.etPostCode.setAdapter(adapter);
        this.etPostCode.setOnItemSelectedListener(this);
        this.etPostCode.setOnItemClickListener(this);
        this.etPostCode.showDropDown();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first assignment is immediately replaced by the raw server string at the same
        // position. That string is what addressToSend uses when the shown text is unchanged.
        address = parent.getItemAtPosition(position).toString();

        String item = parent.getItemAtPosition(position).toString();
        address = ShowaddressHide[position].toString();

        // Saved globally so that addressToSend can later tell whether the user edited the shown
        // address.
        AppConstant.USER_DELIVERY_ADDRESS_SHOW = item;
        String selectedPostcode=etPostCode.getText().toString();

        chooseAddres.setText(item);

        etPostCode.dismissDropDown();
        // Dropping the adapter clears the suggestion list, so setting the postcode text below
        // cannot reopen it.
        adapter=null;
        etPostCode.setAdapter(adapter);
        parent.clearFocus();
        // The watcher is removed before the field is overwritten with the normalised GETPOSTCODE,
        // so that text change does not start another lookup. It is re-added right after.
        etPostCode.removeTextChangedListener(watch);
        AutoCompleteTextView atv = (AutoCompleteTextView) findViewById(R.id.etPostCode);
        atv.setFocusableInTouchMode(true);
        atv.requestFocus();
        etPostCode.setText(GETPOSTCODE);

        etPostCode.addTextChangedListener(watch);
        hideSoftKeyboard();

    }
    /**
     * Sends the postcode as the only key. The POST_CODE_INFO tag routes the reply to the first
     * branch of onVolleyResponse.
     */
    private void getALLAddressRquestWS(String postcode) {

        HashMap<String, String> params = new HashMap<String, String>();
        String[] requestKeys = { "postcode" };
        String[] values = {postcode };
        String requestUrl = prepareWebserviceRequestHtml(
                Constant.POST_CODE_INFO, requestKeys, values);
        Log.i("Web URl Are ", requestUrl);
        callVolley(this, Constant.POST_CODE_INFO, Constant.POST_CODE_INFO,
                requestUrl, params, 100000, false, 1, true, false, this);

    }

    /**
     * requestKeys and values are paired by position, so their orders must stay in step.
     */
    private void setAdressRequestWS(String actiontype,String userid,String locationID, String postcode, String address, String lat,String lang) {

        HashMap<String, String> params = new HashMap<String, String>();
        String[] requestKeys = { "actiontype", "userloginid","locationid", "postcode","address","lat",Constant.LONGITUDE };
        String[] values = {actiontype, userid,locationID, postcode,address,lat,lang};
        String requestUrl = prepareWebserviceRequestHtml(
                Constant.MODIFY_USER_LOCATION, requestKeys, values);
        Log.i("Web URl Are ", requestUrl);
        callVolley(this, Constant.MODIFY_USER_LOCATION, Constant.MODIFY_USER_LOCATION,
                requestUrl, params, 100000, false, 1, true, false, this);

    }

    public void btnCreateView_clicked(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onVolleyResponse(int requestcode, String response, String TAG) {

        // A null response is ignored silently.
        if (response!= null) {
            try {
                if (TAG.equals(uk.co.solbevo.webserviceutil.Constant.POST_CODE_INFO)) {
                    try {
                        JSONObject mJsonObj= new JSONObject(response);
                        // getBoolean throws if "is_success" is missing. The catch below then
                        // prints the error, and no toast is shown.
                        boolean isSUCCESS = mJsonObj.getBoolean("is_success");


                        if (isSUCCESS) {
                            try {
                                final JSONObject jobj = mJsonObj.getJSONObject("data");
                                GETPOSTCODE = jobj.getString("postcode");
                                lat = jobj.getString("lat");
                                // This branch reads the longitude under the lowercase key "long".
                                lang = jobj.getString("long");

                                final JSONArray jsonArray = jobj.getJSONArray("addresses");
                                show1 = "";
                                show2 = "";
                                show3 = "";
                                show4 = "";
                                show5 = "";
                                show6 = "";
                                show7 = "";
                                addressSuggestions = new String[jsonArray.length()];

                                Showaddress = new String[jsonArray.length()];
                                ShowaddressHide = new String[jsonArray.length()];

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String Place = jsonArray.getString(i);
                                    // split without a limit drops trailing empty parts, yet s[6]
                                    // is read. An address with fewer than seven parts throws, and
                                    // the catch below only logs it, leaving the arrays partly
                                    // filled and no drop-down shown.
                                    String[] s = Place.split(",");
                                    part1 = s[0];
                                    part2 = s[1];
                                    part3 = s[2];
                                    part4 = s[3];
                                    part5 = s[4];
                                    part6 = s[5];
                                    part7 = s[6];

                                    ShowaddressHide[i] = Place;
                                    // Only a part that is exactly one space is skipped. An empty
                                    // part is still added followed by ", ".
                                    if (!part1.equalsIgnoreCase(" ")) {
                                        show1 = part1 + ", ";
                                    }
                                    if (!part2.equalsIgnoreCase(" ")) {
                                        show2 = part2 + ", ";
                                    }
                                    if (!part3.equalsIgnoreCase(" ")) {
                                        show3 = part3 + ", ";
                                    }
                                    if (!part4.equalsIgnoreCase(" ")) {
                                        show4 = part4 + ", ";
                                    }
                                    if (!part5.equalsIgnoreCase(" ")) {
                                        show5 = part5 + ", ";
                                    }
                                    if (!part6.equalsIgnoreCase(" ")) {
                                        show6 =part6 + ", ";
                                        show8 = part6;
                                    }
                                    if (!part7.equalsIgnoreCase(" ")) {
                                        show7 = part7;
                                    }
                                    strings = new String[jsonArray.length()];
                                    addressSuggestions[i] = show1 + show2 + show3 + show4 + show5 + show6 + show7;
                                    // The drop-down text ends with part6 and has no trailing
                                    // comma, and it drops part7. For "10,High St, , ,Leeds,LS1,UK"
                                    // it shows "10, High St, Leeds, LS1", while addressSuggestions also gets
                                    // ", UK".
                                    Showaddress[i] = show1 + show2 + show3 + show4 + show5 + show8;
                                }

                                // The drop-down opens first, then the watcher is detached, so
                                // further typing does not trigger lookups.
                                AutoCompleteTextForPostCode();
                                etPostCode.removeTextChangedListener(watch);

                            } catch (Exception e) {
                                Log.i("PARSE_ERROR", " " + e.getMessage());
                            }

                        } else {

                            // Shown when the server answers but reports failure for the postcode.
                            Toast.makeText(context,"Postcode not found, please re-enter or add in manually", Toast.LENGTH_SHORT).show();

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                else  if (TAG.equals(uk.co.solbevo.webserviceutil.Constant.MODIFY_USER_LOCATION)) {

                    try {
                        final JSONObject mJsonObj = new JSONObject(response);
                        boolean isSUCCESS = mJsonObj.getBoolean("is_success");
                        // The success toast is the only feedback. The save flow has already moved
                        // on to SelectDeliveryAddress.
                        if (isSUCCESS) {

                            try {
                                Toast.makeText(context,"Location add successfully", Toast.LENGTH_SHORT).show();

                            } catch (Exception e) {
                                Log.i("PARSE_ERROR", " " + e.getMessage());
                            }

                        } else {

                            Toast.makeText(context,"Postcode not found, please enter the correct postcode or address in manually", Toast.LENGTH_SHORT).show();

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onVolleyError(int requestcode, String response, String TAG) {
    }
    /**
     * Makes the address view editable so the user can type their own text. Once it differs from
     * the drop-down text, addressToSend sends what was typed.
     */
    public void editAdress(View view)
    {
        chooseAddres.setCursorVisible(true);
        chooseAddres.setFocusableInTouchMode(true);
        chooseAddres.setInputType(InputType.TYPE_CLASS_TEXT);
        chooseAddres.requestFocus();
        chooseAddres.setFocusable(true);
        chooseAddres.setEnabled(true);
        chooseAddres.setClickable(true);
    }
    /**
     * Moves to the manual entry screen and leaves this one on the back stack.
     */
    public void manualAddLoacation(View view){


        startActivity(new Intent(this, FromSelctdelManualLocationActivity.class));

    }




    TextWatcher watch = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Whitespace is removed only for the length test. Example: "LS1 4AP" becomes "LS14AP"
            // (6 characters) and triggers a lookup, while "LS1 4" (4 characters) does not. Each
            // further keystroke at five or more characters sends another request.
            rawPostcode = etPostCode.getText().toString();
            compactPostcode = rawPostcode.replaceAll("\\s+","");
            if (compactPostcode.length() >= 5) {
                // The raw text with its spaces is passed on. LoadData strips them again before
                // building the URL.
                postcode = etPostCode.getText().toString();
                if (postcode.isEmpty()){
                    etPostCode.requestFocus();
                    etPostCode.setError("Please enter a valid postcode");
                }
                else {
                    LoadData(postcode);
                }

            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };



    private void LoadData(String Code)
    {
        CommonURL commonURL =CommonURL.getInstance();
        // Example: " ls1  4ap " becomes "ls14ap" before being placed in the URL.
        String compactPostcode1 = Code.replaceAll("\\s+","");
        // Formatting a Uri with %s inserts its string form, which here is the compact postcode.
        String url=String.format(commonURL.PostCode,Uri.parse(compactPostcode1));

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url,null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject mJsonObj = new JSONObject(response.toString());
                    // "data" is read before "is_success" is checked. A reply without "data"
                    // throws, and the catch below just prints it.
                    JSONObject jobj = response.getJSONObject("data");
                    boolean isSUCCESS = mJsonObj.getBoolean("is_success");


                    if (isSUCCESS) {

                        JSONObject data = mJsonObj.getJSONObject("data");
                        GETPOSTCODE = data.getString("postcode");
                        lat = data.getString("lat");
                        // This path reads the longitude under the key "Long", with a capital L.
                        lang = data.getString("Long");

                        JSONArray jsonArray = data.getJSONArray("addresses");

                        addressSuggestions = new String[jsonArray.length()];

                        Showaddress = new String[jsonArray.length()];
                        ShowaddressHide = new String[jsonArray.length()];
                        // The previous selection is cleared, so a new lookup always requires a
                        // fresh pick from the drop-down.
                        address = "";
                        chooseAddres.setText("");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            String Place = jsonArray.getString(i);

                            // The pieces are reset for every address, so one address cannot
                            // inherit parts from the one before it.
                            show1 = "";
                            show2 = "";
                            show3 = "";
                            show4 = "";
                            show5 = "";
                            show6 = "";
                            show7 = "";
                            show8 = "";

                            // Each address string must split into at least six comma-separated
                            // parts, because s[0] to s[5] are read without a length check.
                            String[] s = Place.split(",", -1);
                            part1 = s[0];
                            part2 = s[1];
                            part3 = s[2];
                            part4 = s[3];
                            part5 = s[4];
                            part6 = s[5];
                            // Example: "10,High St, , ,Leeds,LS1" has six parts, so part7 is "".
                            // That gives a drop-down text of "10, High St, Leeds, LS1", while
                            // addressSuggestions gets "10, High St, Leeds, LS1, ".
                            part7 = s.length > 6 ? s[6] : "";

                            ShowaddressHide[i] = Place;
                            if (!part1.equalsIgnoreCase(" ")) {
                                show1 = part1 + ", ";
                            }
                            if (!part2.equalsIgnoreCase(" ")) {
                                show2 = part2 + ", ";
                            }
                            if (!part3.equalsIgnoreCase(" ")) {
                                show3 = part3 + ", ";
                            }
                            if (!part4.equalsIgnoreCase(" ")) {
                                show4 = part4 + ", ";
                            }
                            if (!part5.equalsIgnoreCase(" ")) {
                                show5 = part5 + ", ";
                            }
                            if (!part6.equalsIgnoreCase(" ")) {
                                show6 =part6 + ", ";
                                show8 = part6;
                            }
                            if (!part7.equalsIgnoreCase(" ")) {
                                show7 = part7;
                            }
                            strings = new String[jobj.length()];
                            addressSuggestions[i] = show1 + show2 + show3 + show4 + show5 + show6 + show7;
                            Showaddress[i] = show1 + show2 + show3 + show4 + show5 + show8;
                        }

                        // The drop-down is shown before the message is read. If "message" is
                        // missing, getString throws after the list is already visible.
                        AutoCompleteTextForPostCode();

                        Toast.makeText(context, jobj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            // Sends the stored token as a bearer credential. With no token stored, the header is
            // just "Bearer ".
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " + Prefs.getString("token", ""));
                return params;
            }
        };
        // A 2500 ms timeout, zero retries and a 1.0 multiplier give a single attempt that fails
        // after 2.5 seconds. The empty error listener means a failure leaves the screen unchanged.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                2500,
                0,
                1.0f));
        // Queued on the application-wide request queue, so the reply arrives later through the
        // listener above.
        App.getInstance().addToRequestQueue(jsObjRequest);
    }
}
