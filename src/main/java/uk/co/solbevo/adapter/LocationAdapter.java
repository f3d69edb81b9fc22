/*
 * Shows the user's saved delivery locations as list rows, reading every row from the shared list
 * returned by LocationHolder.getLocationListHoloder(), which also backs the ArrayAdapter. Each row
 * shows the postcode with a space inserted and the location id. Tapping a row's edit area opens a
 * confirmation dialog. On confirm it clears the stored address preferences where needed and hands
 * the id and position to the hosting Context through LocationAdapterCallback. The adapter never
 * removes the item itself; the host must do that.
 */
package uk.co.solbevo.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;

import uk.co.solbevo.R;
import uk.co.solbevo.entities.Location_Enity;
import uk.co.solbevo.holder.LocationHolder;
import uk.co.solbevo.utils.SharedPreferencesHelper;

public class LocationAdapter extends ArrayAdapter<Location_Enity> {
    public boolean asyncCheck = false;
    public String ContentCode;
    Context context;
    public String response;
    public String mobileNo;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private LocationAdapterCallback mLocationAdpterCallBack;

    File pathName = null;
    private String[] carArray = {"CAR", "BYCYCLE"};


    /**
     * The Context must implement LocationAdapterCallback, or construction fails with a
     * ClassCastException. layoutResourceId only reaches the superclass; getView always inflates
     * R.layout.location_item.
     */
    public LocationAdapter(Context mContext, int layoutResourceId ) {

        super(mContext, layoutResourceId, LocationHolder.getLocationListHoloder());
        context = mContext;
        sharedPreferencesHelper = new SharedPreferencesHelper();

        try {

            mLocationAdpterCallBack = (LocationAdapterCallback) mContext;

        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    /**
     * Receives the location id as a string plus the row position, so the host can delete it and
     * update the list.
     */
    public interface LocationAdapterCallback {
        void deletelocation(String response, int position);

    }

    /** Returns getCount(), at least 1, so the number of view types follows the list size. */
    @Override
    public int getViewTypeCount() {
        // one view type per row
        return Math.max(1, getCount());
    }

    /**
     * Paired with getViewTypeCount, ListView only offers a row a recycled view that was last used
     * at the same position.
     */
    @Override
    public int getItemViewType(int position) {
        // each row has its own view type
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ViewHolder holder = null;

        // A new row has no tag, so its child views are looked up once and cached in a ViewHolder;
        // recycled rows reuse that cached holder.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.location_item, null);
            holder = new ViewHolder();

            holder.pocode = (TextView) row.findViewById(R.id.tvPOcode);
            holder.locationid = (TextView) row.findViewById(R.id.tvlocationid);
            holder.viewone = (View) row.findViewById(R.id.viewone);
            holder.reledit = (RelativeLayout) row.findViewById(R.id.reledit);
            holder.tvlocDelete = (RelativeLayout) row.findViewById(R.id.tvlocDelete);


            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }

        final Location_Enity loc = LocationHolder.getLocationListHoloder().elementAt(position);

        if (position < LocationHolder.getLocationListHoloder().size()) {

            // Spaces are removed first so "SE1 5AB" and "SE15AB" format alike. For example, six
            // characters give half = 3, which yields "SE1 5AB".
            String userPocode = loc.getUserLocationPocode().replace(" ", "");
            String pocode;
            int strlengthe = userPocode.length();
            int half = userPocode.length() / 2;

            // split the postcode into two halves separated by a space
            String[] pcp = new String[2];

            // For odd lengths the extra character goes to the first half, except that a
            // five-character postcode keeps three in the second: "SW103AB" gives "SW10 3AB" and
            // "W16AA" gives "W1 6AA".
            if (strlengthe % 2 == 0) {
                pcp[0] = userPocode.substring(0, half);
                pcp[1] = userPocode.substring(half);
            } else {
                int split = strlengthe == 5 ? half : half + 1;
                pcp[0] = userPocode.substring(0, split);
                pcp[1] = userPocode.substring(split, userPocode.length());
            }

            pocode = pcp[0] + " " + pcp[1];
            holder.pocode.setText(pocode);

            holder.locationid.setText(String.valueOf(loc.getUserLocationId()));

            // With only one saved location, the divider view is hidden.
            if(LocationHolder.getLocationListHoloder().size()==1){
                holder.viewone.setVisibility(View.GONE);

            }
            holder.reledit.setOnClickListener(
                    v -> {
                        // The dialog is built on each tap, uses the delete_popup layout and can be
                        // dismissed by back or by touching outside.
                        final Dialog dialog = new Dialog(context);
                        dialog.getWindow();
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.delete_popup);
                        final LinearLayout btnYes = (LinearLayout) dialog.findViewById(R.id.yesBtn);
                        final LinearLayout btnCancel = (LinearLayout) dialog.findViewById(R.id.btn_cancel);
                        dialog.show();
                        dialog.setCancelable(true);


                        btnYes.setOnClickListener(v2 -> {


                            // Deleting the last remaining location clears all three stored address
                            // strings.
                            if(LocationHolder.getLocationListHoloder().size()==1){

                                Prefs.putString("userAddress", "");
                                Prefs.putString("userdeliveryaddress", "");
                                Prefs.putString("userAddressCheckedOut", "");

                            }

                            // If the row being deleted is the currently selected location,
                            // compared as strings ignoring case, its checked-out address is
                            // cleared even when other locations remain.
                            if(SharedPreferencesHelper.getuserlocationid(context).equalsIgnoreCase(String.valueOf(loc.getUserLocationId())))
                            {
                                Prefs.putString("userAddressCheckedOut", "");
                            }
                            // The preferences are updated before the host is told to delete, so
                            // they are already cleared when the callback runs.
                            mLocationAdpterCallBack.deletelocation(String.valueOf(loc.getUserLocationId()), position);


                            dialog.dismiss();
                        });
                        btnCancel.setOnClickListener(v1 -> dialog.dismiss());

                    });
        }
        return row;
    }

    /**
     * Caches a row's child views in its tag so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView pocode;
        TextView locationid;
        RelativeLayout reledit;
        RelativeLayout tvlocDelete;
        View viewone;
    }

}
