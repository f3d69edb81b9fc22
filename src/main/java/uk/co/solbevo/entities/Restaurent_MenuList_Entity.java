/*
 * Describes one product on a menu, with public fields that JSON mapping or callers set directly
 * and accessors for the catalogue fields. Alongside the product data it carries counters that
 * start at zero; getImagePlus is the only accessor for any of them.
 */
package uk.co.solbevo.entities;

import com.google.gson.annotations.SerializedName;

public class Restaurent_MenuList_Entity {

    public int MDProductCategoryID;
    public String ProductName, SDetails, Details;
    /**
     * Price is a double, so a sum of prices can carry binary rounding error; round or format
     * before showing a total.
     */
    public double Price;
    public String AlergimonicID;
    public String UnitName;
    public int PreferenceID;

    /**
     * These explicit zeros are what the counters hold on a new instance, before anything sets
     * them.
     */
    public int itemCount=0;
    public int imagePlus=0;

    public int ItemCountFromLocalDb;
    public int ProductID;
    public int QTY;
    @SerializedName("MPath")
    public String MPath;

    /**
     * The annotation pins the JSON key ItemCountLocalDb to this field; ItemCountFromLocalDb has no
     * annotation and is a separate value.
     */
    @SerializedName("ItemCountLocalDb")
    public int ItemCountLocalDb=0;
    public int UserLoginInfoID;
    /**
     * IsRemoved is a boxed Boolean, so it is null until set, and unboxing it in an if test then
     * throws NullPointerException.
     */
    public Boolean IsRemoved;

    public int getProductID() {
        return ProductID;
    }

    public void setProductID(int productID) {
        ProductID = productID;
    }

    public int getMDProductCategoryID() {
        return MDProductCategoryID;
    }

    public void setMDProductCategoryID(int MDProductCategoryID) {
        this.MDProductCategoryID = MDProductCategoryID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getSDetails() {
        return SDetails;
    }

    public void setSDetails(String SDetails) {
        this.SDetails = SDetails;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        Details = details;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getAlergimonicID() {
        return AlergimonicID;
    }

    public void setAlergimonicID(String alergimonicID) {
        AlergimonicID = alergimonicID;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public int getPreferenceID() {
        return PreferenceID;
    }

    public void setPreferenceID(int preferenceID) {
        PreferenceID = preferenceID;
    }

    // Returns the current value
    public int getImagePlus() {
        // Reading does not change state, so calling it twice in one bind gives the same value.
        return imagePlus;

    }}
