package uk.co.solbevo.base;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.pixplicity.easyprefs.library.Prefs;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.solbevo.utils.CommonObserver;
import uk.co.solbevo.utils.CommonURL;

/**
 * The application: builds the preferences every screen reads through Prefs, holds the one Volley
 * queue and the observer of the basket total, and fetches the web service's access token.
 */
public class App extends Application {
    private static App instance;
    private RequestQueue requestQueue;
    private final CommonObserver observer = new CommonObserver();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new Prefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
        // The sign-in screen's Facebook LoginButton needs the SDK set up (from the manifest's app id).
        FacebookSdk.sdkInitialize(this);
    }

    public static App getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }

    /** The basket total that the screens' footers observe. */
    public CommonObserver getObserver() {
        return observer;
    }

    /**
     * Asks the web service for an access token and stores it as Prefs "token", which every request
     * then sends as "Authorization: Bearer <token>". A refusal shows the service's reason.
     */
    public void getOthenticationToken() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", "YOUR_API_KEY");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, CommonURL.getInstance().ATHENTICATION_KEY, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Prefs.putString("token", response.getString("token"));
                        } catch (JSONException e) {
                            try {
                                String reason = response.getJSONObject("message").getString("reason");
                                Toast.makeText(App.this, reason, Toast.LENGTH_LONG).show();
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(App.this, "Un Athorized user", Toast.LENGTH_LONG).show();
            }
        });
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
        addToRequestQueue(req);
    }
}
