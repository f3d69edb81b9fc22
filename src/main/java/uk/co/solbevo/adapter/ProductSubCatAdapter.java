package uk.co.solbevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import uk.co.solbevo.R;
import uk.co.solbevo.entities.ProductSubCatList;
import uk.co.solbevo.entities.ProductSubCatModel;

/**
 * Lists the child categories held in ProductSubCatList by name. The adapter reads the shared list
 * itself, so it shows whatever PsubcatListParser parsed last after notifyDataSetChanged.
 */
public class ProductSubCatAdapter extends ArrayAdapter<ProductSubCatModel> {

    private final Context context;

    public ProductSubCatAdapter(Context context) {
        super(context, R.layout.category_item_list, ProductSubCatList.getAllSubCatList());
        this.context = context;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.category_item_list, parent, false);
        }
        ((TextView) v.findViewById(R.id.tvFromAddress)).setText(getItem(position).getName());
        return v;
    }
}
