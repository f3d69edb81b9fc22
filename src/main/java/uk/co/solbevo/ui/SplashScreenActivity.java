/*
 * Runs the startup sequence: it starts MyService if it is not already running and, when a network
 * is available, requests an authentication token. The token response stores the token in Prefs
 * under "token" and then requests the restaurant's details, which getHeaders reads back as a
 * Bearer header. A successful details response replaces the stored restaurant row in
 * MyNetDatabase. It then either opens HomePageActivity or, when the launching intent carries a
 * "data" extra, parses it as a push message and may open TrackActivity. Volley results come back
 * through the IVolleyRespose callbacks, which this activity implements for itself.
 */
package uk.co.solbevo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonTask;
import uk.co.solbevo.utils.CommonURL;
import uk.co.solbevo.webserviceutil.CircleProgressBar;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.CustomLoaderDialog;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * Acts as its own Volley listener: callVolley reports to onVolleyResponse and onVolleyError, which
 * pick the handling by the method name passed through.
 */
public class SplashScreenActivity extends Activity implements IVolleyRespose {
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    public static final int RESPONSE_OK = 200;
    public static final int RESPONSE_ERROR = 404;
    public CircleProgressBar cms;
    Context ctx;
    StringRequest jsStrRequest;
    public RequestQueue queue;
    String res = null;
    public CustomLoaderDialog cm = null;

    /**
     * Cleared by the first touch-down, which ends the splash thread's wait loop early.
     */
    protected boolean _active = true;
    /**
     * Compared with a counter that grows by 100 per 10 ms sleep, so 10000 gives 100 passes, about
     * one second of waiting.
     */
    protected int splashTime = 10000;
    Gson gson = null;
    private Context applicationContext;
    MyNetDatabase localDb;
    RestaurantInfo restaurantInfo;
    String deviceID;
    int userLoginId, userOrderStatus;

    /**
     * Prefs must be set up before anything reads or writes "token", so initEasyPrefs comes first;
     * the network chain is only started when CommonTask reports the device online.
     */
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.splash);
        initEasyPrefs();
        applicationContext = this;

        localDb = new MyNetDatabase(applicationContext);
        restaurantInfo = new RestaurantInfo();
        cms = new CircleProgressBar(this);
        // Logs a Base64 SHA digest of each signing certificate of the named package; a missing
        // package or algorithm is swallowed and startup goes on.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.co.bangkokeatery",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException |
                NoSuchAlgorithmException e) {
        }
        gson = new Gson();
        // Starts MyService only when isServiceRunning finds no running service with its class
        // name.
        if (!isServiceRunning(MyService.class.getName())) {
            Intent intent = new Intent(getApplicationContext(), MyService.class);
            startService(intent);
        }

        // When offline, only a toast is shown and no token or restaurant request is made, so this
        // screen does not move on by itself.
        if (!CommonTask.isOnline(SplashScreenActivity.this)) {
            Toast.makeText(SplashScreenActivity.this, "No internet connection", Toast.LENGTH_LONG).show();
        } else {
            getOthenticationToken();
        }

        // Waits in 10 ms sleeps, adding 100 per pass while _active holds, until the count reaches
        // splashTime or a touch clears _active.
        Thread splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    while (_active && (waited < splashTime)) {
                        sleep(10);
                        if (_active) {
                            waited += 100;
                        }
                    }
                } catch (InterruptedException e) {
                    // do nothing
                }
            }
        };
        splashTread.start();

    }

    /**
     * Stops only the queue created by the latest callVolley; the token request goes through the
     * App-wide queue and is not stopped here.
     */
    @Override
    protected void onDestroy() {
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

    /**
     * Configures Prefs to use the default shared preferences in private mode.
     */
    private void initEasyPrefs() {
        new Prefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
    }

    /**
     * Builds a query-string URL for the single-restaurant call from the restaurant ID and the
     * company coordinates. The same constant is passed as both request type and method name, and
     * the response handler matches on that name. The timeout is 100000 ms with one retry, and the
     * loader is shown.
     */
    private void getPArticularEestaurentInfotWS(String restId, String fcmToken) {
        HashMap<String, String> obj = new HashMap<>();
        String[] keys = {"resturentid", "lat", Constant.LONGITUDE};
        String[] values = {restId, String.valueOf(AppConstant.COMPANY_LAT), String.valueOf(AppConstant.COMPANY_LANG), fcmToken};
        String getURL = prepareWebserviceRequestHtml(Constant.GET_SINGLE_RESTAURENT_INFO, keys, values);
        Log.i("Web URl Are ", getURL);
        callVolley(SplashScreenActivity.this, Constant.GET_SINGLE_RESTAURENT_INFO, Constant.GET_SINGLE_RESTAURENT_INFO, getURL, obj, 100000, false, 1, true, false, SplashScreenActivity.this);
    }

    @SuppressLint("StaticFieldLeak")
    private void registerInBackground() {
        FirebaseInstanceId.getInstance().getToken();
    }

    /**
     * Any touch-down ends the splash wait, and every touch event is consumed by returning true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            _active = false;
        }
        return true;
    }

    /**
     * Scans at most 50 running services and matches the full class name exactly; an empty list
     * gives false.
     */
    private boolean isServiceRunning(String serviceClassName) {
        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(50);
        boolean isServiceFound = false;

        for (int i = 0; i < runningServices.size(); ++i) {
            if (runningServices.get(i).service.
                    getClassName().equals(serviceClassName)) {
                isServiceFound = true;
            }
        }
        Log.i("DEMO", "Is " + serviceClassName + " Service Running : " + isServiceFound);
        return isServiceFound;
    }

    /**
     * Handles only the single-restaurant response; other method names and null responses fall
     * through with no effect. A missing JSON key in the data block aborts the stored-row update
     * and navigation, and it is only logged.
     */
    @Override
    public void onVolleyResponse(int ResposeId, String response, String methodName) {
        try {

            if (response != null) {
                if (methodName.equalsIgnoreCase(Constant.GET_SINGLE_RESTAURENT_INFO)) {
                    JSONObject jresponse = new JSONObject(response);
                    if (jresponse.getBoolean("is_success")) {
                        try {
                            JSONObject objResponse = jresponse.getJSONObject("data");

                            JSONObject objJsonObjectBasic = objResponse.getJSONObject("basicinfo");
                            JSONObject objworktime = objResponse.getJSONObject("worktime");
                            // Deleting before inserting keeps a single restaurant row, so later
                            // screens read only the latest details.
                            localDb.open();
                            localDb.deleteRestaurentInformation();
                            localDb.InserteRestaurentInfo(
                                    objJsonObjectBasic.getString("ResturantID"),
                                    objJsonObjectBasic.getString("ResturantLogo"),
                                    objJsonObjectBasic.getString("ResturantPostalCode"),
                                    objJsonObjectBasic.getString("ResturantAddress"),
                                    objJsonObjectBasic.getString("DeliveryTime_minute"),
                                    objJsonObjectBasic.getString("minimum_order_value"),
                                    objJsonObjectBasic.getString("Lat"),
                                    objJsonObjectBasic.getString("Long"),
                                    objJsonObjectBasic.getString("free_delivery"),
                                    objJsonObjectBasic.getString("halal"),
                                    objJsonObjectBasic.getString("offers"),
                                    objJsonObjectBasic.getString("foodelRecommended"),
                                    objJsonObjectBasic.getString("service_typeid"),
                                    objJsonObjectBasic.getString("TotalFeedback"),
                                    objJsonObjectBasic.getString("AVGFeedback"),
                                    objJsonObjectBasic.getString("milesDistance"),
                                    objJsonObjectBasic.getString("ResturantName"),
                                    objJsonObjectBasic.getString("cusines_name_alllist"),
                                    objJsonObjectBasic.getString("table_reservation"),
                                    objJsonObjectBasic.getString("isCurrentlyOffline"),
                                    objJsonObjectBasic.getString("acceptpreorders"),
                                    objworktime.getString("Day"),
                                    objworktime.getString("starttime"),
                                    objworktime.getString("endtime"),
                                    objJsonObjectBasic.getString("basic_delivery_fee"),
                                    objJsonObjectBasic.getString("Collection_time_minute"),
                                    objResponse.getString("openingmessage"),
                                    objResponse.getString("openingpopupmsg"));
                            localDb.close();

                            // A launch from a push notification carries a "data" extra that is
                            // handled as a message; otherwise HomePageActivity starts and the
                            // splash screen finishes.
                            Bundle extras = getIntent().getExtras();
                            if (extras != null) {
                                String data = extras.getString("data");
                                if (data != null) {
                                    handleFirebaseMessage(data);
                                } else {
                                    Intent intent = new Intent(SplashScreenActivity.this, HomePageActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                Intent intent = new Intent(SplashScreenActivity.this, HomePageActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                finish();
                            }
                        } catch (Exception e) {
                            Log.i("PARSE_ERROR", " " + e.getMessage());
                        }

                    } else {
                        Toast.makeText(SplashScreenActivity.this, "Service is not available, Plese try again.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onVolleyError(int ResposeId, String response, String methodName) {
    }

    /**
     * Requires all six keys in the message JSON; a missing one raises JSONException, which is
     * printed, and nothing is opened. The body text is kept in a shared Constant field for other
     * screens.
     */
    private void handleFirebaseMessage(String data) {
        localDb = new MyNetDatabase(getApplicationContext());
        userLoginId = getUserLoginID();
        userOrderStatus = getOrderStatus();

        try {
            JSONObject objFCMRespone = new JSONObject(data);
            String strOrderID = objFCMRespone.getString("orderid");
            String strOrderStatus = objFCMRespone.getString("orderstatus");
            String strMessage = objFCMRespone.getString("message");
            String strTitle = objFCMRespone.getString("title");
            String strBody = objFCMRespone.getString("body");
            String strRestaurentId = objFCMRespone.getString("resturentid");
            Constant.APP_FCM_DELAIED_MSG = strBody;
            // A user ID of 0 is treated as not logged in, so no tracking screen opens.
            if (userLoginId!=0) {
                startTrackActivity(strOrderID, strRestaurentId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the order and restaurant IDs under the extra keys "CustomerOrderId" and
     * "RestaurantId".
     */
    private void startTrackActivity(String strOrderId, String strRestaurentId) {

        Intent trackOrderIntent = new Intent(SplashScreenActivity.this, TrackActivity.class);
        trackOrderIntent.putExtra("CustomerOrderId", strOrderId);
        trackOrderIntent.putExtra("RestaurantId", strRestaurentId);
        startActivity(trackOrderIntent);
    }

    /**
     * *************** Database functions ****************************
     */
    private int getUserLoginID() {
        // Opens and closes the database around each read, so each helper can be called while the
        // database is closed.
        localDb.open();
        int userID = localDb.getUserID();
        localDb.close();
        return userID;
    }

    private int getOrderStatus() {
        localDb.open();
        int userOrder_Id = localDb.getOrderStatus();
        localDb.close();
        return userOrder_Id;
    }


    /***
     * CHECK ONLINE
     ***/
    public boolean isOnline(Context context) {
        // Counts a network that is still connecting as online; no active network gives false.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * prepareWebserviceRequestHtml
     * prepare get webservice request
     */
    public String prepareWebserviceRequestHtml(String WebserviceName, String[] keyArray, String[] valueArray) {
        // Joins the keys and values as key=value pairs separated by "&", so keys {"a","b"} with
        // values {"1","2"} give BASE_URL + name + "?a=1&b=2". The value array must be at least as
        // long as the key array, and values past the key count are not read.
        String paramsWS = "";
        String fullURL = "";

        if (keyArray != null) {
            for (int i = 0; i < keyArray.length; i++) {
                if (i == keyArray.length - 1)
                    paramsWS += keyArray[i] + "=" + valueArray[i];
                else
                    paramsWS += keyArray[i] + "=" + valueArray[i] + "&";
            }
            fullURL = CommonURL.getInstance().BASE_URL + WebserviceName + "?" + paramsWS;
        } else {
            fullURL = CommonURL.getInstance().BASE_URL + WebserviceName;
        }

        // Only spaces are percent-encoded; other reserved characters in the values pass through
        // unchanged.
        if (fullURL.contains(" ")) {
            fullURL = fullURL.replace(" ", "%20");
        }

        return fullURL;
    }


    /**
     * Wraps the pairs as {"method_name": name, "body": {pairs}}, so an empty map gives
     * {"method_name":"X","body":{}}.
     */
    public String getWebservicejsObjRequestforvolley(String WebserviceName, HashMap<String, String> pair_value) throws JSONException {
        String result = "";
        JSONObject jsObj_preferences = new JSONObject();
        if (pair_value.size() > 0) {
            for (Map.Entry<String, String> entry : pair_value.entrySet()) {
                String key = entry.getKey();
                //import key and value into the json object
                jsObj_preferences.put(key, entry.getValue());
            }
        }
        JSONObject jsObj_Extrablocks = new JSONObject();
        jsObj_Extrablocks.put("method_name", WebserviceName);
        if (pair_value != null) {
            jsObj_Extrablocks.put("body", jsObj_preferences);
        }

        result = jsObj_Extrablocks.toString();

        return result;
    }

    /**
     * printToast and error_ Msg
     */
    public void printToastShort(Context context, String msg) {
        // Prefixing "" turns a null message into the text "null" rather than failing.
        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Offline calls only show a toast and leave queue unchanged. Otherwise the response string
     * goes to listener.onVolleyResponse with RESPONSE_OK, and a Volley error goes to onVolleyError
     * with RESPONSE_ERROR. The loader is hidden in both cases.
     */
    public void callVolley(final Context context, String requestType, final String methodName, String url,
                           final HashMap<String, String> obj, int socketTimeout, boolean shouldCache, int retryCount, Boolean isShowDialog, Boolean isBlocking,
                           final SplashScreenActivity listener) {
        if (!isOnline(context))
            printToastShort(listener, "No internet connection.");
        else {
            // Each call creates a new request queue, and onDestroy stops whichever was created
            // last.
            queue = Volley.newRequestQueue(context);
            if (isShowDialog) {
                cms.show();
            }

            // Only "POST", ignoring case and surrounding spaces, selects POST; any other request
            // type is sent as GET.
            int ivrequestType = Request.Method.GET;
            if (requestType.trim().equalsIgnoreCase("GET"))
                ivrequestType = Request.Method.GET;
            else if (requestType.trim().equalsIgnoreCase("POST"))
                ivrequestType = Request.Method.POST;

            if (url.trim().equals(null))
                url = CommonURL.getInstance().BASE_URL;

            Log.v("FOODEL DRIVER", url);
            Log.v("FOODEL DRIVER" + ivrequestType, "" + ivrequestType);

            jsStrRequest = new StringRequest(ivrequestType, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String jsonObj) {
                            try {
                                Log.i("FOODEL DRIVER", "Api Response Are " + jsonObj);
                                cms.hide();

                                if (jsonObj == null) {
                                    listener.onVolleyResponse(RESPONSE_ERROR, jsonObj, methodName);
                                    res = jsonObj;
                                } else if (jsonObj != null) {
                                    listener.onVolleyResponse(RESPONSE_OK, jsonObj, methodName);
                                    res = jsonObj;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    res = "";
                    cms.hide();
                    listener.onVolleyError(RESPONSE_ERROR, "Error", methodName);
                }
            }) {
                // Volley reads these params only for requests that carry a body, such as POST,
                // sending the JSON envelope under the form field "json". A JSON failure sends an
                // empty string.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    String strRequest = "";
                    try {
                        strRequest = getWebservicejsObjRequestforvolley(methodName, obj);
                        Log.d("strRequest", "" + strRequest);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("json", strRequest);
                    return params;
                }

                // Reads the token at send time, so it must already be stored by the token
                // response; if it is absent, the header is "Bearer " with nothing after it.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", "Bearer " + Prefs.getString("token", ""));
                    return headers;

                }
            };
            jsStrRequest.setTag(methodName);
            jsStrRequest.setShouldCache(shouldCache);
            // Uses socketTimeout in ms and retryCount retries with Volley's default backoff
            // multiplier.
            jsStrRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, retryCount, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(jsStrRequest);
        }
    }


    /***************** Athentication Key create ******************/

    public void getOthenticationToken() {
        // POSTs a JSON body with a "key" field to the authentication URL. On success it saves the
        // returned token and then starts the restaurant request, so the two calls always run in
        // that order.
        JSONObject params = new JSONObject();
        try {
            params.put("key", "YOUR_API_KEY");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String AthenticationUrl = String.format(CommonURL.getInstance().ATHENTICATION_KEY);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, AthenticationUrl, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        if (response != null) {
                            try {
                                // Parsing json object response
                                Prefs.putString("token", response.getString("token"));

                                // The Firebase token may still be null at this point; it is only
                                // passed along as a value.
                                final String token = FirebaseInstanceId.getInstance().getToken();

                                getPArticularEestaurentInfotWS(AppConstant.RESTAURANTID, token);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                try {
                                    // A response without "token" is read as an error whose
                                    // message.reason text is shown; if that is also missing, the
                                    // error is only printed.
                                    JSONObject uniResponse = response.getJSONObject("message");
                                    String data = uniResponse.getString("reason");
                                    Toast.makeText(SplashScreenActivity.this, data, Toast.LENGTH_LONG).show();
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SplashScreenActivity.this, "Un Athorized user", Toast.LENGTH_LONG).show();
            }
        });
        // Allows 20000 ms per attempt and one retry, with the backoff multiplier of 1 keeping the
        // timeout unchanged on the retry.
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
        App.getInstance().addToRequestQueue(req);
    }

}
