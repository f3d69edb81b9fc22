/*
 * A Gson wrapper that maps the JSON key ProductEntity onto one Product instance.
 */
package uk.co.solbevo.entities;

import com.google.gson.annotations.SerializedName;

public class ProductHolder {

    @SerializedName("ProductEntity")
    public Product productEntity = new Product();
}
