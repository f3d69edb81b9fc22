/*
 * A plain mutable holder for one saved user location. It keeps latitude and longitude as text, a
 * full address plus four separate address lines, town, county, postcode, an integer id, an active
 * flag and the owning login id. Each getter returns its field unchanged and each setter overwrites
 * it with no checks, so nulls and blank strings pass straight through. No field is derived from
 * another.
 */
package uk.co.solbevo.entities;

public class Location_Enity
{
    /**
     * Coordinates are held as strings, so a caller must parse them before using them as numbers;
     * nothing here checks their format or range.
     */
    private String UserLocation_long;
    private String UserLocation_lat;
    /**
     * FullAddress is stored apart from Line1 to Line4 and from userLocationAddress, and setting
     * one never updates the others, so callers must keep them consistent themselves.
     */
    private String FullAddress;
    private String Line1;
    private String Line2;
    private String Line3;
    private String Line4;
    /**
     * Town and userLocationTown are two independent fields with separate accessors; reading one
     * after setting only the other returns null.
     */
    private String Town;
    private String County;
    /**
     * Defaults to 0 until setUserLocationId is called, so an id of 0 cannot be told apart from an
     * unset id.
     */
    private int userLocationId;
    /**
     * Three String fields declared on one line; each starts as null and has its own getter and
     * setter pair below.
     */
    private String userLocationPocode,userLocationAddress,User_loaction_address_jani;
    /**
     * Defaults to false, so a new instance reads as inactive until setActiveStatus(true) is
     * called.
     */
    private boolean activeStatus;

    private String userLocationTown;

    /**
     * Kept as a String, unlike the int userLocationId, so callers compare it as text.
     */
    private String userLoginInfoId;

    public String getUser_loaction_address_jani() {
        return User_loaction_address_jani;
    }

    public void setUser_loaction_address_jani(String user_loaction_address_jani) {
        User_loaction_address_jani = user_loaction_address_jani;
    }

    public String getLine2() {
        return Line2;
    }

    public void setLine2(String line2) {
        Line2 = line2;
    }

    public String getLine1() {
        return Line1;
    }

    public void setLine1(String line1) {
        Line1 = line1;
    }

    public String getLine3() {
        return Line3;
    }

    public void setLine3(String line3) {
        Line3 = line3;
    }

    public String getLine4() {
        return Line4;
    }

    public void setLine4(String line4) {
        Line4 = line4;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String county) {
        County = county;
    }

    public String getUserLocation_lat() {
        return UserLocation_lat;
    }

    public void setUserLocation_lat(String userLocation_lat) {
        UserLocation_lat = userLocation_lat;
    }

    public String getUserLocation_long() {
        return UserLocation_long;
    }

    public void setUserLocation_long(String userLocation_long) {
        UserLocation_long = userLocation_long;
    }

    public String getFullAddress() {
        return FullAddress;
    }

    public void setFullAddress(String fullAddress) {
        FullAddress = fullAddress;
    }

    public boolean isActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(boolean activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getUserLocationTown() {
        return userLocationTown;
    }

    public void setUserLocationTown(String userLocationTown) {
        this.userLocationTown = userLocationTown;
    }

    public String getUserLoginInfoId() {
        return userLoginInfoId;
    }

    public void setUserLoginInfoId(String userLoginInfoId) {
        this.userLoginInfoId = userLoginInfoId;
    }

    public int getUserLocationId() {
        return userLocationId;
    }

    public void setUserLocationId(int userLocationId) {
        this.userLocationId = userLocationId;
    }

    public String getUserLocationPocode() {
        return userLocationPocode;
    }

    public void setUserLocationPocode(String userLocationPocode) {
        this.userLocationPocode = userLocationPocode;
    }

    public String getUserLocationAddress() {
        return userLocationAddress;
    }

    public void setUserLocationAddress(String userLocationAddress) {
        this.userLocationAddress = userLocationAddress;
    }

    public String getTown() {
        return Town;
    }

    public void setTown(String town) {
        Town = town;
    }
}
