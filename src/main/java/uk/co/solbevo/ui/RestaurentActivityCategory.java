/*
 * Shows a restaurant's top-level menu categories and sends a tapped category either to a
 * sub-category screen or straight to the product list. onCreate registers with the application's
 * observer, then initUI reads the stored restaurant from the local database and requests its
 * categories; onResume calls initUI again, so the request repeats each time the screen comes back,
 * including right after onCreate. Replies reach onVolleyResponse, which dispatches on the request
 * type string; category replies are parsed by RestaurentCategoryListParser into a holder reached
 * through a static accessor before the adapter is attached. onResume also sums the cart and pushes
 * the total, less any promo or loyalty amount, to the shared observer.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.RestaurentCategoryAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.entities.Restaurent_Category_Enitity;
import uk.co.solbevo.holder.Restaurent_Category_List_Holder;
import uk.co.solbevo.parser.RestaurentCategoryListParser;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.SharedPreferencesHelper;
import uk.co.solbevo.utils.ToastUtil;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * Implementing IVolleyRespose lets every callVolley call below pass this activity as the object
 * that receives the reply.
 */
public class RestaurentActivityCategory extends HeaderFooterActivity implements IVolleyRespose {
    @Nullable
    @BindView(R.id.menuList)
    ListView menulist;

    private Context context;
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;
    /**
     * Holds the whole cart total, the sum of Qty times Cost over every cart row; onResume resets
     * it to 0.0 and rebuilds it.
     */
    Double totalamountofmodifier = 0.0;

    MyNetDatabase localDb;
    ArrayList<CustomerShoppingCart> shoppingCart;
    RestaurentCategoryAdapter adapter;
    RestaurantInfo restaurantInfo;
    /**
     * Set on a tap and read again when the sub-category reply arrives, because the reply handler
     * has no other link to the tapped row; it must hold a decimal integer, since Integer.parseInt
     * turns it into an intent extra.
     */
    String ProCatID;
    String PageIndex = "1";
    String ProductName = "";
    String categorydetails = "";
    /**
     * Last category reply that had data, kept so a tap can parse it again and index the same rows
     * the list shows.
     */
    String categoryResponse = "";
    NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
    /**
     * Nothing in this class assigns it, so the extra forwarded to the next screen is 0.
     */
    int restaurantlistpositionid = 0;
    private SharedPreferencesHelper sharedPreferencesHelper;
    RelativeLayout backheader;
    App comObserver;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        setContentView(R.layout.test_list);
        ButterKnife.bind(this);

        context = this;
        localDb = new MyNetDatabase(context);
        // The cast requires the application class to be App; another class would throw
        // ClassCastException here.
        comObserver = ((App) getApplication()) ;

        // Registers this activity with the same observer that onResume later feeds the cart total
        // to.
        comObserver.getObserver().addObserver(this);

        // Prefs returns the default "" when no token is stored, so a missing key and an empty
        // token both request a new one.
        if(Prefs.getString("token","").equalsIgnoreCase(""))
        {
            comObserver.getOthenticationToken();
        }

        localDb = new MyNetDatabase(context);
        restaurantInfo = new RestaurantInfo();

        // Must run after localDb is assigned, because initUI reads the restaurant record from it
        // to build the request.
        initUI();
        menuSelected();


        backheader=(RelativeLayout)findViewById(R.id.backheader);
        // Tapping the back header brings HomePageActivity forward; FLAG_ACTIVITY_REORDER_TO_FRONT
        // moves an instance already in the task to the top instead of creating another one.
        backheader.setOnClickListener(new AdapterView.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(context,HomePageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        sharedPreferencesHelper=new SharedPreferencesHelper();
        // ButterKnife.bind above fills settingHeader from the layout, so this call has to come
        // after it.
        settingHeader.setText("MENU");

    }


    // FUNCTION TO INITIALIZE VIEWS
    public void initUI() {

        // A new adapter is built on each call; it is attached to the list only after a successful
        // reply that has data.
        adapter = new RestaurentCategoryAdapter(context, R.layout.rest_category_item);
        localDb.getRestaurantInfoCount();

       restaurantInfo = localDb.getAllRestInfo();
        // Always asks for the first page, PageIndex "1", with the fixed LIST_PAGE_SIZE.
        getALLRestaurantRequestWS(PageIndex, AppConstant.LIST_PAGE_SIZE ,restaurantInfo.getResturantID());

        menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick (AdapterView < ? > parent, View view,
                    int position, long id){
                try {
                    // The holder is shared and other screens refill it, so the saved reply is
                    // parsed again so that position points at this screen's rows; a parse failure
                    // is only printed and the lookup below still runs.
                    RestaurentCategoryListParser.connect(context, categoryResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // elementAt throws if position is beyond the holder's size, and the cast expects
                // every entry to be a Restaurent_Category_Enitity.
                Restaurent_Category_Enitity enitityPro = (Restaurent_Category_Enitity) Restaurent_Category_List_Holder.getRestaurentProductEnitityListHoloder().elementAt(position);
                // These fields outlive the tap because the reply handler reads them to fill the
                // extras of whichever screen it opens.
                ProCatID = String.valueOf(enitityPro.getProCatID());
                ProductName = enitityPro.getNamerOfPro();
                categorydetails = enitityPro.getDesCriptionOfPro();

                // The reply decides the next screen: success opens the sub-category screen,
                // anything else opens the product list.
                getALLRestaurantSubCategory(PageIndex, AppConstant.LIST_PAGE_SIZE, restaurantInfo.getResturantID(), String.valueOf(enitityPro.getProCatID()));
                }
            }
        );

    }

    /**
     * The same constant is passed in both tag positions, and onVolleyResponse recognises the reply
     * by comparing requestType with it; parentid narrows the list to the children of one category.
     */
    private void getALLRestaurantSubCategory(String s, String s1, String resturentID,String pid) {
        HashMap<String, String> params = new HashMap<>();
        String[] param_names = {"pageindex", "pagesize", "resturentid","parentid"};
        String[] param_values = {s, s1, resturentID,pid};
        String strUrl = prepareWebserviceRequestHtml(Constant.GET_SUB_CATEGORY_LIST_BY_PARENT_ID, param_names, param_values);
        Log.i("Web URl Are ", strUrl);
        callVolley(this, Constant.GET_SUB_CATEGORY_LIST_BY_PARENT_ID, Constant.GET_SUB_CATEGORY_LIST_BY_PARENT_ID, strUrl, params, 100000, false, 1, true, false, this);
    }

    /**
     * Same pattern as the sub-category request but without parentid, so its reply is handled by
     * the first branch of onVolleyResponse.
     */
    private void getALLRestaurantRequestWS(String strPIndex, String strPSize ,String resturentID) {
        HashMap<String, String> params = new HashMap<>();
        String[] param_names = {"pageindex", "pagesize", "resturentid"};
        String[] param_values = {strPIndex, strPSize, resturentID};
        String strUrl = prepareWebserviceRequestHtml(Constant.GET_CATEGORY_BY_RESTAURENT_ID, param_names, param_values);
        Log.i("Web URl Are ", strUrl);
        callVolley(this, Constant.GET_CATEGORY_BY_RESTAURENT_ID, Constant.GET_CATEGORY_BY_RESTAURENT_ID, strUrl, params, 100000, false, 1, true, false, this);
    }

    /**
     * Failed requests get no handling here; the list keeps whatever it last showed.
     */
    @Override
    public void onVolleyError(int statusCode, String response, String requestType) {
    }

    @Override
    public void onVolleyResponse(int statusCode, String response, String requestType) {
        // A null reply is ignored, and every parse error below is caught and printed rather than
        // shown.
        if (response != null) {
            try {


///// WEB REQUEST API TO GET RESTAURENT PRODUCTS TYPE API
                if (requestType.equals(Constant.GET_CATEGORY_BY_RESTAURENT_ID)) {

                    try {
                        JSONObject jsonobject = new JSONObject(response);
                        // getBoolean throws if is_success is missing or not a boolean; the catch
                        // further down swallows that.
                        boolean remotSucess = jsonobject.getBoolean("is_success");


/////////IF CONDITION TO CHECK API IS SUCESSFULL OR NOT


                        if (remotSucess) {

                            {
                                try {
                                    JSONArray jsonArrayData = jsonobject.getJSONArray("data");
                                    /// CHECK FOR LENGTH
                                    if (jsonArrayData.length() == 0) {
                                        // An empty data array only shows a toast; the list and
                                        // categoryResponse keep their previous contents.
                                        ToastUtil.showToast("DATA IS NOT AVAIABLE");
                                    } else {
                                        // Saved before parsing so that taps can rebuild the holder
                                        // from exactly this reply.
                                        categoryResponse = "" + jsonobject.toString();
                                        RestaurentCategoryListParser.connect(context, categoryResponse);
                                        menulist.setAdapter(adapter);
                                    }


                                } catch (Exception e) {
                                    Log.i("PARSE_ERROR", " " + e.getMessage());
                                }

                            }

//////ELSE API IS NOT SUCESSFULL AND PRINT A TOST SHOW SERVER MESSAGE

                        } else {
                            // A reply without success shows the server's own message text.
                            printToastShort(context, jsonobject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

/////WEB SERVICE TO CHECK SUB CATEGORY IS THERE OR NOT REALTED TO PRODUCT BEFORE SHOWING PRODUCT ACTIVITY

                else if (requestType.equals(Constant.GET_SUB_CATEGORY_LIST_BY_PARENT_ID)) {

                    try {
                        JSONObject jsonobject = new JSONObject(response);
                        boolean remotSucess = jsonobject.getBoolean("is_success");


/////////IF CONDITION TO CHECK API IS SUCESSFULL OR NOT


                        if (remotSucess) {

                            {
                                // The parser refills the shared holder with the sub-categories
                                // before the next screen opens.
                                RestaurentCategoryListParser.connect(context, "" + jsonobject.toString());

                                try {
                                    // throws when the response has no data array
                                    jsonobject.getJSONArray("data");

                                    // Reached only when the data array exists; getJSONArray throws
                                    // otherwise, and the catch just logs, so no screen opens.
                                    Intent i = new Intent(this, RestaurentActivityCategoryS.class);
                                    // Example: ProCatID "12" becomes the int 12; a null ProCatID
                                    // becomes the string "null", parseInt throws, and nothing
                                    // opens.
                                    i.putExtra("mdProductCategoryId", Integer.parseInt(ProCatID + ""));
                                    i.putExtra("CategoryName", ProductName);
                                    i.putExtra("RestaurantListPositionId", restaurantlistpositionid);
                                    i.putExtra("Restaurentdescription", categorydetails);
                                    startActivity(i);
                                } catch (Exception e) {
                                    Log.i("PARSE_ERROR", " " + e.getMessage());
                                }
                            }

//////ELSE NO SUB CATEGORY, OPEN THE PRODUCT LIST

                        } else {
                            // is_success false is read as "no sub-categories", so the product list
                            // opens directly; this screen sends the position under the key
                            // Restaurentpostion, not RestaurantListPositionId.
                            Intent i = new Intent(this, ProductListActivity.class);
                            i.putExtra("mdProductCategoryId", Integer.parseInt(ProCatID + ""));
                            i.putExtra("CategoryName", ProductName);
                            i.putExtra("Restaurentpostion", restaurantlistpositionid);
                            i.putExtra("Restaurentdescription", categorydetails);
                            startActivity(i);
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
    protected void onResume() {


        // The database helper and restaurant record are rebuilt before super.onResume so they are
        // current when initUI runs.
        localDb = new MyNetDatabase(context);
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        super.onResume();
        // Sends the category request again on every resume, so returning from a child screen
        // reloads the top-level list.
        initUI();
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        try {
            shoppingCart = localDb.getAddToCart();
            Double itemTotal=0.0;
            totalamountofmodifier=0.0;
            for (int i = 0;i<shoppingCart.size();i++)
            {



                // The (Double) cast boxes a double product; for example Qty 2 and Cost 3.5 add 7.0
                // to the running total.
                itemTotal=(Double) (shoppingCart.get(i).Qty*shoppingCart.get(i).Cost);

                totalamountofmodifier+=itemTotal;
            }

            // Exact comparison with 0.0 works for an empty cart; then the checkout and price views
            // are hidden and the footer weight drops from 4 to 3.
            if (totalamountofmodifier==0.0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);

            }
            else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);


            }
            // Promo is checked before loyalty, so at most one discount applies; for example a
            // total of 20.0 with promoAmount "5" pushes 15.0, while an empty stored amount makes
            // parseDouble throw, and the catch below leaves the observer unchanged.
            if(AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1"))
            {
                String strPromo= Prefs.getString("promoAmount","");
                Double amountAfterPromo= totalamountofmodifier - Double.parseDouble(strPromo);
                comObserver.getObserver().setValue(amountAfterPromo);
            }else if(AppConstant.IS_LOAYALITY.equalsIgnoreCase("1"))
            {
                String strPromo= Prefs.getString("loyaltyAmount","");
                Double amountAfterPromo= totalamountofmodifier - Double.parseDouble(strPromo);
                comObserver.getObserver().setValue(amountAfterPromo);
            }
            else {
                // With neither discount flag set, the raw cart total is pushed.
                comObserver.getObserver().setValue(totalamountofmodifier);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Scales, rounds half up with Math.round, then scales back: round(1.25, 1) gives 12.5, then
     * 13, then 1.3; a negative places throws IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }
    /**
     * Unlike the other requests, this one passes the literal "GET" in the first tag position and
     * ITEM_SEARCH in the second.
     */
    private void getitemtobeSerch(String restuarntid,String itemname,String pageindex,String pagesize){
        HashMap<String, String> params = new HashMap<>();
        String[] param_names = {"restaurantid","itemname","pageindex","pagesize"};
        String[] param_values = {restuarntid,itemname,pageindex,pagesize};
        String strUrl = prepareWebserviceRequestHtml(Constant.ITEM_SEARCH, param_names, param_values);
        Log.i("Web URl Are ", strUrl);
        callVolley(this, "GET", Constant.ITEM_SEARCH, strUrl, params, 100000, false, 1, true, false, this);

    }

    public void btnCreateView_clicked(View view) {

    }
}
