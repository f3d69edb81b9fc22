/*
 * Plain holder for one past order in the loyalty history, with its date, time, price and points
 * kept as text, plus an order number, a feedback flag and a numeric total. The constructor fills
 * every field except CustomerOrderID, which stays null until its setter is called. The rest of the
 * class is getters and setters that read or replace a single field with no checks or conversion.
 */
package uk.co.solbevo.entities;

public class newLoyaltyProductItem {

	public  String CustomerOrderID;
	public  String loyaltyDate;
	public  String loyaltyTime;
	/**
	 * Price and points are strings, so callers must parse them before doing arithmetic, unlike
	 * TotalAmount.
	 */
	public  String loyaltyPrice;
	public  String loyaltyPoints;
	/**
	 * Integer order number, held apart from the string CustomerOrderID.
	 */
	public int orderID;
	public String hasFeedback;
	public double TotalAmount;

	public String getCustomerOrderID() {
		return CustomerOrderID;
	}

	public void setCustomerOrderID(String customerOrderID) {
		CustomerOrderID = customerOrderID;
	}

	public double getTotalAmount() {
		return TotalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		TotalAmount = totalAmount;
	}

	public String getHasFeedback() {
		return hasFeedback;
	}

	/**
	 * Returns the same String as getHasFeedback; no boolean conversion happens here.
	 */
	public String isHasFeedback() {
		return hasFeedback;
	}

	public void setHasFeedback(String hasFeedback) {
		this.hasFeedback = hasFeedback;
	}

	public int getOrderID() {
		return orderID;
	}

	public void setOrderID(int orderID) {
		this.orderID = orderID;
	}



	/**
	 * Total is taken as a double while price stays text, so the two can differ in format for the
	 * same order.
	 */
	public newLoyaltyProductItem(String loyaltyDate, String loyaltyTime, String loyaltyPrice, String loyaltyPoints, int orderID, String hasFeedback, double totalAmount) {
		this.loyaltyDate = loyaltyDate;
		this.loyaltyTime = loyaltyTime;
		this.loyaltyPrice = loyaltyPrice;
		this.loyaltyPoints = loyaltyPoints;
		this.orderID = orderID;
		this.hasFeedback = hasFeedback;
		TotalAmount = totalAmount;
	}

	public String getLoyaltyDate() {
		return loyaltyDate;
	}

	public void setLoyaltyDate(String loyaltyDate) {
		this.loyaltyDate = loyaltyDate;
	}

	public String getLoyaltyTime() {
		return loyaltyTime;
	}

	public void setLoyaltyTime(String loyaltyTime) {
		this.loyaltyTime = loyaltyTime;
	}

	public String getLoyaltyPrice() {
		return loyaltyPrice;
	}

	public void setLoyaltyPrice(String loyaltyPrice) {
		this.loyaltyPrice = loyaltyPrice;
	}

	public String getLoyaltyPoints() {
		return loyaltyPoints;
	}

	public void setLoyaltyPoints(String loyaltyPoints) {
		this.loyaltyPoints = loyaltyPoints;
	}


	
}
