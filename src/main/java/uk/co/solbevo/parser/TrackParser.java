/*
 * Turns an order-history JSON response into Track_Enity objects held by TrackHolder. connect
 * clears the holder and rejects an empty response. For each object in the "data" array it reads
 * every field with getString, so numeric values arrive as their text form, and passes the finished
 * entity to TrackHolder.setLocationList in array order.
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

public class TrackParser {
    private static final String ResturantName = "ResturantName";
    private static final String UserLoginInfoID = "UserLoginInfoID";
    private static final String CustomerOrderID = "CustomerOrderID";
    private static final String RestaurantID = "RestaurantID";
    private static final String ResturantLogo = "ResturantLogo";
    private static final String Items = "Items";
    private static final String OrderDate = "OrderDate";
    private static final String TotalAmount = "TotalAmount";
    private static final String MDCustomerOrderStatusID = "MDCustomerOrderStatusID";
    private static final String Name = "Name";
    private static final String AvgFeedback = "AvgFeedback";
    private static final String feedbackDate="feedbackDate";
    /**
     * Despite the constant's name, this reads the JSON key "OrderTime", and the loop stores the
     * value through setOrderTime.
     */
    private static final String feedbackTIME="OrderTime";
    private static final String statuslogo = "statuslogo";

    /**
     * Returns false only when response is empty and true otherwise; a null response fails on
     * length(). A missing key in any entry throws JSONException partway through, after the earlier
     * entries were already stored in the holder.
     */
    public static boolean connect(Context context, String response)
            throws JSONException, IOException {
        // Runs before the empty check, so an empty response still wipes the previous list.
        TrackHolder.removeLocationList();
        if (response.length() < 1) {
            return false;
        }

        JSONObject jsonObject;
        jsonObject = new JSONObject(response);
        Log.i("result are ", response);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject locData = jsonArray.getJSONObject(i);
                Track_Enity trackEnt = new Track_Enity();
                new TrackHolder();
                trackEnt.setResturantName(locData.getString(ResturantName));
                trackEnt.setUserLoginInfoID(locData.getString(UserLoginInfoID));
                trackEnt.setCustomerOrderID(locData.getString(CustomerOrderID));
                trackEnt.setRestaurantID(locData.getString(RestaurantID));

                trackEnt.setResturantLogo(locData.getString(ResturantLogo));
                trackEnt.setItems(locData.getString(Items));
                trackEnt.setOrderDate(locData.getString(OrderDate));
                trackEnt.setTotalAmount(locData.getString(TotalAmount));
                trackEnt.setMDCustomerOrderStatusID(locData.getString(MDCustomerOrderStatusID));
                trackEnt.setName(locData.getString(Name));
                trackEnt.setAvgFeedback(locData.getString(AvgFeedback));
                trackEnt.setFeedbackDate(locData.getString(feedbackDate));
                trackEnt.setOrderTime(locData.getString(feedbackTIME));
                trackEnt.setStatuslogo(locData.getString(statuslogo));
                TrackHolder.setLocationList(trackEnt);
            }
        }

        return true;

    }
}
