/*
 * Shows a gallery of server-supplied images: a horizontal strip of thumbnails and a large preview
 * that switches to whichever thumbnail is tapped, while the shared header and footer show the cart
 * total. onCreate sets up the layout and display metrics, then starts an asynchronous Volley
 * request. Its success callback builds the path array, the ImageLoader and the adapter, in that
 * order, because the adapter's getView uses the loader. onResume recomputes the cart total from
 * the local database each time the screen comes to the front and pushes the adjusted amount to the
 * application's shared observer, which this activity also registers with.
 */
package uk.co.solbevo.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.GalleryImageHolder;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonURL;
import uk.co.solbevo.utils.ImageLoader;

public class GalleryActivity extends HeaderFooterActivity {

    private Gallery gallery;
    Context context;
    MyNetDatabase localDb;
    App comObserver;
    Gson gson = null;
    ImageView image1;
    ImageLoader imageloader;
    RestaurantInfo restaurantInfo;
    String[] strings;
    /**
     * Gets one entry per item in the response, pairing a placeholder bitmap with each image path;
     * the adapter reads the separate path array instead.
     */
    ArrayList<GalleryImageitem> imageItems = new ArrayList<>();
    DisplayMetrics metrics;
    /**
     * Sum of Qty times Cost over the cart, reset to zero and recomputed on every onResume.
     */
    Double totalamountofmodifier = 0.0;
    ArrayList<CustomerShoppingCart> shoppingCart;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neat_gallery);
        image1 = (ImageView) findViewById(R.id.image1);
        metrics = new DisplayMetrics();
        // The screen width read here later sets the gallery's negative left margin, once the
        // images arrive.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        gson = new Gson();
        // The request is asynchronous, so its callbacks run after onCreate finishes; they use only
        // the view, metrics and gson set above.
        LoadData();

        localDb = new MyNetDatabase(this);
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);
        String token = Prefs.getString("token", "");
        // An empty stored token means none has been obtained yet, so the application is asked to
        // fetch one.
        if (token.equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    private void LoadData() {
        final ProgressDialog progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("Please wait a while....");
        progressDialog.show();
        String requestURL = String.format(CommonURL.getInstance().GalleryImage, "1");

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, requestURL, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            progressDialog.dismiss();

                            GalleryImageHolder newResponse = gson.fromJson(response.toString(), GalleryImageHolder.class);
                            if (newResponse != null) {
                                if (newResponse.MDProductCategoryList != null) {
                                    // This local array shadows the field of the same name. The
                                    // click listener and the adapter both capture it, so position
                                    // i maps to the i-th path in response order.
                                    String[] strings = new String[newResponse.MDProductCategoryList.size()];
                                    TypedArray ImageIds = getResources().obtainTypedArray(R.array.image_ids);
                                    for (int i = 0; i < newResponse.MDProductCategoryList.size(); i++) {
                                        // Each item gets the bitmap of the first image_ids entry
                                        // as its icon, whatever i is.
                                        Bitmap icon = BitmapFactory.decodeResource(getResources(), ImageIds.getResourceId(0, -1));

                                        imageItems.add(new GalleryImageitem(icon, newResponse.MDProductCategoryList.get(i).Path));
                                        strings[i] = newResponse.MDProductCategoryList.get(i).Path;
                                        // The large preview is pointed at the first path, so it
                                        // shows the first image before anything is tapped.
                                        Picasso.with(GalleryActivity.this).load(strings[0]).into(image1);

                                    }
                                    // Returns the typed array after the loop; it must not be read
                                    // after this.
                                    ImageIds.recycle();

                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                    // Created before setAdapter because the adapter's getView
                                    // calls it for every thumbnail.
                                    imageloader = new ImageLoader(GalleryActivity.this);

                                    gallery = (Gallery) findViewById(R.id.gallery1);
                                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
                                    // A left margin of minus half the screen width pulls the strip
                                    // left. For example, on a 1080-pixel-wide screen the margin is
                                    // -540, so the strip starts 540 pixels left of the screen
                                    // edge.
                                    lp.setMargins(metrics.widthPixels / -2, 0, 0, 0);
                                    gallery.setLayoutParams(lp);

                                    gallery.setAdapter(new GalleryActivity.ImageAdapter(GalleryActivity.this, strings));

                                    gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        public void onItemClick(AdapterView parent, View v, int position, long id) {
                                            v.getId();
                                            // Tapping a thumbnail loads the path at the same index
                                            // into the large preview.
                                            Picasso.with(GalleryActivity.this).load(strings[position]).into(image1);
                                        }
                                    });

                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is dismissed only if still showing, and the toast is the only
                        // failure feedback the user sees.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(GalleryActivity.this, "Unable to load gallery images", Toast.LENGTH_SHORT).show();
                    }
                }) {


            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The token is read from preferences when the headers are built, not when the
                // request object is created.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + Prefs.getString("token", ""));
                return headers;
            }

        };
        // This uses a 2500 ms timeout with zero retries. A slow or failed request reaches the
        // error listener once and is not sent again, and the error listener dismisses the progress
        // dialog.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                2500,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        App.getInstance().addToRequestQueue(jsObjRequest);


    }

    @Override
    protected void onResume() {
        super.onResume();
        restaurantInfo = new RestaurantInfo();
        // The new RestaurantInfo created just above is replaced by the database result; its basic
        // delivery fee is used only when the delivery method is "2".
        restaurantInfo = localDb.getAllRestInfo();
        try {

            shoppingCart = localDb.getAddToCart();
            totalamountofmodifier = 0.0;
            // For example, a cart of 2 at 3.50 and 1 at 1.25 gives 2×3.5 + 1×1.25 = 8.25.
            for (int i = 0; i < shoppingCart.size(); i++) {
                Double amount = Double.valueOf(shoppingCart.get(i).Qty) * shoppingCart.get(i).Cost;
                totalamountofmodifier += amount;
            }

            // A zero total hides checkout and price, and the footer's weight sum drops from 4 to 3
            // so the remaining items fill it.
            if (totalamountofmodifier == 0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }

            // Delivery method "2" adds the restaurant's basic delivery fee, for example 8.25 +
            // 2.00 = 10.25. With a zero cart it returns without updating the observer, so the
            // previous value stays.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String strBasePrice = restaurantInfo.getBasic_delivery_fee();
                Double totalWithDelivery = totalamountofmodifier + Double.parseDouble(strBasePrice);
                if (totalamountofmodifier == 0) {
                    return;
                } else {
                    // A promo code takes precedence over loyalty, and only one stored amount is
                    // subtracted; for example, 10.25 with a promo of 1.00 publishes 9.25.
                    if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                        String promAmount = Prefs.getString("promoAmount", "");
                        comObserver.getObserver().setValue(totalWithDelivery - Double.parseDouble(promAmount));
                    } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                        String promAmount = Prefs.getString("loyaltyAmount", "");
                        comObserver.getObserver().setValue(totalWithDelivery - Double.parseDouble(promAmount));

                    } else
                        comObserver.getObserver().setValue(totalWithDelivery);
                }

            } else {
                // Uses the same discount order as above, applied to the cart total without any
                // delivery fee; here a zero cart is still published, minus any discount.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promAmount = Prefs.getString("promoAmount", "");
                    comObserver.getObserver().setValue(totalamountofmodifier - Double.parseDouble(promAmount));
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String promAmount = Prefs.getString("loyaltyAmount", "");
                    comObserver.getObserver().setValue(totalamountofmodifier - Double.parseDouble(promAmount));

                } else
                    comObserver.getObserver().setValue(totalamountofmodifier);
            }

        } catch (Exception e) {
            // Any exception in the block, such as a stored amount or fee that is not a number,
            // ends the update here; visibility changes already made stay.
            e.printStackTrace();
        }


    }

    private String readIt(InputStream stream, int len) {
        return null;
    }

    /**
     * Supplies one thumbnail per image path, and items are identified only by position.
     */
    public class ImageAdapter extends BaseAdapter {
        private int itemBackground;
        private Context context;
        String[] strings;

        public ImageAdapter(Context c, String[] arrString) {
            context = c;
            this.strings = arrString;
            // Called on the enclosing activity, so the MyGallery attributes come from its theme;
            // the first attribute's resource id, or 0 if unset, is kept.
            TypedArray a = obtainStyledAttributes(R.styleable.MyGallery);

            itemBackground = a.getResourceId(0, 0);


            a.recycle();
        }

        // returns the number of images
        public int getCount() {
            return strings.length;
        }

        // returns the ID of an item
        public Object getItem(int position) {
            // The position itself is returned as the item, since the click listener needs only the
            // index.
            return position;
        }

        GalleryImageitem getProduct(int position) {
            return ((GalleryImageitem) getItem(position));
        }

        // returns the ID of an item
        public long getItemId(int position) {
            // Every item reports id 0, so click handling relies on position instead.
            return 0;
        }

        // returns an ImageView view
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is built on every call and convertView is not reused; each one is 150 by
            // 150 pixels and stretched to fit.
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new Gallery.LayoutParams(150, 150));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.scrollTo(0, position);
            // The loader fills the view from the path at this position; it is created before
            // setAdapter, so it is always set by the time this runs.
            imageloader.DisplayImage(strings[position], imageView);
            return imageView;
        }
    }
}
