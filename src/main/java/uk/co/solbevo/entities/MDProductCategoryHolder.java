/*
 * A Gson wrapper that maps the ProductCategoryList JSON array to MDProductCategory items,
 * defaulting to an empty ArrayList.
 */
package uk.co.solbevo.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MDProductCategoryHolder {
    @SerializedName("ProductCategoryList")
    public ArrayList<MDProductCategory> MDProductCategoryList = new ArrayList<>();
}
