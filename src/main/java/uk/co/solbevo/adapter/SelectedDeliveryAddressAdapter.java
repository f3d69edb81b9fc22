/*
 * Lists the user's saved delivery locations from LocationHolder's list, which is also the
 * ArrayAdapter's backing list. Each postcode is shown split into two parts, and a marker appears
 * on the location whose id matches the one saved in shared preferences. While binding rows, the
 * adapter also copies an active location's address into AppConstant.USER_DELIVERY_ADDRESS.
 */
package uk.co.solbevo.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;

import uk.co.solbevo.R;
import uk.co.solbevo.entities.Location_Enity;
import uk.co.solbevo.holder.LocationHolder;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.SharedPreferencesHelper;

public class SelectedDeliveryAddressAdapter extends ArrayAdapter<Location_Enity> {

    Context context;
    public String ContentCode;
    public boolean asyncCheck = false;
    private  String[] carArray ={"CAR","BYCYCLE"};
    private SharedPreferencesHelper sharedPreferencesHelper;

    public SelectedDeliveryAddressAdapter(Context context, int resource)
    {
        super(context, resource, LocationHolder.getLocationListHoloder());
        this.context = context;
        sharedPreferencesHelper = new SharedPreferencesHelper();
    }



    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder = null;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.location_item_select_address, null);
            holder = new ViewHolder();
            holder.pocode = (TextView) v.findViewById(R.id.tvPOcode);
            holder.selectdPOCode = (TextView) v.findViewById(R.id.tvlocationSelected);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        Location_Enity location = LocationHolder.getLocationListHoloder().elementAt(position);
        if(position <LocationHolder.getLocationListHoloder().size()) {
            // The shared address is written as a side effect of drawing the row, so it changes
            // only when an active location's row is bound; with several active locations, the last
            // one bound wins.
            if(location.isActiveStatus()){
                AppConstant.USER_DELIVERY_ADDRESS=location.getUserLocationAddress().toString();
            }
           // The saved id is compared as text, so the location's id is converted with
           // String.valueOf first and matched ignoring case.
           if(SharedPreferencesHelper.getuserlocationid(context).equalsIgnoreCase(String.valueOf(location.getUserLocationId()))){
               holder.selectdPOCode.setVisibility(View.VISIBLE);
           }else{
               holder.selectdPOCode.setVisibility(View.GONE);
           }
            // Split the postcode into two halves separated by a space
            String pocode_sec_text = location.getUserLocationPocode().replace(" ", "");
                int poLength = pocode_sec_text.length();
                 // roundval is half the stripped length rounded down, e.g. 7 gives 3. Spaces were
                 // removed above, so "SW3 6AB" and "SW36AB" split alike.
                 int roundval =    pocode_sec_text.length()/2;
            String[] parts = new String[2];
            // The last three characters are the inward code, so five characters split 2+3, six 3+3
            // and seven 4+3: "W16AA" gives "W1 6AA", "SW36AB" gives "SW3 6AB" and "SW103AB" gives
            // "SW10 3AB".
            if(poLength % 2 ==0){
                 // Even lengths other than six also split in half, e.g. eight characters give 4+4,
                 // and an empty postcode gives two empty parts shown as a single space.
                 parts[0] = pocode_sec_text.substring(0,roundval);
                 parts[1] = pocode_sec_text.substring(roundval);
            }else{
                 // Odd lengths other than five take one more than half, e.g. three characters
                 // split 2+1.
                 int split = poLength == 5 ? roundval : roundval+1;
                 parts[0] = pocode_sec_text.substring(0,split);
                 parts[1] = pocode_sec_text.substring(split,pocode_sec_text.length());
            }

           holder.pocode.setText(parts[0]+" "+parts[1]);

        }

        return v;
    }


    /**
     * Gives each position its own view type, matching getItemViewType, so a recycled row is only
     * passed back for the same position.
     */
    @Override
    public int getViewTypeCount() {

        return getCount();

    }


    @Override
    @Nullable
    public Location_Enity getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }
    static class ViewHolder
    {
        TextView pocode;
        TextView selectdPOCode;

    }
    public String response;
    public String mobileNo;
    File pathName = null;
}
