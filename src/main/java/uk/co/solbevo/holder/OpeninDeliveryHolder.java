/*
 * Stores OpeningClosingRestaurantTime entries in one static Vector shared across the app. Entries
 * are added in order with setLocationList, fetched by position and cleared with
 * removeLocationList, which keeps the same Vector object.
 */
package uk.co.solbevo.holder;

import java.util.Vector;

import uk.co.solbevo.entities.OpeningClosingRestaurantTime;

public class OpeninDeliveryHolder {

	public static Vector<OpeningClosingRestaurantTime> locationListHoloder = new Vector<OpeningClosingRestaurantTime>();

	public static Vector<OpeningClosingRestaurantTime> getLocationListHoloder() {
		return locationListHoloder;
	}

	public static void setLocationListHoloder(Vector<OpeningClosingRestaurantTime> locationListHoloder) {
		// Replaces the shared Vector reference; passing null makes every later call here throw
		// NullPointerException.
		OpeninDeliveryHolder.locationListHoloder = locationListHoloder;
	}

	public static OpeningClosingRestaurantTime restaurentsubmenuList(int index) {
		return  locationListHoloder.elementAt(index);
	}


	public static void setLocationList(OpeningClosingRestaurantTime enitity){
		locationListHoloder.addElement(enitity);
	}

	public static void removeLocationList(){
		locationListHoloder.removeAllElements();
	}
}
