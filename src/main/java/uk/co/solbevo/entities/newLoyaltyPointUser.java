package uk.co.solbevo.entities;

/**
 * One past order in the loyalty reply as the newer history screens read it.
 */
public class newLoyaltyPointUser {
    public String DeliveryDate;
    public String LoyaltyTime;
    public String LoyaltyPrice;
    public String LoyaltyPoints;
    public String hasFeedback;
    public int CustomerOrderID;
    public double TotalAmount;
}
