package uk.co.solbevo.entities;

import android.content.Context;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the "CetagoryParentInfo" array of a GetParentCategory reply into ProductSubCatList.
 */
public class PsubcatListParser {

    public static boolean connect(Context mContext, String result)
            throws JSONException, IOException {

        // Cleared first, so the list holds only this reply's children.
        ProductSubCatList.removeAllSubCat();

        if (result.length() < 1) {
            return false;
        }

        JSONArray array = new JSONObject(result).getJSONArray("CetagoryParentInfo");
        for (int i = 0; i < array.length(); i++) {
            JSONObject name_object = array.getJSONObject(i);
            ProductSubCatModel model = new ProductSubCatModel();
            model.setMDProductCategoryID(name_object.getInt("MDProductCategoryID"));
            model.setName(name_object.getString("Name"));
            ProductSubCatList.addSubCat(model);
        }
        return true;
    }
}
