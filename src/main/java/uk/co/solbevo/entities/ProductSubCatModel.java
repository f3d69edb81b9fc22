package uk.co.solbevo.entities;

/**
 * One child category of a menu category.
 */
public class ProductSubCatModel {
    private int MDProductCategoryID;
    private String Name;

    public int getMDProductCategoryID() {
        return MDProductCategoryID;
    }

    public void setMDProductCategoryID(int MDProductCategoryID) {
        this.MDProductCategoryID = MDProductCategoryID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
