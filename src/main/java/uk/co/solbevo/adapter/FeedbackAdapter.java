/*
 * Lists feedback history rows for the orders held in TrackHolder's shared list, one inflated row
 * per order. The constructor hands that list to ArrayAdapter and keeps it in objects, while
 * getView reads each entity straight from the holder by position. getView splits the order date,
 * shows the total with two decimals behind a pound sign and the order ID, and shows either a star
 * rating or a no-feedback image depending on the average feedback string. clearAdaper empties the
 * list and invalidates the attached views.
 */
package uk.co.solbevo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import uk.co.solbevo.R;
import uk.co.solbevo.entities.Track_Enity;
import uk.co.solbevo.holder.TrackHolder;

public class FeedbackAdapter extends ArrayAdapter<Track_Enity> {
    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated; the
     * holder is stored as the row's tag.
     */
    public class ViewHolder {
        public TextView loyaltyDate, loyaltyTime, loyaltyPrice,
                loyaltypoints, hasfeedback, loyaltyDateforfeedback,orderid;
        public RelativeLayout smlIMgred, smlIMggreen;
        public ImageView noffedBack;
        RatingBar valueformoneyRating;

    }

    /**
     * Written by result and shared by every instance because it is static; when no abbreviation
     * matches, it keeps its previous value.
     */
    static String Month;
    final NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy",
            Locale.UK);
    LayoutInflater lInflater;
    List<Track_Enity> objects;
    private Context context;
    /**
     * Formats with at least one integer digit and exactly two decimals, so 3.5 becomes "3.50" and
     * 0.5 becomes "0.50".
     */
    private final DecimalFormat dff = new DecimalFormat("#0.00");


    public FeedbackAdapter(Context context, int resource) {
        super(context, resource, TrackHolder.getLocationListHoloder());
        this.context = context;
        this.objects = TrackHolder.getLocationListHoloder();
    }

    @Override
    public int getViewTypeCount() {
        // Gives one view type per row and never fewer than one, even for an empty list; with 5
        // rows there are 5 types.
        return Math.max(1, getCount());
    }

    @Override
    public int getItemViewType(int position) {
        // Together with getViewTypeCount, this makes the list reuse a row view only at the
        // position it was built for.
        return position;
    }

    /**
     * Uses the objects field, which the constructor sets to the shared list.
     */
    public void clearAdaper() {

        // Clears the list in place rather than replacing it, so every other reference to the same
        // list object sees it emptied too.
        objects.clear();

        notifyDataSetInvalidated();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Inflates and looks up the child views only for a fresh row; a reused row brings its
        // ViewHolder back through getTag.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context

                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(

                    R.layout.feedback_history_item_new, null);

            holder = new ViewHolder();
            holder.loyaltyDate = (TextView) convertView

                    .findViewById(R.id.loyaltyDate);

            holder.loyaltyTime = (TextView) convertView

                    .findViewById(R.id.loyaltyTime);
            holder.loyaltyPrice = (TextView) convertView
                    .findViewById(R.id.loyaltyPrice);
            holder.loyaltypoints = (TextView) convertView
                    .findViewById(R.id.loyaltypoints);
            holder.loyaltyDateforfeedback = (TextView) convertView
                    .findViewById(R.id.loyaltyDateforfeedback);
            holder.smlIMgred = (RelativeLayout) convertView
                    .findViewById(R.id.smlIMgred);
            holder.smlIMggreen = (RelativeLayout) convertView
                    .findViewById(R.id.smlIMggreen);
            holder.hasfeedback = (TextView) convertView
                    .findViewById(R.id.hasfeedback);
            holder.orderid = (TextView) convertView.findViewById(R.id.orderid);
            holder.valueformoneyRating = (RatingBar) convertView
                    .findViewById(R.id.valueformoneyRating);

            holder.noffedBack = (ImageView) convertView
                    .findViewById(R.id.noffedBack);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        Track_Enity _entity = TrackHolder.getLocationListHoloder().elementAt(
                position);

        if (position < TrackHolder.getLocationListHoloder().size()) {
            String date = _entity.getOrderDate();
            // The order date needs at least three slash-separated parts, and the third needs at
            // least two characters, or the split or substring throws. The second part is the month
            // abbreviation passed to result, and substring(2) keeps the last two digits of the
            // third part, so "1999" gives "99".
            String[] dobchunks = date.split("/");
            String day = dobchunks[0];

            String stryear = dobchunks[1];

            String year = dobchunks[2].substring(2);
            result(stryear);
            holder.loyaltyDate.setText(date);

            holder.loyaltyTime.setText(_entity.getOrderTime());

            currencyFormatter.format(Double.parseDouble(_entity.getTotalAmount()));

            holder.loyaltypoints.setText(_entity.getCustomerOrderID());
            // The total amount must parse as a double; "12.5" is shown as "£12.50".
            holder.loyaltyPrice.setText("£"+dff.format(Double.parseDouble(_entity.getTotalAmount())));

            holder.orderid.setText("ID: "+_entity.getCustomerOrderID());
            // Any average other than "0", compared case-insensitively, is parsed as a float and
            // shown as stars, while "0" shows the no-feedback image. Each branch sets both
            // visibilities because a reused row may still carry the other state.
            if(!_entity.getAvgFeedback().equalsIgnoreCase("0")){
                holder.noffedBack.setVisibility(View.GONE);
                holder.valueformoneyRating.setVisibility(View.VISIBLE);
                float  rating =Float.parseFloat(_entity.getAvgFeedback());
                holder.valueformoneyRating.setRating(rating);


            }else{
                holder.noffedBack.setVisibility(View.VISIBLE);
                holder.valueformoneyRating.setVisibility(View.GONE);
            }



            holder.hasfeedback.setText(_entity.getFeedbackDate());
        }
        return convertView;

    }

    /**
     * Maps a three-letter month abbreviation in any case to its two-digit number by writing the
     * static Month field and returning it, so "mar" gives "03". An unmatched name returns whatever
     * Month already held, which is null if it was never set.
     */
    public String result(String monthName) {

        if (monthName.equalsIgnoreCase("Jan")) {
            Month = "01";
        } else if (monthName.equalsIgnoreCase("Feb")) {
            Month = "02";

        } else if (monthName.equalsIgnoreCase("Mar")) {
            Month = "03";

        } else if (monthName.equalsIgnoreCase("Apr")) {
            Month = "04";

        } else if (monthName.equalsIgnoreCase("May")) {
            Month = "05";

        } else if (monthName.equalsIgnoreCase("Jun")) {
            Month = "06";

        } else if (monthName.equalsIgnoreCase("Jul")) {
            Month = "07";

        } else if (monthName.equalsIgnoreCase("Aug")) {
            Month = "08";

        } else if (monthName.equalsIgnoreCase("Sep")) {
            Month = "09";

        } else if (monthName.equalsIgnoreCase("Oct")) {
            Month = "10";

        } else if (monthName.equalsIgnoreCase("Nov")) {
            Month = "11";

        } else if (monthName.equalsIgnoreCase("Dec")) {
            Month = "12";

        }

        return Month;
    }

    /**
     * Scales by 10 to the power of places, rounds to a long and scales back: round(1.256, 2) gives
     * 125.6, then 126, then 1.26. A negative places value throws IllegalArgumentException.
     */
    public static double round(double value, int places){
        if(places<0)throw new IllegalArgumentException();
        long factor =(long) Math.pow(10,places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp/factor;
    }

}
