/*
 * Wraps the JSON array under CustomerStatusList as a list of LoyaltyPointUser, starting empty.
 */
package uk.co.solbevo.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TrackOrderHolder {
    @SerializedName("CustomerStatusList")
    public List<LoyaltyPointUser> loyaltyPointList = new ArrayList<LoyaltyPointUser>();
}
