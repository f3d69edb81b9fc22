/*
 * Keeps Restaurent_Category_Enitity objects in a static Vector shared by all callers.
 * restaurentProductList reads one by index and setRestaurentProductList appends.
 * removeRestaurentProductList clears the list without replacing the Vector, so references from the
 * getter stay current.
 */
package uk.co.solbevo.holder;

import java.util.Vector;

import uk.co.solbevo.entities.Restaurent_Category_Enitity;

public class Restaurent_Category_List_Holder {
	public static Vector<Restaurent_Category_Enitity> restaurentProductEnitityListHoloder = new Vector<Restaurent_Category_Enitity>();

	public static Vector<Restaurent_Category_Enitity> getRestaurentProductEnitityListHoloder() {
		return restaurentProductEnitityListHoloder;
	}

	public static void setRestaurentProductEnitityListHoloder(
            Vector<Restaurent_Category_Enitity> restaurentProductEnitityListHoloder) {
		Restaurent_Category_List_Holder.restaurentProductEnitityListHoloder = restaurentProductEnitityListHoloder;
	}

	public static Restaurent_Category_Enitity restaurentProductList(int index) {
		// On an empty list every index throws ArrayIndexOutOfBoundsException, including 0.
		return  restaurentProductEnitityListHoloder.elementAt(index);
	}


	public static void setRestaurentProductList(Restaurent_Category_Enitity enitity){
		restaurentProductEnitityListHoloder.addElement(enitity);
	}

	public static void removeRestaurentProductList(){
		restaurentProductEnitityListHoloder.removeAllElements();
	}

}
