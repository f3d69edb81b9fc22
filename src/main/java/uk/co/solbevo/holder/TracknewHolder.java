/*
 * Keeps TrackNewEntity objects in the static Vector tarcknewHoloder, which callers append to, read
 * by position and clear in place.
 */
package uk.co.solbevo.holder;

import java.util.Vector;

import uk.co.solbevo.entities.TrackNewEntity;

public class TracknewHolder {
	public static Vector<TrackNewEntity> tarcknewHoloder = new Vector<TrackNewEntity>();

	public static Vector<TrackNewEntity> getTarcknewHoloder() {
		return tarcknewHoloder;
	}

	public static void setTarcknewHoloder(Vector<TrackNewEntity> tarcknewHoloder) {
		TracknewHolder.tarcknewHoloder = tarcknewHoloder;
	}

	public static TrackNewEntity restaurentsubmenuList(int index) {
		return  tarcknewHoloder.elementAt(index);
	}


	public static void setLocationList(TrackNewEntity enitity){
		// Entries keep insertion order, and duplicates are kept because addElement does no check.
		tarcknewHoloder.addElement(enitity);
	}

	public static void removeLocationList(){
		tarcknewHoloder.removeAllElements();
	}

}
