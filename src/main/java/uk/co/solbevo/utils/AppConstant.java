/*
 * Holds the app's fixed settings as final constants, plus many mutable static fields that act as
 * process-wide shared state: one screen writes a value such as a delivery address, order ID or
 * tracking coordinate, and a later screen reads it. Nothing here synchronises or resets these
 * fields, so each keeps its last assigned value until something overwrites it. Flags, IDs and page
 * sizes are mostly strings, so callers compare them with equals and parse them before doing
 * arithmetic.
 */
package uk.co.solbevo.utils;

import java.util.Arrays;
import java.util.List;

public class AppConstant {
	public static final String RESTURENT_NAME = "Sample Restaurant";
	public static boolean isGooglePlusSign=false;
	public static final String GOOGLE_PROJ_ID = "YOUR_GOOGLE_PROJECT_ID";
	public static final String MSG_KEY = "test";
	public static final String DELIVERY_MSG = "Free delivery within 3 miles over £12";
	public static String PAYMENTID = "0";
	public static String RESTAURANTID = "600";
	public static String  APPFEATUREID="";
	public static final String WEBSITE="http://www.restaurant.example/?responsive";
	public static final String PLAY_STORE_URL="https://play.google.com/store/apps/details?id=YOUR_APP_ID&hl=en";
	public static final String PHONE="02000000000";
	public static final String EMAIL="info@restaurant.example";
	
	
	/**
	 * Comma-separated feature codes ending in a comma. String.split(",") drops the empty last
	 * entry. Test membership on the split parts, because a substring test for "1" also matches
	 * inside "10" or "21".
	 */
	public static String ASSIGNEDFEATURES="1,2,3,4,5,6,7,8,9,10,11,12,13,15,16,17,18,19,20,21,22,23,24,25,26,";
	
	
	public static String SERVICE_TYPE_ID_CONFIRMATION="";
	/**
	 * Feature codes are strings of the same form as the entries of ASSIGNEDFEATURES. "14" is
	 * defined here but is not in that list, so a membership check for it fails with the default
	 * value.
	 */
	public static final String PHOTOGALLERY="4";
	public static final String FAVOURITEITEMS="5";
	public static final String DISHNOTES="6";
	public static final String FULLORDERHISTORY="7";
	
	public static final String CMSFOREASYMENUUPDATES="9";
	public static final String RESPONSIVEDELIVERYTIME="10";
	public static final String FIRSTTIMEUSERALERTORDERFREQUENCY="11";
	public static final String TECHSUPPORT="12";
	public static final String CUSTOMERREVIEWFEEDBACK="13";
	public static final String CUSTOMERGPSNAVIGATION="14";
	public static final String ONETOUCHDIALLING="15";
	public static final String TIPBILLCALCULATOR="16";
	public static final String SMSMARKETING="17";
	public static final String SOCIALMEDIAMARKETINGINTEGRATION="18";
	public static final String OFFPEAKOFFERSMARKETING="19";
	public static final String PUSHNOTIFICATION="20";
	public static final String EMAILINGMARKETING="21";
	public static final String DIGITALLOYALTYCARD="22";
	public static final String REALTIMEORDERPROCESSING="23";
	public static final String ADAVANCEDREPORTINGANALYTICS="24";
	public static final String ONLINEDASHBOARD="25";
	
	public static final String PUBLISHEDNATIVEIPHONEANDROIDAPP="1";
	public static String  LIST_PAGE_SIZE_PRODUCT="100";
	public static final Double COMPANY_LAT = 51.515806 ;
	public static final Double COMPANY_LANG = -0.217186 ;
	/**
	 * Default post code coordinates
	 */
	public static String USER_POST_CODE_LAT = "51.7569266";
	/**
	 * Stored as strings, so they must be parsed, for example with Double.parseDouble, before any
	 * distance or map use.
	 */
	public static String USER_POST_CODE_LANG ="-0.4726276";
	/**
	 * Unassigned int, so it reads 0 until something sets it.
	 */
	public static int RESTAURANTPOSITIONID;
	
	public static final String TAKEAWAYORDERPROCESSING="3";
	public static final String TABLERESERVATION="2";
	public static String SET_UPDATE_USER_INFO = "setupdateserinfo";
	public static final int GRID_PADDING = 8; 

	public static final String GET = "GET";
	public static final String POST = "POST";

	public static final int CALL_TIME_OUT_LONG = 100000;
	public static final int VOLLEY_RETRY_COUNT = 1;

	/**
	 * Arrays.asList returns a fixed-size list, so add or remove throws
	 * UnsupportedOperationException. Entries are lowercase, so lowercase an extension before
	 * calling contains.
	 */
	public static final List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg",
			"png");

	public static final int NUM_OF_COLUMNS = 3;

	public static final String PleaseCheckInternetConnection = "Please check internet connection.";


	public static final String PACKAGE_NAME = "uk.co.solbevo";

	public static final String PHOTO_ALBUM = "DCIM\\Camera";
	
	//For cuustomers
	public static String APP_GCM_OREDER_ID="";
	public static String APP_GCM_DELAIED_MSG="";
	public static final String NOTIFICATIONMSG="YOUR order Notification";
	
	
	public static String DOOR_CODE = "";
	
	
	public static String STREET_NO="";
	public static String TOWN_NO="";
	public static String USER_POST_CODE="";
	
	/**
	 * Paging values are kept as strings, and the index starts at "1".
	 */
	public static String LIST_PAGE_SIZE = "300";
	public static String LIST_PAGE_INDEX = "1";
	/**
	 * Filter flags default to "0". They are strings, so compare them with equals, not ==.
	 */
	public static String FOODEL_RECOMMEANDED="0";
	public static String FREE_DELIVERY="0";
	public static String HALLAL="0";
	public static String OFFERS_AVAILABLE="0";
	public static String SERVICE_TYPE = "1";
	public static String CUSIN_TYPE_ID="";
	
	//bundle
	public static String restaurentName="";
	public static String cuisinetype="";
	public static String TotalFeedBack="";
	public static String isHalal="";
	public static String homeDelivery="";
	public static String isOffersAvailable="";
	public static String isFoodelrecommended="";
	public static String MilesDistance="";
	public static String RestaurentLogo="";
	public static String Reviews="";
	public static String USER_DELIVERY_ADDRESS="";
	public static String USER_DELIVERY_ADDRESS_SHOW="";
	
	public static String APP_DEVICE_ID_LOGIN_FORM="1";
	public static String DELIVERY_METHOD="2";
	public static String PAYMENT_METHOD="1";
	public static String PAYMENT_ID_BY_CARD="0";
	public static String CUSTOMER_ORDER_ID="0";

	public static String DELIVERY_TIME="";
	public static String ASAP_TIME="";
	
	public static String ASAP_TIME_TO_SHOW="";
	public static String DELIVERY_TIME_TO_SHOW="";
	
    public static String TABLE_BOOKING_NAUMBER="0";
	
	public static String ResturantLogo="";
	
	public static String ResturantAddress="";
	//Table Booking
	public static String TABLEBOOKINGDAY="";
	public static String TABLEBOOKINGTIME="";
	
	//For Tracker
	public static String TRAC_DURATION="";
	
	/**
	 * Boxed Double fields start at 0.0 rather than null, so unboxing one before its first
	 * assignment does not throw a NullPointerException.
	 */
	public static Double TRAC_RestaurantLat=0.0;
	
	public static Double TRAC_RestaurantLong=0.0;
	
	public static Double TRAC_orderStatusID=0.0;
	
	public static String APP_GCM_RESTAURANT_ID="";
	
	
	public static String TRACK_ORDER_STATUS="";
	
	public static String TRAC_DISTANCE="";
	
	public static final String MY_AUTHENTICATION_KEY = "YOUR_AUTHENTICATION_KEY";

	public static String APP_NOTIFICATION_TITLE="";
	
	public static String IS_LOAYALITY="0";
	
	public static String IS_PROMOCODE = "";
	
	public static String IS_PROMOCODE_USED = "0";
	
	/**
	 * The cast makes the int literal 0 a double so it can be autoboxed to Double. An int literal
	 * alone would not compile here.
	 */
	public static Double TotalfromReorder=(double) 0;
	
	public static String hasnotification = "";
	
	public static String APP_LOGIN_FORM_ID="1";
	
	public static String APP_LOYALTY_LEBEL="2";
	
	public static String IS_SUBSCRIBE="0";
	
	
public static Double TRAC_OrderLat=0.0;
	
	public static Double TRAC_OrderLong=0.0;
	
	
	public static Double TR_OrderLat=0.0;
	
	public static Double TR_OrderLong=0.0;
	
	
	public static String Modifiertitle="";
	public static Double Price=0.0;
	
	
	
	/**
	 * Primitive int starting at 0. Like the modifier Price and running total beside it, it keeps
	 * its last assigned value between uses.
	 */
	public static int Exitingodifierid=0;
	
	public static Double previousamountoftotalmodifier=0.0;
	
	public static String Categoryname="";
	
	public static String Categorydescription="";
	

}
