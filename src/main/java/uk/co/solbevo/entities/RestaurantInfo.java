/*
 * Holds one restaurant's listing data as public fields, each paired with a getter and setter, so
 * callers may write either way and both reach the same field. Every value, including ids,
 * coordinates, times, fees, counts and yes/no flags, is kept as a String, so any numeric or
 * boolean use needs parsing by the caller. A value that was never set stays null.
 */
package uk.co.solbevo.entities;

public class RestaurantInfo {
    public String ResturantID;
    public String ResturantLogo;
    public String ResturantName;
    public String ResturantPostalCode;
    public String ResturantAddress;
    public String DeliveryTime_minute;
    public String CollectionTime_minute;
    /**
     * Money values such as minimum_order_value and basic_delivery_fee are text; Double.parseDouble
     * throws NullPointerException on null and NumberFormatException on blank text, so callers must
     * guard before doing arithmetic.
     */
    public String minimum_order_value;
    public String basic_delivery_fee;
    public String Lat;
    /**
     * Inside this class the simple name Long refers to this String field, not to java.lang.Long,
     * because a variable name wins over a type name; code added here that parses numbers must
     * write java.lang.Long in full.
     */
    public String Long;
    public String free_delivery;
    public String halal;
    public String offers;
    public String acceptpreorders;
    /**
     * Flags such as this one, halal, free_delivery and acceptpreorders are Strings, so tests must
     * compare with equals; == compares references and can be false for equal text.
     */
    public String isCurrentlyOffline;
    public String milesDistance;
    public String foodelRecommended;
    public String service_typeid;
    public String TotalFeedback;
    public String cusines_name_alllist;

    /**
     * Opening times and the two opening messages get no format check here; they are stored exactly
     * as given.
     */
    public String starttime;
    public String endtime;
    public String openingpopupmsg;
    public String openingmessage;

    public String Day;
    public String AVGFeedback;
    public String table_reservation;

    public String getOpeningpopupmsg() {
        return openingpopupmsg;
    }

    public void setOpeningpopupmsg(String openingpopupmsg) {
        this.openingpopupmsg = openingpopupmsg;
    }

    public String getOpeningmessage() {
        return openingmessage;
    }

    public void setOpeningmessage(String openingmessage) {
        this.openingmessage = openingmessage;
    }

    public String getCollectionTime_minute() {
        return CollectionTime_minute;
    }

    public void setCollectionTime_minute(String collectionTime_minute) {
        // The parameter differs from the field only in the case of its first letter, which is why
        // this assignment reaches the field; renaming the parameter to CollectionTime_minute would
        // turn it into a self-assignment that leaves the field unchanged.
        CollectionTime_minute = collectionTime_minute;
    }

    public String getBasic_delivery_fee() {
        return basic_delivery_fee;
    }

    public void setBasic_delivery_fee(String basic_delivery_fee) {
        this.basic_delivery_fee = basic_delivery_fee;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getIsCurrentlyOffline() {
        return isCurrentlyOffline;
    }

    public void setIsCurrentlyOffline(String isCurrentlyOffline) {
        this.isCurrentlyOffline = isCurrentlyOffline;
    }

    public String getAcceptpreorders() {
        return acceptpreorders;
    }

    public void setAcceptpreorders(String acceptpreorders) {
        this.acceptpreorders = acceptpreorders;
    }

    public String getTable_reservation() {
        return table_reservation;
    }

    public void setTable_reservation(String table_reservation) {
        this.table_reservation = table_reservation;
    }

    public String getCusines_name_alllist() {
        return cusines_name_alllist;
    }

    public void setCusines_name_alllist(String cusines_name_alllist) {
        this.cusines_name_alllist = cusines_name_alllist;
    }

    public String getResturantID() {
        return ResturantID;
    }

    public void setResturantID(String resturantID) {
        ResturantID = resturantID;
    }

    public String getResturantLogo() {
        return ResturantLogo;
    }

    public void setResturantLogo(String resturantLogo) {
        ResturantLogo = resturantLogo;
    }

    public String getResturantPostalCode() {
        return ResturantPostalCode;
    }

    public void setResturantPostalCode(String resturantPostalCode) {
        ResturantPostalCode = resturantPostalCode;
    }

    public String getResturantAddress() {
        return ResturantAddress;
    }

    public void setResturantAddress(String resturantAddress) {
        ResturantAddress = resturantAddress;
    }

    public String getDeliveryTime_minute() {
        return DeliveryTime_minute;
    }

    public void setDeliveryTime_minute(String deliveryTime_minute) {
        DeliveryTime_minute = deliveryTime_minute;
    }

    public String getMinimum_order_value() {
        return minimum_order_value;
    }

    public void setMinimum_order_value(String minimum_order_value) {
        this.minimum_order_value = minimum_order_value;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLong() {
        return Long;
    }

    /**
     * The parameter is named aLong because a parameter named Long would hide the field and make
     * Long = Long assign the parameter to itself.
     */
    public void setLong(String aLong) {
        Long = aLong;
    }

    public String getFree_delivery() {
        return free_delivery;
    }

    public void setFree_delivery(String free_delivery) {
        this.free_delivery = free_delivery;
    }

    public String getHalal() {
        return halal;
    }

    public void setHalal(String halal) {
        this.halal = halal;
    }

    public String getOffers() {
        return offers;
    }

    public void setOffers(String offers) {
        this.offers = offers;
    }

    public String getFoodelRecommended() {
        return foodelRecommended;
    }

    public void setFoodelRecommended(String foodelRecommended) {
        this.foodelRecommended = foodelRecommended;
    }

    public String getService_typeid() {
        return service_typeid;
    }

    public void setService_typeid(String service_typeid) {
        this.service_typeid = service_typeid;
    }

    public String getTotalFeedback() {
        return TotalFeedback;
    }

    public void setTotalFeedback(String totalFeedback) {
        TotalFeedback = totalFeedback;
    }

    public String getAVGFeedback() {
        return AVGFeedback;
    }

    public void setAVGFeedback(String AVGFeedback) {
        this.AVGFeedback = AVGFeedback;
    }

    public String getMilesDistance() {
        return milesDistance;
    }

    public void setMilesDistance(String milesDistance) {
        this.milesDistance = milesDistance;
    }

    public String getResturantName() {
        return ResturantName;
    }

    public void setResturantName(String resturantName) {
        ResturantName = resturantName;
    }
}
