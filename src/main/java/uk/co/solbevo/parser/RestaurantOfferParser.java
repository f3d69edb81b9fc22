/*
 * Collects offer titles from the "offers" array of a JSON response into Restaurant_Offer_Enity
 * objects held by the static RestaurantOfferHolder list. The list is cleared at each call before
 * the blank-input check. It then holds just the latest offers in response order, or nothing when
 * the response is blank and false is returned.
 */
package uk.co.solbevo.parser;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.entities.Restaurant_Offer_Enity;
import uk.co.solbevo.holder.RestaurantOfferHolder;

public class RestaurantOfferParser {

	private static final String offer_OfferTitle = "offer_OfferTitle";


	public static boolean connect(Context mContext, String result)
			throws JSONException, IOException {

		RestaurantOfferHolder.removeLocationList();

		if (result.length() < 1) {
			return false;
		}

		JSONObject jobject = new JSONObject(result);
		Log.i("result are ", result);

		JSONArray array = jobject.getJSONArray("offers");
		if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject name_object = array.getJSONObject(i);

					Restaurant_Offer_Enity enity = new Restaurant_Offer_Enity();
					RestaurantOfferHolder user = new RestaurantOfferHolder();

					// Only the title is read and any other keys of an offer are ignored; a missing
					// title throws JSONException.
					enity.setOffer_OfferTitle(name_object
							.getString(offer_OfferTitle));

					RestaurantOfferHolder.setLocationList(enity);
				}
			}
		return true;

	}

}
