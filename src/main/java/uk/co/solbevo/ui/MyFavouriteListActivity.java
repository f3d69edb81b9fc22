/*
 * Lists the user's favourite products and lets basket quantities be changed from that list.
 * onResume calls getFavourites, which sends the request. onVolleyResponse turns the reply into
 * ProductImageItem rows for a ListAdapter, which calls back onAddToCart, onRemoveCart and
 * plusdeliveryfeeforfirsttime. Plain products change the stored total through changeTotal.
 * Products with modifiers go to ModifierFullViewPageoneActivity, after their modifier data is
 * fetched when the local database has none. The chosen product ID reaches that screen through the
 * static AppConstant.Exitingodifierid, so it must be set before openModifierPage runs.
 */
package uk.co.solbevo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.ListAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.Product;
import uk.co.solbevo.entities.ProductListHolder;
import uk.co.solbevo.parser.Modifier_Parser;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.SharedPreferencesHelper;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * The signed-in user's favourite products (GET_FAVOURITE_ITEMS), in the menu's product rows, so
 * that each can be put in the basket with + and -; Place order opens the basket. Signed out, it
 * shows the drawer's sign-in message and closes.
 */
public class MyFavouriteListActivity extends HeaderFooterActivity implements IVolleyRespose, ListAdapter.AdapterCallback {

    /** Method name of the favourites call. */
    static final String GET_FAVOURITE_ITEMS = "GET_FAVOURITE_ITEMS";

    @Nullable @BindView(R.id.favorite_list) ListView favoriteListView;
    @Nullable @BindView(R.id.getstartedfour1) ImageView mNetworkImageView;
    @Nullable @BindView(R.id.clickableLayout) RelativeLayout clickableLayout;
    @Nullable @BindView(R.id.imageplus) ImageView imageplus;
    @Nullable @BindView(R.id.placeOrder) Button placeOrder;
    @Nullable @BindView(R.id.sellingprice) TextView sellingprice;
    @Nullable @BindView(R.id.detailsviewtext) TextView detailsviewtext;
    @Nullable @BindView(R.id.itemtextsingle) TextView itemtext;
    @Nullable @BindView(R.id.nImage) TextView nImage;
    @Nullable @BindView(R.id.tvSetHead) TextView settingHeader;
    @Nullable @BindView(R.id.gImage) TextView gImage;
    @Nullable @BindView(R.id.prdName) TextView prdName;
    @Nullable @BindView(R.id.itemminussingle) TextView itemminus;

    /**
     * Read from the local database on each fetch and handed to the adapter. A value of 0 means
     * signed out.
     */
    int userId;
    MyNetDatabase localDb;
    /**
     * The App instance whose observer carries the basket total. This activity registers itself
     * with it in onCreate.
     */
    App comObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_favourite_list);
        ButterKnife.bind(this);
        settingsSelected();
        settingHeader.setText("MY FAVOURITES");

        localDb = new MyNetDatabase(this);
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);
        // An empty "token" preference makes App fetch an authentication token.
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    /** Fetched on every resume, so the basket counts shown follow changes made elsewhere. */
    private void getFavourites() {
        // The user ID is read fresh on each call rather than taken from the field, so signing out
        // between visits closes this screen on the next resume.
        userId = localDb.getUserID();
        if (userId == 0) {
            Toast.makeText(this, "Please log in or create an account to view MY FAVOURITES", Toast.LENGTH_SHORT).show();
            // Returning after finish stops the request from being sent for a signed-out user.
            finish();
            return;
        }
        String url = prepareWebserviceRequestHtml(GET_FAVOURITE_ITEMS, new String[]{"restaurantid", "userloginid"},
                new String[]{AppConstant.RESTAURANTID, String.valueOf(userId)});
        callVolley(this, "GET", GET_FAVOURITE_ITEMS, url, new HashMap<String, String>(), 100000, false, 1, true, false, this);
    }

    @Override
    public void onVolleyResponse(int code, String response, String methodName) {
        try {
            JSONObject jobject = new JSONObject(response);
            if (!jobject.getBoolean("is_success")) {
                printToastShort(this, jobject.getString("message"));
            } else if (methodName.equals(GET_FAVOURITE_ITEMS)) {
                ArrayList<ProductImageItem> items = new ArrayList<>();
                // Gson reads the whole reply into ProductListHolder. For example, a product with 2
                // in the basket gets inBasket true and a count of 2 from getTotalItem; a product
                // not in the basket gets false and 0.
                for (Product p : new Gson().fromJson(response, ProductListHolder.class).productList) {
                    // checkIfProductExist answers false when the product is in the basket
                    boolean inBasket = !localDb.checkIfProductExist(p.ProductID);
                    items.add(new ProductImageItem(null, p.ProductName, p.ProductID, p.Price, p.MPath, p.IsRemoved, 0, 0,
                            p.AlergimonicID, p.Details, inBasket, inBasket ? localDb.getTotalItem(p.ProductID) : 0, null, 0.0, 1, p.isModifier));
                }
                // An adapter is still set when the list is empty, which replaces rows left from an
                // earlier resume.
                if (items.isEmpty()) {
                    Toast.makeText(this, "There are currently no favourites to show", Toast.LENGTH_LONG).show();
                }
                favoriteListView.setAdapter(new ListAdapter(this, userId, items));
            } else if (methodName.equals(Constant.GET_MODIFIER_PRODUCT_INFO)) {
                // Modifier_Parser stores the fetched modifier data. The page then opens with the
                // product ID saved in onAddToCart.
                new Modifier_Parser().connect(this, response);
                openModifierPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVolleyError(int code, String error, String methodName) {
    }

    /** A product with modifiers is chosen on its modifier page, fetched first if not stored yet. */
    @Override
    public void onAddToCart(double price, boolean isModifier, int productID) {
        if (isModifier) {
            // Stored before the branch, so both the immediate open and the open after the fetch
            // use this product.
            AppConstant.Exitingodifierid = productID;
            // 0 means no modifier data is stored locally for the product, so it is fetched first.
            if (localDb.getProductIdModifierExist(productID) == 0) {
                String url = prepareWebserviceRequestHtml(Constant.GET_MODIFIER_PRODUCT_INFO, new String[]{"productid"},
                        new String[]{String.valueOf(productID)});
                callVolley(this, "GET", Constant.GET_MODIFIER_PRODUCT_INFO, url, new HashMap<String, String>(), 100000, false, 1, true, false, this);
            } else {
                openModifierPage();
            }
        } else {
            // A plain product adds its price. For example, a 4.50 item passes 4.50 with "plus" to
            // updateTotalCost, and the basket sum is then published.
            changeTotal("plus", price);
        }
    }

    @Override
    public void onRemoveCart(double price) {
        changeTotal("minus", price);
    }

    @Override
    public void plusdeliveryfeeforfirsttime() {
        // A quantity of 0 means the basket is empty. In that case the delivery-used preference is
        // reset to "".
        if (localDb.geQTY() == 0) {
            SharedPreferencesHelper.setdeliveriused(getApplicationContext(), "");
        }
    }

    private void openModifierPage() {
        Intent intent = new Intent(this, ModifierFullViewPageoneActivity.class);
        intent.putExtra("ProductID", AppConstant.Exitingodifierid);
        startActivity(intent);
    }

    /** Keeps the stored total in step with the basket and publishes the basket's sum. */
    private void changeTotal(String plusOrMinus, double price) {
        // The database update must come first, so that getitemtoatlprice reads the changed value.
        localDb.updateTotalCost(plusOrMinus, price);
        comObserver.getObserver().setValue(localDb.getitemtoatlprice());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched on each resume, before the footer is drawn.
        getFavourites();
        BasketFooter.show(this, localDb, localDb.getAllRestInfo(), comObserver);
    }
}
