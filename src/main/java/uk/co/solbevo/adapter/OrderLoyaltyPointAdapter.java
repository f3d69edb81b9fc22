/*
 * Lists loyalty history entries, one row per newLoyaltyProductItem. Each row shows the order ID
 * twice (once with an "ID: " prefix), the loyalty date in two views, the time, the total formatted
 * to two decimals, and the points. getView splits the date on "/" and maps its middle part through
 * result, which keeps its answer in a static field shared by all instances. clearAdaper empties
 * the list passed to the constructor.
 */
package uk.co.solbevo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.sql.Date;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import uk.co.solbevo.R;
import uk.co.solbevo.entities.newLoyaltyProductItem;

public class OrderLoyaltyPointAdapter extends ArrayAdapter<newLoyaltyProductItem> {

	private Context ctx;
	List<newLoyaltyProductItem> objects;
	LayoutInflater lInflater;
	Date date;
	final NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
	private final DecimalFormat dff = new DecimalFormat("#0.00");
	private SimpleDateFormat dateFormatter = new SimpleDateFormat(
			"dd-MM-yyyy", Locale.UK);



	@SuppressLint("ResourceType")
	@SuppressWarnings("unchecked")
	public OrderLoyaltyPointAdapter(Context ctx,  List<newLoyaltyProductItem> products) {
		// Resource ID 1 is passed to the superclass, but getView inflates loyalty_history_item_ff
		// itself, so rows never use that ID.
		super(ctx, 1, products);

		this.ctx = ctx;
		objects = products;
		lInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public newLoyaltyProductItem getItem(int position) {
		return (newLoyaltyProductItem) objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public class ViewHolder {
		public TextView loyaltyDate;
		public TextView loyaltyTime;
		public TextView loyaltyPrice;
		public TextView fdate;
		public TextView orderid;
		public TextView orderidreal;
		public TextView loyaltypoints;
		

		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;


		if (convertView == null) {
			convertView = lInflater.inflate(
					R.layout.loyalty_history_item_ff, parent, false);
			holder = new ViewHolder();
			holder.loyaltyDate = (TextView) convertView
					.findViewById(R.id.loyaltyDate);
			holder.loyaltyTime = (TextView) convertView
					.findViewById(R.id.loyaltyTime);
			holder.loyaltyPrice = (TextView) convertView
					.findViewById(R.id.loyaltyPrice);
			holder.loyaltypoints = (TextView) convertView
					.findViewById(R.id.loyaltypoints);
			holder.fdate = (TextView) convertView.findViewById(R.id.fdate);
			holder.orderid = (TextView) convertView.findViewById(R.id.orderid);
			holder.orderidreal = (TextView) convertView.findViewById(R.id.orderidreal);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final newLoyaltyProductItem product = getProduct(position);
		String ydate= product.getLoyaltyDate();

		// The date must contain at least two "/" separators; otherwise reading parts[2] throws
		// ArrayIndexOutOfBoundsException.
		String[] parts = ydate.split("/");
		String day = parts[0];
		String month = parts[1];
		String year = parts[2];

		// substring(2) drops the first two characters of the year part, so a year part shorter
		// than two characters throws.
		String monthname= year.substring(2);

		String month_name= result(month);

		holder.orderid.setText("ID: "+product.getOrderID());
		holder.orderidreal.setText(product.getOrderID()+"");
		holder.loyaltyDate.setText(ydate);
		holder.fdate.setText(product.getLoyaltyDate());
		holder.loyaltyTime.setText(product.getLoyaltyTime()+"");
		// Totals print with two decimals after a pound sign, e.g. 4.5 becomes "£4.50".
		holder.loyaltyPrice.setText("\u00a3"
				+ dff.format(product.getTotalAmount()));
		holder.loyaltypoints.setText(product.getLoyaltyPoints()+"");
		// The order ID is kept as a tag on the date view so code holding the row view can read it
		// back.
		holder.loyaltyDate.setTag(product.orderID);

		return convertView;
	}

	/**
	 * Static, so every instance shares the last value result stored.
	 */
	static String Month;
	/**
	 * Maps three-letter English month abbreviations, in any case, to two-digit strings, e.g. "mar"
	 * gives "03". Input that matches none of the twelve returns the previous call's value, or null
	 * if nothing has matched yet.
	 */
	public String result(String monthName) {



		if(monthName.equalsIgnoreCase("Jan")){
			Month="01";
		}
		else if(monthName.equalsIgnoreCase("Feb")){
			Month="02";
		}
		else if(monthName.equalsIgnoreCase("Mar")){
			Month="03";
		}
		else if(monthName.equalsIgnoreCase("Apr")){
			Month="04";
		}
		else if(monthName.equalsIgnoreCase("May")){
			Month="05";
		}
		else if(monthName.equalsIgnoreCase("Jun")){
			Month="06";
		}
		else if(monthName.equalsIgnoreCase("Jul")){
			Month="07";
		}
		else if(monthName.equalsIgnoreCase("Aug")){
			Month="08";
		}
		else if(monthName.equalsIgnoreCase("Sep")){
			Month="09";
		}
		else if(monthName.equalsIgnoreCase("Oct")){
			Month="10";
		}
		else if(monthName.equalsIgnoreCase("Nov")){
			Month="11";
		}
		else if(monthName.equalsIgnoreCase("Dec")){
			Month="12";
		}

return Month;
	}

	newLoyaltyProductItem getProduct(int position) {
		return ((newLoyaltyProductItem) getItem(position));
	}

	/**
	 * Scales by 10 to the power places, rounds to the nearest long, then scales back. For example,
	 * 3.14159 with 2 places becomes 314.159, then 314, then 3.14. Negative places throw
	 * IllegalArgumentException.
	 */
	public static double round(double value, int places) {
		if (places < 0)
			throw new IllegalArgumentException();

		long factor = (long) Math.pow(10, places);
		value = value * factor;
		long tmp = Math.round(value);
		return (double) tmp / factor;
	}
	/**
	 * Clears the same list object the caller passed in, then tells attached views that the old
	 * data is no longer valid.
	 */
	public void clearAdaper(){
		objects.clear();
		notifyDataSetInvalidated();
	}

}
