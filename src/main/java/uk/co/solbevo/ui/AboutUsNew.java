package uk.co.solbevo.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.MapView;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.RestaurantInfoOfferAdapter;
import uk.co.solbevo.adapter.RestaurantInfoOpeeningtimeAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.holder.OpeninDeliveryHolder;
import uk.co.solbevo.holder.RestaurantOfferHolder;
import uk.co.solbevo.parser.OpeningDeliveryParser;
import uk.co.solbevo.parser.RestaurantOfferParser;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.NonScrollListView;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * The restaurant's profile: name and address from the stored restaurant, then the about text,
 * the titles of the current offers and the week's opening times from the restaurant call.
 */
public class AboutUsNew extends HeaderFooterActivity implements IVolleyRespose {

    @Nullable @BindView(R.id.ofrsHead) TextView ofrsHead;
    @Nullable @BindView(R.id.tvrestAddress) TextView tvbllngaddress;
    @Nullable @BindView(R.id.tvabtUs) TextView aboutUs;
    @Nullable @BindView(R.id.mapView) MapView mapView;
    @Nullable @BindView(R.id.tvSetHead) TextView settingHeader;
    @Nullable @BindView(R.id.offers) ListView listViewOffer;
    @Nullable @BindView(R.id.oppeningtimes) ListView ListOpenningtime;
    @Nullable @BindView(R.id.listView) NonScrollListView nonScrollListView;

    MyNetDatabase localDb;
    App comObserver;
    RestaurantInfo restaurantInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_new);
        ButterKnife.bind(this);
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
        infoSelected();
        settingHeader.setText("ABOUT US");

        localDb = new MyNetDatabase(this);
        restaurantInfo = localDb.getAllRestInfo();
        tvbllngaddress.setText(restaurantInfo.getResturantName() + "\n" + restaurantInfo.getResturantAddress()
                + "\n" + restaurantInfo.getResturantPostalCode());
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
        String url = prepareWebserviceRequestHtml(Constant.GET_SINGLE_RESTAURENT_INFO, new String[]{"resturentid"}, new String[]{AppConstant.RESTAURANTID});
        callVolley(this, "GET", Constant.GET_SINGLE_RESTAURENT_INFO, url, new HashMap<String, String>(), 100000, false, 1, true, false, this);
    }

    @Override
    public void onVolleyResponse(int code, String response, String methodName) {
        if (methodName.equals(Constant.GET_SINGLE_RESTAURENT_INFO)) {
            try {
                JSONObject jobject = new JSONObject(response);
                if (!jobject.getBoolean("is_success")) {
                    printToastShort(this, jobject.getString("message"));
                    return;
                }
                String data = jobject.getJSONObject("data").toString();
                aboutUs.setText(jobject.getJSONObject("data").getString("aboutus"));
                RestaurantOfferParser.connect(this, data);
                OpeningDeliveryParser.connect(this, data);
                // the opening-times adapter has one view type per row, so an empty list can't be set
                boolean noOffers = RestaurantOfferHolder.getLocationListHoloder().size() == 0;
                ofrsHead.setVisibility(noOffers ? View.GONE : View.VISIBLE);
                if (!noOffers) {
                    listViewOffer.setAdapter(new RestaurantInfoOfferAdapter(this, R.layout.activity_info_offer_item));
                }
                if (OpeninDeliveryHolder.getLocationListHoloder().size() > 0) {
                    ListOpenningtime.setAdapter(new RestaurantInfoOpeeningtimeAdapter(this, R.layout.activity_info_openingtime_item));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onVolleyError(int code, String error, String methodName) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        restaurantInfo = localDb.getAllRestInfo();
        BasketFooter.show(this, localDb, restaurantInfo, comObserver);
    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }
}
