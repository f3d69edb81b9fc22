/*
 * Gson maps the JSON "data" array onto loyaltyPointList, a list of newLoyaltyPointUser that starts
 * out empty.
 */
package uk.co.solbevo.holder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import uk.co.solbevo.entities.newLoyaltyPointUser;

public class newLoyaltyPointHolder {
	@SerializedName("data")
	public List<newLoyaltyPointUser> loyaltyPointList = new ArrayList<newLoyaltyPointUser>();
}
