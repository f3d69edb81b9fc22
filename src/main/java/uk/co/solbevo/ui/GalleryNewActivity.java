package uk.co.solbevo.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.HorizontalGalleryAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.GalleryImageHolder;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonURL;
import uk.co.solbevo.utils.HorizontalListView;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * The restaurant's photo gallery (CommonURL.GalleryImage) in a horizontal list; the left and right
 * arrows scroll it back or on by a page.
 */
public class GalleryNewActivity extends HeaderFooterActivity implements IVolleyRespose {

    /** Request tag of the gallery call. */
    static final String GALLERY_IMAGE = "GalleryImage";

    @Nullable @BindView(R.id.let_arrow) ImageView let_arrow;
    @Nullable @BindView(R.id.rigt_arrow) ImageView rigt_arrow;
    @Nullable @BindView(R.id.tvSetHead) TextView settingHeader;
    @Nullable @BindView(R.id.hlvCustomList) HorizontalListView mHlvCustomList;

    ArrayList<GalleryImageitem> imageItems = new ArrayList<>();
    MyNetDatabase localDb;
    App comObserver;
    RestaurantInfo restaurantInfo;
    ArrayList<CustomerShoppingCart> shoppingCart;
    Double totalamountofmodifier = 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_new);
        ButterKnife.bind(this);
        infoSelected();
        settingHeader.setText("GALLERY");

        localDb = new MyNetDatabase(this);
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
        String url = String.format(CommonURL.getInstance().GalleryImage, "1");
        callVolley(this, "GET", GALLERY_IMAGE, url, new HashMap<String, String>(), 100000, false, 1, true, false, this);
    }

    @Override
    public void onVolleyResponse(int code, String response, String methodName) {
        if (methodName.equals(GALLERY_IMAGE)) {
            try {
                GalleryImageHolder data = new Gson().fromJson(response, GalleryImageHolder.class);
                imageItems.clear();
                for (GalleryImageHolder.GalleryImage image : data.MDProductCategoryList) {
                    imageItems.add(new GalleryImageitem(null, image.Path));
                }
                mHlvCustomList.setAdapter(new HorizontalGalleryAdapter(this, imageItems));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onVolleyError(int code, String error, String methodName) {
    }

    public void OnLeftArrow(View v) {
        mHlvCustomList.pageScroll(View.FOCUS_LEFT);
    }

    public void OnRightArrow(View v) {
        mHlvCustomList.pageScroll(View.FOCUS_RIGHT);
    }

    /**
     * Sums the basket (Qty * Cost) for the footer, adds the delivery fee for delivery and takes
     * off a used promo or loyalty amount, as the other screens do on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        restaurantInfo = localDb.getAllRestInfo();
        try {
            shoppingCart = localDb.getAddToCart();
            totalamountofmodifier = 0.0;
            for (int i = 0; i < shoppingCart.size(); i++) {
                totalamountofmodifier += shoppingCart.get(i).Qty * shoppingCart.get(i).Cost;
            }
            boolean empty = totalamountofmodifier == 0.0;
            llcheckout.setVisibility(empty ? View.GONE : View.VISIBLE);
            priceText.setVisibility(empty ? View.GONE : View.VISIBLE);
            footer.setWeightSum(empty ? 3 : 4);
            double total = totalamountofmodifier;
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                // with delivery an empty basket publishes nothing
                if (empty) return;
                total += Double.parseDouble(restaurantInfo.getBasic_delivery_fee());
            }
            if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                total -= Double.parseDouble(Prefs.getString("promoAmount", ""));
            } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                total -= Double.parseDouble(Prefs.getString("loyaltyAmount", ""));
            }
            comObserver.getObserver().setValue(total);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
