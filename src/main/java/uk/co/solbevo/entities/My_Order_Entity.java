/*
 * A plain holder for one order line: product id, name, quantity, cost and subtotal, all kept as
 * strings with direct getters and setters.
 */
package uk.co.solbevo.entities;

public class My_Order_Entity
{
    private String ProductID;
    private String ProductName;
    private String Quantity;
    private String Cost;
    /**
     * SubTotal is stored rather than computed from Quantity and Cost, so a caller that changes
     * either must set it again. Every numeric-looking field here needs parsing before any
     * arithmetic.
     */
    private String SubTotal;

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getCost() {
        return Cost;
    }

    public void setCost(String cost) {
        Cost = cost;
    }

    public String getSubTotal() {
        return SubTotal;
    }

    public void setSubTotal(String subTotal) {
        SubTotal = subTotal;
    }
}
