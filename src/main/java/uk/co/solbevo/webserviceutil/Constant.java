package uk.co.solbevo.webserviceutil;

/**
 * Web service method names, each sent as the path after CommonURL.BASE_URL and as the request's
 * method name (so each is distinct and none is "GET" or "POST"), plus a few values screens share.
 */
public class Constant {
    public static final String GET_SINGLE_RESTAURENT_INFO = "GET_SINGLE_RESTAURENT_INFO";
    public static final String GET_MY_ORDERLIST = "GET_MY_ORDERLIST";
    public static final String POST_CODE_INFO = "POST_CODE_INFO";
    public static final String MODIFY_USER_LOCATION = "MODIFY_USER_LOCATION";
    public static final String USER_LOCATION_GET = "USER_LOCATION_GET";
    public static final String SET_USER_FEEDBACK = "SET_USER_FEEDBACK";
    public static final String SET_USER_CHANGE_PASSWORD = "SET_USER_CHANGE_PASSWORD";
    /** Must equal AppConstant.SET_UPDATE_USER_INFO: VerifyOtp sends one and matches the other. */
    public static final String SET_UPDATE_USER_INFO = "setupdateserinfo";
    public static final String GET_TELL_A_FRIEND = "GET_TELL_A_FRIEND";
    public static final String GET_LOAYLITY_VALUE = "GET_LOAYLITY_VALUE";
    public static final String GET_PROMOCODE_VALUE = "GET_PROMOCODE_VALUE";
    public static final String GET_PREVIOUS_CARD_INFO = "GET_PREVIOUS_CARD_INFO";
    public static final String GET_ONLINE_SURCHARG = "GET_ONLINE_SURCHARG";
    public static final String GET_RESTAURANT_MENU_LIST_ID = "GET_RESTAURANT_MENU_LIST_ID";
    public static final String ITEM_SEARCH = "ITEM_SEARCH";
    public static final String ITEM_SEARCH_IN_CATEGORY = "ITEM_SEARCH_IN_CATEGORY";
    public static final String GET_MODIFIER_PRODUCT_INFO = "GET_MODIFIER_PRODUCT_INFO";
    public static final String GET_CATEGORY_BY_RESTAURENT_ID = "GET_CATEGORY_BY_RESTAURENT_ID";
    public static final String GET_SUB_CATEGORY_LIST_BY_PARENT_ID = "GET_SUB_CATEGORY_LIST_BY_PARENT_ID";
    public static final String GET_SIGN_IN_FOR_USER = "GET_SIGN_IN_FOR_USER";
    public static final String SOCIAL_GOOGLEPLUS_LOGIN = "SOCIAL_GOOGLEPLUS_LOGIN";
    public static final String SOCIAL_FACEBOOK_LOGIN = "SOCIAL_FACEBOOK_LOGIN";
    public static final String SET_ACCOUNT_FOR_USER = "SET_ACCOUNT_FOR_USER";
    public static final String SET_NOTIFICATION_ON_OFF = "SET_NOTIFICATION_ON_OFF";
    public static final String SET_GET_CUSTOMER_FEEDBACK_INFO = "SET_GET_CUSTOMER_FEEDBACK_INFO";
    public static final String SET_GET_CUSTOMER_FEEDBACK_INFO_NEW = "SET_GET_CUSTOMER_FEEDBACK_INFO_NEW";
    public static final String SET_CUSTOMER_ORDER_FEEDBACK = "SET_CUSTOMER_ORDER_FEEDBACK";
    public static final String GET_CUSTOMER_ORDER_FEEDBACK = "GET_CUSTOMER_ORDER_FEEDBACK";

    /** Query key of the longitude, sent beside "lat" (some screens write the literal "long"). */
    public static final String LONGITUDE = "long";
    /** Sent as "devicefrom" when an account is created. */
    public static final String APP_DEVICE_ID_LOGIN_FORM = "1";

    /** Body of the last order-status push. */
    public static String APP_FCM_DELAIED_MSG = "";
    /** "comeFromDeailas" once the contact details screen has sent the user to verify a new number. */
    public static String ComeFromContactDeatils = "";
    /** The note last typed on the modifier screen; sent with every order row. */
    public static String EditNoteMaodifier = "";
    public static String FROM_CARD = "";
    /** "1" while a Facebook sign-in is under way. */
    public static String FROM_FB_REQIUEST = "0";
}
