package uk.co.solbevo.ui;

import android.graphics.Bitmap;

/**
 * One product row of the product, basket and order lists. itemCount is the count the row shows;
 * existInLocalDb and itemCountLocalDb tell whether the basket already holds the product and how
 * many. isRemoved, imagePlus, alergimonicID and the 14th argument are taken but not kept.
 */
public class ProductImageItem {
    private Bitmap image;
    private String url;
    public String title;
    public String details;
    public int productID;
    public double price;
    public int itemCount;
    public boolean existInLocalDb;
    public int itemCountLocalDb;
    public String specialNotes;
    public int isFavorite;
    public boolean Ismodifier;

    public ProductImageItem(Bitmap image, String title, int productID, double price, String url,
                            boolean isRemoved, int imagePlus, int itemCount, String alergimonicID,
                            String details, boolean existInLocalDb, int itemCountLocalDb,
                            String specialNotes, double unused, int isFavorite, boolean Ismodifier) {
        this.image = image;
        this.title = title;
        this.productID = productID;
        this.price = price;
        this.url = url;
        this.itemCount = itemCount;
        this.details = details;
        this.existInLocalDb = existInLocalDb;
        this.itemCountLocalDb = itemCountLocalDb;
        this.specialNotes = specialNotes;
        this.isFavorite = isFavorite;
        this.Ismodifier = Ismodifier;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getProductID() {
        return productID;
    }

    public double getPrice() {
        return price;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
