/*
 * Holds a static, shared Vector of My_Order_Entity objects that is appended one at a time, read by
 * index and emptied in place; getMyOrderHoloder hands back that same Vector.
 */
package uk.co.solbevo.holder;

import java.util.Vector;

import uk.co.solbevo.entities.My_Order_Entity;

public class MyOrderHolder {
	public static Vector<My_Order_Entity> locationListHoloder = new Vector<My_Order_Entity>();

	public static Vector<My_Order_Entity> getMyOrderHoloder() {
		return locationListHoloder;
	}

	public static void setLocationListHoloder(Vector<My_Order_Entity> locationListHoloder) {
		// Swaps in a new Vector, while references taken earlier from getMyOrderHoloder still point
		// at the old one.
		MyOrderHolder.locationListHoloder = locationListHoloder;
	}

	public static My_Order_Entity restaurentsubmenuList(int index) {
		return  locationListHoloder.elementAt(index);
	}


	public static void setLocationList(My_Order_Entity enitity){
		locationListHoloder.addElement(enitity);
	}

	public static void removeLocationList(){
		locationListHoloder.removeAllElements();
	}
}
