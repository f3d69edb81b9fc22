/*
 * Fetches the restaurant info once in onCreate and shows its offers as images in a
 * HorizontalListView. onVolleyResponse fills offers from the reply's data.offers array and builds
 * the images in the same order, so one row position indexes both lists. The anonymous adapter
 * gives each row a click that calls openOffer, which passes the offer's fields on as extras.
 * OfferActivity inherits all of this by subclassing.
 */
package uk.co.solbevo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.HorizontalGalleryAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.Offer;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.HorizontalListView;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * The restaurant's current offers (from the restaurant call) as a horizontal row of offer images; an
 * offer opens OfferDetailsActivity with its image, title, description and terms.
 */
public class OfferNewActivity extends HeaderFooterActivity implements IVolleyRespose {

    @Nullable @BindView(R.id.tvSetHead) TextView settingHeader;
    @Nullable @BindView(R.id.hlvCustomList) HorizontalListView mHlvCustomList;
    @Nullable @BindView(R.id.linearLayout1) RelativeLayout linearLayout1;

    /**
     * Starts empty and stays empty when the reply fails, which leads to the no-offers branch.
     */
    List<Offer> offers = new ArrayList<>();
    MyNetDatabase localDb;
    App comObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_new);
        ButterKnife.bind(this);
        infoSelected();
        settingHeader.setText("OFFERS");

        localDb = new MyNetDatabase(this);
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
        // Sent only in onCreate, not in onResume, so the offers are not refetched when the user
        // returns.
        String url = prepareWebserviceRequestHtml(Constant.GET_SINGLE_RESTAURENT_INFO, new String[]{"resturentid"}, new String[]{AppConstant.RESTAURANTID});
        callVolley(this, "GET", Constant.GET_SINGLE_RESTAURENT_INFO, url, new HashMap<String, String>(), 100000, false, 1, true, false, this);
    }

    @Override
    public void onVolleyResponse(int code, String response, String methodName) {
        if (methodName.equals(Constant.GET_SINGLE_RESTAURENT_INFO)) {
            try {
                JSONObject jobject = new JSONObject(response);
                if (jobject.getBoolean("is_success")) {
                    // Arrays.asList gives a fixed-size list backed by the parsed array.
                    offers = Arrays.asList(new Gson().fromJson(jobject.getJSONObject("data").getJSONArray("offers").toString(), Offer[].class));
                }
                // A failed reply and an empty offers array both hide the layout and show the
                // toast.
                if (offers.size() == 0) {
                    linearLayout1.setVisibility(View.GONE);
                    Toast.makeText(this, "There are currently no offers", Toast.LENGTH_LONG).show();
                    return;
                }
                ArrayList<GalleryImageitem> images = new ArrayList<>();
                for (Offer offer : offers) {
                    images.add(new GalleryImageitem(null, offer.offer_OfferImage));
                }
                // each offer image opens its details
                mHlvCustomList.setAdapter(new HorizontalGalleryAdapter(this, images) {
                    @Override
                    public View getView(final int position, View convertView, ViewGroup parent) {
                        View row = super.getView(position, convertView, parent);
                        // A recycled row gets a new listener on each getView, so a reused view
                        // opens the offer at its current position.
                        row.setOnClickListener(v -> openOffer(offers.get(position)));
                        return row;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onVolleyError(int code, String error, String methodName) {
    }

    public void openOffer(Offer offer) {
        Intent intent = new Intent(this, OfferDetailsActivity.class);
        intent.putExtra("IMAGE_URL", offer.offer_OfferImage);
        intent.putExtra("OFFER_TITLE", offer.offer_OfferTitle);
        intent.putExtra("OFFER_DESCRIPTION", offer.offer_OfferDescription);
        // the details screen needs the terms, "" when the offer has none
        intent.putExtra("OFFER_TC", offer.offer_OfferTC == null ? "" : offer.offer_OfferTC);
        // Starts the details screen; the adapter's click listener is the only caller shown.
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the basket footer is refreshed on resume.
        BasketFooter.show(this, localDb, localDb.getAllRestInfo(), comObserver);
    }
}
