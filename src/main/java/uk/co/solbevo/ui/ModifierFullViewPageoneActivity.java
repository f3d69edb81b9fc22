/*
 * Shows one product's modifier choices and lets the user set a quantity. It keeps the local cart
 * row and the app-wide cart total in step with the selected modifiers. onCreate reads the product
 * id and notes from the intent, fills the list through ModifierfirstAdapter and sets the starting
 * quantity from the stored cart. The plus and minus clicks, onResume and the adapter callback
 * plusdeliveryfeeforfirsttime all go through currentvalueofitem. That method sums the selected
 * modifier prices, multiplies by the quantity, shows the price and calls init, which reads the
 * shown price back to create or update the cart row and publish the total. itemCount,
 * totalamountofmodifier and the static AppConstant.previousamountoftotalmodifier carry state
 * between these calls.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.ModifierfirstAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.CustomerShoppingModifierCart;
import uk.co.solbevo.model.modifieroptionModel;
import uk.co.solbevo.model.modifiersModel;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.webserviceutil.Constant;

public class ModifierFullViewPageoneActivity extends HeaderFooterActivity implements ModifierfirstAdapter.AdapterCallback {


    @Nullable
    @BindView(R.id.modifierName)
    TextView modifierName;

    @Nullable
    @BindView(R.id.gImage)
    TextView gImage;

    @Nullable
    @BindView(R.id.vImage)
    TextView vImage;

    @Nullable
    @BindView(R.id.nImage)
    TextView nImage;

    @Nullable
    @BindView(R.id.etsuggestionshow)
    TextView etsuggestionshow;


    @Nullable
    @BindView(R.id.modifierlist)
    ListView modifierlist;

    @Nullable
    @BindView(R.id.ivImage)
    TextView imageplus;

    @Nullable
    @BindView(R.id.itemtext)
    TextView itemtext;

    @Nullable
    @BindView(R.id.itemminus)
    TextView itemminus;

    @Nullable
    @BindView(R.id.prdName)
    TextView prdName;

    @Nullable
    @BindView(R.id.clickableLayout)
    RelativeLayout clickableLayout;

    TextView settingHeader;
    TextView image;


    @Nullable
    @BindView(R.id.tvPrice)
    TextView sellingprice;


    /**
     * Handle used for quantity, total-cost and cart-row writes; onAddToCart and onRemoveCart close
     * it after use, and the click handlers reopen it.
     */
    MyNetDatabase db;
    Bundle savedInstance;
    /**
     * Formats prices with the pound sign, so init can drop the first character of the price text
     * before parsing it.
     */
    final NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(Locale.UK);
    Context context;
    int Location = 0;
    String address = "";

    modifiersModel omodifiersModel;
    modifieroptionModel oModifieroptionModel;
    /**
     * Second handle on the same database, used for modifier rows, cart reads and per-product
     * modifier amounts.
     */
    MyNetDatabase localdb;
    ArrayList<modifiersModel> omodifiersModelarray;
    public static String addNotes;

    ArrayList<CustomerShoppingModifierCart> oCustomerShoppingModifierCart;

    int productid;
    /**
     * Set to zero in onCreate, so every shown total comes from modifier prices times the quantity
     * alone.
     */
    Double DefaultPrice;
    double singleitemprice;
    String totalprice;
    public int i = 0;

    public int itemcountlocaldb = 0;

    private ArrayList<Object> mList = new ArrayList<Object>();
    /**
     * Quantity shown in itemtext; it starts at the stored quantity, or at one for a product not
     * yet in the cart.
     */
    public int itemCount = 0;
    int pID;
    String part1;
    String part2;
    String part3;
    App comObserver;
    int userloginid;
    ModifierfirstAdapter boxAdapter;
    /**
     * Reused cart entry object that init fills and passes to createSignalStrenght when the product
     * is first stored.
     */
    CustomerShoppingCart c = new CustomerShoppingCart();
    /**
     * Last computed price for the whole quantity; init resets it to zero after updating an
     * existing row.
     */
    Double totalselectedamountwithquantityprice = 0.0;
    /**
     * Per-unit sum of selected modifier prices, rebuilt on each price calculation and cleared at
     * the end of init.
     */
    Double totalamountofmodifier = 0.0;
    /**
     * Names of selected modifiers, appended with a leading comma on every calculation and never
     * cleared here, so it grows across calls.
     */
    String Selecteditemsname = "";
    /**
     * Lets the first-item branch of init run only once per activity instance.
     */
    boolean itemfirst = true;
    String totalamountofmodifierfromPlaceOrder = "";
    /**
     * Two-decimal pattern used both to show prices and to parse the shown price back in init.
     */
    final DecimalFormat dff = new DecimalFormat("#0.00");
    Double totalamountPrevious = 0.0;
    public static String Tag = "INFO";
    String adNotes;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The intent extras must hold ProductID; the other extras may be missing and then read as
        // null.
        savedInstance = getIntent().getExtras();

        productid = savedInstance.getInt("ProductID");
        totalamountofmodifierfromPlaceOrder = savedInstance.getString("FromPlaceorder");
        setContentView(R.layout.activity_modifier_fullview_pageone);
        ButterKnife.bind(this);
        context = this;
        db = new MyNetDatabase(context);

        // Notes passed in by the caller are shown only when present; onStop copies the field back
        // out.
        adNotes = savedInstance.getString("addNotes");
        if (adNotes != null) {
            etsuggestionshow.setText(String.valueOf(adNotes));
        }

        String itemtitle = db.getItemtitle(productid);
        modifierName.setText(itemtitle);


        omodifiersModel = new modifiersModel();
        oModifieroptionModel = new modifieroptionModel();
        localdb = new MyNetDatabase(context);

        // Modifier definitions for the list and the stored modifier cart rows are both keyed by
        // the product id, the latter passed as text.
        omodifiersModelarray = localdb.getmodifier(productid);

        oCustomerShoppingModifierCart = localdb.getShoppingCartformodifier(String.valueOf(productid));

        // The adapter receives these four placeholder entries together with the product id, which
        // it uses to find its data.
        mList.add(omodifiersModel);
        mList.add(oModifieroptionModel);
        mList.add("56674");
        mList.add("56674");


        ListView lv = (ListView) findViewById(R.id.modifierlist);
        boxAdapter = new ModifierfirstAdapter(this, 0, mList, productid);

        try {
            lv.setAdapter(boxAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after setAdapter so the height calculation can measure the adapter's rows.
        setListView(lv);


        comObserver = (App) getApplication();
        // Registers this activity with the App observer whose setValue calls publish the cart
        // total.
        comObserver.getObserver().addObserver(this);


        // Requests an authentication token only when none is stored in preferences.
        if (Prefs.getString("token", "").equalsIgnoreCase(""))
            comObserver.getOthenticationToken();

        final TextView itemtext = (TextView) findViewById(R.id.itemtext);

        pID = productid;
        // When the stored modifier value for this product is zero, the base product price from the
        // first modifier cart row is shown instead.
        double tempitemprice = Double.valueOf(db.ModifierparticularItemValue(pID));
        if (tempitemprice == 0) {
            String currency = currencyFormatter.format(Double.parseDouble(oCustomerShoppingModifierCart.get(0).getProductprice()));
            sellingprice.setText(currency);

        }


        DefaultPrice = 0.0;

        singleitemprice = DefaultPrice;


        // Stored quantity for this product, which decides the starting count below.
        itemcountlocaldb = (int) db.getTotalItem(pID);

        if (itemcountlocaldb > 0) {
            itemtext.setVisibility(View.VISIBLE);
            itemminus.setVisibility(View.VISIBLE);
            itemCount = itemcountlocaldb;
            itemtext.setText(itemcountlocaldb + "");
        }
        //if entering first time
        if (itemcountlocaldb == 0) {
            itemtext.setVisibility(View.VISIBLE);
            itemminus.setVisibility(View.VISIBLE);
            // Starts at one rather than zero so the first computed total covers one unit.
            itemCount = 1;
            itemtext.setText(itemCount + "");
        }

        if (itemcountlocaldb == 1) {
            itemminus.setVisibility(View.VISIBLE);
            itemtext.setText(itemcountlocaldb + "");


        }
        ViewGroup.LayoutParams lpitemText = itemtext.getLayoutParams();
        // Both branches give itemminus and itemtext the same square size from text_view_size,
        // whatever the count.
        if (itemCount > 9) {
            ViewGroup.LayoutParams lp = itemminus.getLayoutParams();
            int dimensionInPx = (int) getResources().getDimension(R.dimen.text_view_size);

            lp.width = dimensionInPx;

            lp.height = dimensionInPx;
            itemminus.setLayoutParams(lp);


            lpitemText.width = lp.width;
            lpitemText.height = lp.height;
            itemtext.setLayoutParams(lpitemText);

        } else {
            ViewGroup.LayoutParams lp = itemminus.getLayoutParams();
            int dimensionInPx = (int) getResources().getDimension(R.dimen.text_view_size);

            lp.width = dimensionInPx;

            lp.height = dimensionInPx;
            itemminus.setLayoutParams(lp);


            lpitemText.width = lp.width;
            lpitemText.height = lp.width;
            itemtext.setLayoutParams(lpitemText);
        }


        // Plus click: raises the count, shows it, and recomputes and stores the price.
        imageplus.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {


                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                itemCount++;

                if (itemCount == 1) {
                    itemminus.setVisibility(View.VISIBLE);


                } else {
                    // Opens the database only when the new count is above one; it is closed again
                    // just below in either case.
                    db.open();
                }

                itemminus.setVisibility(View.VISIBLE);
                itemtext.setVisibility(View.VISIBLE);
                db.close();


                itemtext.setText(itemCount + "");


                // tempdatabasestart is how many units the screen holds beyond the stored quantity;
                // for example, 3 shown and 2 stored gives 1, so the price is recomputed first.
                int tempdatabasecount = (int) db.getTotalItem(productid);
                int tempdatabasestart = itemCount - tempdatabasecount;

                if (tempdatabasestart > 0) {

                    totalselectedamountwithquantityprice = currentvalueofitemforplusminus(tempdatabasestart);
                }


                // Recomputes the price and, through init, writes the larger quantity to the cart.
                currentvalueofitem();


            }

        });

        // Minus click: lowers the count but never below one; at one nothing changes.
        itemminus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);


                TextView itemminus = (TextView) findViewById(R.id.itemminus);
                Integer idst = pID;
                String item = itemtext.getText().toString();

                db.open();
                if (itemCount > 1) {
                    itemCount--;

                    // Writes the new quantity before recomputing, so init then finds no difference
                    // between shown and stored quantity.
                    db.updateData(idst, itemCount);
                    // Removes the stored modifier value divided by the new count from the cart
                    // total; for example, 6.00 at a new count of 2 removes 3.00.
                    onRemoveCart(db.ModifierparticularItemValue(idst) / itemCount);

                    totalprice = (String) sellingprice.getText();

                    // Recomputes the price for the lower count; it runs again after the text
                    // update, and each run calls init.
                    currentvalueofitem();

                    itemtext.setText(itemCount + "");
                    currentvalueofitem();

                } else if (itemCount != 1) {

                    String result1 = itemtext.getText().toString();

                    if (result1.equals("1")) {

                    }


                }
            }

        });
    }


    /**
     * Adds pCost to the stored cart total; if no total row exists yet, the observer is first given
     * pCost alone.
     */
    public void onAddToCart(double pCost) {

        if (db.isTotalPriceExist()) {
            db.updateTotalCost("plus", pCost);
        } else {
            comObserver.getObserver().setValue(pCost);
            db.updateTotalCost("plus", pCost);
        }
        db.close();
    }

    /**
     * Subtracts pCost from the stored total and publishes the result, only when a total row
     * already exists.
     */
    @Override
    public void onRemoveCart(double pCost) {
        db.open();
        if (db.isTotalPriceExist()) {
            db.updateTotalCost("minus", pCost);
            comObserver.getObserver().setValue(db.getTotalPrice());

        }

        db.close();
    }

    @Override
    public void plusdeliveryfeeforfirsttime() {
        currentvalueofitem();


    }


    /**
     * Reloads the modifier rows so selections made in the adapter are counted, then shows and
     * stores the price.
     */
    public double currentvalueofitem() {
        oCustomerShoppingModifierCart = localdb.getShoppingCartformodifier(String.valueOf(productid));
        totalamountofmodifier = 0.0;
        // Only rows whose selected text equals "true", ignoring case, add to the sum; their price
        // text must parse as a number.
        for (int i = 0; i < oCustomerShoppingModifierCart.size(); i++) {
            if (oCustomerShoppingModifierCart.get(i).selected.equalsIgnoreCase("true")) {
                Double tempvalue = Double.parseDouble(oCustomerShoppingModifierCart.get(i).price);

                totalamountofmodifier = totalamountofmodifier + tempvalue;
                String totalprice = Double.toString(totalamountofmodifier);
                Selecteditemsname = Selecteditemsname + "," + oCustomerShoppingModifierCart.get(i).name;
            }

        }

        // With DefaultPrice at zero, modifiers of 1.50 and 0.75 at a count of 2 give 4.50, shown
        // as "£4.50".
        totalselectedamountwithquantityprice = DefaultPrice * itemCount + totalamountofmodifier * itemCount;
        sellingprice.setText("£" + dff.format(totalselectedamountwithquantityprice));
        // Captured before init, because init may reset totalselectedamountwithquantityprice to
        // zero.
        double shown = totalselectedamountwithquantityprice;


        // init reads the price text set just above, so the text must be updated first.
        init();
        return shown;
    }

    /**
     * Used by the plus click when the count exceeds the stored quantity; its argument does not
     * affect the result.
     */
    public double currentvalueofitemforplusminus(int tempnumber1) {
        oCustomerShoppingModifierCart = localdb.getShoppingCartformodifier(String.valueOf(productid));
        totalamountofmodifier = 0.0;
        for (int i = 0; i < oCustomerShoppingModifierCart.size(); i++) {
            if (oCustomerShoppingModifierCart.get(i).selected.equalsIgnoreCase("true")) {
                Double tempvalue = Double.parseDouble(oCustomerShoppingModifierCart.get(i).price);

                totalamountofmodifier = totalamountofmodifier + tempvalue;
                Selecteditemsname = Selecteditemsname + "," + oCustomerShoppingModifierCart.get(i).name;
            }


        }

        // This is the same total as currentvalueofitem, but it is formatted with the pound
        // currency formatter and does not call init, so nothing is stored.
        totalselectedamountwithquantityprice = DefaultPrice * itemCount + totalamountofmodifier * itemCount;
        String currency = currencyFormatter.format(totalselectedamountwithquantityprice);
        sellingprice.setText(currency);
        return totalselectedamountwithquantityprice;

    }


    /**
     * Three-argument callback form; it does nothing here.
     */
    @Override
    public void onAddToCart(double pCost, boolean pValue, int pQunatity) {

    }

    public void btnCreateView_clicked(View view) {

    }

    // Stores or updates this product's cart entry from the shown price and publishes the new cart total.
    public void init() {
        // Both values come from the stored quantity; tempdatabasestart is positive only when the
        // count has been raised past what is stored.
        int tempdatabasecount = (int) db.getTotalItem(productid);
        int tempdatabasestart = itemCount - (int) db.getTotalItem(productid);


        // First item of a product not yet stored, with at least one priced modifier selected.
        if (itemCount == 1 && itemfirst && tempdatabasecount == 0 && totalamountofmodifier != 0) {

            itemfirst = false;

            totalselectedamountwithquantityprice = DefaultPrice * itemCount + totalamountofmodifier * itemCount;

            itemtext.setVisibility(View.VISIBLE);
            itemminus.setVisibility(View.VISIBLE);

            Double onlymodifier1 = 0.0;
            try {
                // Drops the first character, the pound sign, before parsing; for example, "£4.50"
                // gives 4.50. A failed parse leaves 0.
                onlymodifier1 = dff.parse(sellingprice.getText().toString().substring(1)).doubleValue();
            } catch (Exception e) {
            }


            c.ProductID = productid;
            c.UserLoginInfoID = 1;
            if (!AppConstant.RESTAURANTID.equalsIgnoreCase(""))
                c.RestaurantId = Integer.valueOf(AppConstant.RESTAURANTID);
            else
                c.RestaurantId = 0;

            Log.d(Tag, "not duplicate" + c.RestaurantId);
            c.Qty = itemCount;
            // The cart keeps a per-unit cost; for example, 4.50 for 1 unit stores 4.50.
            c.Cost = onlymodifier1 / itemCount;
            c.Path = "";
            String title = db.getItemtitle(productid);
            c.Title = title;
            c.IsFavorite = 1;


            // Stores the new cart entry built above.
            db.createSignalStrenght(c);

            localdb.UpdateModifierTotalAmountbyProduct(productid, onlymodifier1);
            // Adds the whole shown price to the stored total, then the cart total is rebuilt from
            // the rows.
            onAddToCart(onlymodifier1);
            shoppingCart = localdb.getAddToCart();

            totalamountPrevious = 0.0;
            // The published total is the sum of Qty times Cost over every cart row; for example,
            // rows 2×3.00 and 1×4.50 give 10.50.
            for (int i = 0; i < shoppingCart.size(); i++) {
                double value = shoppingCart.get(i).Qty * shoppingCart.get(i).Cost;
                totalamountPrevious = totalamountPrevious + value;
            }
            comObserver.getObserver().setValue(totalamountPrevious);
            // Remembers this per-unit modifier sum so a later call can tell whether the selection
            // changed.
            AppConstant.previousamountoftotalmodifier = totalamountofmodifier;

        } else if (tempdatabasecount == 0 && totalamountofmodifier != 0) {

            // Same as the first-item case but for a count above one or a later call; for example,
            // 3 units at 1.50 store a cost of 1.50 each.
            totalselectedamountwithquantityprice = DefaultPrice * itemCount + totalamountofmodifier * itemCount;

            itemtext.setVisibility(View.VISIBLE);
            itemminus.setVisibility(View.VISIBLE);

            Double onlymodifier1 = 0.0;
            try {
                onlymodifier1 = dff.parse(sellingprice.getText().toString().substring(1)).doubleValue();
            } catch (ParseException e) {
            }

            c.ProductID = productid;
            c.UserLoginInfoID = 1;
            if (!AppConstant.RESTAURANTID.equalsIgnoreCase(""))
                c.RestaurantId = Integer.valueOf(AppConstant.RESTAURANTID);
            else
                c.RestaurantId = 0;

            Log.d(Tag, "not duplicate" + c.RestaurantId);
            c.Qty = itemCount;
            c.Cost = onlymodifier1 / itemCount;
            c.Path = "";
            c.IsFavorite = 1;
            String title = db.getItemtitle(productid);
            c.Title = title;


            db.createSignalStrenght(c);

            localdb.UpdateModifierTotalAmountbyProduct(productid, onlymodifier1);
            onAddToCart(onlymodifier1);
            shoppingCart = localdb.getAddToCart();

            totalamountPrevious = 0.0;
            for (int i = 0; i < shoppingCart.size(); i++) {
                double value = shoppingCart.get(i).Qty * shoppingCart.get(i).Cost;
                totalamountPrevious = totalamountPrevious + value;
            }
            comObserver.getObserver().setValue(totalamountPrevious);
            AppConstant.previousamountoftotalmodifier = totalamountofmodifier;
            totalamountofmodifier = 0.0;

        } else if (tempdatabasestart > 0 && totalamountofmodifier != 0) {

            // Count raised past the stored quantity: only the change in price is added to the
            // stored total.
            Double onlymodifier1 = 0.0;
            try {
                onlymodifier1 = dff.parse(sellingprice.getText().toString().substring(1)).doubleValue();


            } catch (Exception e) {
            }

            double totalamount = localdb.getTotalPrice();
            double onlymodifieritemprice = localdb.ModifierparticularItemValue(productid);

            // The difference between the new shown price and the stored modifier value; for
            // example, 4.50 against a stored 3.00 adds 1.50.
            double onlymodifiertotalamount = onlymodifier1 - onlymodifieritemprice;


            // Cost per unit for the row; for example, 4.50 over 3 units gives 1.50.
            double perproductcost = onlymodifier1 / itemCount;
            localdb.UpdateModifierCostbyProduct(productid, perproductcost);


            // Writes the new quantity and the whole price for this product's cart row.
            db.updateCostwithmodifierData(productid, itemCount, totalselectedamountwithquantityprice);

            localdb.UpdateModifierTotalAmountbyProduct(productid, onlymodifier1);
            onAddToCart(onlymodifiertotalamount);
            shoppingCart = localdb.getAddToCart();

            totalamountPrevious = 0.0;
            for (int i = 0; i < shoppingCart.size(); i++) {
                double value = shoppingCart.get(i).Qty * shoppingCart.get(i).Cost;
                totalamountPrevious = totalamountPrevious + value;
            }
            comObserver.getObserver().setValue(totalamountPrevious);


            totalselectedamountwithquantityprice = 0.0;
            AppConstant.previousamountoftotalmodifier = totalamountofmodifier;
            totalamountofmodifier = 0.0;


        } else if (tempdatabasestart == 0 && totalamountofmodifier != AppConstant.previousamountoftotalmodifier) {

            // Same quantity but a changed modifier sum, so the price difference is applied and the
            // row cost is updated.
            Double onlymodifier1 = 0.0;
            try {
                onlymodifier1 = dff.parse(sellingprice.getText().toString().substring(1)).doubleValue();


            } catch (Exception e) {
            }

            double onlymodifieritemprice = localdb.ModifierparticularItemValue(productid);
            double onlymodifiertotalamount = onlymodifier1 - onlymodifieritemprice;

            localdb.UpdateModifierTotalAmountbyProduct(productid, onlymodifier1);
            onAddToCart(onlymodifiertotalamount);
            double perproductcost = onlymodifier1 / itemCount;
            localdb.UpdateModifierCostbyProduct(productid, perproductcost);


            db.updateCostwithmodifierData(productid, itemCount, totalselectedamountwithquantityprice);


            shoppingCart = localdb.getAddToCart();

            totalamountPrevious = 0.0;
            for (int i = 0; i < shoppingCart.size(); i++) {
                double value = shoppingCart.get(i).Qty * shoppingCart.get(i).Cost;
                totalamountPrevious = totalamountPrevious + value;
            }


            comObserver.getObserver().setValue(totalamountPrevious);

            totalselectedamountwithquantityprice = 0.0;

            AppConstant.previousamountoftotalmodifier = totalamountofmodifier;
            totalamountofmodifier = 0.0;
        } else if (totalamountofmodifier == 0.0) {


            // No priced modifier selected: the total is published from the stored rows plus the
            // current price, and nothing is written.
            shoppingCart = localdb.getAddToCart();

            totalamountPrevious = 0.0;
            for (int i = 0; i < shoppingCart.size(); i++) {
                double value = shoppingCart.get(i).Qty * shoppingCart.get(i).Cost;
                totalamountPrevious = totalamountPrevious + value;
            }

            double modifiertotalamount = 0.0;
            modifiertotalamount = totalamountPrevious + totalselectedamountwithquantityprice;

            comObserver.getObserver().setValue(modifiertotalamount);

        } else {

            totalamountofmodifier = 0.0;
        }


        // Cleared after every branch so the next calculation starts from zero.
        totalamountofmodifier = 0.0;


    }

    /**
     * Sizes the list to the full height of all its rows so it does not scroll on its own.
     */
    public void setListView(ListView lv) {
        ListAdapter listAdapter = lv.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, lv);
            // Measuring with zero for both sizes lets each row report its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }


        ViewGroup.LayoutParams params = lv.getLayoutParams();
        // Adds one divider between each pair of rows; for example, 4 rows of 100 px with 2 px
        // dividers give 406 px.
        params.height = totalHeight
                + (lv.getDividerHeight() * (listAdapter.getCount() - 1));
        lv.setLayoutParams(params);
        lv.requestLayout();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Keeps the note text in a static field when the screen stops.
        Constant.EditNoteMaodifier = etsuggestionshow.getText().toString();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the stored quantity, since the cart may have changed while this screen was
        // paused.
        itemcountlocaldb = (int) db.getTotalItem(pID);
        // Also runs right after onCreate on first launch, so already-selected modifiers are stored
        // as soon as the screen opens.
        double tempitemprice = Double.valueOf(currentvalueofitem());
        // A zero total falls back to the product price from the first modifier cart row.
        if (tempitemprice == 0) {
            String currency = currencyFormatter.format(Double.parseDouble(oCustomerShoppingModifierCart.get(0).getProductprice()));
            sellingprice.setText(currency);

        } else {
            // Recomputes once more, which calls init a second time with the same values.
            currentvalueofitem();
        }

    }
}
