package uk.co.solbevo.entities;

import java.util.Vector;

/**
 * Process-wide list of the child categories parsed last; PsubcatListParser refills it.
 */
public class ProductSubCatList {
    private static final Vector<ProductSubCatModel> allSubCatList = new Vector<ProductSubCatModel>();

    public static Vector<ProductSubCatModel> getAllSubCatList() {
        return allSubCatList;
    }

    public static void addSubCat(ProductSubCatModel model) {
        allSubCatList.addElement(model);
    }

    public static void removeAllSubCat() {
        allSubCatList.removeAllElements();
    }
}
