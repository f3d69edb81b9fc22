/*
 * Keeps a shared, static Vector of Location_Enity objects that callers fill one at a time, read by
 * position and clear; the getter returns the live Vector, not a copy.
 */
package uk.co.solbevo.holder;

import java.util.Vector;

import uk.co.solbevo.entities.Location_Enity;

public class LocationHolder {
	public static Vector<Location_Enity> locationListHoloder = new Vector<Location_Enity>();

	public static Vector<Location_Enity> getLocationListHoloder() {
		return locationListHoloder;
	}

	public static void setLocationListHoloder(Vector<Location_Enity> locationListHoloder) {
		LocationHolder.locationListHoloder = locationListHoloder;
	}

	public static Location_Enity restaurentsubmenuList(int index) {
		// Throws ArrayIndexOutOfBoundsException for an index outside 0 to size minus 1.
		return  locationListHoloder.elementAt(index);
	}


	public static void setLocationList(Location_Enity enitity){
		locationListHoloder.addElement(enitity);
	}

	public static void removeLocationList(){
		locationListHoloder.removeAllElements();
	}
}
