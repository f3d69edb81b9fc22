package uk.co.solbevo.entities;

/**
 * One product of a menu reply. isModifier true means the product is priced through its modifier
 * options. itemCount, ItemCountLocalDb and imagePlus are kept on the device.
 */
public class Product {
    public int ProductID;
    public String ProductName;
    public String MPath;
    public String AlergimonicID;
    public String Details;
    public double Price;
    public boolean IsRemoved;
    public boolean isModifier;
    public int itemCount;
    public int ItemCountLocalDb;
    public int imagePlus;

    // Returns the current value
    public int getImagePlus() {
        return imagePlus;
    }
}
