/*
 * Builds the category list for a restaurant from the "data" array of a JSON response, one
 * Restaurent_Category_Enitity per element, stored through the static
 * Restaurent_Category_List_Holder. connect clears the holder via removeRestaurentProductList and
 * returns false on a blank string. Otherwise it appends entries in response order.
 */
package uk.co.solbevo.parser;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.entities.Restaurent_Category_Enitity;
import uk.co.solbevo.holder.Restaurent_Category_List_Holder;

public class RestaurentCategoryListParser {



	private static final String RESTAURENT_ID = "ResturantID";
	private static final String RESTAURENT_PRODUCT_CAT_ID = "MDProductCategoryID";
	private static final String PREFERENCE_ID = "PreferenceID";
	private static final String RESTAURENTPRODUCTNAME = "Name";
	private static final String RESTAURENTPRODUCTDESCRIPTION = "Description";
	private static final String ROW_NUMBER = "RowNumber";
	private static final String PATH = "MPath";

	public static boolean connect(Context mContext, String result)
			throws JSONException, IOException {

		 Restaurent_Category_List_Holder.removeRestaurentProductList();

		if (result.length() < 1) {
			return false;
		}

		JSONObject jobject = new JSONObject(result);
		Log.i("result are ", result);

		JSONArray array = jobject.getJSONArray("data");
		for (int i = 0; i < array.length(); i++) {
			JSONObject name_object = array.getJSONObject(i);
			Restaurent_Category_Enitity entity = new Restaurent_Category_Enitity();
			Restaurent_Category_List_Holder holder = new Restaurent_Category_List_Holder();
			// ResturantID, MDProductCategoryID and PreferenceID are read with getInt, so they must
			// be numeric; Name, Description and MPath are kept as text.
			entity.setRestaurentID(name_object
					.getInt(RESTAURENT_ID));

			entity.setProCatID(name_object
					.getInt(RESTAURENT_PRODUCT_CAT_ID));

			entity.setNamerOfPro(name_object
					.getString(RESTAURENTPRODUCTNAME));

			entity.setDesCriptionOfPro(name_object
							.getString(RESTAURENTPRODUCTDESCRIPTION));

			// The PreferenceID value is stored through setReferenceID.
			entity.setReferenceID(name_object
					.getInt(PREFERENCE_ID));
			entity.setMPath(name_object
					.getString(PATH));

			 // An entry is added only after all six keys were read; a missing key throws and stops
			 // the loop with earlier categories kept.
			 Restaurent_Category_List_Holder.setRestaurentProductList(entity);

		}

		return true;

	}

}
