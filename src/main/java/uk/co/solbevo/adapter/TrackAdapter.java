/*
 * Lists a customer's orders, each row showing the status name, order time, a compacted order date,
 * a total in pounds, the customer order id and a status icon loaded with Picasso. The superclass
 * and the objects field both use the shared list from TrackHolder.getLocationListHoloder(), and
 * getView reads rows from that list directly. Because of this, clearAdaper empties the list for
 * every other user of TrackHolder too. Rows are not reused, because getItemViewType returns the
 * ignored view type.
 */
package uk.co.solbevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import uk.co.solbevo.R;
import uk.co.solbevo.entities.Track_Enity;
import uk.co.solbevo.holder.TrackHolder;

public class TrackAdapter extends ArrayAdapter<Track_Enity> {

	/**
	 * The shared order list from TrackHolder, cleared by clearAdaper.
	 */
	List<Track_Enity> objects;
	/**
	 * Fixed to Locale.UK so totals show in pounds whatever the device locale: "12.5" formats as
	 * "£12.50".
	 */
	final NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(Locale.UK);
	public boolean asyncCheck = false;
	File pathName = null;
	public String response;
	public String ContentCode;
	public String FeedBack;
	public String mobileNo;
	Context context;
	String cr = "";

	public TrackAdapter(Context ctx, int resourceId) {
		super(ctx, resourceId, TrackHolder.getLocationListHoloder());
		this.objects = TrackHolder.getLocationListHoloder();
		this.context = ctx;
	}

	@Override
	public int getViewTypeCount() {

		// Rows use the ignored view type (see getItemViewType), so one count is enough.
		return 1;
	}

	/**
	 * Caches a row's views on the row's tag so they are looked up once per inflated row.
	 */
	static class ViewHolder {

		TextView orderstaus;
		TextView OrderTime;
		TextView txtitems;
		TextView txtprice;
		RatingBar valueformoneyRating;
		TextView imgArrow;
		TextView status;
		TextView time;
		TextView customerorderid;
		ImageView restIcon;
		TextView intentcustomerorderid;
		TextView feedbackdate;


	}

	/**
	 * Invalidates rather than only notifying a change, telling the list view that its current data
	 * is no longer valid.
	 */
	public void clearAdaper() {
		objects.clear();

		notifyDataSetInvalidated();
	}

	@Override
	public int getItemViewType(int position) {

		// Ignored view type, so a row is never reused at another position.
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = li.inflate(R.layout.track_order_item, null);
			holder = new ViewHolder();

			holder.imgArrow = (TextView) convertView
					.findViewById(R.id.imgArrow);

			holder.txtprice = (TextView) convertView
					.findViewById(R.id.txtprice);

			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.customerorderid = (TextView) convertView
					.findViewById(R.id.customerorderid);
			holder.valueformoneyRating = (RatingBar) convertView
					.findViewById(R.id.valueformoneyRating);
			holder.restIcon = (ImageView) convertView
					.findViewById(R.id.restIcon);
			holder.intentcustomerorderid = (TextView) convertView
					.findViewById(R.id.intentcustomerorderid);
			holder.feedbackdate=(TextView)convertView.findViewById(R.id.feedbackdate);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Track_Enity p = TrackHolder.getLocationListHoloder().elementAt(position);
		if (position < TrackHolder.getLocationListHoloder().size()) {
			holder.feedbackdate.setText((p.getFeedbackDate()));

			// The order date must split on "/" into at least three parts with a year of two or
			// more characters, or an index exception is thrown; "DD/MM/YYYY" becomes "DDMMYY".
			String myDate=p.getOrderDate();
			String[] splitdate=myDate.split("/");

			String day=splitdate[0];
			String mounth=splitdate[1];
			String year=splitdate[2];

			String newDate=day+mounth+year.substring(2);


			// This overwrites the feedback date set above, so the view ends up showing the
			// compacted order date.
			holder.feedbackdate.setText(newDate);
			cr = "";
			// A total of the literal string "null" leaves the price empty; any other value must
			// parse as a double.
			if (!p.getTotalAmount().equalsIgnoreCase("null")){
				cr = currencyFormatter.format(Double.parseDouble(p.getTotalAmount()));
			}
			holder.txtprice.setText(cr);
			holder.time.setText((p.getOrderTime()));
			if (!p.getStatuslogo().equalsIgnoreCase("")) {
				holder.restIcon.setBackgroundResource(0);
				Picasso.with(context).load(p.getStatuslogo()).placeholder(R.drawable.defalt).error(R.drawable.defalt).into(holder.restIcon);
			}
			holder.status.setText((p.getName()));
			holder.intentcustomerorderid.setText((p.getCustomerOrderID()));
			// The bare id goes to intentcustomerorderid, while customerorderid shows it with a "
			// ID: " prefix.
			holder.customerorderid.setText(" ID: "+p.getCustomerOrderID());
			// INVISIBLE rather than GONE keeps the arrow's space, so pending rows line up with the
			// others.
			if (p.getName().equalsIgnoreCase("PENDING")) {
				holder.imgArrow.setVisibility(View.INVISIBLE);
			} else {
				holder.imgArrow.setVisibility(View.VISIBLE);
			}

		}

		return convertView;
	}

}
