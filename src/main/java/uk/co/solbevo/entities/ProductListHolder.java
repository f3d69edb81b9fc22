/*
 * A Gson wrapper that maps the JSON array under key data to Product items, starting as an empty
 * list.
 */
package uk.co.solbevo.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductListHolder {
    @SerializedName("data")
    public List<Product> productList = new ArrayList<>();
}
