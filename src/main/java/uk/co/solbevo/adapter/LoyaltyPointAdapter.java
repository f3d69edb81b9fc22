/*
 * Shows one row per LoyaltyProductItem in the row_loyalty_point_adapter layout, filling each text
 * view from the item's fields. The list passed in serves as both the adapter's data and objects,
 * so clearAdaper empties what the list shows.
 */
package uk.co.solbevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import uk.co.solbevo.R;
import uk.co.solbevo.ui.LoyaltyProductItem;

/**
 * Completed orders for the loyalty order history. A tapped row is read back by its host: the plain
 * order id (orderid), date (fdate), time (loyaltyTime), restaurant id (frestid) and name
 * (restname).
 */
public class LoyaltyPointAdapter extends ArrayAdapter<LoyaltyProductItem> {

    /**
     * The same list instance as the adapter's data.
     */
    List<LoyaltyProductItem> objects;
    LayoutInflater lInflater;

    public LoyaltyPointAdapter(Context ctx, ArrayList<LoyaltyProductItem> products) {
        super(ctx, R.layout.row_loyalty_point_adapter, products);
        objects = products;
        lInflater = LayoutInflater.from(ctx);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // A recycled row is reused as it is. Every text view is set again below, so no old value
        // remains, and with no holder each bind looks the views up again.
        if (v == null) {
            v = lInflater.inflate(R.layout.row_loyalty_point_adapter, parent, false);
        }
        LoyaltyProductItem item = getItem(position);
        ((TextView) v.findViewById(R.id.orderid)).setText(String.valueOf(item.customerOrderID));
        ((TextView) v.findViewById(R.id.fdate)).setText(item.loyaltyDate);
        ((TextView) v.findViewById(R.id.loyaltyTime)).setText(item.loyaltyTime);
        ((TextView) v.findViewById(R.id.frestid)).setText(String.valueOf(item.restaurantID));
        ((TextView) v.findViewById(R.id.restname)).setText(item.restaurantName);
        ((TextView) v.findViewById(R.id.loyaltyPrice)).setText("\u00a3" + item.loyaltyPrice);
        ((TextView) v.findViewById(R.id.loyaltypoints)).setText(item.loyaltyPoints);
        return v;
    }

    /**
     * Clears the shared list and invalidates the data set, so the list shows no rows.
     */
    public void clearAdaper() {
        objects.clear();
        notifyDataSetInvalidated();
    }
}
