/*
 * Shows a gallery and keeps the basket total current. A Volley request fetches image paths, and
 * its listener fills a paging view and a horizontal strip of thumbnails. Each onResume sums the
 * basket from the local database and pushes the total to the application-wide observer. For
 * delivery method "2" the total includes the delivery fee, and at most one discount is subtracted,
 * promo before loyalty. gson must be set before LoadData, because the response listener parses
 * with it.
 */
package uk.co.solbevo.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.HorizontalGalleryAdapter;
import uk.co.solbevo.adapter.HorizontalgalleryViewPagerAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.GalleryImageHolder;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonURL;
import uk.co.solbevo.utils.HorizontalListView;

public class Activity_horizontal_gallery extends HeaderFooterActivity {


    @Nullable
    @BindView(R.id.myfivepanelpager)
    ViewPager myPager;
    @Nullable
    @BindView(R.id.hlvSimpleList)
    HorizontalListView mHlvCustomList;

    /**
     * Filled only by the response listener, which appends to it without clearing it first.
     */
    ArrayList<GalleryImageitem> imageItems= new ArrayList<>();

    Gson gson=null;
    Context context;
    App comObserver;
    ArrayList<CustomerShoppingCart> shoppingCart;
    /**
     * Running basket total, reset to 0.0 at each onResume before Qty × Cost is summed.
     */
    Double totalamountofmodifier=0.0;
    MyNetDatabase localDb;
    RestaurantInfo restaurantInfo;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_horizontal_gallery);



        ButterKnife.bind(this);
        gson = new Gson();

        // Runs after gson is assigned, since the asynchronous listener needs it.
        LoadData();


        context = this;
        localDb = new MyNetDatabase(context);

        comObserver=(App) getApplication();
        // Registers this activity with the shared observer whose value onResume sets.
        comObserver.getObserver().addObserver(this);
    }


    /**
     * Shows a progress dialog and fetches gallery paths; on a null response the dialog is never
     * dismissed.
     */
    private void LoadData() {
        final ProgressDialog progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please wait a while....");
        progressDialog.show();
        // Fills the gallery URL template with "1" as its single format argument.
        final String url = String.format(CommonURL.getInstance().GalleryImage,"1");

        final Response.Listener<JSONObject> reponseLisener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {


                    progressDialog.dismiss();

                    // If the parsed data or its list is null, both views are left without
                    // adapters.
                    GalleryImageHolder data = gson.fromJson(response.toString(), GalleryImageHolder.class);
                    if (data != null && data.MDProductCategoryList != null) {


                        // One slot per returned entry, filled in order inside the loop.
                        String pictureUrls[] = new String[data.MDProductCategoryList.size()];

                        TypedArray imgs = getResources().obtainTypedArray(R.array.image_ids);


                        for(int i=0; i< data.MDProductCategoryList.size();i++){


                            // Each thumbnail bitmap is decoded from the first resource in
                            // R.array.image_ids and paired with that entry's Path.
                            Bitmap icon = BitmapFactory.decodeResource(getResources(), imgs.getResourceId(0, -1));

                            imageItems.add(new GalleryImageitem(icon,data.MDProductCategoryList.get(i).Path));

                            pictureUrls[i] = data.MDProductCategoryList.get(i).Path;

                            // Rebuilt on each pass over the same shared array, so the adapter left
                            // on the pager after the last pass sees every path.
                            HorizontalgalleryViewPagerAdapter rapAdapter = new HorizontalgalleryViewPagerAdapter(Activity_horizontal_gallery.this, pictureUrls);
                            myPager.setAdapter(rapAdapter);
                            // Selects the page at index 1, the second page.
                            myPager.setCurrentItem(1);

                        }

                        // Must come after the loop, because the decodes above read resource ids
                        // from this array.
                        imgs.recycle();

                        if (progressDialog.isShowing())
                            progressDialog.dismiss();


                        // Looks the strip up again by id, replacing the reference ButterKnife
                        // bound.
                        mHlvCustomList = (HorizontalListView)findViewById(R.id.hlvSimpleList);


                        HorizontalGalleryAdapter adapter = new HorizontalGalleryAdapter(Activity_horizontal_gallery.this, imageItems);
                        mHlvCustomList.setAdapter(adapter);
                    }
                }
            }
        };

        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismisses only if the dialog is still showing, then reports the failure with a
                // short toast.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(Activity_horizontal_gallery.this, "Unable to load gallery images", Toast.LENGTH_SHORT).show();
            }
        };

        final JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null, reponseLisener, errorListener);
        // 2.5 s timeout with zero retries, so one slow response goes straight to the error
        // listener.
        req.setRetryPolicy(new DefaultRetryPolicy(2500, 0, 1f));

        App.getInstance().addToRequestQueue(req);


    }
    @Override
    protected void onResume() {
        super.onResume();



        restaurantInfo=new RestaurantInfo();
        // The fresh object is replaced by the stored restaurant info, so the delivery fee comes
        // from local storage.
        restaurantInfo=localDb.getAllRestInfo();

        // Any exception, such as a fee or stored discount that Double.parseDouble rejects, is
        // printed and leaves the observer value unchanged.
        try {

            shoppingCart=localDb.getAddToCart();
            totalamountofmodifier=0.0;
            for(int i=0; i< shoppingCart.size();i++) {


                // Example: Qty 2 at Cost 3.5 adds 7.0 to the running total.
                Double itemsubtotal=(shoppingCart.get(i).Qty *shoppingCart.get(i).Cost);
                totalamountofmodifier+= itemsubtotal;

            }
            // Only method "2" adds the restaurant's basic delivery fee; any other method uses the
            // bare basket total.
            if(AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")){
                String DELIVERY_CHARGE=restaurantInfo.getBasic_delivery_fee();


                // the cart total itself stays without the delivery fee
                Double totalWithDelivery = totalamountofmodifier + Double.parseDouble(DELIVERY_CHARGE);
                // An empty basket hides the checkout bar and the price, and no total is sent to
                // the observer.
                if(totalamountofmodifier==0){

                    llcheckout.setVisibility(View.GONE);
                    priceText.setVisibility(View.GONE);
                }else{

                    // Promo takes precedence over loyalty. Example: basket 20.0, fee 2.5 and promo
                    // 5.0 give 17.5.
                    if(AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {

                        String Amount = Prefs.getString("promoAmount", "");

                        Double toTalAmount = (totalWithDelivery) - Double.parseDouble(Amount);
                        comObserver.getObserver().setValue(toTalAmount);
                    }else if(AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                        String Amount = Prefs.getString("loyaltyAmount", "");

                        Double toTalAmount = (totalWithDelivery) - Double.parseDouble(Amount);
                        comObserver.getObserver().setValue(toTalAmount);
                    }else {
                        comObserver.getObserver().setValue(totalWithDelivery);
                    }
                }

            }else{
                // Without delivery, the same discount order applies to the basket total alone, and
                // there is no empty-basket check.
                if(AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {

                    String Amount = Prefs.getString("promoAmount", "");

                    Double toTalAmount = (totalamountofmodifier) - Double.parseDouble(Amount);
                    comObserver.getObserver().setValue(toTalAmount);
                }else if(AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String Amount = Prefs.getString("loyaltyAmount", "");

                    Double toTalAmount = (totalamountofmodifier) - Double.parseDouble(Amount);
                    comObserver.getObserver().setValue(toTalAmount);
                }else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
