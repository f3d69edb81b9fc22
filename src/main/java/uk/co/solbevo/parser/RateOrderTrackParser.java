/*
 * Picks orders that still await a rating out of the "data" array of a JSON response and stores
 * them as Track_Enity objects in the static TrackHolder list. The list is cleared at the start of
 * each call. Each element is then tested on AvgFeedback and MDCustomerOrderStatusID, and only
 * matching elements are copied field by field and appended. A blank response returns false with
 * the list empty.
 */
package uk.co.solbevo.parser;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.entities.Track_Enity;
import uk.co.solbevo.holder.TrackHolder;

public class RateOrderTrackParser {

	private static final String RestaurantID  = "RestaurantID";
	private static final String ResturantName = "ResturantName";
	private static final String UserLoginInfoID = "UserLoginInfoID";
	private static final String CustomerOrderID = "CustomerOrderID";
	private static final String ResturantLogo = "ResturantLogo";
	private static final String Items = "Items";
	private static final String OrderDate = "OrderDate";
	private static final String TotalAmount = "TotalAmount";
	private static final String MDCustomerOrderStatusID  = "MDCustomerOrderStatusID";
	private static final String Name = "Name";
	private static final String AvgFeedback = "AvgFeedback";
	private static final String feedbackDate = "feedbackDate";
	/**
	 * The constant's name differs from its key: it reads "OrderTime", which feeds setOrderTime.
	 */
	private static final String feedbackTIME = "OrderTime";



	public static boolean connect(Context mContext, String result)
			throws JSONException, IOException {

		TrackHolder.removeLocationList();

		if (result.length() < 1) {
			return false;
		}

		JSONObject jobject = new JSONObject(result);
		Log.i("result are ", result);

		JSONArray array = jobject.getJSONArray("data");
		if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject name_object = array.getJSONObject(i);

					Track_Enity trackEntity = new Track_Enity();
					TrackHolder trackHolder = new TrackHolder();
					// only unrated orders with status 5 or 15 are kept
					if(name_object
							.getString(AvgFeedback).equalsIgnoreCase("0") &&(name_object
									.getString(MDCustomerOrderStatusID).equalsIgnoreCase("5") ||
									name_object
									.getString(MDCustomerOrderStatusID).equalsIgnoreCase("15"))){
					// Example: AvgFeedback "0" with status "15" passes and is copied; AvgFeedback
					// "0.0" or "4", or status "6", fails the exact string match, and the element
					// is skipped without reading its other keys.
					trackEntity.setResturantName(name_object
							.getString(ResturantName));

					trackEntity.setUserLoginInfoID(name_object
							.getString(UserLoginInfoID));

					trackEntity.setCustomerOrderID(name_object
							.getString(CustomerOrderID));

					trackEntity.setRestaurantID(name_object
							.getString(RestaurantID));

					trackEntity.setResturantLogo(name_object
							.getString(ResturantLogo));

					trackEntity.setItems(name_object
							.getString(Items));

					trackEntity.setOrderDate(name_object
							.getString(OrderDate));

					trackEntity.setTotalAmount(name_object
							.getString(TotalAmount));

					trackEntity.setMDCustomerOrderStatusID(name_object
							.getString(MDCustomerOrderStatusID));

					trackEntity.setName(name_object
							.getString(Name));
					
					trackEntity.setAvgFeedback(name_object
							.getString(AvgFeedback));
					
					trackEntity.setFeedbackDate(name_object
							.getString(feedbackDate));
					
					trackEntity.setOrderTime(name_object
							.getString(feedbackTIME));
					
		

					// Only filtered elements reach the list, so it can hold fewer entries than the
					// array.
					TrackHolder.setLocationList(trackEntity);
				}
				}
			}
		return true;

	}

}
