/*
 * A Gson wrapper that reads the JSON array under key data into LoyaltyPointUser entries, starting
 * as an empty list.
 */
package uk.co.solbevo.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyPointHolder
{
    @SerializedName("data")
    public List<LoyaltyPointUser> loyaltyPointList = new ArrayList<>();
}
