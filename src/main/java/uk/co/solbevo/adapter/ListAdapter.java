/*
 * Binds each product row to its name, details, price in pounds, image and current count, and sets
 * the row, plus and minus handlers again on every bind. The count is kept on the ProductImageItem
 * itself. A click changes that count, writes the matching basket row through MyNetDatabase,
 * reports to the host activity through AdapterCallback and then rebinds the list. The constructor
 * casts the Context to AdapterCallback, so the host must implement it.
 */
package uk.co.solbevo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uk.co.solbevo.R;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.ui.ProductDetailViewActivity;
import uk.co.solbevo.ui.ProductImageItem;
import uk.co.solbevo.utils.AppConstant;

/**
 * Product rows of a menu list, each with plus and minus. For a plain product the adapter writes
 * the basket row itself (insert on the first unit, then the quantity, delete at zero) and then
 * tells the host the unit price, and its row opens ProductDetailViewActivity. A product with
 * modifiers is left to the host, which opens its modifier screen.
 */
public class ListAdapter extends ArrayAdapter<ProductImageItem> {

    /**
     * The host activity implements this; the adapter reaches it only through the Context given to
     * the constructor.
     */
    public interface AdapterCallback {
        /**
         * The price is the unit price. When isModifier is true, no basket row was written and the
         * host handles the product by its id.
         */
        void onAddToCart(double price, boolean isModifier, int productID);

        /**
         * Receives the unit price after one unit of a plain product has left the basket.
         */
        void onRemoveCart(double price);

        /**
         * Called on every plus of a plain product, before the count changes and before the basket
         * is written.
         */
        void plusdeliveryfeeforfirsttime();
    }

    /**
     * This is the same list handed to ArrayAdapter, so clearing it also empties the adapter's
     * rows.
     */
    List<ProductImageItem> objects;
    LayoutInflater lInflater;
    MyNetDatabase db;
    int loginUserNumber;
    private Context ctx;
    private AdapterCallback mAdapterCallback;
    /**
     * Formats prices in pounds, for example 2.5 as "£2.50".
     */
    final NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(Locale.UK);

    public ListAdapter(Context ctx, int loginUserNumber, ArrayList<ProductImageItem> products) {
        super(ctx, R.layout.row_list_adapter, products);
        this.ctx = ctx;
        this.loginUserNumber = loginUserNumber;
        objects = products;
        lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        db = new MyNetDatabase(ctx);
        // A product already in the basket shows the basket's count.
        for (ProductImageItem p : products) {
            if (p.existInLocalDb) p.itemCount = p.itemCountLocalDb;
        }
        try {
            // A Context that is not an AdapterCallback fails here, at construction, rather than at
            // the first click.
            mAdapterCallback = (AdapterCallback) ctx;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    /**
     * Holds a row's child views. It is stored as the row's tag, so a recycled row skips
     * findViewById.
     */
    static class ViewHolder {
        ImageView image;
        TextView name;
        TextView details;
        TextView price;
        ImageView plus;
        TextView count;
        TextView minus;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = lInflater.inflate(R.layout.row_list_adapter, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.getstartedfour1);
            holder.name = (TextView) convertView.findViewById(R.id.prdName);
            holder.details = (TextView) convertView.findViewById(R.id.detailsviewtext);
            holder.price = (TextView) convertView.findViewById(R.id.sellingprice);
            holder.plus = (ImageView) convertView.findViewById(R.id.imageplus);
            holder.count = (TextView) convertView.findViewById(R.id.itemtextsingle);
            holder.minus = (TextView) convertView.findViewById(R.id.itemminussingle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ProductImageItem p = getItem(position);
        holder.name.setText(p.getTitle());
        holder.details.setText(p.details);
        holder.price.setText(currencyFormatter.format(p.getPrice()));
        holder.count.setText(String.valueOf(p.itemCount));
        // INVISIBLE rather than GONE, so the row keeps its layout when the count is zero.
        holder.count.setVisibility(p.itemCount > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.minus.setVisibility(p.itemCount > 0 ? View.VISIBLE : View.INVISIBLE);
        // An empty path shows the spoon; a failed load shows it too.
        if (p.getUrl() == null || p.getUrl().equals("")) {
            // Cancels any load still pending for a recycled row, so that an older image cannot
            // replace the spoon.
            Picasso.with(ctx).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.spoon);
        } else {
            Picasso.with(ctx).load(p.getUrl()).error(R.drawable.spoon).into(holder.image);
        }

        // A plain product's row opens its details; a product with modifiers is chosen with +.
        convertView.setOnClickListener(p.Ismodifier ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the product id as the "ProductID" extra.
                ctx.startActivity(new Intent(ctx, ProductDetailViewActivity.class).putExtra("ProductID", p.productID));
            }
        });

        // The listeners are built on each bind and capture this row's product, so a recycled view
        // acts on its new product.
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A product with modifiers never touches the basket here; the host gets isModifier
                // true and the product id.
                if (p.Ismodifier) {
                    mAdapterCallback.onAddToCart(p.price, true, p.productID);
                    return;
                }
                mAdapterCallback.plusdeliveryfeeforfirsttime();
                // The count is raised before the branch below reads it. For example, 0 becomes 1
                // and a new row is inserted; 2 becomes 3 and Qty is set to 3.
                p.itemCount++;
                // open and close do nothing in MyNetDatabase, whose shared connection stays open.
                db.open();
                if (p.itemCount == 1) {
                    CustomerShoppingCart c = new CustomerShoppingCart();
                    c.ProductID = p.productID;
                    c.UserLoginInfoID = loginUserNumber;
                    // An empty restaurant id gives 0, which insertProductIntoLocalDb then replaces
                    // with AppConstant.RESTAURANTID.
                    c.RestaurantId = AppConstant.RESTAURANTID.equals("") ? 0 : Integer.valueOf(AppConstant.RESTAURANTID);
                    c.Qty = 1;
                    c.Cost = p.price;
                    c.TotalCost = p.price;
                    c.Title = p.title;
                    c.Path = p.getUrl();
                    db.insertProductIntoLocalDb(c);
                } else {
                    db.updateData(p.productID, p.itemCount);
                }
                db.close();
                // The row is written before the callback, because the host sums the basket rows.
                mAdapterCallback.onAddToCart(p.price, false, p.productID);
                // Rebinds the rows so that the new count and the minus button's visibility show.
                notifyDataSetChanged();
            }
        });

        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (p.Ismodifier) {
                    // The minus button also hands a product with modifiers to the host as an add,
                    // with isModifier true.
                    mAdapterCallback.onAddToCart(p.price, true, p.productID);
                    return;
                }
                // Minus is shown only when the count is above 0. For example, 1 becomes 0 and the
                // row is deleted; 3 becomes 2 and Qty is set to 2.
                p.itemCount--;
                db.open();
                if (p.itemCount == 0) {
                    db.deleteRowByID(p.productID);
                } else {
                    db.updateData(p.productID, p.itemCount);
                }
                db.close();
                // The basket row has already changed by the time the host hears of the removal.
                mAdapterCallback.onRemoveCart(p.price);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Clears the shared product list and invalidates the data set, so the list shows no rows.
     */
    public void clearAdaper() {
        objects.clear();
        notifyDataSetInvalidated();
    }
}
