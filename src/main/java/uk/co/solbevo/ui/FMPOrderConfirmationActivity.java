/*
 * Shows the screen that confirms a placed order and offers ways to share a referral through
 * Facebook, Twitter, SMS and mail. onCreate binds the views, fills them in init from static
 * AppConstant values and the saved delivery address, and then requests tell-a-friend text from the
 * server. onVolleyResponse stores that text in fields that the share handlers read, so those
 * handlers have nothing to send until a successful reply has arrived. When the notification flag
 * is set and the service type is not "1", a dialog plays a sound until the user dismisses it.
 * Back, the header arrow and onStop all finish the screen, and onStop and onDestroy clear the
 * shared delivery and ASAP time strings.
 */
package uk.co.solbevo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.telephony.gsm.SmsManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

public class FMPOrderConfirmationActivity extends HeaderFooterActivity implements IVolleyRespose {
    TextView pointsnumber;
    Gson gsonUser = null;
    Context context;
    /**
     * Created in onCreate. It is started and stopped by the confirmation dialog and by the
     * playmusic runnable. onDestroy releases it and sets it to null.
     */
    MediaPlayer player=null;
    private Handler musichandler = null;
    private Runnable playmusic;
    private Runnable r;
    /**
     * Sendingtext feeds SMS and mail, twittermsg feeds Twitter, and facebookrefferel feeds the
     * Facebook share. They are filled in onVolleyResponse and stay null until a successful reply.
     */
    String Sendingtext;
    EditText message;
    String twittermsg, facebookrefferel;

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
    @BindView(R.id.ocftxtorderno)
    TextView ocftxtorderno;
    @Nullable
    @BindView(R.id.ocfrestaurantaddress)
    TextView ocfrestaurantaddress;
    @Nullable
    @BindView(R.id.ocfimageId)
    ImageView ocfimageId;
    @Nullable
    @BindView(R.id.delLin)
    LinearLayout delLin;
    @Nullable
    @BindView(R.id.tldtrack)
    LinearLayout tldtrack;
    @Nullable
    @BindView(R.id.backheaderic)
    RelativeLayout backheaderic;

    @Nullable
    @BindView(R.id.tellFriendDesc)
    TextView tellFriendDesc;

    @Nullable
    @BindView(R.id.tlFrnHead)
    TextView tlFrnHead;

    Gson gson;

    /**
     * One instance of each receiver per activity. sendSMS registers them for the "SMS_SENT" and
     * "SMS_DELIVERED" actions.
     */
    BroadcastReceiver sendBroadcastReceiver = new sentReceiver();
    BroadcastReceiver deliveryBroadcastReciever = new deliverReceiver();

    CallbackManager callbackManager;
    ShareDialog shareDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirmation);
        // Binding must follow setContentView, because the lookups search the view tree that
        // setContentView inflated.
        ButterKnife.bind(this);

        gson = new Gson();
        // The player is created here, before the dialog further down, because that dialog starts
        // it right away.
        player = MediaPlayer.create(getApplicationContext(), R.raw.notification_sound);

        rlheader.setVisibility(View.GONE);
        // context must be assigned before init(), which passes it to Picasso. The back handlers
        // also cast it to Activity.
        context = this;
        init();
        // The request runs asynchronously; its reply arrives later in onVolleyResponse.
        getrestaurnttellafriend(String.valueOf(getUserLoginID()));

        // The sound dialog appears only when hasnotification equals "true", ignoring case, and the
        // service type is not "1". With service type "1" the tracking row is shown instead, as set
        // just below.
        if (AppConstant.hasnotification.equalsIgnoreCase("true") && !AppConstant.SERVICE_TYPE_ID_CONFIRMATION.equalsIgnoreCase("1")) {
            final Dialog dialog = new Dialog(FMPOrderConfirmationActivity.this);
            dialog.getWindow();
            // Android requires window features to be requested before content is set, so this call
            // must stay ahead of setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm_dialogue);
            // Playback starts before the dialog is shown. The OK button stops it, and so does
            // cancelling the dialog with back or by tapping outside it.
            player.start();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (player != null && player.isPlaying())
                        player.stop();
                }
            });
            RelativeLayout btnDlgOK = (RelativeLayout) dialog.findViewById(R.id.btnDlgOk);
            btnDlgOK.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // cancel() also runs the cancel listener above. By then isPlaying() is false,
                    // so stop is not called a second time.
                    player.stop();
                    dialog.cancel();
                }
            });
            dialog.show();
        }
        if (AppConstant.SERVICE_TYPE_ID_CONFIRMATION.equalsIgnoreCase("1")) {
            tldtrack.setVisibility(View.VISIBLE);
        } else {
            tldtrack.setVisibility(View.GONE);
        }

        // The header back control, onBackPressed and onBackArrowic all behave the same way. Each
        // finishes this screen and starts HomePageActivity with FLAG_ACTIVITY_REORDER_TO_FRONT,
        // which brings an existing instance of that activity to the top instead of creating a new
        // one.
        backheaderic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
                Intent mIntent = new Intent(FMPOrderConfirmationActivity.this, HomePageActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(mIntent);
            }
        });
        hideSoftKeyboard();
    }

    private int getUserLoginID() {
        // The database helper is opened only for this read and closed straight after it, so each
        // call opens and closes it once.
        db.open();
        int loginid = db.getUserID();
        db.close();
        return loginid;
    }
    @Override
    public void onResume() {
        super.onResume();

        // The soft input mode is reapplied on every resume, so the keyboard stays hidden when the
        // user returns to this screen.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }
    /**
     * Asynchronous request. The fields Sendingtext, twittermsg and facebookrefferel stay null
     * until onVolleyResponse succeeds; until then the Twitter, SMS and mail buttons do nothing.
     */
    private void getrestaurnttellafriend(String userloginId){
        HashMap<String, String> mHashMap=new HashMap<String, String>();
        // params and values are parallel arrays. The name at index i is paired with the value at
        // index i, so both arrays must keep the same length.
        String[] params={"userloginid"};
        String[] values={userloginId};
        String urlHtml=prepareWebserviceRequestHtml(Constant.GET_TELL_A_FRIEND,params,values);
        Log.i("Web URl Are ",urlHtml);
        // onVolleyResponse recognises the reply by comparing its requestUrl with this same
        // constant, not with urlHtml.
        this.callVolley(this,"GET",Constant.GET_TELL_A_FRIEND,urlHtml
                ,mHashMap, 100000,false, 1,true,false,this);
    }

    /**
     * Reads only static AppConstant fields and the preference "userdeliveryaddress". It makes no
     * network call, so it can run before the tell-a-friend request.
     */
    private void init() {
        ocfrestaurentname.setText("Harbour Kitchen");
        ocftxtorderno.setText("#" + AppConstant.CUSTOMER_ORDER_ID);

        // The test reads one field but shows its matching _TO_SHOW field. If DELIVERY_TIME is
        // non-empty, DELIVERY_TIME_TO_SHOW is shown; otherwise, if ASAP_TIME is non-empty,
        // ASAP_TIME_TO_SHOW is shown. If both are empty, the view keeps its layout text. onStop
        // and onDestroy clear all four fields.
        if (!AppConstant.DELIVERY_TIME.equalsIgnoreCase(""))
            ocfdeliverytime.setText(AppConstant.DELIVERY_TIME_TO_SHOW);
        else if (!AppConstant.ASAP_TIME.equalsIgnoreCase(""))
            ocfdeliverytime.setText(AppConstant.ASAP_TIME_TO_SHOW);
        ocfrestaurantaddress.setText(AppConstant.ResturantAddress);


        String finalAddress = Prefs.getString("userdeliveryaddress", "");


        // Method "2" shows the delivery block with the saved address (an empty string if none was
        // saved). Method "3" hides the block and clears its text. Any other value leaves the
        // layout defaults.
        if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
            delLin.setVisibility(View.VISIBLE);
            ocftxtorderconfirmationaddress.setText(finalAddress);
        } else if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("3")) {
            ocftxtorderconfirmationaddress.setText("");
            delLin.setVisibility(View.GONE);
        }

        // The logo is requested only for a non-empty URL. The spoon drawable is shown while it
        // loads and also if loading fails.
        if (!AppConstant.ResturantLogo.equalsIgnoreCase(""))
            Picasso.with(context).load(AppConstant.ResturantLogo).placeholder(R.drawable.spoon).error(R.drawable.spoon)
                    .into(ocfimageId);
    }

    @Override
    public void onVolleyResponse(int requestType, String response, String requestUrl) {
        try {
            if (response!=null){
                if (requestUrl.equals(Constant.GET_TELL_A_FRIEND)) {
                    try {
                        String resultJson=response;
                        JSONObject jsonObject=new JSONObject(resultJson);
                        boolean isSuccess=jsonObject.getBoolean("is_success");
                        if (isSuccess){
                            try{
                                JSONObject jData=jsonObject.getJSONObject("data");
                                // getString throws when a key is missing. A reply without
                                // displaymessage therefore stops here and sets no field, while one
                                // missing only twitter_text leaves Sendingtext set and twittermsg
                                // null.
                                String displayMessage=jData.getString("displaymessage");
                                Sendingtext=jData.getString("sending_message");
                                // plaintext may hold HTML markup; Html.fromHtml renders it as
                                // styled text in the description view.
                                tellFriendDesc.setText(Html.fromHtml(jData.getString("plaintext")));
                                twittermsg= jData.getString("twitter_text");
                                facebookrefferel= jData.getString("referralurl");
                                db.close();
                            }catch (Exception e){
                                Log.i("PARSE_ERROR", " "+e.getMessage());
                            }
                        }else {
                            String message=jsonObject.getString("message");
                            printToastShort(context,message);
                        }
                    }catch (Exception e){e.printStackTrace();}
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVolleyError(int requestType, String response, String requestUrl) {

    }

    /**
     * Building the runnable does not post it; it starts only when something posts it to
     * musichandler. Each run starts the player and reposts itself after 1000 ms. currV counts up
     * to 20; on the next run go becomes false, the count stays at 20, and the reposting carries
     * on.
     */
    private void playmusic() {
        musichandler = new Handler();
        playmusic = new Runnable() {

            boolean go = true;
            int currV = 0;

            @Override
            public void run() {
                if (currV == 20 && go) {
                    go = false;
                }
                if (go)
                    currV++;
                player.start();
                Log.i("", "\"start music\"");
                musichandler.postDelayed(this, 1000);
            }
        };
    }

    /**
     * Sends facebookrefferel as plain text through the system chooser, so any app that accepts
     * text can receive it.
     */
    public void OnFaceBookPress(View view) {
        final String shareMessage = getResources().getString(R.string.text_email_twitter) + "&" + getResources().getString(R.string.social_share);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
        sendIntent.putExtra(Intent.EXTRA_TEXT, facebookrefferel);
        startActivity(Intent.createChooser(sendIntent, "Share URL"));
    }

    public void OnTwitterPress(View view) {
        String shareBody = getResources().getString(R.string.twitter_text);
        if (twittermsg == null) return;
        Intent twitterIntent = new Intent(Intent.ACTION_SEND);
        twitterIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(Html.fromHtml(twittermsg)));
        twitterIntent.setType("text/plain");

        final PackageManager pm = getPackageManager();
        // With MATCH_DEFAULT_ONLY the query returns only activities that can handle this implicit
        // send intent.
        final List<ResolveInfo> matches = pm.queryIntentActivities(twitterIntent, PackageManager.MATCH_DEFAULT_ONLY);

        boolean twitterAppFound = false;
        for (final ResolveInfo info : matches) {
            // The first activity whose package starts with "com.twitter.android" is pinned as the
            // target class, so the intent goes straight to it without a chooser. If no such
            // package matches, a toast is shown instead.
            if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
                twitterIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                twitterAppFound = true;

                break;
            }
        }

        if (twitterAppFound) {
            startActivity(twitterIntent);
        } else {
            Toast.makeText(this, "Twitter app isn't found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a three-line body from the two store links and the promo code, then opens the SMS
     * composer. The number goes in the "sms:" URI and the text in the "sms_body" extra.
     */
    private void sendMessage(String phoneNumber, String appStoreAndroid, String appStoreIhoen, String promocodefriend) {
        String message = "Android Download Link: " + appStoreAndroid + "\n"
                + "iOS Download Link: " + appStoreIhoen + "\n"
                + "Your Promo Code: " + promocodefriend + "";

        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setData(Uri.parse("sms:" + phoneNumber));
        smsIntent.putExtra("sms_body", message);
        startActivity(smsIntent);
    }

    /**
     * Works like sendMessage, but the caller supplies the whole body. With an empty number, as
     * OnSMSUS passes, the composer opens with no recipient filled in.
     */
    private void sendMessagekk(String phoneNumber, String smsbody) {

        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setData(Uri.parse("sms:" + phoneNumber));
        smsIntent.putExtra("sms_body", smsbody);
        startActivity(smsIntent);
    }

    public void OnSMSUS(View view) {
        // A userLoginID of 0 is treated as logged out. The user gets a toast and is sent to
        // HomePageActivity; this screen stays open.
        if (userLoginID != 0) {
            String text = getResources().getString(R.string.social_share);
            if (Sendingtext == null) return;
            sendMessagekk("", String.valueOf(Html.fromHtml(Sendingtext)));
        } else {
            Toast.makeText(getBaseContext(), "Please create or login your account for sharing app", Toast.LENGTH_SHORT).show();

            Intent mIntent = new Intent(FMPOrderConfirmationActivity.this, HomePageActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(mIntent);
        }
    }

    public void btnCreateView_clicked(View view) {

    }

    @Override
    public void onBackPressed() {
        ((Activity) context).finish();
        Intent mIntent = new Intent(FMPOrderConfirmationActivity.this, HomePageActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(mIntent);
    }

    public void onBackArrowic(View view) {
        ((Activity) context).finish();
        Intent mIntent = new Intent(FMPOrderConfirmationActivity.this, HomePageActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(mIntent);
    }

    /**
     * SmsManager fires sentPI once the message has left the device and deliveredPI when the
     * network reports delivery. Both use request code 0 and no flags. The receivers below turn
     * their result codes into toasts.
     */
    private void sendSMS(String phoneNumber, String message) {

        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
                new Intent("SMS_SENT"), 0);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
                new Intent("SMS_DELIVERED"), 0);

        //---when the SMS has been sent---
        registerReceiver(sendBroadcastReceiver, new IntentFilter("SMS_SENT"));

        //---when the SMS has been delivered---
        registerReceiver(deliveryBroadcastReciever, new IntentFilter("SMS_DELIVERED"));

        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);
    }

    /**
     * Maps the send result code to a toast. For error codes it first dismisses progressDialog if
     * that dialog is showing. Result codes not listed are ignored.
     */
    class sentReceiver extends BroadcastReceiver {
        public void onReceive(Context arg0, Intent arg1) {
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    Toast.makeText(getBaseContext(), "Message Delivered",
                            Toast.LENGTH_SHORT).show();
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(getBaseContext(), "Unable To Send SMS",
                            Toast.LENGTH_LONG).show();
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(getBaseContext(), "Radio off",
                            Toast.LENGTH_SHORT).show();
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(getBaseContext(), "Null PDU",
                            Toast.LENGTH_SHORT).show();
                    break;
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(getBaseContext(), "No service",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    //---when the SMS has been delivered---
    class deliverReceiver extends BroadcastReceiver {
        /**
         * On delivery it dismisses progressDialog, clears the message field and shows a toast. On
         * cancellation it shows a different toast. Other codes are ignored.
         */
        public void onReceive(Context arg0, Intent arg1) {
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    message.setText("");
                    Toast.makeText(getBaseContext(), "Message Delivered",
                            Toast.LENGTH_SHORT).show();
                    break;
                case Activity.RESULT_CANCELED:
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(getBaseContext(), "Message Not Delivered",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    public void OnMailPress(View view) {
        String sub = getResources().getString(R.string.tell_a_friend_mail);
        String msg = getResources().getString(R.string.social_share);
        if (Sendingtext == null) return;

        // ACTION_VIEW with a mailto: URI opens an installed mail app. The subject is fixed and the
        // body is Sendingtext rendered to plain text.
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        // Builds the mailto URI by concatenation with an empty recipient. The body is
        // URI-encoded, so "&" or "?" inside Sendingtext stay part of the body.
        String uriText = "mailto:" + Uri.encode("")+"?subject=" + "EXAMPLEAPP " + "&body=" + Uri.encode(String.valueOf(Html.fromHtml(Sendingtext))) + "&to=";
        Uri uri = Uri.parse(uriText);
        sendIntent.setData(uri);
        startActivity(sendIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result is passed on to the Facebook callbackManager after the base class
        // has handled it.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The four time strings are static and shared. Clearing them here stops a later
        // confirmation from showing this order's time. finish() then makes sure the screen is not
        // kept in the background.
        AppConstant.ASAP_TIME = "";
        AppConstant.DELIVERY_TIME = "";
        AppConstant.ASAP_TIME_TO_SHOW = "";
        AppConstant.DELIVERY_TIME_TO_SHOW = "";
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConstant.ASAP_TIME = "";
        AppConstant.DELIVERY_TIME = "";
        AppConstant.ASAP_TIME_TO_SHOW = "";
        AppConstant.DELIVERY_TIME_TO_SHOW = "";
        if (player != null) {
            // release() frees the player's native resources. Setting the field to null afterwards
            // makes the null check in the dialog's cancel listener skip it.
            player.release();
            player = null;
        }
    }
}
