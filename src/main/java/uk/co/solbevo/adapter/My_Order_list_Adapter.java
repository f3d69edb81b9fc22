/*
 * Shows the order lines held in the vector from MyOrderHolder.getMyOrderHoloder(). Each row gets
 * the product name, cut short when long, the line cost (unit cost times quantity) and the
 * quantity. The database helper is opened once in the constructor and not closed in this class.
 */
package uk.co.solbevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import uk.co.solbevo.R;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.My_Order_Entity;
import uk.co.solbevo.holder.MyOrderHolder;

public class My_Order_list_Adapter extends ArrayAdapter<My_Order_Entity> {

	private final Context context;

	NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();

	MyNetDatabase db;

	final DecimalFormat dff = new DecimalFormat("#0.00");
	static class ViewHolder {
		public TextView title;
		public TextView tvPrice;
		public EditText etNotes;
		public ImageView favImage;
		public TextView minusImage;
		public TextView itemCounter;
		public TextView plusImage;
		public TextView tvTotal;
	}

	CustomerShoppingCart customerShoppingCart = new CustomerShoppingCart();

	public My_Order_list_Adapter(Context s, int textViewResourceId) {

		// The adapter is backed directly by the holder's vector, so the row count follows whatever
		// that vector contains.
		super(s, textViewResourceId, MyOrderHolder.getMyOrderHoloder());

		this.context = s;

		db = new MyNetDatabase(this.context);
        db.open();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		final My_Order_Entity modelItem;
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.my_order_item_show, null);
			holder = new ViewHolder();

			holder.title = (TextView) convertView.findViewById(R.id.tvDescr);

			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);

			holder.itemCounter = (TextView) convertView
					.findViewById(R.id.itemtext);
			holder.plusImage = (TextView) convertView.findViewById(R.id.ivImage);

			holder.minusImage = (TextView) convertView.findViewById(R.id.itemminus);





			convertView.setTag(holder);

		} else {


			holder = (ViewHolder) convertView.getTag();
		}

		// Reads straight from the holder's vector with elementAt, so the row always shows that
		// vector's element at this position, not a copy.
		modelItem = (My_Order_Entity) MyOrderHolder.getMyOrderHoloder().elementAt(position);

		if (position < MyOrderHolder.getMyOrderHoloder().size()) {

			String productname = modelItem.getProductName();
			// Names longer than 19 characters keep their first 18 characters plus "....". Only in
			// that case is the shortened name also stored in customerShoppingCart.Title.
			if (productname.length() > 19) {
				productname = productname.substring(0, 18) + "....";
				customerShoppingCart.Title=productname;
				holder.title.setText(productname);
			} else {
				holder.title.setText(modelItem.getProductName());
			}

			// Cost and quantity are strings parsed as doubles, so non-numeric text throws
			// NumberFormatException. For example, "2.50" and "3" give 7.5, shown as "£7.50".
			Double sc= Double.parseDouble(modelItem.getCost())* Double.parseDouble(modelItem.getQuantity());

			holder.tvPrice.setText("\u00a3"+  dff.format(sc));
			holder.itemCounter.setText(modelItem.getQuantity());





		}

		return (convertView);
	}
}
