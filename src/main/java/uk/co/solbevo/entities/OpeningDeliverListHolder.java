/*
 * A Gson wrapper that maps the CustomerOrder JSON array to OpeningDelivery items, starting as an
 * empty list.
 */
package uk.co.solbevo.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OpeningDeliverListHolder {
    @SerializedName("CustomerOrder")
    public List<OpeningDelivery> openningDeliveryList = new ArrayList<>();
}
