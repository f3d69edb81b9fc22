/*
 * Shows the sub-categories of one category, given by the mdProductCategoryId extra, and lets the
 * user go down further levels or reach the product list. initUI requests the children of that id;
 * onVolleyResponse dispatches on the request type, and a successful reply is parsed into the
 * shared category holder and shown, while a reply without success opens ProductListActivity with
 * the fields from the last tap. A tapped row repeats the same sub-category request with its own
 * id, so each level replaces the list on this same screen. onResume totals the cart, adds the
 * restaurant's basic delivery fee when DELIVERY_METHOD is "2", subtracts any promo or loyalty
 * amount and pushes the result to the application's observer.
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
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

public class RestaurentActivityCategoryS extends HeaderFooterActivity implements IVolleyRespose {
    @Nullable
    @BindView(R.id.menuList)
    ListView menulist;
    private Context context;
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;

    MyNetDatabase localDb;
    ArrayList<CustomerShoppingCart> shoppingCart;
    RestaurentCategoryAdapter adapter;
    RestaurantInfo restaurantInfo;
    String PageIndex = "1";
    String ProductName = "";
    int restaurantlistpositionid = 0;
    String ProCatID;
    NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
    String categorydetails = "";
    String categoryResponse = "";
    Double totalamountofmodifier = 0.0;
    int productid;
    int RestaurantListPositionId;
    /**
     * The restaurant id is cached on the first load so later taps reuse it without reading the
     * database again.
     */
    String RestaurentId;
    private SharedPreferencesHelper sharedPreferencesHelper;
    App comObserver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the intent must carry extras, because b is dereferenced below without a
        // null check.
        Bundle b = getIntent().getExtras();

        setContentView(R.layout.test_list);
        ButterKnife.bind(this);

        context = this;
        localDb = new MyNetDatabase(context);
        restaurantInfo = new RestaurantInfo();

        // Read from the key the top-level screen sets, and forwarded to the product list as
        // Restaurentpostion.
        restaurantlistpositionid = b.getInt("RestaurantListPositionId");
        // Bundle.getInt returns 0 when the key is absent, so a caller without this extra requests
        // the children of category 0.
        productid = b.getInt("mdProductCategoryId");
        // Read from the lower-case key restaurantlistpositionid, which is a separate key from the
        // one read two lines above.
        RestaurantListPositionId = b.getInt("restaurantlistpositionid");
        // Seeded from the extra so that, if the very first request returns no success, the product
        // list opens for this same category.
        ProCatID = String.valueOf(productid);
        initUI();



        sharedPreferencesHelper=new SharedPreferencesHelper();
        settingHeader.setText("MENU");

        // Registration and the token check come after initUI here, but the request initUI sends is
        // answered asynchronously through onVolleyResponse.
        comObserver = ((App) getApplication());

        comObserver.getObserver().addObserver(this);

        // Prefs returns "" for a missing token, so an absent key also triggers a new token
        // request.
        if(Prefs.getString("token","").equalsIgnoreCase(""))
        {
            comObserver.getOthenticationToken();
        }

    }

    // FUNCTION TO INITIALIZE VIEWS
    public void initUI() {

        adapter = new RestaurentCategoryAdapter(context, R.layout.rest_category_item);

        localDb.getRestaurantInfoCount();

       restaurantInfo = localDb.getAllRestInfo();



        adapter = new RestaurentCategoryAdapter(context, R.layout.rest_category_item);

        // getResturantID comes from the record loaded just above, so initUI needs localDb to be
        // assigned first.
        RestaurentId = restaurantInfo.getResturantID();
        // The first load uses the same request type as a tap, so one reply branch handles both.
        getALLRestaurantSubCategory(PageIndex, AppConstant.LIST_PAGE_SIZE, RestaurentId,String.valueOf(productid));

        menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick (AdapterView < ? > parent, View view,
            int position, long id){
            // The position indexes the static holder, which other screens refill, so this
            // screen's last list is parsed into it again first.
            try {
                RestaurentCategoryListParser.connect(context, categoryResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Restaurent_Category_Enitity enitityPro = (Restaurent_Category_Enitity) Restaurent_Category_List_Holder.getRestaurentProductEnitityListHoloder().elementAt(position);
            // Overwriting these fields lets a reply without success open the product list for the
            // tapped row rather than the starting category.
            ProCatID = String.valueOf(enitityPro.getProCatID());
            ProductName = enitityPro.getNamerOfPro();
            categorydetails = enitityPro.getDesCriptionOfPro();
               // The reply replaces the list in place with the tapped row's children instead of
               // opening a new screen.
               getALLRestaurantSubCategory(PageIndex, AppConstant.LIST_PAGE_SIZE, RestaurentId, String.valueOf(enitityPro.getProCatID()));

            }
        }
    );

    }
    /**
     * Builds the query with parentid; the constant is passed in both tag positions, which is what
     * onVolleyResponse compares requestType against.
     */
    private void getALLRestaurantSubCategory(String s, String s1, String RestaurentId,String pid) {
        HashMap<String, String> params = new HashMap<>();
        String[] param_names = {"pageindex", "pagesize", "resturentid","parentid"};
        String[] param_values = {s, s1, RestaurentId,pid};
        String strUrl = prepareWebserviceRequestHtml(Constant.GET_SUB_CATEGORY_LIST_BY_PARENT_ID, param_names, param_values);
        Log.i("Web URl Are ", strUrl);
        callVolley(this, Constant.GET_SUB_CATEGORY_LIST_BY_PARENT_ID, Constant.GET_SUB_CATEGORY_LIST_BY_PARENT_ID, strUrl, params, 100000, false, 1, true, false, this);
    }


    /**
     * Its reply goes to the first branch of onVolleyResponse, which compares requestType with
     * GET_CATEGORY_BY_RESTAURENT_ID.
     */
    private void getALLRestaurantRequestWS(String strPIndex, String strPSize ,String RestaurentId) {
        HashMap<String, String> params = new HashMap<>();
        String[] param_names = {"pageindex", "pagesize", "resturentid"};
        String[] param_values = {strPIndex, strPSize, RestaurentId};
        String strUrl = prepareWebserviceRequestHtml(Constant.GET_CATEGORY_BY_RESTAURENT_ID, param_names, param_values);
        Log.i("Web URl Are ", strUrl);
        callVolley(this, Constant.GET_CATEGORY_BY_RESTAURENT_ID, Constant.GET_CATEGORY_BY_RESTAURENT_ID, strUrl, params, 100000, false, 1, true, false, this);
    }

    /**
     * Failed requests get no handling here; the list stays as it was.
     */
    @Override
    public void onVolleyError(int statusCode, String response, String requestType) {

    }

    @Override
    public void onVolleyResponse(int statusCode, String response, String requestType) {
        // Null replies are ignored; parse errors are caught and only logged or printed.
        if (response != null) {
            try {


///// WEB REQUEST API TO GET RESTAURENT PRODUCTS TYPE API
                if (requestType.equals(Constant.GET_CATEGORY_BY_RESTAURENT_ID)) {

                    try {
                        JSONObject jsonobject = new JSONObject(response);
                        // getBoolean throws if is_success is missing, and the outer catch of this
                        // branch prints the error.
                        boolean remotSucess = jsonobject.getBoolean("is_success");


/////////IF CONDITION TO CHECK API IS SUCESSFULL OR NOT


                        if (remotSucess) {

                            {
                                try {
                                    // getJSONArray throws if data is missing; the catch logs it
                                    // and the adapter is not attached.
                                    JSONArray jsonArrayData = jsonobject.getJSONArray("data");
                                    /// CHECK FOR LENGTH
                                    if (jsonArrayData.length() == 0) {
                                        startActivity(new Intent(this,RestaurentActivityCategoryS.class));
                                    }
                                    // Saved so that taps can parse this reply again into the
                                    // shared holder.
                                    categoryResponse = "" + jsonobject.toString();
                                    RestaurentCategoryListParser.connect(context, categoryResponse);
                                    menulist.setAdapter(adapter);


                                } catch (Exception e) {
                                    Log.i("PARSE_ERROR", " " + e.getMessage());
                                }

                            }

//////ELSE API IS NOT SUCESSFULL AND PRINT A TOST SHOW SERVER MESSAGE

                        } else {
                            // A reply without success shows the server's message text.
                            printToastShort(context, jsonobject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                else if (requestType.equals(Constant.GET_SUB_CATEGORY_LIST_BY_PARENT_ID)) {

                    try {
                        JSONObject jsonobject = new JSONObject(response);
                        // Here a reply without success is taken to mean the tapped category has no
                        // children.
                        boolean remotSucess = jsonobject.getBoolean("is_success");


/////////IF CONDITION TO CHECK API IS SUCESSFULL OR NOT


                        if (remotSucess) {

                            {
                                // The reply is saved and parsed before the data array is checked,
                                // so taps use this level even when the array is absent.
                                categoryResponse = "" + jsonobject.toString();
                                RestaurentCategoryListParser.connect(context, categoryResponse);
                                try {
                                    // throws when the response has no data array
                                    jsonobject.getJSONArray("data");

                                    // The adapter is attached only once the data array is known to
                                    // exist.
                                    menulist.setAdapter(adapter);
                                } catch (Exception e) {
                                    Log.i("PARSE_ERROR", " " + e.getMessage());
                                }
                            }

//////ELSE NO SUB CATEGORY, OPEN THE PRODUCT LIST

                        } else {
                            {

                                    // Opens the product list for ProCatID, which is the starting
                                    // category until a tap overwrites it.
                                    Intent i = new Intent(this, ProductListActivity.class);
                                    // Example: ProCatID "7" gives extra 7; a non-numeric value
                                    // makes parseInt throw, and the catch prints it, so nothing
                                    // opens.
                                    i.putExtra("mdProductCategoryId", Integer.parseInt(ProCatID + ""));
                                    i.putExtra("CategoryName", ProductName);
                                    i.putExtra("Restaurentpostion", restaurantlistpositionid);
                                    i.putExtra("Restaurentdescription", categorydetails);
                                    startActivity(i);


                            }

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


        // Unlike the top-level screen, onResume does not call initUI, so the list shown before
        // leaving remains unchanged.
        localDb = new MyNetDatabase(context);
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        super.onResume();
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();
        try {
            // Reads the current cart rows from the local database; an exception anywhere in this
            // block skips the observer update.
            shoppingCart = localDb.getAddToCart();
            Double itemTotal=0.0;
            totalamountofmodifier=0.0;
            for (int i = 0;i<shoppingCart.size();i++)
            {



                // The (Double) cast boxes a double product; for example Qty 3 and Cost 2.0 add
                // 6.0.
                itemTotal=(Double) (shoppingCart.get(i).Qty*shoppingCart.get(i).Cost);

                totalamountofmodifier+=itemTotal;
            }

            // An empty cart hides checkout and price and sets the footer weight to 3; any items
            // set it to 4.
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
            // Delivery method "2" adds the fee; for example a cart of 20.0 with a fee of "2.5"
            // makes 22.5, and promoAmount "5" then pushes 17.5.
            if(AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2"))
            {
                // The fee is parsed before the empty-cart check, so a null or non-numeric fee
                // throws even for an empty cart and nothing is pushed.
                String strDeliverFee=restaurantInfo.getBasic_delivery_fee();


                Double amountDeliveryFee= totalamountofmodifier + Double.parseDouble(strDeliverFee);;
                // With delivery and an empty cart, nothing is pushed and the observer keeps its
                // previous value.
                if(totalamountofmodifier==0) {

                }
                else

                {
                    /// IF PROMO CODE IS APPLIED
                    if(AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1"))
                    {
                        // Promo takes precedence over loyalty; an empty stored amount makes
                        // parseDouble throw, and the catch below swallows it.
                        String strPromo= Prefs.getString("promoAmount","");
                        Double amountAfterPromo= amountDeliveryFee - Double.parseDouble(strPromo);
                        comObserver.getObserver().setValue(amountAfterPromo);
                    }else if(AppConstant.IS_LOAYALITY.equalsIgnoreCase("1"))
                    {
                        String strPromo= Prefs.getString("loyaltyAmount","");
                        Double amountAfterPromo= amountDeliveryFee - Double.parseDouble(strPromo);
                        comObserver.getObserver().setValue(amountAfterPromo);
                    }
                    else {
                        comObserver.getObserver().setValue(amountDeliveryFee);
                    }

                }

            }
            else {
                /// IF PROMO CODE IS APPLIED
                if(AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1"))
                {
                    // Without delivery the logic matches the top-level screen: promo first, then
                    // loyalty, then the raw total.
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
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super.onBackPressed finishes this screen, and HomePageActivity is then started with no
     * flags.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent i = new Intent(this, HomePageActivity.class);
        startActivity(i);



    }


    /**
     * Rounds half up toward positive infinity: round(-1.25, 1) scales to -12.5, Math.round gives
     * -12, so the result is -1.2.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    public void btnCreateView_clicked(View view) {

    }

}
