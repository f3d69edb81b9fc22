/*
 * Wraps a Restaurant read from the JSON key GCMID, starting as an empty instance.
 */
package uk.co.solbevo.entities;

import com.google.gson.annotations.SerializedName;

public class ResturantHolder {

    @SerializedName("GCMID")
    public  Restaurant restaurantEntity=new Restaurant();
}
