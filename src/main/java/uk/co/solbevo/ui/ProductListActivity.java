/*
 * Shows the products of one menu category, or the results of an item search, as a list and keeps
 * the running cart total in step with the local cart. onCreate reads the intent extras to pick a
 * category or a search term. onResume recomputes the cart total from MyNetDatabase rows, pushes it
 * to the App observer and fires one web request through callVolley. onVolleyResponse picks a
 * branch by the url it receives, parses the JSON and rebuilds the ListAdapter. ListAdapter calls
 * back into onAddToCart and onRemoveCart, which adjust the stored total. A modifier product first
 * has its modifier info fetched, then ModifierFullViewPageoneActivity opens with the product id
 * kept in AppConstant.Exitingodifierid.
 */
package uk.co.solbevo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.ListAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.Product;
import uk.co.solbevo.entities.ProductListHolder;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.holder.RestaurantMenuListHolder;
import uk.co.solbevo.parser.Modifier_Parser;
import uk.co.solbevo.parser.RestaurantMenuListParser;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.SharedPreferencesHelper;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * Acts as the list's click listener, as the ListAdapter callback for cart changes, and as the
 * receiver of every Volley reply it starts, so each request passes this as its listener.
 */
public class ProductListActivity extends HeaderFooterActivity implements AdapterView.OnItemClickListener, ListAdapter.AdapterCallback, IVolleyRespose {

    /**
     * Injected by ButterKnife.bind in onCreate and marked Nullable, yet onCreate calls
     * setOnItemClickListener on it at once, so the product_list layout must hold a view with this
     * id.
     */
    @Nullable
    @BindView(R.id.list)
    ListView listView;
    @Nullable
    @BindView(R.id.starterText)
    TextView categoryName;
    @Nullable
    @BindView(R.id.pricetext)
    TextView priceText;
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;
    @Nullable
    @BindView(R.id.tvNoRecordFounq)
    Button tvNoRecordFounq;
    /**
     * Holds the launching intent's extras, not the saved instance state its name suggests.
     */
    Bundle gsavedInstanceState = null;
    int LoginUserNumber = 0;

    Modifier_Parser oModifier_parser;
    ListAdapter boxAdapter;
    Context ctx;

    String postcode;
    Gson gson;
    int productCategoryId;

    public String[][] UserInfo;
    String test;
    /**
     * Static, so the chosen category outlives this instance, and onResume reads it to rebuild the
     * menu request even when the current intent carries no category.
     */
    public static int mdProductCategoryId;
    Gson gsonUser = null;
    /**
     * Opened in onCreate before onResume runs, because onResume reads the restaurant info and the
     * cart through it.
     */
    MyNetDatabase localDb;
    String itemTobeSearch;
    String categorydetails;
    public int i = 0;
    public int itemcountlocaldb = 0;
    public double itemCounter = 0;
    RestaurantInfo restaurantInfo;
    /**
     * Reloaded from the local database in onCreate, onResume and after each cart change, so it
     * mirrors the stored cart rather than adapter state.
     */
    ArrayList<CustomerShoppingCart> shoppingCart;
    ArrayList<Product> products = new ArrayList<>();
    public int itemCount = 0;
    CustomerShoppingCart c = new CustomerShoppingCart();
    private SharedPreferencesHelper sharedPreferencesHelper;
    final NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
    /**
     * Running cart total, rebuilt from zero as the sum of Qty times Cost before each push to the
     * App observer.
     */
    Double totalamountofmodifier = 0.0;
    App comObserver;
    Dialog dialog;
    /**
     * o holds the search text with all whitespace removed, used only for the minimum-length test.
     */
    String totalprice, o;
    TextView image;
    RelativeLayout headerforrestSearch,backheader;
    ImageView cancelTextCross;
    RelativeLayout rlsearchitem;
    EditText etitemname;
    /**
     * Reset to 1 on every resume.
     */
    int pageIndex = 1;
    String url;
    static final String Tag = "DEBUG";

    /**
     * Binds views and the search watcher, loads restaurant and cart data, then reads the extras to
     * choose between a category listing and an item search; if no auth token is stored it asks the
     * App for one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate; they come from the intent, so saved state does
        // not change them.
        Bundle extras = getIntent().getExtras();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.product_list);
        // Must run before any bound field is used; the next lines call listView and, further down,
        // categoryName and settingHeader.
        ButterKnife.bind(this);
        ctx = this;

        sharedPreferencesHelper = new SharedPreferencesHelper();
        gsavedInstanceState = extras;
        listView.setOnItemClickListener(this);
        etitemname = (EditText) findViewById(R.id.etitemname);
        cancelTextCross = (ImageView) findViewById(R.id.cancelTextCross);
        // Every edit of the search box runs the watcher below, which may fire a category search
        // request.
        etitemname.addTextChangedListener(watch);
        gson = new Gson();

        menuSelected();

        backheader=(RelativeLayout)findViewById(R.id.backheader);
        // Back header brings the category screen forward with REORDER_TO_FRONT instead of stacking
        // a new copy.
        backheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iHomePage = new Intent(ProductListActivity.this, RestaurentActivityCategory.class);
                iHomePage.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(iHomePage);
            }
        });
        // On a fresh create boxAdapter has not been built in this class yet; the list is filled
        // once a menu or search reply arrives.
        listView.setAdapter(boxAdapter);

        localDb= new MyNetDatabase(ctx);
        restaurantInfo =new RestaurantInfo();
        // Restaurant info is loaded before the extras branch because the search request below
        // needs its restaurant id.
        restaurantInfo=localDb.getAllRestInfo();
        shoppingCart=localDb.getAddToCart();

        if (extras != null) {
            // A category extra wins over a search extra, since the else-if only runs when
            // mdProductCategoryId is absent.
            if (extras.containsKey("mdProductCategoryId")) {
                productCategoryId = extras.getInt("mdProductCategoryId");
                String categoryname = extras.getString("CategoryName");
                categorydetails = extras.getString("Restaurentdescription");
                // Category name and description are also kept in AppConstant statics; the name is
                // upper-cased for the header, and a missing CategoryName would throw on
                // toUpperCase.
                AppConstant.Categorydescription = categorydetails;
                AppConstant.Categoryname = categoryname.toUpperCase();
                categoryName.setText(categorydetails);
                settingHeader.setText(AppConstant.Categoryname);

                mdProductCategoryId = productCategoryId;
                comObserver = (App) getApplication();
                // Registers this activity with the App observer only on the category path; the
                // search path does not register.
                comObserver.getObserver().addObserver(this);
            } else if(extras.containsKey("itemTobeSearch"))
            {
                itemTobeSearch=extras.getString("itemTobeSearch");
                // Search starts at page "1" with a page size of "10", passed as strings because
                // they become URL parameters.
                getitemtobeSerch(restaurantInfo.getResturantID(),itemTobeSearch,"1","10");
            }
        }
        // Empty string is the default for a missing token, so both an absent and a blank token
        // trigger a new token request.
        if (Prefs.getString("token", "").equalsIgnoreCase("")){
            // get token
            comObserver = (App) getApplication();
            comObserver.getOthenticationToken();
        }


    }

    /**
     * Clears and detaches the adapter when the screen is no longer visible; onResume fires a fresh
     * request that builds a new adapter.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (boxAdapter != null) boxAdapter.clearAdaper();
            listView.setAdapter(null);
        } catch (Exception e) {
            e.printStackTrace();
            // If clearing the adapter throws, the category screen is brought to the front instead
            // of leaving this list in place.
            Intent iHomePage = new Intent(ProductListActivity.this, RestaurentActivityCategory.class);
            iHomePage.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(iHomePage);

        }
    }

    /**
     * Refreshes local data, recomputes the cart total, then requests either the search results or
     * the category menu.
     */
    @Override
    protected void onResume() {
        // localDb was created in onCreate, which always runs before the first onResume, so it is
        // not null here.
        restaurantInfo =new RestaurantInfo();
        restaurantInfo=localDb.getAllRestInfo();
        shoppingCart=localDb.getAddToCart();

        super.onResume();
        menuSelected();
        pageIndex = 1;
        comObserver = (App) getApplication();
        shoppingCart = localDb.getAddToCart();
        totalamountofmodifier = 0.0;
        // Total is the sum of Qty times Cost per cart row; rows (2, 3.50) and (1, 4.00) give 7.00
        // plus 4.00, so 11.00 is pushed to the observer.
        for (int i = 0; i < shoppingCart.size(); i++) {

            int test = shoppingCart.get(i).Qty;
            double d = shoppingCart.get(i).Cost;
            Double total = (double) test * d;
            totalamountofmodifier = totalamountofmodifier + total;

        }
        comObserver.getObserver().setValue(totalamountofmodifier);

        Bundle extras = getIntent().getExtras();
        // Search is repeated only when the intent has a search term and no category; any other
        // case, including no extras, loads the menu for the static mdProductCategoryId.
        if (extras != null && !extras.containsKey("mdProductCategoryId") && extras.containsKey("itemTobeSearch")) {
            getitemtobeSerch(restaurantInfo.getResturantID(), extras.getString("itemTobeSearch"), "1", "10");
        } else {
            // Page index and size for the menu come from AppConstant, and the restaurant id from
            // AppConstant.RESTAURANTID rather than from restaurantInfo.
            getRestaurantMenu(AppConstant.LIST_PAGE_INDEX, AppConstant.LIST_PAGE_SIZE_PRODUCT, AppConstant.RESTAURANTID, String.valueOf(mdProductCategoryId));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }


    /**
     * Called by ListAdapter when an item is added; modifier products are routed to the modifier
     * screen, and plain products add finalprice to the stored total and refresh the observer.
     */
    @Override
    public void onAddToCart(double finalprice, boolean isModifier, int productID) {
        MyNetDatabase localdb = new MyNetDatabase(ctx);
        localdb.open();
        if (isModifier) {
            // 0 from getProductIdModifierExist means no modifier data is stored for this product
            // id.
            int idd = localDb.getProductIdModifierExist(productID);
            if (idd == 0) {
                // modifier details are not stored locally yet, fetch them first
                AppConstant.Exitingodifierid = productID;
                getmodifierinfo(String.valueOf(productID));
            } else {
                // Modifier data is already stored, so the modifier screen opens straight away with
                // no network call.
                AppConstant.Exitingodifierid = productID;
                Intent iHomePage = new Intent(getApplicationContext(), ModifierFullViewPageoneActivity.class);
                iHomePage.putExtra("ProductID", AppConstant.Exitingodifierid);
                startActivity(iHomePage);
            }
            localdb.close();


        } else {
            // If a stored total already exists, it is increased, and the observer gets the total
            // recomputed from cart rows rather than finalprice.
            if (localdb.isTotalPriceExist()) {
                localdb.updateTotalCost("plus", finalprice);
                comObserver = (App) getApplication();
                try {
                    shoppingCart = localDb.getAddToCart();
                    totalamountofmodifier = 0.0;
                    for (int i = 0; i < shoppingCart.size(); i++) {

                        int test = shoppingCart.get(i).Qty;
                        double d = shoppingCart.get(i).Cost;
                        Double total = (double) test * d;
                        totalamountofmodifier = totalamountofmodifier + total;

                    }
                    comObserver.getObserver().setValue(totalamountofmodifier);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no stored total yet, finalprice alone becomes the displayed total before
                // the total row is written.
                comObserver.getObserver().setValue(finalprice);
                localdb.updateTotalCost("plus", finalprice);
            }
            localdb.close();

        }
    }

    /**
     * Mirror of the plain-product path of onAddToCart: subtracts finalprice from the stored total
     * and pushes the recomputed cart sum; nothing changes when no total is stored.
     */
    @Override
    public void onRemoveCart(double finalprice) {
        MyNetDatabase localdb = new MyNetDatabase(ctx);
        localdb.open();
        if (localdb.isTotalPriceExist()) {
            localdb.updateTotalCost("minus", finalprice);
            comObserver = (App) getApplication();
            try {
                shoppingCart = localDb.getAddToCart();
                totalamountofmodifier = 0.0;
                // Same Qty times Cost sum as in onResume, so the displayed total follows the cart
                // rows left after the removal.
                for (int i = 0; i < shoppingCart.size(); i++) {

                    int test = shoppingCart.get(i).Qty;
                    double d = shoppingCart.get(i).Cost;
                    Double total = (double) test * d;
                    totalamountofmodifier = totalamountofmodifier + total;

                }
                comObserver.getObserver().setValue(totalamountofmodifier);
            } catch (NumberFormatException e) {
            }
        }
        localdb.close();

    }

    /**
     * ListAdapter callback: once db reports a quantity of 0, the delivery-used preference is
     * cleared to an empty string so it counts as unused again.
     */
    @Override
    public void plusdeliveryfeeforfirsttime() {

        if (db.geQTY() == 0) {

            sharedPreferencesHelper.setdeliveriused(getApplicationContext(), "");
        }
    }


    /**
     * Copies each cart row into an 8-column string table, column order id, login id, product id,
     * cost, qty, spicy level, total cost, restaurant id, and serialises it to JSON in test.
     */
    public void showResult(View view) {
        MyNetDatabase mydb = new MyNetDatabase(this);
        mydb.open();
        ArrayList<CustomerShoppingCart> data = mydb.getAddToCart();
        if (data != null) {
            // Table is sized from the current cart, so an empty cart gives a zero-row array; if
            // getAddToCart returns null, UserInfo keeps its earlier value.
            UserInfo = new String[data.size()][8];
            for (int i = 0; i < data.size(); i++) {

                UserInfo[i][0] = String.valueOf(data.get(i).CustomerShoppingCartID);
                UserInfo[i][1] = String.valueOf(data.get(i).UserLoginInfoID);
                UserInfo[i][2] = String.valueOf(data.get(i).ProductID);
                UserInfo[i][3] = String.valueOf(data.get(i).Cost);
                UserInfo[i][4] = String.valueOf(data.get(i).Qty);
                UserInfo[i][5] = String.valueOf(data.get(i).SpicyLevelID);
                UserInfo[i][6] = String.valueOf(data.get(i).TotalCost);
                UserInfo[i][7] = String.valueOf(data.get(i).RestaurantId);

            }
            mydb.close();
        }


        gsonUser = new Gson();
        test = gsonUser.toJson(UserInfo);

        Log.d(Tag, gson + "");
    }

    /**
     * Downloads an image over HTTP and decodes it; returns null for any response other than 200
     * and for any exception.
     */
    public Bitmap getImage(URL url) {
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            if (connection.getResponseCode() == 200) {

                // decodeStream runs before the finally block, so the stream is fully read before
                // disconnect closes the connection.
                Bitmap image = BitmapFactory.decodeStream(connection.getInputStream());

                return image;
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


    /**
     * Rounds to the given number of decimal places by scaling with 10^places, rounding to a long
     * and scaling back: round(3.14159, 2) gives 314.159, then 314, then 3.14. A negative places
     * value throws IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }


    /**
     * Live search over the current category; only onTextChanged does work.
     */
    TextWatcher watch = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Trimmed text is what gets sent, and o strips all inner whitespace too, so "ch ic" is
            // sent as typed but counts as 4 characters.
            itemTobeSearch = etitemname.getText().toString().trim();
            o = itemTobeSearch.replaceAll("\\s+", "");

            // Raw length counts spaces, so a single space shows the clear cross even though no
            // search can start.
            if (etitemname.getText().toString().length() >= 1) {
                cancelTextCross.setVisibility(View.VISIBLE);
                // Removing the compound drawables hides the box's icon while text is present.
                etitemname.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // search only once at least four non-blank characters are typed
                if (o.length() >= 4) {
                    postcode = etitemname.getText().toString();
                    if (postcode.isEmpty()) {
                        etitemname.requestFocus();
                        etitemname.setError("This item is not available");

                    } else {

                        // Searches inside productCategoryId with AppConstant.LIST_PAGE_SIZE, not
                        // the product page size used for the menu, and each change past the
                        // threshold sends a new request.
                        getitemtobeSerchincategory(restaurantInfo.getResturantID(),String.valueOf(productCategoryId),itemTobeSearch, AppConstant.LIST_PAGE_INDEX, AppConstant.LIST_PAGE_SIZE);


                    }


                }

            } else {
                cancelTextCross.setVisibility(View.GONE);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Back to the category screen with list position 1; unlike the back header, no reorder flag is
     * set, so a new instance is started.
     */
    public void onMenufrom(View v) {
        Intent intent = new Intent(getApplicationContext(), RestaurentActivityCategory.class);
        intent.putExtra("RestaurantListPositionId", 1);
        startActivity(intent);
    }


    /**
     * Builds a GET URL for a page of the category menu; prepareWebserviceRequestHtml pairs
     * WSParamName and WSParamValue by index, so both arrays must stay in the same order.
     */
    private void getRestaurantMenu(String currentPageNo, String currentPageSize, String resturentid, String productcategoryid) {
        HashMap<String, String> postParams = new HashMap<String, String>();
        String[] WSParamName = {"pageindex", "pagesize", "resturentid", "categoryid"};
        String[] WSParamValue = {currentPageNo, currentPageSize, resturentid,productcategoryid};
        String webUrl = prepareWebserviceRequestHtml(Constant.GET_RESTAURANT_MENU_LIST_ID, WSParamName, WSParamValue);
        Log.i("Web URl Are ", webUrl);
        boolean isShowDialog = false;
        // The same Constant is what onVolleyResponse matches its url argument against to choose
        // the menu branch, and no progress dialog is shown.
        callVolley(this, "GET", Constant.GET_RESTAURANT_MENU_LIST_ID, webUrl, postParams,
                100000, false, 1, true, isShowDialog, this);
    }

    /**
     * Errors are ignored, so a failed request leaves the list as it was.
     */
    @Override
    public void onVolleyError(int requestId, String error, String url) {
    }

    /**
     * Chooses a branch by matching url to the four request constants; three build the product list
     * and one handles modifier info. Parse errors are logged and the current list stays.
     */
    @Override
    public void onVolleyResponse(int requestId, String response, String url) {
        if (response != null) {
            try {
                ArrayList<ProductImageItem> RestaurentList = null;
                JSONObject jObj = null;
                // url is dereferenced before any check, so a null url lands in the outer catch.
                if (url.equals(Constant.GET_RESTAURANT_MENU_LIST_ID)) {

                    RestaurentList = new ArrayList<ProductImageItem>();
                    try {
                        jObj = new JSONObject(response);
                        Boolean isSuccess = jObj.getBoolean("is_success");
                        // The result is unused, but getJSONArray throws when "data" is missing,
                        // which skips the branch through the catch below.
                        jObj.getJSONArray("data");
                        if (isSuccess) {
                            try {
                                // Fills the static RestaurantMenuListHolder, whose size decides
                                // the "No Item found" toast; the list itself is still built from
                                // the Gson parse below.
                                RestaurantMenuListParser.connect(ctx, "" + jObj.toString());
                                if (RestaurantMenuListHolder.getRestaurentsubmenuListHoloder().size() == 0)
                                    Toast.makeText(ProductListActivity.this, "No Item found", Toast.LENGTH_LONG).show();

                                // Gson maps the same JSON onto ProductListHolder; if productList
                                // is absent, the adapter is not replaced.
                                final ProductListHolder productListHolder = gson.fromJson(jObj.toString(), ProductListHolder.class);
                                if (productListHolder != null && productListHolder.productList != null) {
                                    TypedArray imgs = getResources().obtainTypedArray(R.array.image_ids);
                                    for (int i = 0; i < productListHolder.productList.size(); i++) {
                                        // Every row gets the bitmap of the first entry in
                                        // R.array.image_ids, since the index is always 0.
                                        Bitmap myLogo = BitmapFactory.decodeResource(getResources(), imgs.getResourceId(0, -1));
                                        String productName = productListHolder.productList.get( i ).ProductName;
                                        int productIS=productListHolder.productList.get( i ).ProductID;
                                        Boolean localDatabase;
                                        // When db.checkIfProductExist returns false, the row is
                                        // flagged localDatabase true and takes its count from
                                        // db.getTotalItem; otherwise the count is forced to 0.
                                        if (!db.checkIfProductExist( productIS )) {
                                            localDatabase = true;
                                            productListHolder.productList.get( i ).ItemCountLocalDb=db.getTotalItem( productIS );


                                        } else {

                                            productListHolder.productList.get( i ).ItemCountLocalDb=0;
                                            localDatabase = false;

                                        }

                                        // Empty or null names are shown as "_" so each row has a
                                        // label.
                                        if (productName == null || productName.length() <= 0)
                                            productName = "_";
                                        // Each row passes null, 0.0 and 0 for the last image,
                                        // price and count slots before the modifier flag.
                                        RestaurentList.add(new ProductImageItem(myLogo, String.valueOf(productName), productListHolder.productList.get(i).ProductID,
                                                productListHolder.productList.get(i).Price, productListHolder.productList.get(i).MPath, productListHolder.productList.get(i).IsRemoved, productListHolder.productList.get(i).getImagePlus(),
                                                productListHolder.productList.get(i).itemCount,productListHolder.productList.get(i).AlergimonicID,productListHolder.productList.get(i).Details,localDatabase,productListHolder.productList.get(i).ItemCountLocalDb,null,0.0 ,0,productListHolder.productList.get(i).isModifier));
                                    }
                                    // A TypedArray must be recycled after use; here that happens
                                    // once the loop has read it.
                                    imgs.recycle();
                                    // A new adapter replaces the old one on every reply, so the
                                    // list shows only the latest page or search result.
                                    boxAdapter = new ListAdapter(this, LoginUserNumber, RestaurentList);
                                    listView.setAdapter(boxAdapter);
                                    db.close();

                                }
                                // Parses the reply into the static holder a second time after the
                                // list is built.
                                RestaurantMenuListParser.connect(ctx, "" + jObj.toString());
                                RestaurantMenuListHolder.getRestaurentsubmenuListHoloder().size();
                            } catch (Exception e) {
                                Log.i("PARSE_ERROR", " " + e.getMessage());
                            }

                        } else {
                            // A false is_success shows the server's message text as a short toast.
                            printToastShort(ctx, jObj.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else if (url.equals(Constant.ITEM_SEARCH_IN_CATEGORY)) {

                    // In-category search reply, handled the same way as the menu reply apart from
                    // the empty-result toast text.
                    RestaurentList = new ArrayList<ProductImageItem>();
                    try {
                        jObj = new JSONObject(response);
                        Boolean isSuccess = jObj.getBoolean("is_success");
                        jObj.getJSONArray("data");
                        if (isSuccess) {
                            try {
                                RestaurantMenuListParser.connect(ctx, "" + jObj.toString());
                                if (RestaurantMenuListHolder.getRestaurentsubmenuListHoloder().size() == 0)
                                    Toast.makeText(ProductListActivity.this, "No item found, please try again", Toast.LENGTH_LONG).show();

                                final ProductListHolder productListHolder = gson.fromJson(jObj.toString(), ProductListHolder.class);
                                if (productListHolder != null && productListHolder.productList != null) {
                                    TypedArray imgs = getResources().obtainTypedArray(R.array.image_ids);
                                    for (int i = 0; i < productListHolder.productList.size(); i++) {
                                        Bitmap myLogo = BitmapFactory.decodeResource(getResources(), imgs.getResourceId(0, -1));
                                        String productName = productListHolder.productList.get( i ).ProductName;
                                        int productIS=productListHolder.productList.get( i ).ProductID;
                                        Boolean localDatabase;
                                        if (!db.checkIfProductExist( productIS )) {
                                            localDatabase = true;
                                            productListHolder.productList.get( i ).ItemCountLocalDb=db.getTotalItem( productIS );


                                        } else {

                                            productListHolder.productList.get( i ).ItemCountLocalDb=0;
                                            localDatabase = false;

                                        }

                                        if (productName == null || productName.length() <= 0)
                                            productName = "_";
                                        RestaurentList.add(new ProductImageItem(myLogo, String.valueOf(productName), productListHolder.productList.get(i).ProductID,
                                                productListHolder.productList.get(i).Price, productListHolder.productList.get(i).MPath, productListHolder.productList.get(i).IsRemoved, productListHolder.productList.get(i).getImagePlus(),
                                                productListHolder.productList.get(i).itemCount,productListHolder.productList.get(i).AlergimonicID,productListHolder.productList.get(i).Details,localDatabase,productListHolder.productList.get(i).ItemCountLocalDb,null,0.0 ,0,productListHolder.productList.get(i).isModifier));
                                    }
                                    // Same adapter swap as the menu branch; the TypedArray is
                                    // recycled after db.close here.
                                    boxAdapter = new ListAdapter(this, LoginUserNumber, RestaurentList);
                                    listView.setAdapter(boxAdapter);
                                    db.close();
                                    imgs.recycle();

                                }
                                RestaurantMenuListParser.connect(ctx, "" + jObj.toString());
                                RestaurantMenuListHolder.getRestaurentsubmenuListHoloder().size();
                            } catch (Exception e) {
                                Log.i("PARSE_ERROR", " " + e.getMessage());
                            }

                        } else {
                            printToastShort(ctx, jObj.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else if (url.equals(Constant.GET_MODIFIER_PRODUCT_INFO)) {

                    // Modifier info reply: parsed into stored modifier data, then the modifier
                    // screen opens for the product saved by onAddToCart.
                    RestaurentList = new ArrayList<ProductImageItem>();
                    try {
                        jObj = new JSONObject(response);
                        Boolean isSuccess = jObj.getBoolean("is_success");
                        if (isSuccess) {
                            try {
                                // A fresh Modifier_Parser is made for each reply; its connect call
                                // must finish before the modifier screen opens and reads the data.
                                oModifier_parser= new Modifier_Parser();
                                oModifier_parser.connect(ctx, jObj.toString());
                                if (RestaurantMenuListHolder.getRestaurentsubmenuListHoloder().size() == 0)
                                    Toast.makeText(ProductListActivity.this, "No item found, please try again", Toast.LENGTH_LONG).show();

                                // Exitingodifierid was set in onAddToCart before this request was
                                // sent, linking the reply to the tapped product.
                                Intent iHomePage= new Intent(getApplicationContext(),ModifierFullViewPageoneActivity.class);
                                iHomePage.putExtra("ProductID", AppConstant.Exitingodifierid);
                                startActivity(iHomePage);
                            } catch (Exception e) {
                                Log.i("PARSE_ERROR", " " + e.getMessage());
                            }
                        } else {
                            printToastShort(ctx, jObj.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else if (url.equals(Constant.ITEM_SEARCH)) {

                    // Restaurant-wide search reply, started from onCreate or onResume, built into
                    // the list the same way as the menu.
                    RestaurentList = new ArrayList<ProductImageItem>();
                    try {
                        jObj = new JSONObject(response);
                        Boolean isSuccess = jObj.getBoolean("is_success");
                        jObj.getJSONArray("data");
                        if (isSuccess) {
                            try {
                                RestaurantMenuListParser.connect(ctx, "" + jObj.toString());
                                if (RestaurantMenuListHolder.getRestaurentsubmenuListHoloder().size() == 0)
                                    Toast.makeText(ProductListActivity.this, "No item found, please try again", Toast.LENGTH_LONG).show();

                                final ProductListHolder productListHolder = gson.fromJson(jObj.toString(), ProductListHolder.class);
                                if (productListHolder != null && productListHolder.productList != null) {
                                    TypedArray imgs = getResources().obtainTypedArray(R.array.image_ids);
                                    for (int i = 0; i < productListHolder.productList.size(); i++) {
                                        Bitmap myLogo = BitmapFactory.decodeResource(getResources(), imgs.getResourceId(0, -1));
                                        String productName = productListHolder.productList.get( i ).ProductName;
                                        int productIS=productListHolder.productList.get( i ).ProductID;
                                        Boolean localDatabase;
                                        if (!db.checkIfProductExist( productIS )) {
                                            localDatabase = true;
                                            productListHolder.productList.get( i ).ItemCountLocalDb=db.getTotalItem( productIS );


                                        } else {

                                            productListHolder.productList.get( i ).ItemCountLocalDb=0;
                                            localDatabase = false;

                                        }

                                        if (productName == null || productName.length() <= 0)
                                            productName = "_";
                                        RestaurentList.add(new ProductImageItem(myLogo, String.valueOf(productName), productListHolder.productList.get(i).ProductID,
                                                productListHolder.productList.get(i).Price, productListHolder.productList.get(i).MPath, productListHolder.productList.get(i).IsRemoved, productListHolder.productList.get(i).getImagePlus(),
                                                productListHolder.productList.get(i).itemCount,productListHolder.productList.get(i).AlergimonicID,productListHolder.productList.get(i).Details,localDatabase,productListHolder.productList.get(i).ItemCountLocalDb,null,0.0 ,0,productListHolder.productList.get(i).isModifier));
                                    }
                                    boxAdapter = new ListAdapter(this, LoginUserNumber, RestaurentList);
                                    listView.setAdapter(boxAdapter);
                                    db.close();
                                    imgs.recycle();

                                }
                                RestaurantMenuListParser.connect(ctx, "" + jObj.toString());
                                RestaurantMenuListHolder.getRestaurentsubmenuListHoloder().size();
                            } catch (Exception e) {
                                Log.i("PARSE_ERROR", " " + e.getMessage());
                            }

                        } else {
                            printToastShort(ctx, jObj.getString("message"));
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


    public void btnCreateView_clicked(View view) {
    }
    /**
     * Searches for itemname within one category; the five values must match WSParamName by
     * position.
     */
    private void getitemtobeSerchincategory(String resturentid, String categoryid,String itemname, String currentPageNo, String currentPageSize) {
        HashMap<String, String> postParams = new HashMap<String, String>();
        String[] WSParamName = {"restaurantid","categoryid","itemname","pageindex", "pagesize"};
        String[] WSParamValue = {resturentid,categoryid,itemname,currentPageNo, currentPageSize,};
        String webUrl = prepareWebserviceRequestHtml(Constant.ITEM_SEARCH_IN_CATEGORY, WSParamName, WSParamValue);
        Log.i("Web URl Are ", webUrl);
        callVolley(this, "GET", Constant.ITEM_SEARCH_IN_CATEGORY, webUrl, postParams,
                100000, false, 1, true, false, this);
    }
    /**
     * Requests the modifier details of one product; the reply is handled by the
     * GET_MODIFIER_PRODUCT_INFO branch of onVolleyResponse.
     */
    private void getmodifierinfo(String productid) {
        HashMap<String, String> postParams = new HashMap<String, String>();
        String[] WSParamName = {"productid"};
        String[] WSParamValue = {productid};
        String webUrl = prepareWebserviceRequestHtml(Constant.GET_MODIFIER_PRODUCT_INFO, WSParamName, WSParamValue);
        Log.i("Web URl Are ", webUrl);
        callVolley(this, "GET", Constant.GET_MODIFIER_PRODUCT_INFO, webUrl, postParams,
                100000, false, 1, true, false, this);
    }
/**
 * Searches the whole restaurant for itemname, with no category parameter, and is answered by the
 * ITEM_SEARCH branch.
 */
private void getitemtobeSerch(String resturentid, String itemname, String currentPageNo, String currentPageSize) {
        HashMap<String, String> postParams = new HashMap<String, String>();
        String[] WSParamName = {"restaurantid", "itemname", "pageindex", "pagesize"};
        String[] WSParamValue = {resturentid, itemname, currentPageNo, currentPageSize,};
        String webUrl = prepareWebserviceRequestHtml(Constant.ITEM_SEARCH, WSParamName, WSParamValue);
        Log.i("Web URl Are ", webUrl);
        callVolley(this, "GET", Constant.ITEM_SEARCH, webUrl, postParams,
                100000, false, 1, true, false, this);
    }


}
