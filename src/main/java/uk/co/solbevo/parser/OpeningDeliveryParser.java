/*
 * Loads per-day opening, lunch and dinner times from the "openingtime" array of a JSON response
 * into OpeningClosingRestaurantTime objects held by the static OpeninDeliveryHolder list. connect
 * empties that list first, then appends one entity per array element in order. A blank response
 * returns false with the list left empty.
 */
package uk.co.solbevo.parser;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.entities.OpeningClosingRestaurantTime;
import uk.co.solbevo.holder.OpeninDeliveryHolder;

public class OpeningDeliveryParser {
	

	private static final String RESTAURENTID = "RestaurentID";
	private static final String DAY = "Day";
	private static final String LunchStart = "LunchStart";
	private static final String LunchEnd = "LunchEnd";
	private static final String DinnerStart = "DinnerStart";
	private static final String DinnerEnd = "DinnerEnd";
	private static final String OpeningTime = "OpeningTime";
	private static final String ClosingTime = "ClosingTime";
	


	public static boolean connect(Context mContext, String result)
			throws JSONException, IOException {

		OpeninDeliveryHolder.removeLocationList();

		if (result.length() < 1) {
			return false;
		}

		JSONObject jobject = new JSONObject(result);
		Log.i("result are ", result);

		JSONArray array = jobject.getJSONArray("openingtime");
		if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject name_object = array.getJSONObject(i);

					OpeningClosingRestaurantTime openingEntity = new OpeningClosingRestaurantTime();
					OpeninDeliveryHolder openingdeliveryHolder = new OpeninDeliveryHolder();
					// Every time value is stored as the exact string the server sent; nothing here
					// parses or checks its format, so that falls to whatever reads
					// OpeninDeliveryHolder.
					openingEntity.setResturantID(name_object
							.getString(RESTAURENTID));

					openingEntity.setDay(name_object
							.getString(DAY));

					openingEntity.setLunchStart(name_object
							.getString(LunchStart));

					openingEntity.setLunchEnd(name_object
							.getString(LunchEnd));

					openingEntity.setDinnerStart(name_object
							.getString(DinnerStart));

					openingEntity.setDinnerEnd(name_object
							.getString(DinnerEnd));

					openingEntity.setOpeningTime(name_object
							.getString(OpeningTime));

					openingEntity.setClosingTime(name_object
							.getString(ClosingTime));
					
					// An element is added only after all eight keys were read; a missing key
					// throws and leaves the days already added in the list.
					OpeninDeliveryHolder.setLocationList(openingEntity);
				}
			}
		return true;

	}

}
