/*
 * Holds Track_Enity objects in a static Vector shared across the app, appended with
 * setLocationList and emptied with removeLocationList.
 */
package uk.co.solbevo.holder;

import java.util.Vector;

import uk.co.solbevo.entities.Track_Enity;

public class TrackHolder {
	public static Vector<Track_Enity> locationListHoloder = new Vector<Track_Enity>();

	public static Vector<Track_Enity> getLocationListHoloder() {
		return locationListHoloder;
	}

	public static void setLocationListHoloder(Vector<Track_Enity> locationListHoloder) {
		// After this call the getter returns the passed Vector itself, so later edits by the
		// caller change the held list too.
		TrackHolder.locationListHoloder = locationListHoloder;
	}

	public static Track_Enity restaurentsubmenuList(int index) {
		return  locationListHoloder.elementAt(index);
	}


	public static void setLocationList(Track_Enity enitity){
		locationListHoloder.addElement(enitity);
	}

	public static void removeLocationList(){
		locationListHoloder.removeAllElements();
	}

}
