package uk.co.solbevo.utils;

/**
 * Addresses of the web service. BASE_URL comes from the system property solbevo.base_url (default
 * the stub server on this machine) and may be assigned later: getInstance() then builds the
 * addresses again from the new value. The ones with %s are String.format templates.
 */
public class CommonURL {
    public static String BASE_URL = System.getProperty("solbevo.base_url", "http://localhost:8080/");
    /** Read statically (VerifyOtp), so it is refreshed whenever getInstance() rebuilds. */
    public static String URL_UPDATE_USER_INFO = BASE_URL + "URL_UPDATE_USER_INFO";

    private static CommonURL instance;

    private final String base = BASE_URL;
    public final String ATHENTICATION_KEY = base + "ATHENTICATION_KEY";
    public final String URL_OTP = base + "URL_OTP";
    public final String TESTSEND = base + "TESTSEND";
    public final String Payment = base + "Payment";
    public final String URL_PAY_WITH_PREVIOUS_CARD = base + "URL_PAY_WITH_PREVIOUS_CARD";
    public final String UPDATE_PAYMENT = base + "UPDATE_PAYMENT";
    public final String setuserfeedback = base + "setuserfeedback";
    public final String GetParentCategory = base + "GetParentCategory?parentid=%s&restaurantid=%s";
    public final String GetAllLoyaltyPoints = base + "GetAllLoyaltyPoints?level=%s&userid=%s&restaurantid=%s";
    public final String GetAllStatusByOrderId = base + "GetAllStatusByOrderId?orderid=%s&userid=%s";
    public final String GalleryImage = base + "GalleryImage?restaurantid=%s";
    public final String ForgetPin = base + "ForgetPin?username=%s";
    public final String Setmodifyisfavitemset = base + "Setmodifyisfavitemset?restaurantid=%s&userid=%s&productid=%s&isfav=%s&type=%s";
    public final String PostCode = base + "PostCode?postcode=%s";

    public static synchronized CommonURL getInstance() {
        if (instance == null || !instance.base.equals(BASE_URL)) {
            instance = new CommonURL();
            URL_UPDATE_USER_INFO = BASE_URL + "URL_UPDATE_USER_INFO";
        }
        return instance;
    }
}
