/*
 * A Gson wrapper that maps the JSON key LoyalityPoints onto one Loyalty object.
 */
package uk.co.solbevo.entities;

import com.google.gson.annotations.SerializedName;

public class LoyaltyHolder {

    @SerializedName("LoyalityPoints")
    public uk.co.solbevo.entities.Loyalty Loyalty = new Loyalty();
}
