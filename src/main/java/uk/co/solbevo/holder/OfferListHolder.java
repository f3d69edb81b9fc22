/*
 * Gson maps the JSON "data" array onto itemOfferList, a list of Offer that starts out empty.
 */
package uk.co.solbevo.holder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import uk.co.solbevo.entities.Offer;

public class OfferListHolder {
	@SerializedName("data")
	public List<Offer> itemOfferList = new ArrayList<Offer>();
}
