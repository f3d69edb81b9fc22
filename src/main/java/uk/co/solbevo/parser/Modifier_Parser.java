/*
 * Reads one product and its modifier tree from a JSON response and writes it to the local
 * MyNetDatabase. The fields of "data" become one ProductModifierModel row, then each entry of
 * "modifierdata.modifiers" becomes a modifiersModel row followed by its "modifieroption" entries
 * as modifieroptionModel rows. Child rows carry the product's ProductID, and options also carry
 * their modifier's modifier_id and the product's Price, which is how they link back to their
 * parents. The database is opened and closed around each single insert, and connect also sets the
 * shared AppConstant title and price.
 */
package uk.co.solbevo.parser;

import android.content.Context;
import android.text.Html;
import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.model.ProductModifierModel;
import uk.co.solbevo.model.modifieroptionModel;
import uk.co.solbevo.model.modifiersModel;
import uk.co.solbevo.utils.AppConstant;

public class Modifier_Parser {

	/**
	 * Both fields are reset on every connect call: ctx is the passed context and db is built from
	 * it.
	 */
	Context ctx;
	MyNetDatabase db;

	public boolean connect(Context mContext, String result)
			throws JSONException, IOException {
		// A blank response returns false before anything is touched, so AppConstant values and
		// rows from earlier calls stay as they were.
		if (result.length() < 1) {
			return false;
		}
		ctx = mContext;
		db = new MyNetDatabase(ctx);
		JSONObject jobject = new JSONObject(result);
		Log.i("result are ", result);
		JSONObject data_object = jobject.getJSONObject("data");
		// These static values are set before any row is written, so they change even when a later
		// key is missing and connect throws.
		AppConstant.Modifiertitle = data_object.getString("ModifyerTitle");
		// getDouble takes a number or a numeric string; the same "Price" is also kept as text on
		// the entity and on every option row.
		AppConstant.Price = data_object.getDouble("Price");
		ProductModifierModel entity = new ProductModifierModel();
		entity.setProductID(data_object.getString("ProductID"));
		entity.setResturantID(data_object.getString("ResturantID"));
		entity.setProcuctCategory(data_object.getString("ProcuctCategory"));
		entity.setProductCode(data_object.getString("ProductCode"));
		entity.setProductName(data_object.getString("ProductName"));
		entity.setUnitName(data_object.getString("UnitName"));
		entity.setDetails(data_object.getString("Details"));
		entity.setPrice(data_object.getString("Price"));
		entity.setDeliverByHour(data_object.getString("DeliverByHour"));
		entity.setProductStatus(data_object.getString("ProductStatus"));
		entity.setOwnerMemberID(data_object.getString("OwnerMemberID"));
		entity.setResturantName(data_object.getString("ResturantName"));
		entity.setReleaseDate(data_object.getString("ReleaseDate"));
		entity.setReleasedAppStoreID(data_object.getString("ReleasedAppStoreID"));
		entity.setPath(data_object.getString("Path"));
		entity.setOriginalFileName(data_object.getString("OriginalFileName"));
		entity.setCurrentFileName(data_object.getString("CurrentFileName"));
		entity.setCreateDate(data_object.getString("CreateDate"));
		entity.setMPath(data_object.getString("MPath"));
		entity.setSPath(data_object.getString("SPath"));
		entity.setIsModifier(data_object.getString("isModifier"));
		entity.setModifyerTitle(data_object.getString("ModifyerTitle"));

		// The product row is stored on its own here; an exception while reading modifiers
		// afterwards leaves this row and any modifiers already inserted in the database.
		db.open();
		db.insertProductModifier(entity);
		db.close();

		//modifier data
		JSONObject array = data_object.getJSONObject("modifierdata");


		// "modifierdata" must be an object holding a "modifiers" array, since getJSONObject and
		// getJSONArray throw when either is missing.
		if (array != null) {
			JSONArray modifier_Array = array.getJSONArray("modifiers");
			if(modifier_Array!= null){
				// Each modifier row is inserted before its options, in array order.
				for (int i = 0; i < modifier_Array.length(); i++) {
					JSONObject name_object = modifier_Array.getJSONObject(i);
					if(name_object!= null){
						modifiersModel entity_modifier = new modifiersModel();
						Log.i("modifiername are ", name_object.getString("modifiername"));
						entity_modifier.setModifiername(name_object.getString("modifiername"));
						entity_modifier.setSelectiontype(name_object.getString("selectiontype"));
						entity_modifier.setSelectiontype_name(name_object.getString("selectiontype_name"));
						entity_modifier.setViewtype(name_object.getString("viewtype"));
						entity_modifier.setViewtype_name(name_object.getString("viewtype_name"));
						entity_modifier.setTitleshow(name_object.getString("titleshow"));
						entity_modifier.setModifier_id(name_object.getString("modifier_id"));
						// Ties this modifier to its product by the top-level ProductID.
						entity_modifier.setProducidmodifier(data_object.getString("ProductID"));
						db.open();
						db.insertmodifiers(entity_modifier);
						db.close();
						// Every modifier needs a "modifieroption" array, even an empty one;
						// without it the parse stops with this modifier's row already saved.
						JSONArray modifier_Optional_Array = name_object.getJSONArray("modifieroption");
						if(modifier_Optional_Array!= null) {
							for (int j = 0; j < modifier_Optional_Array.length(); j++) {
								JSONObject Optional_Modifier_Object = modifier_Optional_Array.getJSONObject(j);

								if(Optional_Modifier_Object!= null){
									modifieroptionModel entity_modifieroption = new modifieroptionModel();
									Log.i("modifieroptionid are ", Optional_Modifier_Object.getString("modifieroptionid"));
									String title_name = Optional_Modifier_Object.getString("name");

									entity_modifieroption.setModifieroptionid(Optional_Modifier_Object.getString("modifieroptionid"));
									// Option names arrive as HTML; Html.fromHtml turns entities
									// such as "&amp;" into plain text before storage.
									entity_modifieroption.setName(String.valueOf(Html.fromHtml(title_name)));
									entity_modifieroption.setNocost(Optional_Modifier_Object.getString("nocost"));
									entity_modifieroption.setPrice(Optional_Modifier_Object.getString("price"));
									// Example: an option under modifier_id "7" of product "42" is
									// stored with modifierid "7" and ProductID "42".
									entity_modifieroption.setModifierid(name_object.getString("modifier_id"));
									entity_modifieroption.setSelected(Optional_Modifier_Object.getString("selected"));
									entity_modifieroption.setProductID(data_object.getString("ProductID"));
									// The product's default price is copied onto each option next
									// to the option's own "price".
									entity_modifieroption.setProductdefaultprice(data_object.getString("Price"));
									db.open();
									db.insertmodifieroption(entity_modifieroption);
									db.close();
								}

							}
						}

						}

				}
			}

		}
		// Reaching here means every product, modifier and option row has been inserted.
		return true;

	}

}
