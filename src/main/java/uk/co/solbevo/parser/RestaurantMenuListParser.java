/*
 * Turns the "data" array of a restaurant menu response into Restaurent_MenuList_Entity objects
 * kept by the static RestaurantMenuListHolder. connect calls removeRestaurentSubMenuList before
 * the blank check, then appends one entity per element in response order through
 * setRestaurentProductList. A blank string returns false.
 */
package uk.co.solbevo.parser;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.entities.Restaurent_MenuList_Entity;
import uk.co.solbevo.holder.RestaurantMenuListHolder;

public class RestaurantMenuListParser {

	private static final String RESTAURENT_ID = "ResturantID";
	private static final String RESTAURENT_PRODUCT_CAT_ID = "MDProductCategoryID";
	private static final String PREFERENCE_ID = "PreferenceID";
	private static final String PRODUCT_ID = "ProductID";
	private static final String ALERGI_ID = "AlergimonicID";
	private static final String ROW_NUMBER = "RowNumber";
	private static final String PRODUCT_IS_MODIFIER = "isModifier";
	private static final String PRODUCT_NAME = "ProductName";
	private static final String DETAIL = "Details";
	private static final String SUB_DETAIL = "SDetails";
	private static final String UNIT_NAME = "UnitName";
	private static final String PRICE = "Price";

	public static boolean connect(Context mContext, String result)
			throws JSONException, IOException {

		RestaurantMenuListHolder.removeRestaurentSubMenuList();

		if (result.length() < 1) {
			return false;
		}

		JSONObject jobject = new JSONObject(result);
		Log.i("result are ", result);

		JSONArray array = jobject.getJSONArray("data");
		// A missing "data" key has already thrown at getJSONArray, so the loop always runs over a
		// real array.
		for (int i = 0; i < array.length(); i++) {
			JSONObject name_object = array.getJSONObject(i);
			Restaurent_MenuList_Entity restEntity = new Restaurent_MenuList_Entity();
			RestaurantMenuListHolder restaurantListHolder = new RestaurantMenuListHolder();
			// IDs are read with getInt and the price with getDouble, so those keys must hold
			// numbers or numeric strings; any missing or non-numeric value throws JSONException,
			// and items added before it stay in the holder.
			restEntity.setPreferenceID(name_object.getInt(PREFERENCE_ID));
			restEntity.setAlergimonicID(name_object.getString(ALERGI_ID));
			restEntity.setDetails(name_object.getString(DETAIL));
			restEntity.setSDetails(name_object.getString(SUB_DETAIL));
			restEntity.setUnitName(name_object.getString(UNIT_NAME));
			// Example: a Price of 4.5 or "4.50" both give 4.5.
			restEntity.setPrice(name_object.getDouble(PRICE));
			restEntity.setMDProductCategoryID(name_object
					.getInt(RESTAURENT_PRODUCT_CAT_ID));
			restEntity.setProductID(name_object.getInt(PRODUCT_ID));
			restEntity.setProductName(name_object.getString(PRODUCT_NAME));
			RestaurantMenuListHolder.setRestaurentProductList(restEntity);

		}

		return true;

	}

}
