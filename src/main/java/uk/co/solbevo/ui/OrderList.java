/*
 * Shows the shopping cart stored in the local database as a list, keeps a running total and sends
 * the user on to order placement. getDataFromLocalDb reads the cart rows, builds one list item per
 * row and attaches a fresh adapter; an empty cart instead clears loyalty and delivery preferences
 * and returns to the home page. onAddToCart and onRemoveCart change the stored total by an amount,
 * then sum Qty times Cost over the cart rows and push that sum to the application's observer.
 * onPlace checks the restaurant's offline flag first, then whether the cart is empty, then the
 * minimum order value, before opening the place-order screen.
 */
package uk.co.solbevo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.PlaceOrderListAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingModifierCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.SharedPreferencesHelper;

/**
 * Serves as the list adapter's callback, but its setTotalPriceButton body is empty, so the total
 * label is written only by this activity's own methods.
 */
public class OrderList extends HeaderFooterActivity implements PlaceOrderListAdapter.PlaceOrderAdapterCallback {

    @Nullable
    @BindView(R.id.order_list)
    ListView listView;
    @Nullable
    @BindView(R.id.btTotal)
    TextView btTotalPrice;
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView tvSetHead;

    /**
     * A ThreadLocal with no initial value returns null from get until set is called on the same
     * thread, so the adapter only exists once getDataFromLocalDb has run.
     */
    final ThreadLocal<PlaceOrderListAdapter> boxAdapter = new ThreadLocal<>();
    String cr;
    Context ctx;
    MyNetDatabase localDb;
    RestaurantInfo restaurantInfo;

    ArrayList<CustomerShoppingModifierCart> oCustomerShoppingModifierCart;
    App comObserver;
    /**
     * Stays 0 in the code here and is passed straight to the adapter constructor.
     */
    int LoginUserNumber = 0;
    /**
     * Sum of Qty times Cost over all cart rows; each caller resets it to 0.0 before summing, so
     * repeated calls never add onto an old value.
     */
    Double totalamountofmodifier = 0.0;
    private SharedPreferencesHelper sharedPreferencesHelper;


    RelativeLayout backheader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_order_list);
        // Binding has to follow setContentView so the views exist; the bound fields are optional,
        // so an id missing from the layout leaves that field null rather than throwing.
        ButterKnife.bind(this);
        ctx = this;

        sharedPreferencesHelper = new SharedPreferencesHelper();


        tvSetHead.setText("MY ORDER");
        // On a first create the ThreadLocal is still empty here, so this attaches a null adapter;
        // getDataFromLocalDb below attaches the real one.
        listView.setAdapter(boxAdapter.get());

        localDb = new MyNetDatabase(ctx);

        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);

        // An authentication token is requested only when none is stored in preferences.
        if (Prefs.getString("token", "").equalsIgnoreCase(""))
            comObserver.getOthenticationToken();

        // Loading runs before checkoutSelected, and with an empty cart it already starts the home
        // page.
        getDataFromLocalDb();
        checkoutSelected();

        backheader=(RelativeLayout)findViewById(R.id.backheader);

        backheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent done = new Intent(OrderList.this, ProductListActivity.class);
                // REORDER_TO_FRONT brings an existing product list screen forward instead of
                // stacking a new copy on top.
                done.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(done);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        getDataFromLocalDb();
        restaurantInfo = new RestaurantInfo();
        comObserver = (App) getApplication();
        shoppingCart = localDb.getAddToCart();
        totalamountofmodifier = 0.0;

        // Example: rows of 2 at 3.50 and 1 at 4.00 give 7.00 + 4.00 = 11.00.
        for (int i = 0; i < shoppingCart.size(); i++) {
            double lineTotal = shoppingCart.get(i).Qty * shoppingCart.get(i).Cost;
            totalamountofmodifier = totalamountofmodifier + lineTotal;
        }

        // With a total of zero or less, the checkout bar keeps its current visibility and the
        // observer is not updated.
        if (totalamountofmodifier > 0) {
            llcheckout.setVisibility(View.VISIBLE);
            comObserver.getObserver().setValue(totalamountofmodifier);
        }


    }

    @Override
    public void setTotalPriceButton(double price) {


    }

    public void onalllergyWarning(View view) {
        Intent done = new Intent(OrderList.this, AllergyWarningActivity.class);
        done.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(done);


    }

    /**
     * The stored total changes only when a total row already exists; the label is refreshed from
     * the stored total on both paths before the database is closed.
     */
    public void onAddToCart(double amount) {
        localDb.open();
        if (localDb.isTotalPriceExist()) {
            localDb.updateTotalCost("plus", amount);

            // A failure while recomputing is printed and swallowed, so the label update and close
            // below still run.
            try {
                shoppingCart = localDb.getAddToCart();
                totalamountofmodifier = 0.0;
                for (int i = 0; i < shoppingCart.size(); i++) {
                    double lineTotal = shoppingCart.get(i).Qty * shoppingCart.get(i).Cost;
                    totalamountofmodifier = totalamountofmodifier + lineTotal;
                }

                comObserver.getObserver().setValue(totalamountofmodifier);

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        cr = currencyFormatter.format(localDb.getTotalPrice());
        btTotalPrice.setText("TOTAL " + cr);

        localDb.close();
    }

    public void refreshList() {
        getDataFromLocalDb();

    }

    /**
     * Mirrors onAddToCart, passing "minus" so the stored total drops by amount.
     */
    public void onRemoveCart(double amount) {
        localDb.open();
        if (db.isTotalPriceExist()) {
            localDb.updateTotalCost("minus", amount);

            shoppingCart = localDb.getAddToCart();
            totalamountofmodifier = 0.0;
            for (int i = 0; i < shoppingCart.size(); i++) {
                double lineTotal = shoppingCart.get(i).Qty * shoppingCart.get(i).Cost;
                totalamountofmodifier = totalamountofmodifier + lineTotal;
            }

            comObserver.getObserver().setValue(totalamountofmodifier);
        }

        cr = currencyFormatter.format(localDb.getTotalPrice());
        btTotalPrice.setText("TOTAL " + cr);

        localDb.close();
    }

    public void btnCreateView_clicked(View view) {

    }

    /**
     * Callers rely on the database being closed on both branches when this returns.
     */
    private void getDataFromLocalDb() {
        localDb.open();
        shoppingCart = localDb.getAddToCart();

        if (shoppingCart.size() > 0) {
            listView = (ListView) findViewById(R.id.order_list);
            cr = currencyFormatter.format(db.getTotalPrice());
            btTotalPrice.setText("TOTAL " + cr);
            ArrayList<ProductImageItem> list = new ArrayList<>();

            TypedArray imgs = getResources().obtainTypedArray(R.array.image_ids);

            Log.d(Tag, "size: " + shoppingCart.size());
            for (int i = 0; i < shoppingCart.size(); i++) {
                // Index 0 is read on every pass, so each row gets the same bitmap: the first entry
                // of image_ids, with -1 as the fallback id.
                Bitmap bm = BitmapFactory.decodeResource(getResources(), imgs.getResourceId(0, -1));
                String title;
                // A null or empty title is shown as "_" so the row never has a blank name.
                if (shoppingCart.get(i).Title == null || shoppingCart.get(i).Title.length() <= 0) {
                    title = "_";
                } else {
                    title = shoppingCart.get(i).Title;
                }

                // Qty fills two arguments, and IsModifier becomes true only for exactly 1, false
                // for any other value.
                list.add(new ProductImageItem(bm, String.valueOf(title),
                        shoppingCart.get(i).ProductID,
                        shoppingCart.get(i).Cost,
                        shoppingCart.get(i).Path, false, 1,
                        shoppingCart.get(i).Qty, null, null,
                        true,
                        shoppingCart.get(i).Qty, shoppingCart.get(i).SpecialNotes, 0.0, shoppingCart.get(i).IsFavorite,
                        shoppingCart.get(i).IsModifier == 1 ? true : false));
            }
            // The TypedArray is released after the loop because every row reads from it.
            imgs.recycle();

            boxAdapter.set(new PlaceOrderListAdapter(
                    this, LoginUserNumber, list));
            listView.setAdapter(boxAdapter.get());

            // The database is closed on both branches.
            localDb.close();

        } else {
            // An empty cart clears the loyalty flag, the loyalty points and amount, and the
            // delivery preference before the home page opens.
            AppConstant.IS_LOAYALITY = "0";
            sharedPreferencesHelper.setuserloyaltypoints(getApplicationContext(), "");
            sharedPreferencesHelper.setuserloyaltyamount(getApplicationContext(), "");
            sharedPreferencesHelper.setdeliveriused(getApplicationContext(), "");

            Intent done = new Intent(ctx, HomePageActivity.class);
            done.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(done);
            listView.setAdapter(null);
            localDb.close();
        }
    }

    /**
     * Re-reads restaurant info and cart rows on each tap, so the checks use current database data
     * rather than totals cached earlier.
     */
    public void onPlace(View view) {

        restaurantInfo = localDb.getAllRestInfo();

        shoppingCart = localDb.getAddToCart();

        totalamountofmodifier = 0.0;

        for (int i = 0; i < shoppingCart.size(); i++) {
            double lineTotal = shoppingCart.get(i).Qty * shoppingCart.get(i).Cost;
            totalamountofmodifier = totalamountofmodifier + lineTotal;
        }


        // Parsed before the offline check, so a minimum order value that is not a number throws
        // even when the restaurant is offline.
        Double minimumOrder = Double.parseDouble(restaurantInfo.getMinimum_order_value());


        // Offline status takes priority: the popup message is shown and neither the cart nor the
        // minimum is checked.
        if (restaurantInfo.isCurrentlyOffline.equalsIgnoreCase("true")) {


            final Dialog dialog1 = new Dialog(OrderList.this);
            dialog1.getWindow();
            // requestWindowFeature has to come before setContentView on a dialog, since Android
            // rejects it once content has been added.
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setContentView(R.layout.dialogue_currently_offline);

//                  on below line we are setting
//                   background for our dialog box.
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

//                   on below line we are initializing our variables.
            TextView contentTxt = (TextView) dialog1.findViewById(R.id.tvcurrentlyoffline);
            contentTxt.setText(restaurantInfo.openingpopupmsg);
            RelativeLayout dismissButton = (RelativeLayout) dialog1.findViewById(R.id.btnDlgOk);

            dialog1.show();
            // Cancelable lets the back key close the dialog as well as the OK button.
            dialog1.setCancelable(true);


            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });


        } else if (shoppingCart.size() > 0) {

            // The comparison is inclusive: with a minimum of 10.00, a total of 10.00 opens the
            // place-order screen and 9.50 shows the toast.
            if (totalamountofmodifier >= minimumOrder) {
                startActivity(new Intent(ctx, PlaceOrderActivity.class));
            } else {

                String currency = currencyFormatter.format(minimumOrder);
                Toast.makeText(ctx, "Minimum order value should be: " + currency, Toast.LENGTH_LONG).show();
            }
        } else {
            // An empty cart clears the delivery preference and goes back to the home page.
            Toast.makeText(ctx, "No item in your cart. Please add item", Toast.LENGTH_LONG).show();
            sharedPreferencesHelper.setdeliveriused(getApplicationContext(), "");
            Intent done = new Intent(ctx, HomePageActivity.class);
            done.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(done);

        }
    }
}
