package uk.co.solbevo.entities;

/**
 * One past order in the loyalty reply. DeliveryDate is "dd/MMM/yyyy"; LoyaltyPrice is numeric
 * text; CustomerOrderStatusID "5" or "15" marks a completed order.
 */
public class LoyaltyPointUser {
    public String DeliveryDate;
    public String LoyaltyTime;
    public String LoyaltyPrice;
    public String LoyaltyPoints;
    public String RestaurantName;
    public String CustomerOrderStatusID;
    public int CustomerOrderID;
    public int RestaurantId;
    public double TotalAmount;
}
