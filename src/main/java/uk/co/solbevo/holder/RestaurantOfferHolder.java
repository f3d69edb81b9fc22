/*
 * Shares Restaurant_Offer_Enity objects through a static Vector that lives as long as the class,
 * filled one entry at a time with setLocationList and emptied with removeLocationList.
 */
package uk.co.solbevo.holder;

import java.util.Vector;

import uk.co.solbevo.entities.Restaurant_Offer_Enity;

public class RestaurantOfferHolder {

    public static Vector<Restaurant_Offer_Enity> locationListHoloder = new Vector<Restaurant_Offer_Enity>();

    public static Vector<Restaurant_Offer_Enity> getLocationListHoloder() {
        return locationListHoloder;
    }

    public static void setLocationListHoloder(Vector<Restaurant_Offer_Enity> locationListHoloder) {
        RestaurantOfferHolder.locationListHoloder = locationListHoloder;
    }

    public static Restaurant_Offer_Enity restaurentsubmenuList(int index) {
        return  locationListHoloder.elementAt(index);
    }


    public static void setLocationList(Restaurant_Offer_Enity enitity){
        // addElement appends at the end, so a new entry's index equals the size before the call,
        // for example 2 when two entries are already held.
        locationListHoloder.addElement(enitity);
    }

    public static void removeLocationList(){
        locationListHoloder.removeAllElements();
    }
}
