/*
 * Turns a JSON response of saved user addresses into Location_Enity objects kept in the static
 * LocationHolder list. connect clears that list first, so after each call it holds only the
 * entries from the latest response, and a blank string leaves it empty and returns false. Each
 * element of the "data" array is read field by field and appended in array order. A missing key or
 * a wrongly typed value throws JSONException out of connect, and the entries appended before the
 * bad element stay in the holder.
 */
package uk.co.solbevo.parser;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.entities.Location_Enity;
import uk.co.solbevo.holder.LocationHolder;

public class LocationParser {

	private static final String USERLOGININFOID = "UserLoginInfoId";
	private static final String USERLOCATIONID = "UserLocation_Id";
	private static final String USERLOCATION_POCODE = "UserLocation_PostCode";
	private static final String USERLOCATION_ADDRESS = "UserLocation_Address";
	private static final String USERLOCATION_Active_Status = "ActiveStatus";
	private static final String USERLOCATION_FullAddress = "FullAddress";
	private static final String USERLOCATION_ADDRESS_jani = "UserLocation_Address_Jani";
	private static final String Line1 = "Line1";
	private static final String Line2 = "Line2";
	private static final String Line3 = "Line3";
	private static final String Line4 = "Line4";
	private static final String Town = "Town";
	private static final String County = "County";
	private static final String UserLocation_lat = "UserLocation_lat";
	private static final String UserLocation_long  = "UserLocation_long";

	public static boolean connect(Context mContext, String result)
			throws JSONException, IOException {

		// Clearing happens before the length check, so a blank response also wipes the addresses
		// left by an earlier call.
		LocationHolder.removeLocationList();

		if (result.length() < 1) {
			return false;
		}

		JSONObject jobject = new JSONObject(result);
		Log.i("result are ", result);

		// getJSONArray throws JSONException when "data" is absent or is not an array, so a
		// response without it never reaches the loop.
		JSONArray array = jobject.getJSONArray("data");
		if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject name_object = array.getJSONObject(i);

					Location_Enity locationEntity = new Location_Enity();
					LocationHolder user = new LocationHolder();

					locationEntity.setUserLoginInfoId(name_object
							.getString(USERLOGININFOID));
					// getInt takes a number or a numeric string such as "12"; any other value
					// throws and ends the parse.
					locationEntity.setUserLocationId(name_object
							.getInt(USERLOCATIONID));
					locationEntity.setUserLocationPocode(name_object
							.getString(USERLOCATION_POCODE));
					locationEntity.setUserLocationAddress(name_object
							.getString(USERLOCATION_ADDRESS));
					// ActiveStatus must be a boolean or the text "true" or "false", or getBoolean
					// throws.
					locationEntity.setActiveStatus(name_object
							.getBoolean(USERLOCATION_Active_Status));

					locationEntity.setFullAddress(name_object
							.getString(USERLOCATION_FullAddress));

					locationEntity.setUser_loaction_address_jani(name_object
							.getString(USERLOCATION_ADDRESS_jani));

					locationEntity.setLine1(name_object
							.getString(Line1));

					locationEntity.setLine2(name_object
							.getString(Line2));

					locationEntity.setLine3(name_object
							.getString(Line3));

					locationEntity.setLine4(name_object
							.getString(Line4));

					locationEntity.setTown(name_object
							.getString(Town));

					locationEntity.setCounty(name_object
							.getString(County));

					locationEntity.setUserLocation_lat(name_object
							.getString(UserLocation_lat));

					locationEntity.setUserLocation_long(name_object
							.getString(UserLocation_long));
					
					// The entity is appended only after all fifteen keys were read, so an element
					// that fails partway is never added.
					LocationHolder.setLocationList(locationEntity);
				}
			}
		return true;

	}

}
