/*
 * Fetches the signed-in Google user's profile on a background thread and restarts the login screen
 * with the result. A subclass supplies the OAuth token through fetchToken. doInBackground calls
 * the userinfo endpoint with it and acts on the status: on HTTP 200 it stores the body in the
 * static GOOGLE_USER_DATA and starts NeatLoginActivity with the email; on 401 it invalidates the
 * token. Other codes and any IO or JSON failure go to onError.
 */
package uk.co.solbevo.asynchronoustask;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

import uk.co.solbevo.ui.NeatLoginActivity;

@SuppressWarnings("deprecation")
public abstract class AbstractGetNameTask extends AsyncTask<Void, Void, Void> {

    /**
     * Shared across the class, it stays No_data until a request returns 200, and then holds the
     * raw response text.
     */
    public static String GOOGLE_USER_DATA = "No_data";
    private static final String TAG = "TokenInfoTask";
    protected NeatLoginActivity mActivity;

    protected String mScope;
    protected String mEmail;
    protected int mRequestCode;

    AbstractGetNameTask(NeatLoginActivity activity, String name, String scope) {
        this.mActivity = activity;
        this.mScope = scope;
        this.mEmail = name;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            fetchNameFromProfileServer();
        } catch (IOException ex) {
            onError("Following Error occured, please try again. "
                    + ex.getMessage(), ex);
        } catch (JSONException e) {
            onError("Bad response: " + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Only logs, and only when an exception is given, so the messages for 401 and other codes are
     * dropped unless a subclass overrides this.
     */
    protected void onError(String msg, Exception e) {
        if (e != null) {
            Log.e(TAG, "Exception: ", e);
        }

    }

    protected abstract String fetchToken() throws IOException;

    private void fetchNameFromProfileServer() throws IOException, JSONException {
        String token = fetchToken();
        URL url = new URL(
                "https://www.googleapis.com/oauth2/v1/userinfo?access_token="
                        + token);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        int sc = con.getResponseCode();
        if (sc == 200) {
            InputStream is = con.getInputStream();
            try {
                GOOGLE_USER_DATA = readResponse(is);
            } finally {
                is.close();
                con.disconnect();
            }

            // The login screen is relaunched with ToCreateaccount set to 2 and the email passed to
            // the constructor, and the current one is finished.
            Intent i2 = new Intent(mActivity, NeatLoginActivity.class);
            i2.putExtra("ToCreateaccount", "2");
            i2.putExtra("email_id", mEmail);
            mActivity.startActivity(i2);
            mActivity.finish();
            return;
        } else if (sc == 401) {
            con.disconnect();
            // A 401 means the token was rejected, so it is cleared from the cache and a later
            // fetchToken does not receive the same one.
            GoogleAuthUtil.invalidateToken(mActivity, token);
            onError("Server auth error, please try again.", null);
            return;
        } else {
            con.disconnect();
            onError("Server returned the following error code: " + sc, null);
            return;
        }
    }

    private static String readResponse(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] data = new byte[2048];
        int len = 0;
        // read returns -1 only at end of stream, so the loop copies each chunk of up to 2048 bytes
        // until then; the whole body is then decoded as UTF-8.
        while ((len = is.read(data, 0, data.length)) >= 0) {
            bos.write(data, 0, len);
        }
        return new String(bos.toByteArray(), "UTF-8");
    }

}
