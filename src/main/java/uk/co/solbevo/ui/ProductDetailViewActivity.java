/*
 * Shows one product in full and lets the user put it in the basket. onCreate wires the Cancel and
 * spice buttons and requests the product's details. onVolleyResponse fills the views and only then
 * attaches the quantity watcher and sets the quantity to 1, so the total is worked out from a
 * loaded price. onAddToBasket refuses until the product has loaded, then either adds a basket row
 * or raises an existing one, and updates the stored total and the application's observer.
 */
package uk.co.solbevo.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.CustomVolleyRequestQueue;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.Product;
import uk.co.solbevo.entities.ProductHolder;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.JustifiedTextView;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * One product in full, for the extra "ProductID" (int): name, picture, details, diet badges and
 * price, read with GET_PRODUCT_DETAILS (its ProductEntity, through ProductHolder). The quantity,
 * a note and the spice level are chosen here; Add to basket puts the product in the basket as the
 * menu's + does, Cancel closes.
 */
public class ProductDetailViewActivity extends HeaderFooterActivity implements IVolleyRespose {

    /** Method name of one product's details. */
    static final String GET_PRODUCT_DETAILS = "GET_PRODUCT_DETAILS";
    /** Spice levels by SpicyLevelID. */
    static final String[] SPICE = {"Not spicy", "Mild", "Medium", "Hot"};

    @Nullable @BindView(R.id.etSellingPrice) EditText etSellingPrice;
    @Nullable @BindView(R.id.etQty) EditText etQty;
    @Nullable @BindView(R.id.etTotal) EditText etTotal;
    @Nullable @BindView(R.id.etComments) EditText etComments;
    @Nullable @BindView(R.id.tvProductName) TextView tvProductName;
    @Nullable @BindView(R.id.pricetext) TextView priceText;
    @Nullable @BindView(R.id.tvProductDetails) JustifiedTextView productDetails;
    @Nullable @BindView(R.id.btnCancel) Button btnCancel;
    @Nullable @BindView(R.id.btnSpicy) Button btnSpicy;
    @Nullable @BindView(R.id.nImage) TextView nImage;
    @Nullable @BindView(R.id.vImage) TextView vImage;
    @Nullable @BindView(R.id.gImage) TextView gImage;
    @Nullable @BindView(R.id.rbproductRating) RatingBar rbproductRating;
    @Nullable @BindView(R.id.getstartedfour1) NetworkImageView mNetworkImageView;

    Product product;
    int spicyLevel;
    MyNetDatabase localDb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_view);
        ButterKnife.bind(this);
        menuSelected();
        localDb = new MyNetDatabase(this);
        btnCancel.setOnClickListener(v -> finish());
        btnSpicy.setOnClickListener(v -> {
            // Cycles through the four levels; from "Hot" (3), (3 + 1) % 4 gives 0, "Not spicy".
            // The level starts at 0, and the button keeps the layout's text until the first press.
            spicyLevel = (spicyLevel + 1) % SPICE.length;
            btnSpicy.setText(SPICE[spicyLevel]);
        });
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            ((App) getApplication()).getOthenticationToken();
        }
        String url = prepareWebserviceRequestHtml(GET_PRODUCT_DETAILS, new String[]{"productid", "restaurantid"},
                new String[]{String.valueOf(getIntent().getIntExtra("ProductID", 0)), AppConstant.RESTAURANTID});
        callVolley(this, "GET", GET_PRODUCT_DETAILS, url, new HashMap<String, String>(), 100000, false, 1, true, false, this);
    }

    @Override
    public void onVolleyResponse(int code, String response, String methodName) {
        try {
            JSONObject object = new JSONObject(response);
            // On failure the server's message is shown and product stays null, so Add to basket
            // keeps refusing.
            if (!object.getBoolean("is_success")) {
                printToastShort(this, object.getString("message"));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The response is parsed a second time, with Gson, now that is_success is known to be
        // true.
        product = new Gson().fromJson(response, ProductHolder.class).productEntity;
        tvProductName.setText(product.ProductName);
        productDetails.setText(product.Details);
        etSellingPrice.setText(dff.format(product.Price));
        // The badges stand for the ids 1, 2 and 3 of the product's comma-separated AlergimonicID.
        String allergens = String.valueOf(product.AlergimonicID);
        nImage.setVisibility(IsActive("1", allergens) ? View.VISIBLE : View.GONE);
        vImage.setVisibility(IsActive("2", allergens) ? View.VISIBLE : View.GONE);
        gImage.setVisibility(IsActive("3", allergens) ? View.VISIBLE : View.GONE);
        mNetworkImageView.setDefaultImageResId(R.drawable.spoon);
        mNetworkImageView.setErrorImageResId(R.drawable.spoon);
        mNetworkImageView.setImageUrl(product.MPath, CustomVolleyRequestQueue.getInstance(this).getImageLoader());
        // Attached only after product is set, so the watcher's use of product.Price has a loaded
        // product.
        etQty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, a price of 4.50 and a quantity of 3 show 13.50, and an empty field
                // shows 0.00.
                etTotal.setText(dff.format(product.Price * quantity()));
            }
        });
        // Setting "1" fires the watcher, so the total opens at one unit's price.
        etQty.setText("1");
    }

    @Override
    public void onVolleyError(int code, String error, String methodName) {
    }

    private int quantity() {
        // Empty text counts as 0. Any other text is parsed with Integer.parseInt, which throws
        // NumberFormatException for text that is not a whole number within int range.
        return etQty.getText().length() == 0 ? 0 : Integer.parseInt(etQty.getText().toString());
    }

    /** Add to basket (android:onClick): a new basket row, or more of the product already there. */
    public void onAddToBasket(View view) {
        int qty = quantity();
        // A null product means the details have not loaded or the lookup failed, and a quantity of
        // 0 comes from an empty field.
        if (product == null || qty < 1) {
            etQty.setError("Please enter a quantity");
            return;
        }
        String notes = etComments.getText().toString();
        // checkIfProductExist answers false when the product is in the basket
        if (localDb.checkIfProductExist(product.ProductID)) {
            // A new basket row priced per unit, with TotalCost as price times quantity, and
            // carrying the chosen spice level and note.
            CustomerShoppingCart item = new CustomerShoppingCart();
            item.ProductID = product.ProductID;
            item.UserLoginInfoID = userLoginID;
            item.Qty = qty;
            item.Cost = product.Price;
            item.TotalCost = product.Price * qty;
            item.Title = product.ProductName;
            item.Path = product.MPath;
            item.SpicyLevelID = spicyLevel;
            item.SpecialNotes = notes;
            localDb.insertProductIntoLocalDb(item);
        } else {
            // Adds to the quantity already in the basket: 2 there plus 3 here gives 5. The note
            // replaces the earlier one, even when it is empty.
            localDb.updateData(product.ProductID, localDb.getTotalItem(product.ProductID) + qty);
            localDb.updateSpecialNotes(product.ProductID, notes);
        }
        // Raised in both branches by price times quantity, so 4.50 × 3 adds 13.50.
        localDb.updateTotalCost("plus", product.Price * qty);
        ((App) getApplication()).getObserver().setValue(localDb.getitemtoatlprice());
        Toast.makeText(this, "Item added to your basket", Toast.LENGTH_SHORT).show();
        // Closes the screen after the basket change, returning to whatever screen opened it.
        finish();
    }
}
