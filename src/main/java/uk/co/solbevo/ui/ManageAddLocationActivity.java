/*
 * Screen for adding or editing a delivery address. The user types a postcode, picks one of the
 * addresses the server returns, and the choice is sent to a location service. onCreate binds the
 * views, reads the user id and registers with the application observer. onResume switches to edit
 * mode when intent extras are present, adds the postcode watcher only while the field has focus,
 * and pushes the cart total to the observer. A postcode of five or more non-space characters
 * triggers LoadData, whose result fills parallel display and raw address arrays for the dropdown.
 * savePOcode sends the chosen address, and onVolleyResponse routes replies by service name.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
 * Acts as its own Volley callback: both web-service helpers pass this activity as the listener, so
 * onVolleyResponse receives their replies.
 */
public class ManageAddLocationActivity extends HeaderFooterActivity implements IVolleyRespose {


    @Nullable
    @BindView(R.id.manageLoaRel)
    RelativeLayout relativeLayout;
    @Nullable
    @BindView(R.id.txtChseAdrs)
    TextView chooseAddres;
    @Nullable
    @BindView(R.id.addManual)
    Button addManual;
    @Nullable
    @BindView(R.id.savLocButton)
    TextView saveLocation;
    @BindView(R.id.rlayout)
    RelativeLayout rlayout;
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;

    MyNetDatabase db;
    ArrayList<CustomerShoppingCart> shoppingCart;
    RestaurantInfo restaurantInfo;
    MyNetDatabase localDb;
    Context context;
    /**
     * Holds the intent extras, not saved state; a non-null value is what puts onResume into edit
     * mode.
     */
    Bundle savedInstance;
    App comObserver;
    @Nullable
    @BindView(R.id.etPostCode)
    AutoCompleteTextView etPostCode = null;
    /**
     * Raw text of the postcode field, with spaces kept, set by the watcher just before it calls
     * LoadData.
     */
    String postcode;
    /**
     * Index into the LocationHolder list of the location being edited; it comes from the
     * "position" extra.
     */
    int Location = 0;
    int userloginid;
    private ArrayAdapter<String> adapter;
    /**
     * Postcode as returned by the lookup, or the stored postcode in edit mode; it is what gets
     * saved, not the typed text.
     */
    String GETPOSTCODE;
    /**
     * Dropdown labels, one per address row; each index matches the same index in ShowaddressHide
     * and addressSuggestions.
     */
    public String[] Showaddress;
    String[] strings;
    String Street, cleanedPostcode, rawPostcode;

    String lat;
    String lang;

    /**
     * Unformatted address lines exactly as received; onItemClick uses the clicked position to pick
     * the line that is saved.
     */
    public String[] ShowaddressHide;
    /**
     * Longer labels that also include the seventh address part; none of the shown methods read
     * them.
     */
    public String[] addressSuggestions;

    /**
     * Scratch pieces reused while each address row is assembled; each holds a part followed by ",
     * ", or is empty when that part is blank.
     */
    String show1 = "", show2 = "", show3 = "", show4 = "", show5 = "", show6 = "", show7 = "", show8 = "";

    /**
     * "2" is sent when adding and "1" when editing. locationid stays "0" for a new address,
     * through LoactionIDFrmApi.
     */
    String actiontype = "2", locationid = "";
    /**
     * Raw line of the last address picked from the dropdown; addressToSend returns it while the
     * shown text is unchanged.
     */
    String address = "";
    /**
     * Label shown when the address was picked; it is compared later to detect manual edits.
     */
    String pickedAddress = "";

    /**
     * Set only in onResume when extras exist. It makes savePOcode skip validation and send action
     * type "1".
     */
    boolean isForEdit = false;
    /**
     * Cart subtotal, recalculated from zero on every onResume.
     */
    Double totalamountofmodifier = 0.00;
    String part1, part2, part3, part4, part5, part6, part7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are captured before the layout loads; only their presence matters until onResume
        // reads "position".
        savedInstance = getIntent().getExtras();
        setContentView(R.layout.activity_add_location);

        // Binding must happen before any field use. Fields marked @Nullable stay null if the
        // layout lacks them, and rlayout is required.
        ButterKnife.bind(this);
        // A touch on the outer layout hides the keyboard.
        rlayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Returning true consumes the touch, so the layout itself does not go on to handle
                // it.
                return true;
            }
        });
        context = this;
        db = new MyNetDatabase(context);
        settingsSelected();

        userloginid = getUserLoginID();
        localDb = new MyNetDatabase(context);

        comObserver = (App) ManageAddLocationActivity.this.getApplication();
        // Registers this activity to receive the totals that onResume later pushes with setValue.
        comObserver.getObserver().addObserver(this);
        // LoadData sends this stored token as a Bearer header, so a token is requested when none
        // is saved.
        if (Prefs.getString("token", "").equalsIgnoreCase(""))
            comObserver.getOthenticationToken();

    }

    /**
     * Reads the user id between open and close so the connection is not left open. The id becomes
     * the userloginid parameter of the save request.
     */
    private int getUserLoginID() {
        db.open();
        int user_id = db.getUserID();
        db.close();
        return user_id;
    }

    /**
     * Runs on every onResume. AllCaps upper-cases the typed postcode, which the server lookup
     * receives.
     */
    public void initUI() {
        etPostCode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        settingHeader.setText("ADD DELIVERY ADDRESS");

    }

    /**
     * Save button handler. In edit mode the stored or newly looked-up postcode and coordinates are
     * sent without checks. In add mode both the postcode field and the chosen address must be
     * non-empty, otherwise the field shows an error and nothing is sent.
     */
    public void savePOcode(View view) {


        if (isForEdit) {


            actiontype = "1";
            // ManageLocationActivity is started right after setAdressRequestWS returns, without
            // waiting for onVolleyResponse; the success or failure toast comes from that callback.
            setAdressRequestWS(actiontype, String.valueOf(userloginid), LoactionIDFrmApi, GETPOSTCODE, addressToSend(), lat, lang);
            Intent intent = new Intent(this, ManageLocationActivity.class);

            startActivity(intent);

        } else {
            // An empty chooseAddres means no address has been picked since the last lookup,
            // because LoadData clears it.
            if (etPostCode.getText().toString().equalsIgnoreCase("") || chooseAddres.getText().toString().equalsIgnoreCase("")) {
                etPostCode.requestFocus();
                etPostCode.setError("Please enter a valid postcode");
            } else {
                setAdressRequestWS(actiontype, String.valueOf(userloginid), LoactionIDFrmApi, GETPOSTCODE, addressToSend(), lat, lang);
                Intent intent = new Intent(this, ManageLocationActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Sends the raw line when the shown text still equals the picked label. Once editAdress lets
     * the user change the text, the typed text is sent instead. Example: pick label "A, C, F" from
     * raw line "A, ,C, , ,F,G" and leave it as is, and the raw line is sent; type "A, C" and "A,
     * C" is sent.
     */
    private String addressToSend() {
        String shown = chooseAddres.getText().toString();
        return shown.equals(pickedAddress) ? address : shown;
    }

    /**
     * Server id of the location; it stays "0" for a new address and is replaced from
     * LocationHolder in edit mode.
     */
    String LoactionIDFrmApi = "0";

    @Override
    protected void onResume() {
        super.onResume();
        initUI();
        // Edit mode: every field is filled from the stored location, so saving without a new
        // lookup sends the same values back.
        if (savedInstance != null) {
            // Bundle.getInt returns 0 when "position" is missing, so the first stored location
            // would be used.
            Location = savedInstance.getInt("position");
            Location_Enity loc = (Location_Enity) LocationHolder.getLocationListHoloder().elementAt(Location);
            LoactionIDFrmApi = String.valueOf(loc.getUserLocationId());
            etPostCode.setText(loc.getUserLocationPocode());
            // A save without a new lookup sends the stored location back unchanged.
            GETPOSTCODE = loc.getUserLocationPocode();
            lat = loc.getUserLocation_lat();
            lang = loc.getUserLocation_long();
            chooseAddres.setText(loc.getUserLocationAddress());
            isForEdit = true;
            saveLocation.setText("UPDATE LOCATION");

        }
        etPostCode.clearFocus();

        // The watcher is attached only while the field has focus. Text set from code while it is
        // unfocused, such as the stored postcode just above, does not start a lookup.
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
        // The restaurant record supplies the delivery fee used below when the delivery method is
        // "2".
        restaurantInfo = localDb.getAllRestInfo();

        try {
            shoppingCart = localDb.getAddToCart();
            totalamountofmodifier = 0.00;
            // Subtotal is the sum of Qty times Cost over all cart rows. Example: rows of 2 x 3.50
            // and 1 x 1.00 give 8.00.
            for (int i = 0; i < shoppingCart.size(); i++) {
                Double cost1 = shoppingCart.get(i).Qty * shoppingCart.get(i).Cost;
                totalamountofmodifier += cost1;
            }


            // An empty cart hides checkout and price and shrinks the footer weight from 4 to 3, so
            // the remaining footer items fill the width.
            if (totalamountofmodifier == 0.00) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3.0f);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4.0f);
            }


            // Delivery method "2" adds the fee. A promo code takes precedence over loyalty, and
            // only one amount is subtracted. Example: subtotal 8.00 plus fee 2.00 minus promo 1.50
            // pushes 8.50.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {

                String charge = restaurantInfo.getBasic_delivery_fee();
                Double chargeSet = Double.parseDouble(charge);
                Double finalPrice = totalamountofmodifier + chargeSet;

                // With delivery and an empty cart the method returns here, and no total is pushed
                // to the observer.
                if (totalamountofmodifier == 0.00) {
                    return;

                } else {

                    if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                        String promoAmount = Prefs.getString("promoAmount", "");
                        // Double.parseDouble("") throws when the preference is missing; the outer
                        // catch prints it, and no total is pushed.
                        Double promoAmnt = Double.parseDouble(promoAmount);
                        Double finalAmountPay = finalPrice - promoAmnt;
                        comObserver.getObserver().setValue(finalAmountPay);
                    } else {
                        if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                            String promoAmount = Prefs.getString("loyaltyAmount", "");
                            Double promoAmnt = Double.parseDouble(promoAmount);
                            Double finalAmountPay = finalPrice - promoAmnt;
                            comObserver.getObserver().setValue(finalAmountPay);
                        } else
                            comObserver.getObserver().setValue(finalPrice);
                    }
                }
            } else {
                // Without delivery the discount comes straight off the subtotal. Example: 8.00
                // minus loyalty 1.00 pushes 7.00.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoAmount = Prefs.getString("promoAmount", "");
                    Double promoAmnt = Double.parseDouble(promoAmount);
                    Double finalAmountPay = totalamountofmodifier - promoAmnt;
                    comObserver.getObserver().setValue(finalAmountPay);
                } else {
                    if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                        String promoAmount = Prefs.getString("loyaltyAmount", "");
                        Double promoAmnt = Double.parseDouble(promoAmount);
                        Double finalAmountPay = totalamountofmodifier - promoAmnt;
                        comObserver.getObserver().setValue(finalAmountPay);
                    } else
                        comObserver.getObserver().setValue(totalamountofmodifier);

                }


            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Must run after Showaddress is filled, since the adapter wraps that array. showDropDown opens
     * the list at once instead of waiting for typing, and this activity handles the clicks.
     */
    private void AutoCompleteTextForPostCode() {

        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, Showaddress);

        etPostCode.setThreshold(1);
        etPostCode.setAdapter(adapter);
        etPostCode.setOnItemSelectedListener(this);

        etPostCode.setOnItemClickListener(this);
        etPostCode.showDropDown();

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        // The first two reads take the shown label; address is then replaced by the raw line at
        // the same index in ShowaddressHide.
        address = arg0.getItemAtPosition(arg2).toString();
        String selection = arg0.getItemAtPosition(arg2).toString();
        address = ShowaddressHide[arg2].toString();
        // Also copies the raw line into the shared AppConstant field so other screens can read it.
        AppConstant.USER_DELIVERY_ADDRESS_SHOW = address;
        String postcode = etPostCode.getText().toString();
        chooseAddres.setText(selection);
        pickedAddress = selection;
        etPostCode.dismissDropDown();
        // Clearing the adapter keeps the dropdown from reopening when the postcode text is
        // replaced below.
        adapter = null;
        etPostCode.setAdapter(null);
        arg0.clearFocus();
        // The watcher is removed before the text is set to the server's postcode and added back
        // afterwards; otherwise that setText would start another lookup of five or more
        // characters.
        etPostCode.removeTextChangedListener(watch);
        AutoCompleteTextView burgerTextView = (AutoCompleteTextView) findViewById(R.id.etPostCode);
        burgerTextView.setFocusableInTouchMode(true);
        burgerTextView.requestFocus();
        etPostCode.setText(GETPOSTCODE);
        etPostCode.addTextChangedListener(watch);

        hideSoftKeyboard();
    }

    /**
     * Builds the postcode lookup URL with one "postcode" parameter. The service name is passed as
     * both identifiers, and onVolleyResponse compares its response argument against that name to
     * route the reply.
     */
    private void getALLAddressRquestWS(String postcode) {

        HashMap<String, String> holder = new HashMap<String, String>();

        String[] paramKeys = {"postcode"};
        String[] paramValues = {postcode};
        String webURl = prepareWebserviceRequestHtml(Constant.POST_CODE_INFO, paramKeys, paramValues);
        Log.i("Web URl Are ", webURl);

        callVolley(this, Constant.POST_CODE_INFO, Constant.POST_CODE_INFO, webURl, holder, 100000, false, 1, true, false, this);


    }


    /**
     * Keys and values are matched by position, so both arrays must stay in the same seven-item
     * order. The longitude key comes from Constant, unlike the others.
     */
    private void setAdressRequestWS(String actionType, String userloginid, String locationid, String postcode, String adrress, String lat, String lang) {

        HashMap<String, String> holder = new HashMap<String, String>();

        String[] paramKeys = {"actiontype", "userloginid", "locationid", "postcode", "address", "lat", Constant.LONGITUDE};
        String[] paramValues = {actionType, userloginid, locationid, postcode, adrress, lat, lang};
        String webURl = prepareWebserviceRequestHtml(Constant.MODIFY_USER_LOCATION, paramKeys, paramValues);
        Log.i("Web URl Are ", webURl);

        callVolley(this, Constant.MODIFY_USER_LOCATION, Constant.MODIFY_USER_LOCATION, webURl, holder, 100000, false, 1, true, false, this);


    }

    /**
     * The response argument carries the service name and urlString carries the JSON body; each
     * branch parses urlString. A null urlString is ignored.
     */
    @Override
    public void onVolleyResponse(int requestType, String urlString, String response) {
        if (urlString != null) {

            try {
                if (response.equals(Constant.POST_CODE_INFO)) {

                    JSONObject jObj;

                    try {
                        jObj = new JSONObject(urlString);

                        // Only an is_success of true updates the postcode, coordinates and
                        // dropdown; any other reply changes nothing.
                        if (jObj.getBoolean("is_success")) {

                            try {
                                JSONObject object = jObj.getJSONObject("data");


                                GETPOSTCODE = object.getString("postcode");
                                this.lat = object.getString("lat");
                                this.lang = object.getString("Long");
                                // Any parsing failure in the rows, such as a row with fewer than
                                // seven parts, is logged as PARSE_ERROR. Arrays filled up to that
                                // row stay as they are, and the dropdown is not shown.
                                JSONArray rows = object.getJSONArray("addresses");
                                show1 = "";
                                show2 = "";
                                show3 = "";
                                show4 = "";
                                show5 = "";
                                show6 = "";
                                show7 = "";
                                addressSuggestions = new String[rows.length()];
                                Showaddress = new String[rows.length()];
                                ShowaddressHide = new String[rows.length()];


                                for (int i = 0; i < rows.length(); i++) {
                                    String addressLine = rows.getString(i);
                                    // Each address holds seven comma-separated parts; a blank part is a single space
                                    String[] parts = addressLine.split(",");

                                    part1 = parts[0];
                                    part2 = parts[1];
                                    part3 = parts[2];
                                    part4 = parts[3];
                                    part5 = parts[4];
                                    part6 = parts[5];
                                    part7 = parts[6];
                                    ShowaddressHide[i] = addressLine;
                                    if (!part1.equalsIgnoreCase(" "))

                                        show1 = part1 + ", ";
                                    if (!part2.equalsIgnoreCase(" "))

                                        show2 = part2 + ", ";
                                    if (!part3.equalsIgnoreCase(" "))

                                        show3 = part3 + ", ";
                                    if (!part4.equalsIgnoreCase(" "))

                                        show4 = part4 + ", ";
                                    if (!part5.equalsIgnoreCase(" "))

                                        show5 = part5 + ", ";
                                    if (!part6.equalsIgnoreCase(" ")) {
                                        show6 = part6 + ", ";
                                        show8 = part6;
                                    }


                                    if (!part7.equalsIgnoreCase(" ")) {
                                        show7 = part7;
                                    }

                                    strings = new String[rows.length()];

                                    // addressSuggestions also appends part7. Showaddress, which feeds the
                                    // dropdown, instead ends with show8, the last non-blank part6
                                    // value.
                                    addressSuggestions[i] = show1 + show2 + show3 + show4 + show4 + show5 + show6 + show7;
                                    Showaddress[i] = show1 + show2 + show3 + show4 + show4 + show5 + show8;
                                }

                                AutoCompleteTextForPostCode();
                                // Detaches the watcher so further typing starts no more lookups,
                                // until focus is lost and regained.
                                etPostCode.removeTextChangedListener(watch);
                            } catch (Exception pe) {
                                Log.i("PARSE_ERROR", " " + pe.getMessage());
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if (response.equals(Constant.MODIFY_USER_LOCATION)) {

                    try {

                        JSONObject jObj = new JSONObject(urlString);

                        if (jObj.getBoolean("is_success")) {

                            try {
                                printToastShort(this, "Location add successfully");
                            } catch (Exception pe) {
                                Log.i("PARSE_ERROR", " " + pe.getMessage());
                            }

                        } else {


                            Toast.makeText(context, "Postcode not found, please enter the correct postcode or address in manually", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e1) {

                        e1.printStackTrace();
                    }

                }

            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }
    }

    @Override
    public void onVolleyError(int requestType, String urlString, String response) {

    }

    /**
     * Turns the address label into an editable text field; any edit makes addressToSend send the
     * typed text instead of the raw picked line.
     */
    public void editAdress(View view) {


        chooseAddres.setCursorVisible(true);
        chooseAddres.setFocusableInTouchMode(true);
        chooseAddres.setInputType(InputType.TYPE_CLASS_TEXT);
        chooseAddres.requestFocus();
        chooseAddres.setFocusable(true);
        chooseAddres.setEnabled(true);
        chooseAddres.setClickable(true);
    }

    /**
     * Opens the manual entry screen; nothing is passed to it and nothing is read back here.
     */
    public void manualAddLoacation(View view) {

        Intent intent = new Intent(this, ManualLocationActivity.class);
        startActivity(intent);
    }

    /**
     * Live postcode lookup used by the text watcher. Whitespace is removed before the value is
     * formatted into CommonURL.PostCode; Uri.parse only wraps the string, and format inserts its
     * text form. Example: "AB1 2CD" is sent as "AB12CD".
     */
    private void LoadData(String postCode) {
        String manage_location = postCode;
        CommonURL commonURL = CommonURL.getInstance();
        String manage_location_final = manage_location.replaceAll("\\s+", "");
        String jsonUrl = String.format(commonURL.PostCode, Uri.parse(manage_location_final));

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, jsonUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            JSONObject jObj = new JSONObject(response.toString());
                            // The message toast reads "message" from data, so data must be present
                            // even on failure; when it is missing, a JSONException is printed and
                            // nothing is shown.
                            JSONObject object = response.getJSONObject("data");

                            if (jObj.getBoolean("is_success")) {

                                JSONObject datasOBj = jObj.getJSONObject("data");
                                GETPOSTCODE = datasOBj.getString("postcode");
                                lat = datasOBj.getString("lat");
                                lang = datasOBj.getString("Long");
                                JSONArray rows = datasOBj.getJSONArray("addresses");
                                addressSuggestions = new String[rows.length()];
                                Showaddress = new String[rows.length()];
                                ShowaddressHide = new String[rows.length()];
                                // A new lookup discards the previous pick, so add mode needs a
                                // fresh selection before savePOcode will send anything.
                                address = "";
                                chooseAddres.setText("");

                                for (int i = 0; i < rows.length(); i++) {
                                    String addresswifPost = rows.getString(i);
                                    // The pieces are reset for every row, so no part carries over
                                    // from the previous address.
                                    show1 = "";
                                    show2 = "";
                                    show3 = "";
                                    show4 = "";
                                    show5 = "";
                                    show6 = "";
                                    show7 = "";
                                    show8 = "";

                                    // The -1 limit keeps trailing empty parts, so a row needs only
                                    // six parts; a seventh is optional and defaults to "".
                                    // Example: "A, ,C, , ,F,G" gives label "A, C, F" and
                                    // suggestion "A, C, F, G". Only a single space counts as
                                    // blank; an empty part still adds ", ".
                                    String[] parts = addresswifPost.split(",", -1);

                                    part1 = parts[0];
                                    part2 = parts[1];
                                    part3 = parts[2];
                                    part4 = parts[3];
                                    part5 = parts[4];
                                    part6 = parts[5];
                                    part7 = parts.length > 6 ? parts[6] : "";
                                    ShowaddressHide[i] = addresswifPost;

                                    if (!part1.equalsIgnoreCase(" "))

                                        show1 = part1 + ", ";
                                    if (!part2.equalsIgnoreCase(" "))

                                        show2 = part2 + ", ";
                                    if (!part3.equalsIgnoreCase(" "))

                                        show3 = part3 + ", ";
                                    if (!part4.equalsIgnoreCase(" "))

                                        show4 = part4 + ", ";
                                    if (!part5.equalsIgnoreCase(" "))

                                        show5 = part5 + ", ";
                                    if (!part6.equalsIgnoreCase(" ")) {
                                        show6 = part6 + ", ";
                                        // show8 holds part six without the trailing comma, so the
                                        // dropdown label ends cleanly.
                                        show8 = part6;

                                    }


                                    if (!part7.equalsIgnoreCase(" ")) {
                                        show7 = part7;
                                    }
                                    strings = new String[object.length()];

                                    addressSuggestions[i] = show1 + show2 + show3 + show4 + show5 + show6 + show7;
                                    Showaddress[i] = show1 + show2 + show3 + show4 + show5 + show8;

                                }

                                AutoCompleteTextForPostCode();
                                Toast.makeText(context, object.getString("message"), Toast.LENGTH_LONG).show();


                            } else {
                                Toast.makeText(context, object.getString("message"), Toast.LENGTH_LONG).show();


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }

        ) {
            // Every lookup carries the saved token as a Bearer header; onCreate requests a token
            // when none is stored.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headerInfo = new HashMap<>();
                headerInfo.put("Authorization", "Bearer " + Prefs.getString("token", ""));
                return headerInfo;
            }
        };

        // A 2500 ms timeout with zero retries: a slow lookup fails once and is not resent, and
        // later keystrokes send new requests anyway.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 0, 1.0f));

        App.getInstance().addToRequestQueue(jsObjRequest);
    }

    public void btnCreateView_clicked(View view){

    }

    /**
     * Attached only while the postcode field has focus, and removed around programmatic text
     * changes in onItemClick and after a lookup reply.
     */
    TextWatcher watch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

            rawPostcode = etPostCode.getText().toString();
            // Spaces are ignored when counting. "AB1 2" is 4 characters and sends nothing, while
            // "AB1 2C" is 5 and calls LoadData. Each further keystroke at or above 5 sends another
            // lookup.
            cleanedPostcode = rawPostcode.replaceAll("\\s+", "");

            if (cleanedPostcode.length() >= 5) {

                postcode = etPostCode.getText().toString();
                if (postcode.isEmpty()) {
                    etPostCode.requestFocus();
                    etPostCode.setError("Please enter a valid postcode");
                } else {
                    LoadData(postcode);
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }
    };
}
