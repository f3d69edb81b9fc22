package uk.co.solbevo.utils;

/**
 * Order values shared between the checkout screens and sent with the order.
 */
public class CommonValues {
    private static final CommonValues instance = new CommonValues();

    /** Delivery charge of a card order of £15 or more. */
    public static String deliveryChargeValue = "0.0";

    /** Sent as "deliverycharge". */
    public String deliveryCharge = "0.0";
    /** Delivery charge shown for a basket under £15. */
    public String deliveryChargebelow = "0.0";
    public String deliveryChargebelowwithcard = "0.0";
    /** Sent as "offerid". */
    public int acceptedOffer;
    /** Sent as "reedemamount". */
    public String redeemAmounts = "0";
    public String afterloyaltyPoints = "";
    /** The order's comments, sent as "additonalcomments". */
    public String additoanalinfo = "";
    /** The signed-in user's data; sign-out clears them. */
    public Object LoginUser;
    public Object customerInfo;

    public static CommonValues getInstance() {
        return instance;
    }
}
