/*
 * Keeps the app's persistent user and session values (login details, location, loyalty and promo
 * data, notification flags) in one preferences file, and reads a few build settings from the
 * manifest meta-data and package info. Every getter opens the same file by name and returns a
 * fixed default when its key was never written. Every setter opens an editor, puts one value and
 * commits. Nothing is cached in the class, so callers share values only through the file, and
 * isOnline asks the live connectivity service instead of reading a stored flag.
 */
package uk.co.solbevo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

/**
 * Has only static members and a Context parameter on each method, which supplies both the
 * preferences file and the package manager.
 */
public final class SharedPreferencesHelper {
	// Stores Shared preferences data locally and retrieves it
	public static final int CHANNEL_SUBMENU_GROUP = 0;
	/**
	 * The three DIALOG_ ids hold distinct values, 0 to 2, so no two of them share an id.
	 */
	public static final int DIALOG_ABOUT = 0;
	public static final int DIALOG_NO_CONNECTION = 1;
	public static final int DIALOG_UPDATE_PROGRESS = 2;

	/**
	 * Tag for the Log.e calls made when a package lookup throws NameNotFoundException.
	 */
	private static final String LOG_TAG = "SharedPreferencesHelper";

	// preferences file name
	private static final String PREFS_FILE_NAME = "be_AppPreferences";

	// Shared preferences keys

	// checks firt time login
	private static final String FIRSTTime = "be_FIRSTTime";// boolean

	// is sign in firebase
	private static final String FIRE_BASE_LOGIN = "firebase_login";

	// stores json string
	private static final String JSONDATA = "be_JSONDATA";// string

	// stores usename
	private static final String USER = "be_user";// string

	// notification url
	private static final String NOTIFICATION_URL = "be_notificatiourl";// string

	// stores password
	private static final String PASS = "be_pass";// string

	// stores tab feed id
	private static final String PREF_TAB_FEED_KEY = "be_tabFeed";// long

	// checks user has clicked remember as his username and password
	public static final String REMEMBER = "be_remember";// boolean

	// stores current values of radius and zoom
	private static final String ZOOM = "be_zoom";// string
	/**
	 * Kept as a string, not a number; getRadius returns "3KM" until setRadius stores a value.
	 */
	private static final String RADIUS = "be_radius";// string

	// stores station url and type
	private static final String STATATIONURL = "be_stationurl";// string
	/**
	 * Written by setStataionType and read by getStationType, which returns NULL when it is unset.
	 */
	private static final String STATAIONTYPE = "be_stationtype";// string

	// regsitery id for notification
	private static final String REGID = "be_REG_ID";// string

	// is app online
	private static String ONLINE = "be_online";// boolean

	// latitude
	private static final String USER_LAT = "user_lat";// string

	// longitude
	private static final String USER_LONG = "user_long";// string

	// user address
	private static final String USER_Location_address = "user_address";// string

	/**
	 * A separate key from USER_Location_address, so the checkout address and the plain address are
	 * stored and read independently.
	 */
	private static final String USER_Location_address_full_address = "user_address_fulladdress";
	// full address provided by user

	// has user notification
	private static final String USER_Has_Notification = "user_notfication";
	// string

	private static final String USER_Offer_Notification = "user_offer_notfication";
	// string

	// promo message msg
	private static final String USER_PROMO_MSG = "user_promo_msg";// string

	// user postcode
	private static final String USER_POSTCODE = "user_Postcode";// string

	// user loyalty points
	private static final String USER_LOYALTYPOINTS = "user_Loyaltypoints";// string

	/**
	 * Loyalty, redeem and promo values are all stored as strings, so an unset one reads as an
	 * empty string rather than 0.
	 */
	private static final String USER_LOYALTY_AMOUNT = "user_Loyaltyamounts";// string

	/**
	 * Written by both setuserredeemamount and setuserpromoamount, so whichever runs last decides
	 * what getuserredeemamount returns.
	 */
	private static final String USER_REDEEM_AMOUNT = "user_Redeemamounts";// string

	/**
	 * Backs getuserpromocode and setuserpromocode.
	 */
	private static final String USER_REDEEM_CODE = "user_Redeemcode";// string

	/**
	 * Backs getuserpromocodemsg and setuserpromocodemsg; the popup message methods use
	 * USER_PROMO_MSG instead.
	 */
	private static final String USER_REDEEM_MSG = "user_Redeemmsg";// string

	/**
	 * Stored as a string rather than a boolean, so getuserfromsocial returns an empty string when
	 * it was never set.
	 */
	private static final String USER_FROM_SOCIAL_LOGIN = "user_from_sociallogin";// string

	/**
	 * Read by getSocialUserPhoneNumber and written by setUserSocialPhoneNumber.
	 */
	private static final String USER_SOCIAL_PHONE_NUMBER = "user_Socila_phone_number";

	// user select location
	private static final String USER_SELECTED_USER_LOCATION = "user_from_from_location";

	private static final String USER_DELIVERY_AMT = "user_DeliveryAmt";

	/**
	 * Stored as a string; getdeliveryused reads it and setdeliveriused writes it.
	 */
	private static final String IS_DELIVERY_USED = "user_derliveryused";

	/**
	 * Default for several string getters; it is an empty string, not Java null, so those getters
	 * do not return null for a key that was never set.
	 */
	public static final String NULL = "";

	public static String getSettingsUrl(Context context) {
		// Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app's uid; every preferences
		// accessor here opens the same file this way.
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(NOTIFICATION_URL, NULL);
	}

	public static void setSettingsUrl(Context context, String nots) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(NOTIFICATION_URL, nots);
		// commit() writes to disk synchronously and blocks the calling thread until it finishes,
		// so a get that runs afterwards reads the new value; every setter here ends the same way.
		prefsPrivateEditor.commit();
	}

	public static String getRegID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		// An unset registration id reads as an empty string, so a check for registration has to
		// test for emptiness, not null.
		return prefs.getString(REGID, NULL);
	}

	public static void setRegID(Context context, String regid) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(REGID, regid);
		prefsPrivateEditor.commit();
	}

	public static boolean getFirstTime(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		// Defaults to true, so a fresh install reports a first run until setFirstTime(false) has
		// been committed.
		return prefs.getBoolean(FIRSTTime, true);
	}

	public static void setFirstTime(Context context, boolean firstime) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putBoolean(FIRSTTime, firstime);
		prefsPrivateEditor.commit();
	}

	/**
	 * Reads FLURRY_API_KEY from the application's manifest meta-data; Bundle.getString gives null
	 * when the key is absent.
	 */
	public static String getFlurryAnalyticsApiKey(Context context) {
		String apiKey = null;
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle aBundle = ai.metaData;
			apiKey = aBundle.getString("FLURRY_API_KEY");
		} catch (NameNotFoundException e) {
			// Logs with an empty message and falls through, so the method returns its initial
			// null.
			Log.e(LOG_TAG, "", e);
		}

		return apiKey;
	}

	/**
	 * Same meta-data lookup as getFlurryAnalyticsApiKey, for the GOOGLE_ANALYTICS_PROFILE_ID key;
	 * the result is null on a failed lookup.
	 */
	public static String getGoogleAnalyticsProfileId(Context context) {
		String profileId = null;
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle aBundle = ai.metaData;
			profileId = aBundle
					.getString("GOOGLE_ANALYTICS_PROFILE_ID");
		} catch (NameNotFoundException e) {
			Log.e(LOG_TAG, "", e);
		}

		return profileId;
	}

	/**
	 * Same meta-data lookup for the com.mobclix.APPLICATION_ID key; trackMobclixSession treats its
	 * null result as not registered.
	 */
	public static String getMobclixApplicationId(Context context) {
		String applicationId = null;
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle aBundle = ai.metaData;
			applicationId = aBundle
					.getString("com.mobclix.APPLICATION_ID");
		} catch (NameNotFoundException e) {
			Log.e(LOG_TAG, "", e);
		}

		return applicationId;
	}

	public static String getPass(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(PASS, NULL);
	}

	public static String getJSONDATA(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(JSONDATA, NULL);
	}

	/**
	 * The caller's id is the fallback. For example, getPrefTabFeedId(ctx, -1) returns -1 until
	 * setPrefTabFeedId stores a value, and after that it returns the stored long.
	 */
	public static long getPrefTabFeedId(Context context, long id) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getLong(PREF_TAB_FEED_KEY, id);
	}

	public static boolean getRemember(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		// Defaults to false, so remember-me stays off until setRemember(true) has been committed.
		return prefs.getBoolean(REMEMBER, false);
	}

	/**
	 * Returns the splash length from the integer meta-data key splash_screen_duration.
	 */
	public static int getSplashDuration(Context context) {
		// 2000 is kept only when the package lookup throws. If the bundle lacks the key,
		// Bundle.getInt returns 0, which replaces it.
		int duration = 2000;
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			Bundle aBundle = ai.metaData;
			duration = aBundle
					.getInt("splash_screen_duration");
		} catch (NameNotFoundException e) {
			Log.e(LOG_TAG, "", e);
		}

		return duration;
	}

	public static String getUser(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		// Uses a literal empty default rather than NULL; both are the same empty string.
		return prefs.getString(USER, "");
	}

	public static String getRadius(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		// The default carries a unit suffix ("3KM"), so a caller that parses the radius as a
		// number has to deal with the suffix.
		return prefs.getString(RADIUS, "3KM");
	}

	public static String getZoom(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		// Zoom is also kept as a string; "11" is returned until setZoom stores another value.
		return prefs.getString(ZOOM, "11");
	}

	/**
	 * Returns the versionName from the package info, or the empty CharSequence set above if the
	 * lookup fails.
	 */
	public static CharSequence getVersionName(Context context) {
		CharSequence versionName = "";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (NameNotFoundException e) {
			Log.e(LOG_TAG, "", e);
		}
		return versionName;
	}

	/**
	 * Queries the connectivity service on every call instead of reading the stored ONLINE flag, so
	 * the result reflects the current network.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		// getActiveNetworkInfo returns null when there is no default network, and that case is
		// reported as offline; a network that is still connecting counts as online.
		if (netInfo != null) {
			return netInfo.isConnectedOrConnecting();
		}
		return false;
	}

	public static void setPass(Context context, String pass) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(PASS, pass);
		prefsPrivateEditor.commit();
	}

	public static void setPrefTabFeedId(Context context, long id) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		// Stored as a long to match the getLong in getPrefTabFeedId; another type written under
		// this key would make that getLong throw ClassCastException.
		prefsPrivateEditor.putLong(PREF_TAB_FEED_KEY, id);
		prefsPrivateEditor.commit();
	}

	public static void setRemember(Context context, boolean remember) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putBoolean(REMEMBER, remember);
		prefsPrivateEditor.commit();
	}

	public static void setUser(Context context, String user) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(USER, user);
		prefsPrivateEditor.commit();
	}

	public static void setJSONDATA(Context context, String data) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(JSONDATA, data);
		prefsPrivateEditor.commit();
	}

	public static void setRadius(Context context, String radius) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(RADIUS, radius);
		prefsPrivateEditor.commit();
	}

	public static void setZoom(Context context, String radius) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(ZOOM, radius);
		prefsPrivateEditor.commit();
	}

	/**
	 * Returns false when the Flurry key is null or equals, ignoring case, the fixed pattern string
	 * tested here; any other value returns true.
	 */
	public static boolean trackFlurryAnalytics(Context context) {
		boolean gaRegistered = true;
		String apiKey = getFlurryAnalyticsApiKey(context);
		if (apiKey == null
				|| apiKey.equalsIgnoreCase("xxxxxxxxxxxxxxxxxxxx")) {
			gaRegistered = false;
		}

		return gaRegistered;
	}

	public static String getStationUrl(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(STATATIONURL, NULL);
	}

	public static String getStationType(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(STATAIONTYPE, NULL);
	}

	public static void setStationUrl(Context context, String site) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(STATATIONURL, site);
		prefsPrivateEditor.commit();
	}

	public static void setStataionType(Context context, String type) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(STATAIONTYPE, type);
		prefsPrivateEditor.commit();
	}

	/**
	 * Same check as trackFlurryAnalytics, applied to the Google Analytics profile id and its own
	 * pattern string.
	 */
	public static boolean trackGoogleAnalytics(Context context) {
		boolean gaRegistered = true;
		String apiKey = getGoogleAnalyticsProfileId(context);
		if (apiKey == null
				|| apiKey.equalsIgnoreCase("UA-xxxxx-xx")) {
			gaRegistered = false;
		}
		return gaRegistered;
	}

	/**
	 * Same check for the Mobclix application id; the if has no braces, so only the single
	 * assignment below it is conditional.
	 */
	public static boolean trackMobclixSession(Context context) {
		boolean gaRegistered = true;
		String adId = getMobclixApplicationId(context);
		if (adId == null
				|| adId.equalsIgnoreCase("xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx"))
			gaRegistered = false;
		return gaRegistered;
	}

	/**
	 * Stores a flag under ONLINE that is independent of isOnline; getOnlineOrOffline returns
	 * whatever was last committed, or false if it was never set.
	 */
	public static void setOnlineOrOffline(Context context, boolean online) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putBoolean(ONLINE, online);
		prefsPrivateEditor.commit();
	}

	public static boolean getOnlineOrOffline(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getBoolean(ONLINE, false);
	}

	/**
	 * Reads the value under USER_LONG, which setlang writes; getlat and setlat pair on USER_LAT.
	 */
	public static String getlang(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(USER_LONG, "");
	}

	public static void setlang(Context context, String dlat) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(USER_LONG, dlat);
		prefsPrivateEditor.commit();
	}

	public static String getlat(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(USER_LAT, "");
	}

	public static void setlat(Context context, String dlat) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(USER_LAT, dlat);
		prefsPrivateEditor.commit();
	}

	public static String getuseraddress(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(USER_Location_address, "");
	}

	/**
	 * Stores the short address under USER_Location_address; the full checkout address is kept
	 * under its own key.
	 */
	public static void setuserAddress(Context context, String dlat) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(USER_Location_address, dlat);
		prefsPrivateEditor.commit();
	}

	/**
	 * Kept as a string, so an unset notification choice reads as an empty string rather than
	 * false.
	 */
	public static String getuserhasNotification(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(USER_Has_Notification, "");
	}

	public static void setuserhasNotification(Context context, String dlat) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(USER_Has_Notification, dlat);
		prefsPrivateEditor.commit();
	}

	public static String getuserpostcode(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(USER_POSTCODE, "");
	}

	public static String getuserOffernotification(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(USER_Offer_Notification, "");
	}

	public static void setuserOffernotification(Context context, String dlat) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(USER_Offer_Notification, dlat);
		prefsPrivateEditor.commit();
	}

	/**
	 * Writes USER_REDEEM_AMOUNT, the same key that setuserpromoamount writes.
	 */
	public static void setuserredeemamount(Context context, String reedemamt) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(USER_REDEEM_AMOUNT, reedemamt);
		prefsPrivateEditor.commit();
	}

	public static String getdeliveryused(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(IS_DELIVERY_USED, "");
	}

	public static void setdeliveriused(Context context, String dlat) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(IS_DELIVERY_USED, dlat);
		prefsPrivateEditor.commit();
	}

	public static void setuserpostcode(Context context, String dlat) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(USER_POSTCODE, dlat);
		prefsPrivateEditor.commit();
	}

	public static String getuserloyaltypoints(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(USER_LOYALTYPOINTS, "");
	}

	public static void setuserloyaltypoints(Context context, String dlat) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(USER_LOYALTYPOINTS, dlat);
		prefsPrivateEditor.commit();
	}

	public static String getuserloyaltyamount(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(USER_LOYALTY_AMOUNT, "");
	}

	public static void setuserloyaltyamount(Context context, String amount) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(USER_LOYALTY_AMOUNT, amount);
		prefsPrivateEditor.commit();
	}

	public static String getuserredeemamount(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(USER_REDEEM_AMOUNT, "");
	}

	/**
	 * Writes USER_REDEEM_AMOUNT, so its value is read back through getuserredeemamount. For
	 * example, setuserredeemamount(ctx, "5") followed by setuserpromoamount(ctx, "2") leaves "2".
	 */
	public static void setuserpromoamount(Context context, String amount) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(USER_REDEEM_AMOUNT, amount);
		prefsPrivateEditor.commit();
	}

	public static String getSocialUserPhoneNumber(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(USER_SOCIAL_PHONE_NUMBER, "");
	}

	public static void setUserSocialPhoneNumber(Context context, String phone) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(USER_SOCIAL_PHONE_NUMBER, phone);
		prefsPrivateEditor.commit();
	}

	/**
	 * Reads USER_REDEEM_MSG, not USER_PROMO_MSG; the popup message is read separately by
	 * getuserpromomsgforpopup.
	 */
	public static String getuserpromocodemsg(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(USER_REDEEM_MSG, "");
	}

	public static void setuserpromocodemsg(Context context, String msg) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(USER_REDEEM_MSG, msg);
		prefsPrivateEditor.commit();
	}

	/**
	 * The promo code is stored under USER_REDEEM_CODE, next to the redeem amount and message.
	 */
	public static String getuserpromocode(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(USER_REDEEM_CODE, "");
	}

	public static void setuserpromocode(Context context, String msg) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(USER_REDEEM_CODE, msg);
		prefsPrivateEditor.commit();
	}

	public static String getuseraddresstocheckout(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(USER_Location_address_full_address, "");
	}

	public static void setuserAddresstocheckout(Context context, String dlat) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(USER_Location_address_full_address, dlat);
		prefsPrivateEditor.commit();
	}

	public static String getuserfromsocial(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(USER_FROM_SOCIAL_LOGIN, "");
	}

	public static void setuserfromsocial(Context context, String dlat) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(USER_FROM_SOCIAL_LOGIN, dlat);
		prefsPrivateEditor.commit();
	}

	/**
	 * Stored as a boolean under FIRE_BASE_LOGIN; getSignInfo reads it back with false as the
	 * default.
	 */
	public static void setSignInfo(Context context, boolean from) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putBoolean(FIRE_BASE_LOGIN, from);
		prefsPrivateEditor.commit();
	}

	public static boolean getSignInfo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getBoolean(FIRE_BASE_LOGIN, false);
	}

	/**
	 * Returns the selected location id stored under USER_SELECTED_USER_LOCATION, or an empty
	 * string if none was set.
	 */
	public static String getuserlocationid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(USER_SELECTED_USER_LOCATION, "");
	}

	public static void setuserlocationid(Context context, String locid) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(USER_SELECTED_USER_LOCATION, locid);
		prefsPrivateEditor.commit();
	}

	/**
	 * The popup promo message is kept under USER_PROMO_MSG, apart from the redeem message.
	 */
	public static String getuserpromomsgforpopup(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				PREFS_FILE_NAME, 0);
		return prefs.getString(USER_PROMO_MSG, "");
	}

	public static void setuserpromomsgforpopup(Context context, String dlat) {
		SharedPreferences.Editor prefsPrivateEditor = context
				.getSharedPreferences(PREFS_FILE_NAME, 0).edit();
		prefsPrivateEditor.putString(USER_PROMO_MSG, dlat);
		prefsPrivateEditor.commit();
	}
}
