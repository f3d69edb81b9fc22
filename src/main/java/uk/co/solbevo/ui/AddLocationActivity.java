/*
 * Lets the user look up addresses for a postcode, pick one and save it as a new or edited delivery
 * location through a web service. Focusing the postcode field attaches a text watcher, and once
 * enough characters are typed it sends a POST_CODE_INFO request. onVolleyResponse fills two
 * parallel arrays (display suggestions and raw server strings) plus postcode, lat and lang, then
 * shows a drop-down. onItemClick copies the chosen entry into shared fields that savePOcode later
 * sends as MODIFY_USER_LOCATION. onResume switches to edit mode when the activity is launched with
 * extras, and recomputes the cart total for the app-wide observer.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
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

import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.Location_Enity;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.holder.LocationHolder;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

public class AddLocationActivity extends HeaderFooterActivity implements IVolleyRespose {

  @Nullable
  @BindView(R.id.tvSetHead)
  TextView settingHeader;

  @Nullable
  @BindView(R.id.savLocButton)
  TextView saveLocation;

  @Nullable
  @BindView(R.id.txtChseAdrs)
  TextView chooseAddres;
  /**
   * Holds the launching intent's extras, not saved state. Any non-null extras put onResume into
   * edit mode, and a missing "position" then reads as 0.
   */
  Bundle savedInstance;
  @Nullable
  @BindView(R.id.etPostCode)
  AutoCompleteTextView etPostCode = null;

  @Nullable
  @BindView(R.id.addManual) Button addManual;
  MyNetDatabase localDb;
  int userloginid;
  @Nullable
  @BindView(R.id.manageLoaRel) RelativeLayout relativeLayout;
  @BindView(R.id.rlayout) RelativeLayout rlayout;
  App comObserver;
  String lat;
  String lang;
  /**
   * Sent as locationid: "0" for a new location, replaced by the stored id in edit mode.
   */
  String LoactionIDFrmApi = "0";
  private ArrayAdapter<String> adapter;



  int Location = 0;
  /**
   * Action code sent with the save: "2" adds a location, and savePOcode switches it to "1" when
   * editing.
   */
  String actiontype = "2";
  String locationid = "";
  /**
   * Postcode as the server returned it; onItemClick writes it back into the field after a pick.
   */
  String GETPOSTCODE;
  String Street;
  /**
   * Raw server string of the picked address. addressToSend uses it while the shown text is still
   * the picked suggestion, and each new lookup clears it.
   */
  String address = "";
  RestaurantInfo restaurantInfo;

  Context context;

  /**
   * Formatted suggestions shown in the drop-down. Index i matches strings[i], the raw server
   * string, so one drop-down position selects both.
   */
  public String[] addressSuggestions;
  ArrayList<CustomerShoppingCart> shoppingCart;
  boolean isForEdit = false;
  /**
   * Cart total, the sum of Qty times Cost over every cart row, rebuilt on each onResume.
   */
  Double totalamountofmodifier = 0.0;

  String part1;
  String part2;
  String part3;
  String part4;
  String part5;
  String part6;
  String part7;
  String show1 = "";
  String show2 = "";
  String show3 = "";
  String show4 = "";
  String show5 = "";
  String show6 = "";
  String show7 = "";
  String rawPostcode;
  /**
   * Postcode sent on save: the typed text captured by the watcher, or the stored one in edit mode.
   */
  String postcode;

  String postcodeNoSpaces;
  String[] strings;


  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    savedInstance = getIntent().getExtras();
    setContentView(R.layout.activity_add_location);
    // Binding must come before any bound view is used; rlayout is required, so a layout without it
    // makes this call throw.
    ButterKnife.bind(this);
    // A touch on the background hides the keyboard and consumes the event. getCurrentFocus() is
    // null when no view has focus, and then the keyboard is left as it is.
    rlayout.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm =
            (InputMethodManager) AddLocationActivity.this.getSystemService(INPUT_METHOD_SERVICE);
        View focused = getCurrentFocus();
        if (focused != null) {
          imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        return true;
      }
    });
    context=this;
    localDb = new MyNetDatabase(context);
    settingsSelected();

    userloginid = getUserLoginID();
    comObserver = (App) getApplication();
    // Registers this activity with the App's shared observer, which onResume later feeds with the
    // cart total.
    comObserver.getObserver().addObserver(this);
    // Requests an authentication token only when none is stored under "token".
    if (Prefs.getString("token", "").equalsIgnoreCase("")) {
      comObserver.getOthenticationToken();
    }
  }

  /**
   * Opens db, reads the user id and closes it again; this id goes into every save request.
   */
  private int getUserLoginID() {
    db.open();
    int id = db.getUserID();
    db.close();
    return id;
  }

  public void initUI() {
    settingHeader.setText("ADD LOCATION");
  }

  public void btnCreateView_clicked(View view) {
  }

  /**
   * Edit mode saves without checking the fields, while add mode needs both the postcode text and a
   * chosen address. Either path sends the request and opens SelectDeliveryAddress at once, without
   * waiting for the reply, which onVolleyResponse handles.
   */
  public void savePOcode(View view) {
    if (isForEdit) {
      actiontype = "1";
      setAdressRequestWS(actiontype, String.valueOf(userloginid), LoactionIDFrmApi, postcode,
          addressToSend(), lat, lang);
      startActivity(new Intent(AddLocationActivity.this, SelectDeliveryAddress.class));
    } else {
      if (etPostCode.getText().toString().equalsIgnoreCase("") || chooseAddres.getText()
          .toString()
          .equalsIgnoreCase("")) {

        etPostCode.requestFocus();
        etPostCode.setError("Please enter a valid postcode");
      } else {
        setAdressRequestWS(actiontype, String.valueOf(userloginid), LoactionIDFrmApi, postcode,
            addressToSend(), lat, lang);
        startActivity(new Intent(AddLocationActivity.this, SelectDeliveryAddress.class));
      }
    }
  }

  /**
   * AppConstant.USER_DELIVERY_ADDRESS_SHOW holds the suggestion last picked. If the text view
   * still shows it, the raw server string is sent; if the user changed it through editAdress, the
   * typed text is sent instead.
   */
  private String addressToSend() {
    String shown = chooseAddres.getText().toString();
    return shown.equals(AppConstant.USER_DELIVERY_ADDRESS_SHOW) ? address : shown;
  }

  @Override protected void onResume() {
    super.onResume();
    initUI();
    // Edit mode: position indexes the shared location list, and that entry's id, postcode,
    // coordinates and address fill the form.
    if (savedInstance != null) {
      Location = savedInstance.getInt("position");
      Location_Enity locationEntity =
          LocationHolder.getLocationListHoloder().elementAt(Location);
      LoactionIDFrmApi = String.valueOf(locationEntity.getUserLocationId());
      etPostCode.setText(locationEntity.getUserLocationPocode());
      // A save without a new lookup sends the stored location back unchanged.
      postcode = locationEntity.getUserLocationPocode();
      lat = locationEntity.getUserLocation_lat();
      lang = locationEntity.getUserLocation_long();
      chooseAddres.setText(locationEntity.getUserLocationAddress());
      isForEdit = true;
      saveLocation.setText("UPDATE LOCATION");
    }
    // The watcher is attached only while the field has focus, so the setText calls above never
    // start a lookup.
    etPostCode.clearFocus();
    etPostCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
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
      shoppingCart = localDb.getAddToCart();
      totalamountofmodifier = 0.0;
      // Example: rows of 2 × 3.50 and 1 × 4.00 give a total of 11.0.
      for (int i = 0; i < shoppingCart.size(); i++) {
        Double price = (shoppingCart.get(i).Qty) * (shoppingCart.get(i).Cost);
        totalamountofmodifier = totalamountofmodifier + price;
      }
      // An empty cart hides the checkout button and price and shrinks the footer from four weight
      // units to three.
      if (totalamountofmodifier == 0) {
        llcheckout.setVisibility(View.GONE);
        priceText.setVisibility(View.GONE);
        footer.setWeightSum(3);
      } else {
        llcheckout.setVisibility(View.VISIBLE);
        priceText.setVisibility(View.VISIBLE);
        footer.setWeightSum(4);
      }
      // Delivery method "2" adds the restaurant's basic delivery fee, and an empty cart returns
      // before the observer is updated. Example: 11.0 plus a fee of "2.5" gives 13.5, and a
      // promoAmount of "1.5" then makes 12.0.
      if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
        String fees = restaurantInfo.getBasic_delivery_fee();
        Double totalWITHcharges = totalamountofmodifier + Double.parseDouble(fees);
        if (totalamountofmodifier == 0) {
          return;
        } else {
          // A promo code takes precedence over loyalty, so at most one discount is taken off.
          if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
            String promoCodeDiscount = Prefs.getString("promoAmount", "");
            Double subTotal = totalWITHcharges - (Double.parseDouble(promoCodeDiscount));
            comObserver.getObserver().setValue(subTotal);
          } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
            String loyaltyPoints = Prefs.getString("loyaltyAmount", "");
            Double subTotal = totalWITHcharges - (Double.parseDouble(loyaltyPoints));
            comObserver.getObserver().setValue(subTotal);
          } else {
            comObserver.getObserver().setValue(totalWITHcharges);
          }
        }
      } else {
        if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
          String promoCodeDiscount = Prefs.getString("promoAmount", "");
          Double subTotal = totalamountofmodifier - (Double.parseDouble(promoCodeDiscount));
          comObserver.getObserver().setValue(subTotal);
        } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
          String loyaltyPoints = Prefs.getString("loyaltyAmount", "");
          Double subTotal = totalamountofmodifier - (Double.parseDouble(loyaltyPoints));
          comObserver.getObserver().setValue(subTotal);
        } else {
          comObserver.getObserver().setValue(totalamountofmodifier);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void AutoCompleteTextForPostCode() {
    // A threshold of 1 keeps the drop-down available after a single character; it is shown
    // straight away with every suggestion.
    etPostCode.setThreshold(1);
    ArrayAdapter arrayAdapter =
        new ArrayAdapter<String>(this, R.layout.row_manage, addressSuggestions);
    etPostCode.setAdapter(arrayAdapter);
    etPostCode.setOnItemSelectedListener(this);
    etPostCode.setOnItemClickListener(this);
    etPostCode.showDropDown();
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    // position indexes the adapter built from addressSuggestions, so strings[position] is the same
    // address in raw form.
    String str = adapterView.getItemAtPosition(position).toString();
    address = strings[position];
    // Stored globally so that addressToSend can tell whether the shown address was edited
    // afterwards.
    AppConstant.USER_DELIVERY_ADDRESS_SHOW = str;
    etPostCode.getText().toString();
    chooseAddres.setText(str);
    etPostCode.dismissDropDown();
    // The adapter and watcher are removed before the field is set to the server's postcode, so
    // that setText starts no new lookup or drop-down.
    adapter = null;
    etPostCode.setAdapter(null);
    etPostCode.clearFocus();
    etPostCode.removeTextChangedListener(watch);
    etPostCode.setText(GETPOSTCODE);
  }

  TextWatcher watch = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Spaces are ignored when counting: "AB1 2C" strips to "AB12C", five characters, and
      // triggers a lookup with the text as typed, space included. Every further change at that
      // length sends another request.
      rawPostcode = etPostCode.getText().toString();
      postcodeNoSpaces = rawPostcode.replaceAll("\\s+","");
      if (postcodeNoSpaces.length() >= 5) {
        postcode = etPostCode.getText().toString();
        if (postcode.isEmpty()) {
          etPostCode.requestFocus();
          etPostCode.setError("Please enter a valid postcode");
        } else {
          getALLAddressRquestWS(postcode);
        }
      }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };

  /**
   * Sends only the postcode parameter; the POST_CODE_INFO tag routes the reply to the first branch
   * of onVolleyResponse.
   */
  private void getALLAddressRquestWS(String postcode) {
    HashMap<String, String> MapfillData = new HashMap<>();
    String[] loginPramsItems = { "postcode" };
    String[] SubmitReview_Values = { postcode };
    String WebUrl =
        prepareWebserviceRequestHtml(Constant.POST_CODE_INFO, loginPramsItems, SubmitReview_Values);
    Log.i("Web URl Are ", WebUrl);
    callVolley(AddLocationActivity.this, Constant.POST_CODE_INFO, Constant.POST_CODE_INFO, WebUrl,
        MapfillData, 100000, false, 1, true, false, AddLocationActivity.this);
  }

  /**
   * Names and values are paired by index, so the two arrays must keep the same order; lng goes
   * under Constant.LONGITUDE.
   */
  private void setAdressRequestWS(String actiontype, String userloginid, String locationid,
      String postcode, String address, String lat, String lng) {
    HashMap<String, String> MapfillData = new HashMap<>();
    String[] loginPramsItems =
        { "actiontype", "userloginid", "locationid", "postcode", "address", "lat", Constant.LONGITUDE };
    String[] SubmitReview_Values =
        { actiontype, userloginid, locationid, postcode, address, lat, lng };
    String WebUrl =
        prepareWebserviceRequestHtml(Constant.MODIFY_USER_LOCATION, loginPramsItems, SubmitReview_Values);
    Log.i("Web URl Are ", WebUrl);
    callVolley(AddLocationActivity.this, Constant.MODIFY_USER_LOCATION, Constant.MODIFY_USER_LOCATION, WebUrl,
        MapfillData, 100000, false, 1, true, false,
        AddLocationActivity.this);
  }

  /**
   * Failed requests are ignored: no message is shown and no state changes.
   */
  @Override public void onVolleyError(int requestCode, String response, String tag_json_obj) {
  }

  /**
   * The tag chooses the branch. A null response, or is_success false on a lookup, leaves
   * everything unchanged.
   */
  @Override public void onVolleyResponse(int requestCode, String response, String tag_json_obj) {
    if (response != null) {
      try {
        if (tag_json_obj.equals(Constant.POST_CODE_INFO)) {
          JSONObject jsonObject = null;
          try {
            jsonObject = new JSONObject(response);
            JSONArray jsonArray2 = null;
            if (jsonObject.getBoolean("is_success")) {
              try {
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                GETPOSTCODE = jsonObject1.getString("postcode");
                lat = jsonObject1.getString("lat");
                lang = jsonObject1.getString("Long");
                jsonArray2 = jsonObject1.getJSONArray("addresses");
                // Each suggestion is built from the first six comma-separated fields. A field that
                // is a single space is skipped, and fields 1–5 get a ", " separator. An address
                // with fewer than six fields throws, which ends the whole parse, so no
                // suggestions are shown.
                addressSuggestions = new String[jsonArray2.length()];
                strings = new String[jsonArray2.length()];
                // Clearing the previous pick means an add-mode save fails validation until a new
                // suggestion is chosen.
                address = "";
                chooseAddres.setText("");
                for (int i = 0; i < jsonArray2.length(); i++) {
                  String s1 = jsonArray2.getString(i);
                  // each address is expected to have seven comma-separated parts
                  String[] splitStr = s1.split(",", -1);
                  part1 = splitStr[0];
                  part2 = splitStr[1];
                  part3 = splitStr[2];
                  part4 = splitStr[3];
                  part5 = splitStr[4];
                  part6 = splitStr[5];
                  // The seventh field is optional and never shown.
                  part7 = splitStr.length > 6 ? splitStr[6] : "";

                  // The show fields are reset for each address, so a skipped field stays blank;
                  // show7 always stays "".
                  show1 = "";
                  show2 = "";
                  show3 = "";
                  show4 = "";
                  show5 = "";
                  show6 = "";
                  // Only a field that is exactly one space is skipped, while an empty field still
                  // adds ", ". Example: "10 Main Rd, ,,Town,Shire,AB1 2CD" shows as "10 Main Rd, ,
                  // Town, Shire, AB1 2CD".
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
                    show6 = part6;
                  }
                  strings[i] = s1;
                  addressSuggestions[i]=show1 + show2 + show3 + show4 + show5 + show6 + show7;
                }
                AutoCompleteTextForPostCode();
                // Typing no longer requeries until the field loses focus and gains it again, when
                // the focus listener reattaches the watcher.
                etPostCode.removeTextChangedListener(watch);
              } catch (Exception e) {
                Log.i("PARSE_ERROR", " " + e.getMessage());
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if (tag_json_obj.equals(Constant.MODIFY_USER_LOCATION)) {
          try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("is_success")) {
              try {
                Log.i("Saved Location", " " + jsonObject.toString());
              } catch (Exception e) {
                Log.i("PARSE_ERROR", " " + e.getMessage());
              }
            } else {
              Toast.makeText(context, "Postcode not found, please enter the correct postcode or address in manually", Toast.LENGTH_SHORT).show();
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

  /**
   * Turns the address view into editable text so the user can correct the chosen address;
   * addressToSend then sends the typed text.
   */
  public void editAdress(View view) {
    chooseAddres.setCursorVisible(true);
    chooseAddres.setFocusableInTouchMode(true);
    chooseAddres.setInputType(1); // plain text
    chooseAddres.requestFocus();
    chooseAddres.setFocusable(true);
    chooseAddres.setEnabled(true);
    chooseAddres.setClickable(true);
  }

  /**
   * Opens ManualLocationActivity without finishing this screen, so it stays on the back stack.
   */
  public void manualAddLoacation(View view) {
    startActivity(new Intent(AddLocationActivity.this, ManualLocationActivity.class));
  }
}
