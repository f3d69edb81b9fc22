/*
 * Converts the "orders" array of a JSON response into My_Order_Entity objects held in the static
 * MyOrderHolder list. The list is cleared at the start of every call, so it only holds the lines
 * of the most recent response, in response order. A blank string leaves it empty and returns
 * false.
 */
package uk.co.solbevo.parser;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.entities.My_Order_Entity;
import uk.co.solbevo.holder.MyOrderHolder;

public class MyOrderParser {

	private static final String ProductID = "ProductID";
	private static final String ProductName = "ProductName";
	private static final String Quantity = "Quantity";
	private static final String Cost = "Cost";
	private static final String SubTotal = "SubTotal";
	


	public static boolean connect(Context mContext, String result)
			throws JSONException, IOException {

		MyOrderHolder.removeLocationList();

		if (result.length() < 1) {
			return false;
		}

		JSONObject jobject = new JSONObject(result);
		Log.i("result are ", result);

		JSONArray array = jobject.getJSONArray("orders");
		if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject name_object = array.getJSONObject(i);

					My_Order_Entity locationEntity = new My_Order_Entity();
					MyOrderHolder user = new MyOrderHolder();

					// All five fields are read with getString, so quantities and costs are kept as
					// text; a missing key throws JSONException and stops the loop, keeping the
					// earlier lines.
					locationEntity.setProductID(name_object
							.getString(ProductID));
					locationEntity.setProductName(name_object
							.getString(ProductName));
					locationEntity.setQuantity(name_object
							.getString(Quantity));
					locationEntity.setCost(name_object
							.getString(Cost));
					locationEntity.setSubTotal(name_object
							.getString(SubTotal));
					
					
					MyOrderHolder.setLocationList(locationEntity);
				}
			}
		return true;

	}

}
