/*
 * Binds one row per day of a restaurant's opening hours, taken from the list held by
 * OpeninDeliveryHolder, which is also the ArrayAdapter's own list. Each row shows either split
 * lunch and dinner ranges or a single opening–closing range, depending on which fields the entry
 * fills, and a CLOSED text when the day is shut. getView compares the entry's day with today's
 * name from getday. On a match it makes the same layout choice again with bold black text and a
 * highlighted background. Because every position is its own view type, a recycled row only comes
 * back for the same day.
 */
package uk.co.solbevo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import uk.co.solbevo.R;
import uk.co.solbevo.entities.OpeningClosingRestaurantTime;
import uk.co.solbevo.holder.OpeninDeliveryHolder;

public class RestaurantInfoOpeeningtimeAdapter extends ArrayAdapter<OpeningClosingRestaurantTime>
{

    Context context;
    public String ContentCode;
    public boolean asyncCheck = false;
    private  String[] carArray ={"CAR","BYCYCLE"};

    public RestaurantInfoOpeeningtimeAdapter(Context context, int resource)
    {
        super(context, resource, OpeninDeliveryHolder.getLocationListHoloder());
        this.context = context;
    }



    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        RestaurantInfoOpeeningtimeAdapter.ViewHolder holder = null;
        // A new row is inflated and its views are looked up once into a ViewHolder kept as the
        // row's tag; a recycled row gets its holder back from the tag.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.activity_info_openingtime_item, null);
            holder = new RestaurantInfoOpeeningtimeAdapter.ViewHolder();
            holder.day = (TextView) v.findViewById(R.id.day);
            holder.lunchstart = (TextView) v.findViewById(R.id.lunchstart);
            holder.lunchstart= (TextView) v.findViewById(R.id.lunchstart);
            holder.lunchend = (TextView) v.findViewById(R.id.lunchend);
            holder.dinnerstart = (TextView) v.findViewById(R.id.dinnerstart);
            holder.dinnerend = (TextView) v.findViewById(R.id.dinnerend);
            holder.divViewAdpt = (TextView) v.findViewById(R.id.divViewAdpt);
            // closeid is held as a plain View and is only made visible in the split-hours CLOSED
            // case.
            holder.vlc = (View) v.findViewById(R.id.closeid);
            holder.rlopeningtimes = (RelativeLayout) v.findViewById(R.id.rlopeningtimes);


            v.setTag(holder);
        } else {
            holder = (RestaurantInfoOpeeningtimeAdapter.ViewHolder) v.getTag();
        }
        OpeningClosingRestaurantTime time = OpeninDeliveryHolder.getLocationListHoloder().elementAt(position);
        if(position <OpeninDeliveryHolder.getLocationListHoloder().size()) {
            holder.day.setText(time.getDay());
          // A blank opening or closing time means the entry uses the split lunch and dinner fields
          // instead; for example, lunch 12:00 to 14:30 and dinner 17:00 to 23:00 show as "12:00-"
          // "14:30" and "17:00-" "23:00".
          if(time.getClosingTime().equalsIgnoreCase("")||time.getOpeningTime().equalsIgnoreCase("")) {
              // When both starts are CLOSED, compared ignoring case, the whole day is shut. The
              // lunch slot carries the CLOSED text and the lunch end is hidden but keeps its
              // space. The dinner end is removed from layout, and the divider and closeid view are
              // shown.
              if (time.getLunchStart().equalsIgnoreCase("CLOSED") && time.getDinnerStart().equalsIgnoreCase("CLOSED")) {
                  holder.lunchstart.setText("  CLOSED");
                  holder.lunchend.setVisibility(View.INVISIBLE);
                  holder.divViewAdpt.setVisibility(View.VISIBLE);
                  holder.dinnerstart.setText("                          CLOSED");
                  holder.dinnerend.setVisibility(View.GONE);
                  holder.vlc.setVisibility(View.VISIBLE);

              } else {
                  holder.lunchstart.setText(time.getLunchStart() + "-");
                  holder.lunchend.setText(time.getLunchEnd());
                  holder.dinnerstart.setText(time.getDinnerStart() + "-");
                  holder.dinnerend.setText(time.getDinnerEnd());

              }
          }else{
              // With a single range filled, CLOSED in both opening and closing means shut all day.
              // The text goes in the dinner slot, and the lunch fields stay invisible so the
              // columns keep their positions.
              if (time.getClosingTime().equalsIgnoreCase("CLOSED") && time.getOpeningTime().equalsIgnoreCase("CLOSED")) {
                  holder.lunchstart.setVisibility(View.INVISIBLE);
                  holder.lunchend.setVisibility(View.INVISIBLE);
                  holder.dinnerstart.setText("  CLOSED");
                  holder.dinnerend.setVisibility(View.INVISIBLE);

              } else {
                  // An opening time of 11:00 and a closing time of 22:00 show as "11:00-" and
                  // "22:00" in the dinner slots, with the lunch slots hidden.
                  holder.lunchstart.setVisibility(View.INVISIBLE);
                  holder.lunchend.setVisibility(View.INVISIBLE);
                  holder.dinnerstart.setText(time.getOpeningTime() + "-");
                  holder.dinnerend.setText(time.getClosingTime());

              }
          }
        }

        // Highlight today's row
        if(time.getDay().equalsIgnoreCase(getday().toUpperCase()))
        {
            // getday gives a name such as "Tuesday", upper-cased to "TUESDAY" and matched against
            // the entry's day ignoring case. The red selected background goes on the inner layout,
            // not on the row root.
            holder.rlopeningtimes.setBackgroundResource(R.drawable.selected_red);
            holder.day.setText(time.getDay());
            holder.day.setTypeface(holder.day.getTypeface(), Typeface.BOLD);
            holder.day.setTextColor(Color.BLACK);
            holder.day.setText(time.getDay());
            // Makes the same four-way choice as above with bold black text, so today's row keeps
            // the same visible fields as the other days and differs only in styling.
            if(time.getClosingTime().equalsIgnoreCase("")||time.getOpeningTime().equalsIgnoreCase("")) {
                if (time.getLunchStart().equalsIgnoreCase("CLOSED") && time.getDinnerStart().equalsIgnoreCase("CLOSED")) {
                    holder.lunchstart.setText("  CLOSED");
                    holder.lunchstart.setTypeface(holder.lunchstart.getTypeface(), Typeface.BOLD);
                    holder.lunchstart.setTextColor(Color.BLACK);
                    holder.lunchend.setVisibility(View.INVISIBLE);
                    holder.divViewAdpt.setVisibility(View.VISIBLE);
                    holder.dinnerstart.setText("                          CLOSED");
                    holder.dinnerstart.setTypeface(holder.dinnerstart.getTypeface(), Typeface.BOLD);
                    holder.dinnerstart.setTextColor(Color.BLACK);
                    holder.dinnerend.setVisibility(View.GONE);
                    holder.vlc.setVisibility(View.VISIBLE);

                } else {
                    holder.lunchstart.setText(time.getLunchStart() + "-");
                    holder.lunchstart.setTypeface(holder.lunchstart.getTypeface(), Typeface.BOLD);
                    holder.lunchstart.setTextColor(Color.BLACK);
                    holder.lunchend.setText(time.getLunchEnd());
                    holder.lunchend.setTypeface(holder.lunchend.getTypeface(), Typeface.BOLD);
                    holder.lunchend.setTextColor(Color.BLACK);
                    holder.dinnerstart.setText(time.getDinnerStart() + "-");
                    holder.dinnerstart.setTypeface(holder.dinnerstart.getTypeface(), Typeface.BOLD);
                    holder.dinnerstart.setTextColor(Color.BLACK);
                    holder.dinnerend.setText(time.getDinnerEnd());
                    holder.dinnerend.setTypeface(holder.dinnerend.getTypeface(), Typeface.BOLD);
                    holder.dinnerend.setTextColor(Color.BLACK);
                }
            }else{
                if (time.getClosingTime().equalsIgnoreCase("CLOSED") && time.getOpeningTime().equalsIgnoreCase("CLOSED")) {
                    holder.lunchstart.setVisibility(View.INVISIBLE);
                    holder.lunchend.setVisibility(View.INVISIBLE);
                    holder.dinnerstart.setText("  CLOSED");
                    holder.dinnerstart.setTypeface(holder.dinnerstart.getTypeface(), Typeface.BOLD);
                    holder.dinnerstart.setTextColor(Color.BLACK);
                    holder.dinnerend.setVisibility(View.INVISIBLE);

                } else {
                    holder.lunchstart.setVisibility(View.INVISIBLE);
                    holder.lunchend.setVisibility(View.INVISIBLE);
                    holder.dinnerstart.setText(time.getOpeningTime() + "-");
                    holder.dinnerstart.setTypeface(holder.dinnerstart.getTypeface(), Typeface.BOLD);
                    holder.dinnerstart.setTextColor(Color.BLACK);
                    holder.dinnerend.setText(time.getClosingTime());
                    holder.dinnerend.setTypeface(holder.dinnerend.getTypeface(), Typeface.BOLD);
                    holder.dinnerend.setTextColor(Color.BLACK);

                }
            }

        }
        //Setting alternate row color
        v.setBackgroundColor(position % 2 == 0 ? Color.parseColor("#e3e4e5") : Color.WHITE);
        return v;
    }

    /**
     * Returns today's full weekday name, formatted with the device's default locale and time zone;
     * the match in getView depends on it being spelled like the entry's day, e.g. "Friday" against
     * "FRIDAY".
     */
    public String getday() {

        Date dt = new Date();

        SimpleDateFormat format = new SimpleDateFormat("EEEE");
        String nameDay = format.format(dt);

        return nameDay;
    }



    /**
     * Together with getItemViewType returning the position, this gives one view type per row, so a
     * recycled row is handed back only to the same position. The branches above hide views without
     * making them visible again, and this keeps one day's hidden fields from carrying over to
     * another day's row.
     */
    @Override
    public int getViewTypeCount() {

        return getCount();

    }

    @Override
    @Nullable
    public OpeningClosingRestaurantTime getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Uses the position itself as the type, within the 0 to getCount()-1 range declared by
     * getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }
    /**
     * Holds the row's day, lunch and dinner text views, divider, closeid view and background
     * layout, found once at inflation.
     */
    static class ViewHolder
    {
        TextView day;
        TextView dinnerstart;
        TextView dinnerend;
        TextView lunchstart;
        TextView lunchend;
        TextView divViewAdpt;
        RelativeLayout rlopeningtimes;
        View vlc;


    }
    public String response;
    public String mobileNo;
    File pathName = null;
}
