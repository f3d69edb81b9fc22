/*
 * Holds one past order for display: order and restaurant ids, restaurant name and logo, item text,
 * date and time, total, status id, name, feedback average and date, login id and status logo.
 * Every field is a private String reached from outside only through its getter and setter. Nothing
 * here parses or checks the values.
 */
package uk.co.solbevo.entities;

public class Track_Enity {
    private String CustomerOrderID, RestaurantID, ResturantName, ResturantLogo, Items, OrderDate;
    /**
     * TotalAmount and MDCustomerOrderStatusID are text, so totals need parsing and status checks
     * need equals rather than ==.
     */
    private String TotalAmount, MDCustomerOrderStatusID, Name;
    private String AvgFeedback;
    private String feedbackDate;
    private String UserLoginInfoID;
    private String OrderTime;
    private String statuslogo;

    public String getStatuslogo() {
        return statuslogo;
    }

    public void setStatuslogo(String statuslogo) {
        this.statuslogo = statuslogo;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public String getUserLoginInfoID() {
        return UserLoginInfoID;
    }

    public void setUserLoginInfoID(String userLoginInfoID) {
        UserLoginInfoID = userLoginInfoID;
    }

    public String getCustomerOrderID() {
        return CustomerOrderID;
    }

    /**
     * Like several setters here, this one assigns without this., which works only because the
     * parameter's first letter differs in case from the field's name.
     */
    public void setCustomerOrderID(String customerOrderID) {
        CustomerOrderID = customerOrderID;
    }

    public String getRestaurantID() {
        return RestaurantID;
    }

    public void setRestaurantID(String restaurantID) {
        RestaurantID = restaurantID;
    }

    public String getResturantName() {
        return ResturantName;
    }

    public void setResturantName(String resturantName) {
        ResturantName = resturantName;
    }

    public String getResturantLogo() {
        return ResturantLogo;
    }

    public void setResturantLogo(String resturantLogo) {
        ResturantLogo = resturantLogo;
    }

    public String getItems() {
        return Items;
    }

    public void setItems(String items) {
        Items = items;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getMDCustomerOrderStatusID() {
        return MDCustomerOrderStatusID;
    }

    public void setMDCustomerOrderStatusID(String MDCustomerOrderStatusID) {
        this.MDCustomerOrderStatusID = MDCustomerOrderStatusID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAvgFeedback() {
        return AvgFeedback;
    }

    public void setAvgFeedback(String avgFeedback) {
        AvgFeedback = avgFeedback;
    }

    public String getFeedbackDate() {
        return feedbackDate;
    }

    public void setFeedbackDate(String feedbackDate) {
        this.feedbackDate = feedbackDate;
    }
}
