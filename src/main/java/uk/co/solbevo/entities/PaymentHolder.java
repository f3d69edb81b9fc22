/*
 * A Gson wrapper that maps the JSON key Payment to one Payment object.
 */
package uk.co.solbevo.entities;

import com.google.gson.annotations.SerializedName;

public class PaymentHolder {

    @SerializedName("Payment")
    public Payment PaymentEntity = new Payment();

}
