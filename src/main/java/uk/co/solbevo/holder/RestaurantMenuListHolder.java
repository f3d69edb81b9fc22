/*
 * Collects Restaurent_MenuList_Entity items in a single static Vector: setRestaurentProductList
 * appends, restaurentsubmenuList reads by index, and removeRestaurentSubMenuList empties it.
 * Without a clear before a refill, the old entries stay at the front and the new ones follow them.
 */
package uk.co.solbevo.holder;

import java.util.Vector;

import uk.co.solbevo.entities.Restaurent_MenuList_Entity;

public class RestaurantMenuListHolder {

    public static Vector<Restaurent_MenuList_Entity> restaurentsubmenuListHoloder = new Vector<Restaurent_MenuList_Entity>();

    public static Vector<Restaurent_MenuList_Entity> getRestaurentsubmenuListHoloder() {
        return restaurentsubmenuListHoloder;
    }

    public static void setRestaurentsubmenuListHoloder(Vector<Restaurent_MenuList_Entity> restaurentsubmenuListHoloder) {
        RestaurantMenuListHolder.restaurentsubmenuListHoloder = restaurentsubmenuListHoloder;
    }

    public static Restaurent_MenuList_Entity restaurentsubmenuList(int index) {
        // Indices follow insertion order, so after appending A then B, index 1 returns B.
        return restaurentsubmenuListHoloder.elementAt(index);
    }


    public static void setRestaurentProductList(Restaurent_MenuList_Entity enitity) {
        restaurentsubmenuListHoloder.addElement(enitity);
    }

    public static void removeRestaurentSubMenuList() {
        restaurentsubmenuListHoloder.removeAllElements();
    }
}
