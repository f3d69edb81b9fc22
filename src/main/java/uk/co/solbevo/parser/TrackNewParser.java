/*
 * Turns a live order-tracking JSON response into TrackNewEntity objects and hands them to
 * TracknewHolder. connect first clears the holder's list and then rejects an empty response. It
 * then walks the "data" array, copying each object's status, restaurant, order, driver and timing
 * fields into a new entity, and passes each entity to TracknewHolder.setLocationList in array
 * order. The key constants at the top are the exact, case-sensitive JSON names the loop reads.
 */
package uk.co.solbevo.parser;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.entities.TrackNewEntity;
import uk.co.solbevo.holder.TracknewHolder;

public class TrackNewParser {
    private static final String OrderStatus = "orderStatusID";
    private static final String RestaurantLat = "RestaurantLat";
    private static final String RestaurantLong = "RestaurantLong";
    /**
     * The JSON key is "resturantLogo", lower case and spelled differently from the constant's
     * name; org.json lookups are case-sensitive, so this string must match the response exactly.
     */
    private static final String RestaurantLogo = "resturantLogo";
    private static final String OrderLat = "OrderLat";
    private static final String OrderLong = "OrderLong";
    private static final String headerText = "headerText";
    private static final String subtext = "subtext";
    private static final String message = "message";
    private static final String duration = "duration";
    private static final String distance = "distance";
    private static final String statuschagetime = "statuschagetime";
    private static final String drivername = "drivername";
    private static final String statuslogo = "statuslogo";
    private static final String driverimage = "driverimage";
    private static final String driverlat = "driverlat";
    private static final String driverlong = "driverlong";
    private static final String ordertype = "ordertype";
    private static final String activestatusid = "activestatusid";


    /**
     * Returns false only for an empty response and true once every entry is copied; response must
     * be non-null because length() is called on it. Malformed JSON, a missing "data" array or a
     * missing key in any entry throws JSONException, and the entries before the failing one have
     * already been passed to the holder.
     */
    public static boolean connect(Context context, String response)
            throws JSONException, IOException {
        // Clearing happens before the empty check, so even a rejected empty response leaves no
        // entries from an earlier call.
        TracknewHolder.removeLocationList();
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
                TrackNewEntity trackEnt = new TrackNewEntity();
                new TracknewHolder();
                // getInt accepts a number or a numeric string such as "3"; any other value throws
                // JSONException and ends the loop.
                trackEnt.setOrderStatusID(locData.getInt(OrderStatus));
                trackEnt.setResturantLogo(locData.getString(RestaurantLogo));
                trackEnt.setRestaurantLat(locData.getString(RestaurantLat));
                trackEnt.setRestaurantLong(locData.getString(RestaurantLong));

                trackEnt.setOrderLat(locData.getString(OrderLat));
                trackEnt.setOrderLong(locData.getString(OrderLong));
                trackEnt.setHeaderText(locData.getString(headerText));
                trackEnt.setSubtext(locData.getString(subtext));
                trackEnt.setMessage(locData.getString(message));
                trackEnt.setDuration(locData.getString(duration));
                trackEnt.setDistance(locData.getString(distance));
                trackEnt.setStatuschagetime(locData.getString(statuschagetime));
                trackEnt.setDrivername(locData.getString(drivername));
                trackEnt.setStatuslogo(locData.getString(statuslogo));
                trackEnt.setDriverimage(locData.getString(driverimage));
                trackEnt.setDriverlat(locData.getString(driverlat));
                trackEnt.setDriverlong(locData.getString(driverlong));
                trackEnt.setOrdertype(locData.getString(ordertype));
                trackEnt.setActivestatusid(locData.getString(activestatusid));
                TracknewHolder.setLocationList(trackEnt);
            }
        }

        return true;

    }
}
