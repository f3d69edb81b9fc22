/*
 * Shows the items of one past order and can rebuild the basket from them. onCreate reads the
 * extras, wires the Reorder button and sends the request. onVolleyResponse fills items and builds
 * MyOrderListAdapter around that same list. The shared list is the state that ties the screen
 * together: the adapter changes counts and notes in place, and total, the row callbacks and
 * reorder all read them back. Reorder does nothing until a successful reply has created the
 * adapter.
 */
package uk.co.solbevo.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.MyOrderListAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * A previous order, from the order and loyalty histories (extras ORDER_ID int, ORDER_DATE,
 * ORDER_TIME): its items (GET_MY_ORDERLIST), whose quantities, notes and favourites can be changed
 * in the rows (MyOrderListAdapter), and their total. Reorder puts them into the basket in place of
 * what is there (after asking) and opens the basket.
 */
public class MyOrderActivity extends HeaderFooterActivity implements IVolleyRespose, MyOrderListAdapter.MyOrderAdapterCallback {

    @Nullable @BindView(R.id.totalPrice) Button btTotalPrice;
    @Nullable @BindView(R.id.reorder) Button btReorder;
    @Nullable @BindView(R.id.my_order_list) ListView myOrderListView;
    @Nullable @BindView(R.id.pricetext) TextView priceText;
    @Nullable @BindView(R.id.myOrderDate) TextView myOrderDate;
    @Nullable @BindView(R.id.myOrderTime) TextView myOrderTime;
    @Nullable @BindView(R.id.tvSetHead) TextView settingHeader;
    @Nullable @BindView(R.id.orderid) TextView orderid;

    /**
     * Shared with the adapter, which edits the rows in place. reorder copies only rows with a
     * count above zero.
     */
    ArrayList<ProductImageItem> items = new ArrayList<>();
    MyOrderListAdapter adapter;
    MyNetDatabase localDb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_items);
        ButterKnife.bind(this);
        settingsSelected();
        settingHeader.setText("MY PREVIOUS ORDER");
        localDb = new MyNetDatabase(this);
        // Defaults to 0 when the extra is missing, and the request is still sent with that ID.
        int orderId = getIntent().getIntExtra("ORDER_ID", 0);
        orderid.setText("ID: " + orderId);
        myOrderDate.setText(getIntent().getStringExtra("ORDER_DATE"));
        myOrderTime.setText(getIntent().getStringExtra("ORDER_TIME"));
        btReorder.setOnClickListener(v -> {
            // A null adapter means no successful reply has arrived, so there is nothing to copy.
            if (adapter == null) {
                return;
            }
            // An empty basket is replaced without asking. Otherwise reorder runs only when the
            // user taps Yes.
            if (localDb.getAddToCart().isEmpty()) {
                reorder();
            } else {
                new AlertDialog.Builder(this)
                        .setMessage("Your basket will be replaced by this order. Continue?")
                        .setPositiveButton("Yes", (d, which) -> reorder())
                        .setNegativeButton("No", null)
                        .show();
            }
        });
        String url = prepareWebserviceRequestHtml(Constant.GET_MY_ORDERLIST, new String[]{"restaurantid", "customerorderid"},
                new String[]{AppConstant.RESTAURANTID, String.valueOf(orderId)});
        callVolley(this, "GET", Constant.GET_MY_ORDERLIST, url, new HashMap<String, String>(), 100000, false, 1, true, false, this);
    }

    @Override
    public void onVolleyResponse(int code, String response, String methodName) {
        try {
            JSONObject object = new JSONObject(response);
            if (!object.getBoolean("is_success")) {
                printToastShort(this, object.getString("message"));
                return;
            }
            JSONArray orders = object.getJSONObject("data").getJSONArray("orders");
            // Quantity becomes each row's count and Cost its unit price. A missing key throws and
            // is caught below before any adapter is set.
            for (int i = 0; i < orders.length(); i++) {
                JSONObject line = orders.getJSONObject(i);
                items.add(new ProductImageItem(null, line.getString("ProductName"), line.getInt("ProductID"), line.getDouble("Cost"),
                        line.getString("Path"), false, 0, line.getInt("Quantity"), null, "", false, 0, "", 0.0, 0, line.getBoolean("isModifier")));
            }
            adapter = new MyOrderListAdapter(this, R.layout.my_order_item, items);
            myOrderListView.setAdapter(adapter);
            setTotalPriceButton(total());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVolleyError(int code, String error, String methodName) {
    }

    private double total() {
        // Sums count times unit price over every row. For example, 2 × 3.50 plus 1 × 6.00 gives
        // 13.00.
        double total = 0;
        for (ProductImageItem item : items) {
            total += item.itemCount * item.price;
        }
        return total;
    }

    /** The basket becomes this order's items, with their changed quantities and notes. */
    private void reorder() {
        // The cart is emptied first, so the order replaces the basket instead of being added to
        // it.
        localDb.deleteCart();
        for (ProductImageItem item : items) {
            if (item.itemCount > 0) {
                CustomerShoppingCart row = new CustomerShoppingCart();
                row.ProductID = item.productID;
                row.UserLoginInfoID = userLoginID;
                row.Title = item.title;
                row.Qty = item.itemCount;
                row.Cost = item.price;
                row.TotalCost = item.price * item.itemCount;
                row.Path = item.getUrl();
                row.SpecialNotes = item.specialNotes;
                row.IsFavorite = item.isFavorite;
                localDb.insertProductIntoLocalDb(row);
            }
        }
        // Passes the order's whole total with "plus" to updateTotalCost and publishes the same
        // figure through the App observer.
        localDb.updateTotalCost("plus", total());
        ((App) getApplication()).getObserver().setValue(total());
        Intent intent = new Intent(this, OrderList.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    // ---- the rows (MyOrderListAdapter) ----

    @Override
    public void onAddToCart(double price) {
        // Recomputes the total from every row after the adapter has changed a count.
        setTotalPriceButton(total());
    }

    @Override
    public void onRemoveCart(double price) {
        setTotalPriceButton(total());
    }

    @Override
    public void refreshList() {
        // Redraws the rows after the adapter has changed items in place.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setTotalPriceButton(double price) {
        // Shows the total using the currencyFormatter inherited from the base activity.
        btTotalPrice.setText("TOTAL " + currencyFormatter.format(price));
    }
}
