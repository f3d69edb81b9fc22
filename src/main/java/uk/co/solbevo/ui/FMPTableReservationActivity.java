/*
 * Shows the confirmation screen for a table booking. The booking number, time, address and logo
 * come from static AppConstant values, filled in once at creation. A tell-a-friend web request for
 * the logged-in user's id fills the text fields that the SMS, mail, Twitter and generic share
 * buttons read later. Each share button does nothing useful until that response has arrived. On
 * every resume the cart total is worked out again from the local database, the checkout footer is
 * shown or hidden, and a total with any delivery fee and discount is pushed to the application's
 * shared observer.
 */
package uk.co.solbevo.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.gsm.SmsManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

public class FMPTableReservationActivity extends HeaderFooterActivity implements View.OnClickListener, IVolleyRespose {
    Gson gsonUser = null;
    MyNetDatabase localDb;
    Gson gson;
    /**
     * These two receivers are created with the activity but are only registered inside sendSMS,
     * just before a message goes out.
     */
    BroadcastReceiver sendBroadcastReceiver = new sentReceiver();
    BroadcastReceiver deliveryBroadcastReciever = new deliverReceiver();
    CallbackManager callbackManager;
    Context context;
    EditText message;
    String Sendingtext;
    RestaurantInfo restaurantInfo;
    ArrayList<CustomerShoppingCart> shoppingCart;
    App comObserver;
    /**
     * Sum of Qty times Cost over the cart. It is reset to 0.0 and summed again on each onResume.
     */
    Double totalamountofmodifier = 0.0;
    TextView pointsnumber;
    @Nullable
    @BindView(R.id.ocfrestaurentname)
    TextView ocfrestaurentname;
    @Nullable
    @BindView(R.id.ocfdeliverytime)
    TextView ocfdeliverytime;
    @Nullable
    @BindView(R.id.ocftxtorderconfirmationaddress)
    TextView ocftxtorderconfirmationaddress;
    @Nullable
    @BindView(R.id.ocftxtreservationno)
    TextView ocftxtreservationno;
    @Nullable
    @BindView(R.id.ocfimageId)
    ImageView ocfimageId;
    @Nullable
    @BindView(R.id.tellFriendDesc)
    TextView tellFriendDesc;
    @Nullable
    @BindView(R.id.tldtrack)
    LinearLayout tldtrack;
    /**
     * Both stay null until a successful tell-a-friend response sets them.
     */
    String facebookrefferel, twittermsg;
    ShareDialog shareDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_table_reservation_confirmation);
        // Binding must come before init, because init writes to the bound views. They are
        // @Nullable, so a view id missing from the layout leaves its field null.
        ButterKnife.bind(this);
        gson = new Gson();
        init();
        // The reply arrives later through onVolleyResponse, because this activity is passed as the
        // callback.
        getrestaurnttellafriend(String.valueOf(getUserLoginID()));
        localDb = new MyNetDatabase(context);
        comObserver = (App) getApplication();
        // Registers this activity with the application's shared observer, which onResume later
        // feeds with cart totals.
        comObserver.getObserver().addObserver(this);
        // An empty stored token counts as having no token, so a new one is requested only in that
        // case.
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    private int getUserLoginID() {
        int id = 0;
        // The database is opened just for this read and closed again straight after.
        db.open();
        id = db.getUserID();
        db.close();
        return id;
    }

    private void init() {
        rlheader.setVisibility(View.GONE);
        // The booking number is shown with a leading '#'.
        ocftxtreservationno.setText("#" + AppConstant.TABLE_BOOKING_NAUMBER);
        // The tracking row stays visible only when the confirmed service type id is "1".
        if (!AppConstant.SERVICE_TYPE_ID_CONFIRMATION.equalsIgnoreCase("1")) {
            tldtrack.setVisibility(View.GONE);
        }
        // The time line is written only when both parts are non-empty, giving text such as "Sat @
        // 7:00 PM". Otherwise the layout's own text stays.
        if (!AppConstant.TABLEBOOKINGDAY.equalsIgnoreCase("")
                && !AppConstant.TABLEBOOKINGTIME.equalsIgnoreCase("")) {
            ocfdeliverytime.setText(AppConstant.TABLEBOOKINGDAY + " @ "
                    + AppConstant.TABLEBOOKINGTIME);
        }
        ocftxtorderconfirmationaddress.setText(AppConstant.ResturantAddress);
        // The name is a fixed literal and is not read from AppConstant or RestaurantInfo.
        ocfrestaurentname.setText("Harbour Curry House");
        // An empty logo URL shows the local spoon drawable. Any other URL is loaded by Picasso,
        // with the same drawable as placeholder and as error fallback.
        if (AppConstant.ResturantLogo.equalsIgnoreCase("")) {

            ocfimageId.setBackgroundResource(R.drawable.spoon);

        } else {
            Picasso.with(getApplicationContext())

                    .load(AppConstant.ResturantLogo)
                    .placeholder(R.drawable.spoon)
                    .error(R.drawable.spoon)
                    .into(ocfimageId);
        }
    }

    private void getrestaurnttellafriend(String userloginid) {
        HashMap<String, String> headerList = new HashMap<String, String>();
        String[] paramNames = new String[]{"userloginid"};
        String[] paramValues = new String[]{userloginid};
        // Builds the request URL with one query parameter, userloginid, set to the id read from
        // the local database.
        String URL = prepareWebserviceRequestHtml(
                Constant.GET_TELL_A_FRIEND, paramNames, paramValues);
        Log.i("Web URl Are ", URL);
        // Passes Constant.GET_TELL_A_FRIEND as the remark. onVolleyResponse handles only results
        // whose remark equals this constant.
        callVolley(this, "GET", Constant.GET_TELL_A_FRIEND, URL, headerList,
                100000, false, 1, true, false, this);
    }

    @Override
    public void onVolleyResponse(int responseCode, String result, String remark) {
        try {
            // A null result, or a reply to any other request, is ignored.
            if (result != null
                    && remark.equals(Constant.GET_TELL_A_FRIEND)) {
                try {
                    JSONObject resSignUp = new JSONObject(result);
                    // The expected shape is {"is_success":..., "data":{...}}. A missing or
                    // non-boolean is_success throws and is caught by the outer handler.
                    boolean isSuccess = resSignUp.getBoolean("is_success");

                    if (isSuccess) {
                        // A missing key throws and stops the remaining assignments, so
                        // Sendingtext, twittermsg and facebookrefferel can stay null; the SMS,
                        // mail and Twitter buttons then do nothing.
                        try {

                            JSONObject json_Data = resSignUp
                                    .getJSONObject("data");
                            // The value is read and discarded, but a missing key still throws here
                            // and skips every assignment below.
                            json_Data.getString("displaymessage");
                            Sendingtext = json_Data.getString("sending_message");
                            // The plaintext field holds HTML, which is rendered into the
                            // description view.
                            tellFriendDesc.setText(Html.fromHtml(json_Data.getString("plaintext")));
                            twittermsg = json_Data.getString("twitter_text");
                            facebookrefferel = json_Data.getString("referralurl");
                            db.close();

                        } catch (Exception e) {

                            Log.i("PARSE_ERROR", " " + e.getMessage());
                        }

                    } else {
                        // On failure the server's message is shown as a short toast.
                        String errorMessage = resSignUp.getString("message");
                        printToastShort(context, errorMessage);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are ignored, so the share fields keep their previous values, which are null before
     * any success.
     */
    @Override
    public void onVolleyError(int statusCode, String result, String remark) {

    }

    // Share the referral URL through any app that accepts plain text
    public void OnFaceBookPress(View view) {

        String shareBody = getResources().getString(R.string.social_share) + "&" + getResources().getString(R.string.social_share);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
        // Sends the referral URL as the text. Before the response arrives this extra is null.
        intent.putExtra(Intent.EXTRA_TEXT, facebookrefferel);
        // The chooser lets the user pick a target app on each press.
        startActivity(Intent.createChooser(intent, "Share URL"));

    }

    public void OnTwitterPress(View view) {

        String tweetMessage = getResources().getString(R.string.twitter_text);
        // Returns without any feedback until the Twitter text has been received.
        if (twittermsg == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The HTML from the server is reduced to plain text before it is shared.
        intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(Html.fromHtml(twittermsg)));
        intent.setType("text/plain");
        // Send straight to the Twitter app if it is installed
        boolean found = false;
        PackageManager packageManager = getPackageManager();
        // Lists only the activities that accept this plain-text send intent with the default
        // category.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : list) {
            // A prefix match lets any package name starting with the Twitter app's package match.
            // The first match in the list wins, and the intent is pinned to it.
            if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                found = true;
                break;
            }
        }

        if (found) {
            startActivity(intent);

        } else {
            // When no Twitter app is found there is no fallback to other apps, just this toast.
            Toast.makeText(this, "Twitter app isn't found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the SMS composer instead of sending. The body has three lines: the Android link, the
     * iOS link and the promo code.
     */
    private void sendMessage(String mobileNo, String AndroidURL, String iosURL, String userCode) {
        String msg = "Android Download Link: " + AndroidURL + "\n" + "iOS Download Link: " + iosURL + "\n" + "Your Promo Code: " + userCode;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("sms:" + mobileNo));
        intent.putExtra("sms_body", msg);
        startActivity(intent);
    }

    /**
     * Opens the SMS composer with the given number and body, leaving the user to send. An empty
     * number lets the user choose the recipient.
     */
    private void sendMessagekk(String mobileNo, String msg) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("sms:" + mobileNo));
        intent.putExtra("sms_body", msg);
        startActivity(intent);
    }

    public void OnSMSUS(View view) {

        // A userLoginID of 0 counts as not logged in.
        if (userLoginID != 0) {
            final String shareBody = getResources().getString(R.string.social_share);
            if (Sendingtext == null) {
                return;
            }
            // The HTML text is converted to plain text, and the recipient is left blank.
            sendMessagekk("", String.valueOf(Html.fromHtml(Sendingtext)));
        } else {
            Toast.makeText(getBaseContext(), "Please create or login your account for sharing app", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(FMPTableReservationActivity.this, HomePageActivity.class);
            // REORDER_TO_FRONT brings an existing home page instance forward instead of stacking a
            // new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }


    }

    /**
     * Sends the SMS directly through SmsManager, which needs the SEND_SMS permission. The sent and
     * delivered results come back as broadcasts with these two actions.
     */
    private void sendSMS(String mobileNo, String msg) {
        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";

        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
                new Intent(SENT), 0);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
                new Intent(DELIVERED), 0);
        // The receivers are registered before the send so that they catch the broadcasts the
        // PendingIntents fire.
        registerReceiver(sendBroadcastReceiver, new IntentFilter(SENT));
        registerReceiver(deliveryBroadcastReciever, new IntentFilter(DELIVERED));
        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(mobileNo, null, msg, sentPI, deliveredPI);
    }

    public void OnMailPress(View view) {

        String emailTo = getResources().getString(R.string.tell_a_friend_mail);
        final String shareBody = getResources().getString(R.string.social_share);
        // Does nothing until the sending text has come back from the server.
        if (Sendingtext == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The body is encoded before it is placed in the mailto URI, so "&" or "?" in the text
        // stay part of it.
        Uri data = Uri.parse("mailto:?subject=" + "MEALHUB " + "&body=" + Uri.encode(String.valueOf(Html.fromHtml(Sendingtext))) + "&to=");
        // The subject is a fixed word and the "to" part is empty, so the mail app asks the user
        // for recipients.
        intent.setData(data);
        startActivity(intent);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Keeps the soft keyboard hidden whenever the screen returns.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        restaurantInfo = new RestaurantInfo();
        // The freshly created instance is replaced at once by the database copy.
        restaurantInfo = localDb.getAllRestInfo();

        try {
            // The cart is read again on each resume, so changes made on other screens show up
            // here.
            shoppingCart = localDb.getAddToCart();
            totalamountofmodifier = 0.0;
            Double priceofModi = 0.0;
            // Example: two items at 4.50 and one at 3.00 give 2×4.50 + 1×3.00 = 12.00.
            for (int i = 0; i < shoppingCart.size(); i++) {

                priceofModi = (shoppingCart.get(i).Qty * shoppingCart.get(i).Cost);

                totalamountofmodifier = totalamountofmodifier + priceofModi;

            }
            // With an empty cart the checkout button and price are hidden and the footer weight
            // drops from 4 to 3 for the remaining items.
            if (totalamountofmodifier == 0) {

                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);

            } else {
                llcheckout.setVisibility(View.VISIBLE);

                priceText.setVisibility(View.VISIBLE);

                footer.setWeightSum(4);

            }
            // Delivery method "2" adds the restaurant's basic delivery fee, for example 12.00 +
            // 2.50 = 14.50.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String BasicDelivery = restaurantInfo.getBasic_delivery_fee();

                Double newtotal = totalamountofmodifier + Double.parseDouble(BasicDelivery);

                // With a zero cart total this branch returns before pushing anything, so the
                // observer keeps its last value.
                if (totalamountofmodifier == 0) {
                    return;
                }
                // A promo code takes precedence over loyalty, so only one discount is taken off.
                // For example, 14.50 - 3.00 = 11.50.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoAmount = Prefs.getString("promoAmount", "");
                    // If no promoAmount is stored, parsing "" throws, and the catch below skips
                    // the update.
                    Double newbalance = newtotal - Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(newbalance);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String promoAmount = Prefs.getString("loyaltyAmount", "");
                    Double newbalance = newtotal - Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(newbalance);
                } else {
                    comObserver.getObserver().setValue(newtotal);
                }
            } else {
                // This branch has no zero-total check, so a value is pushed even for an empty
                // cart.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoAmount = Prefs.getString("promoAmount", "");
                    Double newbalance = totalamountofmodifier - Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(newbalance);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String promoAmount = Prefs.getString("loyaltyAmount", "");
                    Double newbalance = totalamountofmodifier - Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(newbalance);
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class, the result is passed on to the Facebook callback manager.
        callbackManager.onActivityResult(requestCode, resultCode, data);


    }

    public void btnCreateView_clicked(View view) {


    }

    public void onBackArrowic(View view) {
        // finish() does not stop this method, so the home page is still started afterwards and
        // brought to the front.
        finish();
        Intent intent = new Intent(FMPTableReservationActivity.this, HomePageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void onBackArrow(View view) {
        // The base class behaviour runs first, then this activity closes and the home page is
        // brought to the front.
        super.onBackArrow(view);
        finish();
        Intent intent = new Intent(FMPTableReservationActivity.this, HomePageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Turns the sent result code of an outgoing SMS into a toast. Each failure code also dismisses
     * the inherited progress dialog if it is showing. Unlisted codes are ignored.
     */
    class sentReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    Toast.makeText(getBaseContext(), "Message Delivered", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getBaseContext(), "Unable To Send SMS", Toast.LENGTH_LONG)
                            .show();
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getBaseContext(), "Radio off", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getBaseContext(), "Null PDU", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getBaseContext(), "No service", Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
        }
    }

    /**
     * Handles the delivery report. Both handled outcomes dismiss the progress dialog, and a
     * successful delivery also clears the message field.
     */
    class deliverReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    message.setText("");
                    Toast.makeText(getBaseContext(), "Message Delivered", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case Activity.RESULT_CANCELED:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getBaseContext(), "Message Not Delivered", Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
        }
    }
}
