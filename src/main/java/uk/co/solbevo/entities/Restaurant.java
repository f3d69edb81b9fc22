/*
 * Status record read from JSON; @SerializedName fixes each key, so renaming a field keeps the key.
 */
package uk.co.solbevo.entities;

import com.google.gson.annotations.SerializedName;

public class Restaurant {
    @SerializedName("Status")
    public String Status;
    @SerializedName("AppFreatureID")
    public int AppFreatureID;
    @SerializedName("AssignedFeatures")
    public String AssignedFeatures;
}
