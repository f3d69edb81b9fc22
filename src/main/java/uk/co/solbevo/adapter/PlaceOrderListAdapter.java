/*
 * Shows each shopping-cart product as a row with its title, quantity counter, unit price, line
 * total, favourite heart, modifier summary, notes field and image, and writes the user's edits
 * back to the local MyNetDatabase. getView binds a row from the shared objects list and then
 * attaches click handlers. Each handler finds its product by the productID stored in the counter's
 * tag, changes itemCount, isFavorite or specialNotes in memory and in the database, and tells the
 * hosting activity about price changes through PlaceOrderAdapterCallback. Favourite toggles also
 * go to the server through LoadData, which shows progressDialog until Volley returns a response or
 * an error.
 */
package uk.co.solbevo.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.CustomVolleyRequestQueue;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.CustomerShoppingModifierCart;
import uk.co.solbevo.ui.ModifierFullViewPageoneActivity;
import uk.co.solbevo.ui.ProductImageItem;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonURL;

/**
 * Holds the caller's list itself rather than a copy, so when a handler changes itemCount or
 * isFavorite on a ProductImageItem, the next getView shows the change after notifyDataSetChanged.
 */
public class PlaceOrderListAdapter extends ArrayAdapter<ProductImageItem> implements DialogInterface.OnClickListener {

    private Context context;
    Gson gson = null;
    private ImageLoader mImageLoader;
    private int layoutResourceId;
    /**
     * List that getCount, getItem and getItemByID read; the constructor also stores this same
     * reference in data, cast to ArrayList, so the caller must pass an ArrayList or construction
     * fails with ClassCastException.
     */
    List<ProductImageItem> objects;
    LayoutInflater lInflater;
    /**
     * One database helper per adapter; the click handlers open it before their reads and writes
     * and close it afterwards.
     */
    MyNetDatabase db;
    private ArrayList<ProductImageItem> data = new ArrayList<ProductImageItem>();
    /**
     * The hosting context cast to the callback interface in the constructor; the plus and minus
     * handlers report unit prices through it.
     */
    private PlaceOrderAdapterCallback mAdapterCallback;
    /**
     * A single dialog shared by every LoadData call; each response path dismisses it only if it is
     * still showing.
     */
    ProgressDialog progressDialog;


    /**
     * Implemented by the hosting activity. onAddToCart and onRemoveCart receive the product's unit
     * price after a one-step quantity change, and refreshList is called when a row's count reaches
     * zero and its cart record is deleted.
     */
    public interface PlaceOrderAdapterCallback {
        void onAddToCart(double price);

        void onRemoveCart(double price);

        void setTotalPriceButton(double price);

        void refreshList();
    }

    public static String Tag = "DEBUG";
    public static String debug = "Jordan";

    public String[][] qty;
    public String[][] UserInfo;
    public int i = 0;
    public int j = 0;
    public int k = 0;
    CustomerShoppingCart c = new CustomerShoppingCart();
    /**
     * Formats amounts as UK pounds with two decimals, for example 3.5 becomes "£3.50".
     */
    final NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(Locale.UK);
    int countItem = 0;
    final DecimalFormat dff = new DecimalFormat("#0.00");
    /**
     * Overwritten on every getmodifierdetails call with that product's modifier rows from the
     * database.
     */
    ArrayList<CustomerShoppingModifierCart> oCustomerShoppingModifierCart;
    /**
     * Accumulator that getmodifierdetails prepends names onto; getView resets it to "" after each
     * row so one product's modifier names do not carry into the next row.
     */
    String Selecteditemsname = "";
    Context ctx;


    /**
     * The context must implement PlaceOrderAdapterCallback, otherwise this throws
     * ClassCastException before any row is drawn; the progress dialog is built once here with the
     * holo light theme and reused.
     */
    public PlaceOrderListAdapter(Context context, int layoutResourceId, List<ProductImageItem> objects) {
        super(context, layoutResourceId, objects);
        ctx = context;
        this.objects = objects;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        db = new MyNetDatabase(ctx);
        data = (ArrayList) objects;
        progressDialog = new ProgressDialog(getContext(), ProgressDialog.THEME_HOLO_LIGHT);

        // This is how you verify the contract in the Adapter when you receive them from your Activity
        try {
            mAdapterCallback = (PlaceOrderAdapterCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }


    /**
     * Inflates the same row layout and binds ButterKnife to the adapter itself; getView does not
     * use it and inflates and binds a ViewHolder instead.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.place_order_item, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Reads the live list size each time, so additions or removals by the caller show after
     * notifyDataSetChanged.
     */
    public int getCount() {
        return objects.size();
    }

    public ProductImageItem getItem(int position) {
        return objects.get(position);
    }

    /**
     * Linear search over objects by productID, returning the first match or null when no product
     * has that id; every click handler and the notes watcher look products up this way.
     */
    public ProductImageItem getItemByID(int id) {
        for (ProductImageItem p : objects) {
            if (p.productID == id) {
                return p;

            }
        }
        return null;
    }

    /**
     * Positions double as ids, so an id is only meaningful while the list order stays the same.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows use the ignored view type, so they are never recycled and convertView is not reused for
     * another position, which getView relies on because holder.item is fixed when the row is first
     * inflated.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }

    /**
     * The holder's item and position are set only on first inflation, when its views are bound.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view;

        final ViewHolder holder;
        // New click listeners are added on every call; the previous notes watcher is removed
        // first, so an EditText holds only one watcher however often it is rebound.
        if (convertView == null) {
            // Inflated against parent without attaching, leaving the ListView to add the row.
            view = lInflater.inflate(R.layout.place_order_item, parent, false);
            holder = new ViewHolder();
            ButterKnife.bind(holder, view);
            holder.position = position;
            // Fixed at first inflation; the image code below reads holder.item, while text, counts
            // and prices come from getProduct(position).
            holder.item = data.get(holder.position);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // getting product object by position


        final ProductImageItem p = getProduct(position);
        dff.format(p.getPrice());
        final double _price = p.getPrice();
        String titleItem = p.getTitle();

        // Titles longer than 17 characters are cut to 16 plus "..", so "Chicken Tikka Masala" (20
        // characters) shows as "Chicken Tikka Ma..", while a title of exactly 17 characters stays
        // whole.
        if (titleItem.length() > 17) {
            titleItem = titleItem.substring(0, 16) + "..";
        }

        holder.title.setText(titleItem);

        // Both branches give the minus button and the counter the text_view_size dimension, so
        // counts from 10 upward keep the same square box as single digits.
        if (p.itemCount > 9) {
            ViewGroup.LayoutParams params1 = holder.itemCounter.getLayoutParams();
            ViewGroup.LayoutParams params = holder.minusImage.getLayoutParams();
            params.width = (int) getContext().getResources().getDimension(R.dimen.text_view_size);
            params.height = (int) getContext().getResources().getDimension(R.dimen.text_view_size);
            holder.minusImage.setLayoutParams(params);
            params1.width = params.width;
            params1.height = params.height;
            holder.itemCounter.setLayoutParams(params1);
        } else {
            ViewGroup.LayoutParams params1 = holder.minusImage.getLayoutParams();
            params1.width = (int) getContext().getResources().getDimension(R.dimen.text_view_size);
            params1.height = (int) getContext().getResources().getDimension(R.dimen.text_view_size);
            holder.minusImage.setLayoutParams(params1);
            ViewGroup.LayoutParams params = holder.itemCounter.getLayoutParams();
            params.width = params1.width;
            params.height = params1.width;
            holder.itemCounter.setLayoutParams(params);
        }

        // The counter text set here is parsed back into a number for the line total further down.
        holder.itemCounter.setText((p.itemCount) + "");
        final String toal_price = currencyFormatter.format(_price);
        holder.tvPrice.setText("Item " + toal_price);


        // A value of 0 shows the empty heart and any other value shows the filled heart; the
        // favourite handler later switches between the same two drawables.
        if (p.isFavorite == 0) {
            ViewGroup.LayoutParams params = holder.favImage.getLayoutParams();
            params.width = (int) getContext().getResources().getDimension(R.dimen.fav_width);
            params.height = (int) getContext().getResources().getDimension(R.dimen.fav_height);
            holder.favImage.setLayoutParams(params);
            holder.favImage.setBackgroundResource(R.drawable.heart);
        } else {
            ViewGroup.LayoutParams params = holder.favImage.getLayoutParams();
            params.width = (int) getContext().getResources().getDimension(R.dimen.fav_width);
            params.height = (int) getContext().getResources().getDimension(R.dimen.fav_height);
            holder.favImage.setLayoutParams(params);
            holder.favImage.setBackgroundResource(R.drawable.heart_filled);
            holder.favImage.setLayoutParams(params);
        }

        // For products with modifiers, the price label shows the stored value from
        // ModifierparticularItemValue in place of the unit price set just above; other products
        // show the unit price again.
        if(p.Ismodifier){
            double modifierprice=db.ModifierparticularItemValue(p.productID);
            final String modifierprice_String = currencyFormatter.format(modifierprice);
            holder.tvPrice.setText("Item " + modifierprice_String);
        }else{
            final String total_price = currencyFormatter.format(_price*p.itemCount);
            final String unit_price = currencyFormatter.format(_price);
            holder.tvPrice.setText("Item " + unit_price);
        }

        // getmodifierdetails builds a comma-joined list of selected modifier names and method
        // strips the trailing comma; an empty result hides the modifier panel for this row.
        Selecteditemsname=getmodifierdetails(String.valueOf(p.productID));
        Selecteditemsname=method(Selecteditemsname);
        if(!Selecteditemsname.equalsIgnoreCase("")){
            holder.rlmodifierdetails.setVisibility(View.VISIBLE);
            holder.txtmodifierdetails.setText(Selecteditemsname);

        }else{
            holder.rlmodifierdetails.setVisibility(View.GONE);

        }
        Selecteditemsname="";
        // Removing the old watcher before setText keeps the text loaded here from firing
        // afterTextChanged and being written straight back to the database.
        if (holder.notesWatcher != null) {
            holder.etNotes.removeTextChangedListener(holder.notesWatcher);
        }
        // A null note leaves the field's current text unchanged.
        if (p.specialNotes != null) {  // check db data is null or not than set text
            holder.etNotes.setText(p.specialNotes);
        }


        // The line total is counter times unit price, rounded half-up to three decimals and then
        // to two by the formatter; for example, 3 items at 2.35 give 7.05 and show "Total £7.05".
        double total1 = Integer.parseInt(holder.itemCounter.getText().toString());      //total item
        double total2 =(_price);                            //single price
        holder.tvTotal.setText("Total " + currencyFormatter.format(new BigDecimal(total1 * total2).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue()));


        //image

        final String imagename = holder.item.getUrl();
        // The image comes from holder.item, the product bound when the row was first inflated.
        holder.networkImage.setImageBitmap(holder.item.getImage());

//VOLLEY
        mImageLoader = CustomVolleyRequestQueue.getInstance(context).getImageLoader();
        // Queues a Volley image fetch with the spoon drawable as default and error image, and also
        // sets the URL on the NetworkImageView with the same loader.
        mImageLoader.get(holder.item.getUrl(), ImageLoader.getImageListener(holder.networkImage,
                R.drawable.spoon, R.drawable.spoon));
        holder.networkImage.setImageUrl(holder.item.getUrl(), mImageLoader);


// check image url is blank or not then set default image
        if (holder.item.getUrl().equalsIgnoreCase("")) {
            // An empty URL falls back to the spoon drawable as background; any other URL is also
            // loaded through Picasso with spoon as placeholder and error image.
            holder.networkImage.setBackgroundResource(R.drawable.spoon);
        } else{

            Picasso.with(context).load(holder.item.getUrl())
                    .placeholder(R.drawable.spoon)
                    .error(R.drawable.spoon)
                    .into(holder.networkImage);
        }

// set id in tag of views

        holder.itemCounter.setTag(p.productID);
        // Stores the product's list index on the minus view and the row position on the notes
        // field.
        holder.minusImage.setTag(objects.indexOf(p));
        holder.etNotes.setTag(position);


        // Opens the modifier screen for this product, passing its productID as the "ProductID"
        // extra; the new-task flag lets startActivity work from a context that may not be an
        // activity.
        holder.rlmodifierdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ModifierFullViewPageoneActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ProductID",p.productID);
                context.startActivity(intent);
            }
        });


//set on click action method on plus image view
        holder.plusImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Hides the keyboard first so any open notes edit ends before the count changes.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Reaches the row through the plus view's grandparent, which must be a
                // LinearLayout containing R.id.itemtext, whose tag holds the productID.
                LinearLayout obj = (LinearLayout) v.getParent().getParent();
                TextView nameLabel = (TextView) obj.findViewById(R.id.itemtext);

                int productID = Integer.valueOf(String.valueOf(nameLabel.getTag()));
                ProductImageItem pr = getItemByID(productID);

                // Increments in memory, redraws, saves the new count, then reports one unit price;
                // for example, a 2.50 item going from 2 to 3 sends 2.50 to onAddToCart.
                pr.itemCount++;
                PlaceOrderListAdapter.this.notifyDataSetChanged();

                db.open();
                db.updateData(pr.productID, pr.itemCount);

                mAdapterCallback.onAddToCart(pr.price);
                db.close();
            }
        });


//set on click action method on minus image view
        holder.minusItemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Unlike the plus handler, the minus layout's direct parent is the LinearLayout
                // that holds the counter.
                LinearLayout obj = (LinearLayout) v.getParent();
                TextView nameLabel = (TextView) obj.findViewById(R.id.itemtext);

                int productID = Integer.valueOf(String.valueOf(nameLabel.getTag()));
                ProductImageItem pr = getItemByID(productID);
                db.open();
                // Counts above 1 are decremented in place; at 1 the cart record is deleted, the
                // count is set to 0 and the activity is asked to refresh. updateData and
                // onRemoveCart below then run in both cases, so a removed item still writes its
                // count of 0 and reports one unit price.
                if (pr.itemCount > 1) {
                    pr.itemCount--;
                    PlaceOrderListAdapter.this.notifyDataSetChanged();

                } else {
                    db.deleteRowByID(pr.productID);

                    // Favourited products also have their modifier options reset with "false".
                    if (pr.isFavorite == 1) {
                        db.deleteRowByID(pr.productID);
                        db.deleteUpdatemodifieroptionRowByID(pr.productID,"false");
                    }
                    pr.setItemCount(0);
                    mAdapterCallback.refreshList();

                }
                db.updateData(pr.productID, pr.itemCount);
                mAdapterCallback.onRemoveCart(pr.price);
                db.close();
            }
        });


//set on click action method on favourite image view
        holder.favImage.setOnClickListener(new View.OnClickListener() {

            public void onClick(final View v) {

                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                LinearLayout obj = (LinearLayout) v.getParent().getParent();
                final TextView nameLabel = (TextView) obj.findViewById(R.id.itemtext);

                // The heart view is taken from the clicked view's parent RelativeLayout, while the
                // productID comes from the counter tag in the enclosing row.
                RelativeLayout rlFav = (RelativeLayout) v.getParent();
                final ImageView btnFav = (ImageView) rlFav.findViewById(R.id.favImage);


                int productID = Integer.valueOf(String.valueOf(nameLabel.getTag()));
                ProductImageItem pr = getItemByID(productID);

                db.open();

                // The current state is read from the database, not from pr.isFavorite, so the
                // stored flag decides which way the toggle goes.
                boolean isFav = db.isFavorite(productID);

                if (isFav) {

                    // getUserLoginID returns 0 when no user is stored; then only a toast is shown
                    // and nothing changes locally or on the server.
                    if (getUserLoginID() == 0) {
                        Toast.makeText(getContext(), "You're not logged in", Toast.LENGTH_SHORT).show();

                    } else {
                        // LoadData is asynchronous, so the local flag and icon are switched to
                        // not-favourite straight away, whatever the server replies.
                        LoadData(productID, "0");
                        db.updateFavorite(pr.productID, 0);

                        pr.isFavorite = 0;
                        btnFav.setImageDrawable(null);
                        btnFav.setBackgroundResource(R.drawable.heart);
                    }

                } else {

                    if (getUserLoginID() == 0) {
                        Toast.makeText(getContext(), "You're not logged in", Toast.LENGTH_SHORT).show();

                    } else {
                        // The add path updates the icon, database and product first and then sends
                        // flag "1" to the server.
                        btnFav.setImageDrawable(null);
                        btnFav.setBackgroundResource(R.drawable.heart_filled);
                        db.updateFavorite(pr.productID, 1);
                        pr.isFavorite = 1;

                        LoadData(productID, "1");
                    }

                }

                db.close();
            }
        });



        //text change listener for edit text

        holder.notesWatcher = new TextWatcher() {


            public void onTextChangd(CharSequence s, int start,
                                     int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Reads the productID from the counter's tag, which getView sets on every bind, so
                // the note is saved against the product the row currently shows.
                int productID = Integer.valueOf(String.valueOf(holder.itemCounter.getTag()));
                ProductImageItem pr = getItemByID(productID);
                db.open();
                // afterTextChanged fires on every edit, so each keystroke is written to the
                // product and the database.
                pr.specialNotes = holder.etNotes.getText().toString();
                db.updateSpecialNotes(productID, pr.specialNotes);
                db.close();

            }
        };
        // Attached only after the stored note has been set, so loading it does not trigger a save.
        holder.etNotes.addTextChangedListener(holder.notesWatcher);


        // The same row view is returned whether it was inflated or reused.
        return view;
    }

    ProductImageItem getProduct(int position) {
        return ((ProductImageItem) getItem(position));
    }

    /**
     * Returns a new list holding the same product objects, so the caller can add or remove entries
     * without changing the adapter's list, though changes to an item affect both.
     */
    public ArrayList<ProductImageItem> getBox() {
        ArrayList<ProductImageItem> box = new ArrayList<ProductImageItem>();
        for (ProductImageItem p : objects) {

            box.add(p);

        }
        return box;
    }


    /**
     * Dialog button clicks are ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    public class ViewHolder {
        int position;
        ProductImageItem item;
        TextWatcher notesWatcher;

        @Nullable
        @BindView(R.id.tvDescr)
        TextView title;

        @Nullable
        @BindView(R.id.tvPrice)
        TextView tvPrice;

        @Nullable
        @BindView(R.id.tvTotal)
        TextView tvTotal;

        @Nullable
        @BindView(R.id.itemtext)
        TextView itemCounter;

        @Nullable
        @BindView(R.id.favImage)
        ImageView favImage;

        @Nullable
        @BindView(R.id.ivImage)
        ImageView plusImage;

        @Nullable
        @BindView(R.id.itemminus)
        TextView minusImage;

        @Nullable
        @BindView(R.id.etnotes)
        EditText etNotes;

        @Nullable
        @BindView(R.id.image)
        NetworkImageView networkImage;

        @Nullable
        @BindView(R.id.clickableLayout)
        RelativeLayout minusItemLayout;

        @Nullable
        @BindView(R.id.txtmodifierdetails)
        TextView txtmodifierdetails;

        @Nullable
        @BindView(R.id.rlmodifierdetails)
        RelativeLayout rlmodifierdetails;

    }


    // sends the favourite flag of a product to the server
    private void LoadData(int ProductId, final String isfavior) {
        //To show progress dialog when call webservice
        progressDialog.setMessage("Loading...");
        // Shown before the request is queued; the success, failure, parse-error and network-error
        // paths below each dismiss it.
        progressDialog.show();

        // Builds the GET URL from the configured template with the restaurant id, logged-in user
        // id, product id, the "0" or "1" flag and a fixed "1".
        String url = String.format(CommonURL.getInstance().Setmodifyisfavitemset, AppConstant.RESTAURANTID, String.valueOf(getUserLoginID()), String.valueOf(ProductId), isfavior, "1");

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject json) {

                try {

                    JSONObject response = new JSONObject(json.toString());
                    // The "data" object is read before "is_success", so a reply without "data"
                    // throws JSONException and shows the failure toast even if it reports success.
                    JSONObject data = json.getJSONObject("data");
                    boolean isSuccess = response.getBoolean("is_success");
                    // On success, the toast shows the server's message from data.message; a false
                    // flag gives the generic failure toast.
                    if (isSuccess) {
                        isfavior.equalsIgnoreCase("0");
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        Toast.makeText(context, data.getString("message"), Toast.LENGTH_LONG).show();
                    } else {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Toast.makeText(context, "Could not update favourite", Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(context, "Could not update favourite", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(context, "Could not update favourite", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Sends the token saved in Prefs as a bearer header; with no saved token the
                // header is just "Bearer ".
                String token = Prefs.getString("token", "");
                Map<String, String> header = new HashMap<String, String>();
                header.put("Authorization", "Bearer " + token);
                return header;
            }
        };

        // A 2500 ms timeout with zero retries means a single attempt, so a slow reply goes to
        // onErrorResponse.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding  requests to the queue.
        App.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Prepends each selected name and a comma, so modifiers A then B selected give "B,A,". The
     * result depends on Selecteditemsname being empty before the call, which getView ensures by
     * resetting it after each row.
     */
    public String getmodifierdetails(String ProductId) {
        oCustomerShoppingModifierCart = db.getShoppingCartformodifier(String.valueOf(ProductId));
        int length = oCustomerShoppingModifierCart.size();
        for (int i = 0; i < length; i++) {
            // The selected flag is stored as text and matched against "true" ignoring case.
            if(oCustomerShoppingModifierCart.get(i).selected.equalsIgnoreCase("true")) {
                Selecteditemsname = oCustomerShoppingModifierCart.get(i).name + "," + Selecteditemsname;
            }


        }


        return Selecteditemsname;
    }


    /**
     * Removes one trailing comma only, so "B,A," becomes "B,A"; null and empty strings are
     * returned unchanged.
     */
    public String method(String str) {
        if (str != null && str.length() > 0 && str.charAt(str.length() - 1) == ',') {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

  /**
   * Opens and closes the database around the lookup; the favourite handler treats a result of 0 as
   * not logged in.
   */
  private int getUserLoginID() {

      db.open();
        int UserId = db.getUserID();
      db.close();
        return UserId;
    }
}
