/*
 * Lists the signed-in user's past orders. Each onResume asks the GetAllLoyaltyPoints service
 * again. onVolleyResponse turns the JSON into one row per order and shows the empty-list message
 * when there are none. A tap opens that order's details. The orders field is shared by the
 * response handler and the click handler, so a tapped position indexes the same list the adapter
 * was built from.
 */
package uk.co.solbevo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.OrderLoyaltyPointAdapter;
import uk.co.solbevo.entities.newLoyaltyPointUser;
import uk.co.solbevo.entities.newLoyaltyProductItem;
import uk.co.solbevo.holder.newLoyaltyPointHolder;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonURL;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * The signed-in user's completed orders with the loyalty points each earned (GetAllLoyaltyPoints),
 * a row each; a row opens that order in MyOrderActivity.
 */
public class OrderHistory extends HeaderFooterActivity implements IVolleyRespose, AdapterView.OnItemClickListener {

    @Nullable @BindView(R.id.loyaltyList) ListView loyaltyPointListView;
    @Nullable @BindView(R.id.loyaltyDate) TextView text;

    ArrayList<newLoyaltyProductItem> orders = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.tvSetHead)).setText("ORDER HISTORY");
        settingsSelected();
        loyaltyPointListView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        settingsSelected();
        // The template is filled in this order: loyalty level, the user's login ID, then the
        // restaurant ID, and the order must match the template's placeholders.
        String url = String.format(CommonURL.getInstance().GetAllLoyaltyPoints, AppConstant.APP_LOYALTY_LEBEL, userLoginID, AppConstant.RESTAURANTID);
        // Sent on every resume, so the list is fetched fresh after returning from an order's
        // details.
        callVolley(this, "GET", "GetAllLoyaltyPoints", url, new HashMap<String, String>(), 100000, false, 1, true, false, this);
    }

    @Override
    public void onVolleyResponse(int code, String response, String methodName) {
        // A new list replaces the old one, so a second response shows its rows instead of adding
        // them after the first response's rows.
        orders = new ArrayList<>();
        for (newLoyaltyPointUser order : new Gson().fromJson(response, newLoyaltyPointHolder.class).loyaltyPointList) {
            orders.add(new newLoyaltyProductItem(order.DeliveryDate, order.LoyaltyTime, order.LoyaltyPrice, order.LoyaltyPoints,
                    order.CustomerOrderID, order.hasFeedback, order.TotalAmount));
        }
        loyaltyPointListView.setAdapter(new OrderLoyaltyPointAdapter(this, orders));
        // The loyaltyDate view acts as the no-orders message here: it is visible only when the
        // response held no orders.
        text.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onVolleyError(int code, String error, String methodName) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position matches this list because the adapter was given this same list in
        // onVolleyResponse.
        newLoyaltyProductItem order = orders.get(position);
        Intent intent = new Intent(this, MyOrderActivity.class);
        intent.putExtra("ORDER_ID", order.getOrderID());
        intent.putExtra("ORDER_DATE", order.getLoyaltyDate());
        intent.putExtra("ORDER_TIME", order.loyaltyTime);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }
}
