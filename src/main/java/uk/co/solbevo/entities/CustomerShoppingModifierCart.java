package uk.co.solbevo.entities;

/**
 * One modifier option of a basket product. selected is "true" or "false"; price and productprice
 * (the product's own price) are numeric text.
 */
public class CustomerShoppingModifierCart {
    public String selected;
    public String price;
    public String name;
    public String modifierid;
    public String productprice;

    public String getProductprice() {
        return productprice;
    }

    public void setProductprice(String productprice) {
        this.productprice = productprice;
    }
}
