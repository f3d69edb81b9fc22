/*
 * Shows each offer title from the list kept by RestaurantOfferHolder in a list row. The
 * constructor hands that same list to ArrayAdapter, so getCount and getItem follow it. getView
 * reads the row's offer from the holder's list directly by position, and this lines up with the
 * adapter only because both are the one list.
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
import uk.co.solbevo.entities.Restaurant_Offer_Enity;
import uk.co.solbevo.holder.RestaurantOfferHolder;

public class RestaurantInfoOfferAdapter extends ArrayAdapter<Restaurant_Offer_Enity>
{

    Context context;
    public String ContentCode;
    public boolean asyncCheck = false;
    private  String[] carArray ={"CAR","BYCYCLE"};

    public RestaurantInfoOfferAdapter(Context context, int resource)
    {
        super(context, resource,RestaurantOfferHolder.getLocationListHoloder());
        this.context = context;
    }



    /**
     * Inflates activity_info_offer_item for a new row and stores its title view in a ViewHolder
     * tag. A recycled row gets that holder back from the tag, so only the text needs setting here.
     */
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        RestaurantInfoOfferAdapter.ViewHolder holder = null;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.activity_info_offer_item, null);
            holder = new RestaurantInfoOfferAdapter.ViewHolder();
            holder.offer_OfferTitle = (TextView) v.findViewById(R.id.offer_OfferTitle);
            v.setTag(holder);
        } else {
            holder = (RestaurantInfoOfferAdapter.ViewHolder) v.getTag();
        }
        Restaurant_Offer_Enity offer = RestaurantOfferHolder.getLocationListHoloder().elementAt(position);
        if(position <RestaurantOfferHolder.getLocationListHoloder().size()) {
            holder.offer_OfferTitle.setText(offer.getOffer_OfferTitle());

        }
        return v;
    }


    @Override
    public int getViewTypeCount() {

        // All rows share one view type, so any recycled row may be reused; getView sets its title.
        return 1;

    }


    @Override
    @Nullable
    public Restaurant_Offer_Enity getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Returns the one type declared by getViewTypeCount, so any recycled row may be handed back
     * for any position.
     */
    @Override
    public int getItemViewType(int position) {

        return 0;
    }
    /**
     * Keeps the title view found once at inflation, so later binds of the same row skip the
     * lookup.
     */
    static class ViewHolder
    {
        TextView offer_OfferTitle;


    }
    public String response;
    public String mobileNo;
    File pathName = null;
}
