/*
 * Shows a customer's loyalty history, one row per entry with a compacted date, a time, an amount
 * in pounds to two decimals and the points earned. The adapter reads the caller's list through the
 * objects field for counts, items and clearing; this is the same list passed to the ArrayAdapter
 * superclass. Each row is inflated from the adapter's own row layout. Static helpers map a
 * three-letter month name to a two-digit number and round a double to a given number of decimal
 * places.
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

public class newLoyaltyPointAdapter extends ArrayAdapter<newLoyaltyProductItem> {

    List<newLoyaltyProductItem> objects;
    LayoutInflater lInflater;
    private Context ctx;
    Date date;
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);
    final NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();

    private final DecimalFormat dff = new DecimalFormat("#0.00");


    @SuppressLint("ResourceType")
    public newLoyaltyPointAdapter(Context ctx, List<newLoyaltyProductItem> products) {
        // The resource id 1 given to the superclass is not the row layout; getView inflates
        // loyalty_history_item itself.
        super(ctx, 1, products);
        this.ctx = ctx;
        this.objects = products;
        lInflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public newLoyaltyProductItem getItem(int position) {
        // Reads from the caller's list directly, so changes the caller makes to that list show on
        // the next redraw.
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {

        public TextView loyaltyDate;
        public TextView loyaltyTime;
        public TextView loyaltyPrice;
        public TextView loyaltypoints;

    }

    newLoyaltyProductItem getProduct(int position) {
        return ((newLoyaltyProductItem) getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = lInflater.inflate(R.layout.loyalty_history_item, parent,
                    false);
            holder = new ViewHolder();
            holder.loyaltyDate = (TextView) convertView.findViewById(R.id.loyaltyDate);
            holder.loyaltyTime = (TextView) convertView.findViewById(R.id.loyaltyTime);
            holder.loyaltyPrice = (TextView) convertView.findViewById(R.id.loyaltyPrice);
            holder.loyaltypoints = (TextView) convertView.findViewById(R.id.loyaltypoints);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final newLoyaltyProductItem p = getProduct(position);

        // The loyalty date must split on "/" into at least three parts with a year of two or more
        // characters; "DD/Mon/YYYY" is shown as "DDMonYY", with the month text kept as given.
        String mydate=p.getLoyaltyDate();
        String[] splitdate=mydate.split("/");
        String day=splitdate[0];
        String mounth=splitdate[1];
        String year=splitdate[2];
        year=year.substring(2);
        result(mounth);

        holder.loyaltyDate.setText(day+mounth+year);
        holder.loyaltyTime.setText("" + p.getLoyaltyTime());
        currencyFormatter.format(p.getTotalAmount());
        // dff gives two decimals with at least one integer digit, so 3.5 is shown as "£3.50".
        holder.loyaltyPrice.setText("" + "\u00A3" + dff.format(p.getTotalAmount()));
        holder.loyaltypoints.setText("" + p.getLoyaltyPoints());
        // Stores the order id as an Integer tag on the date view, so code holding the row can read
        // it back with getTag.
        holder.loyaltyDate.setTag(Integer.valueOf(p.orderID));

        return convertView;
    }

    /**
     * Shared by every instance and call; when a name matches no month, result returns the previous
     * value, which is null before any match.
     */
    static  String Month;
    /**
     * Matches three-letter English month names ignoring case, so "mar" and "MAR" both give "03".
     */
    public String result(String value) {
        if (value.equalsIgnoreCase("Jan")) {
            Month="01";
        } else if (value.equalsIgnoreCase("Feb")) {
            Month="02";
        } else if (value.equalsIgnoreCase("Mar")) {
            Month="03";
        } else if (value.equalsIgnoreCase("Apr")) {
            Month="04";
        } else if (value.equalsIgnoreCase("May")) {
            Month="05";
        } else if (value.equalsIgnoreCase("Jun")) {
            Month="06";
        } else if (value.equalsIgnoreCase("Jul")) {
            Month="07";
        } else if (value.equalsIgnoreCase("Aug")) {
            Month="08";
        } else if (value.equalsIgnoreCase("Sep")) {
            Month="09";
        } else if (value.equalsIgnoreCase("Oct")) {
            Month="10";
        } else if (value.equalsIgnoreCase("Nov")) {
            Month="11";
        } else if (value.equalsIgnoreCase("Dec")) {
            Month="12";
        }
        return Month;
    }
    /**
     * Scales by 10 to the given power, rounds half up to a long and scales back: 3.14159 with 2
     * places gives 314.159, then 314, then 3.14. Negative places throw IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Clears the list passed to the constructor, which the caller may still hold, then invalidates
     * the list view.
     */
    public void clearAdaper() {
        objects.clear();

        notifyDataSetInvalidated();
    }


}
