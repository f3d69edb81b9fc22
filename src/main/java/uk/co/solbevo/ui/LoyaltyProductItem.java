/*
 * Plain holder for one loyalty history row. The constructor fills it once, and callers read the
 * public fields, which can still be changed afterwards.
 */
package uk.co.solbevo.ui;

/**
 * One completed order in the loyalty order history: date, time, amount, points, order and
 * restaurant.
 */
public class LoyaltyProductItem {
    public String loyaltyDate;
    public String loyaltyTime;
    public String loyaltyPrice;
    public String loyaltyPoints;
    public int customerOrderID;
    public int restaurantID;
    public String restaurantName;
    public String hasFeedback;

    /**
     * Price and points arrive as display strings, and the order and restaurant IDs as ints.
     * hasFeedback is kept as a string, not a boolean.
     */
    public LoyaltyProductItem(String loyaltyDate, String loyaltyTime, String loyaltyPrice, String loyaltyPoints,
                              int customerOrderID, int restaurantID, String restaurantName, String hasFeedback) {
        this.loyaltyDate = loyaltyDate;
        this.loyaltyTime = loyaltyTime;
        this.loyaltyPrice = loyaltyPrice;
        this.loyaltyPoints = loyaltyPoints;
        this.customerOrderID = customerOrderID;
        this.restaurantID = restaurantID;
        this.restaurantName = restaurantName;
        this.hasFeedback = hasFeedback;
    }
}
