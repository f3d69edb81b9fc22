/*
 * Holds one order-tracking snapshot: status ids, order type, restaurant, order and driver
 * coordinates, display texts, timing, distance and driver details, each bound to a JSON key by
 * @SerializedName. All values are Strings except orderStatusID, so coordinates, duration and
 * distance must be parsed before use in maps or arithmetic. Fields are public and also have
 * getters and setters, and both routes reach the same field.
 */
package uk.co.solbevo.entities;

import com.google.gson.annotations.SerializedName;

public class TrackNewEntity {
    /**
     * Each annotation repeats the field name, so renaming the field keeps the same JSON key;
     * editing the annotation text instead changes which key fills the field.
     */
    @SerializedName("activestatusid")
    public String activestatusid;
    @SerializedName("ordertype")
    public String ordertype;
    @SerializedName("resturantLogo")
    public String resturantLogo;
    /**
     * Each position comes as separate latitude and longitude Strings; a point exists only when
     * both halves are present and parse, e.g. "51.5" and "-0.12" give one point, while a null in
     * either half gives none.
     */
    @SerializedName("RestaurantLat")
    public String RestaurantLat;
    @SerializedName("RestaurantLong")
    public String RestaurantLong;
    @SerializedName("OrderLat")
    public String OrderLat;
    @SerializedName("OrderLong")
    public String OrderLong;
    /**
     * Unlike the restaurant and order coordinates, the driver keys are lower case, and Gson
     * matches keys by exact case, so the JSON must use driverlat and driverlong as written.
     */
    @SerializedName("driverlat")
    public String driverlat;
    @SerializedName("driverlong")
    public String driverlong;
    @SerializedName("headerText")
    public String headerText;
    @SerializedName("subtext")
    public String subtext;
    @SerializedName("message")
    public String message;
    @SerializedName("duration")
    public String duration;
    @SerializedName("distance")
    public String distance;
    /**
     * The key is spelled statuschagetime; changing that spelling in the annotation would stop JSON
     * with the current key from filling this field.
     */
    @SerializedName("statuschagetime")
    public String statuschagetime;
    @SerializedName("drivername")
    public String drivername;
    @SerializedName("statuslogo")
    public String statuslogo;
    @SerializedName("driverimage")
    public String driverimage;
    /**
     * orderStatusID is an int, unlike the text activestatusid; it stays 0 when its key is absent,
     * so a 0 cannot be told apart from a missing value.
     */
    @SerializedName("orderStatusID")
    public int orderStatusID;

    public String getDriverlat() {
        return driverlat;
    }

    public void setDriverlat(String driverlat) {
        this.driverlat = driverlat;
    }

    public String getDriverlong() {
        return driverlong;
    }

    public void setDriverlong(String driverlong) {
        this.driverlong = driverlong;
    }

    public String getActivestatusid() {
        return activestatusid;
    }

    public void setActivestatusid(String activestatusid) {
        this.activestatusid = activestatusid;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public int getOrderStatusID() {
        return orderStatusID;
    }

    public void setOrderStatusID(int orderStatusID) {
        this.orderStatusID = orderStatusID;
    }

    public String getResturantLogo() {
        return resturantLogo;
    }

    public void setResturantLogo(String resturantLogo) {
        this.resturantLogo = resturantLogo;
    }

    public String getRestaurantLat() {
        return RestaurantLat;
    }

    public void setRestaurantLat(String restaurantLat) {
        RestaurantLat = restaurantLat;
    }

    public String getRestaurantLong() {
        return RestaurantLong;
    }

    public void setRestaurantLong(String restaurantLong) {
        RestaurantLong = restaurantLong;
    }

    public String getOrderLat() {
        return OrderLat;
    }

    public void setOrderLat(String orderLat) {
        OrderLat = orderLat;
    }

    public String getOrderLong() {
        return OrderLong;
    }

    public void setOrderLong(String orderLong) {
        OrderLong = orderLong;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public String getSubtext() {
        return subtext;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStatuschagetime() {
        return statuschagetime;
    }

    public void setStatuschagetime(String statuschagetime) {
        this.statuschagetime = statuschagetime;
    }

    public String getDrivername() {
        return drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public String getStatuslogo() {
        return statuslogo;
    }

    public void setStatuslogo(String statuslogo) {
        this.statuslogo = statuslogo;
    }

    public String getDriverimage() {
        return driverimage;
    }

    public void setDriverimage(String driverimage) {
        this.driverimage = driverimage;
    }
}
