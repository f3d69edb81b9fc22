/*
 * Shows a "tell a friend" screen that fetches referral texts for the current user from a web
 * service on each resume and lets the user pass them on by share sheet, the Twitter app, SMS or
 * email. A guest, whose user id is 0, is first offered account creation. The Volley response fills
 * Sendingtext, twittermsg and facebookrefferel, which the share handlers read. onResume also sums
 * the local cart, shows or hides the checkout footer items and publishes a total, with any
 * delivery fee, promo or loyalty amount applied, to the application observer that onCreate
 * registers this activity with.
 */
package uk.co.solbevo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.SmsManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;
import com.pixplicity.easyprefs.library.Prefs;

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

@SuppressWarnings("all")
public class TellAFriendActivity extends HeaderFooterActivity implements IVolleyRespose {

    /**
     * Receives the results that onActivityResult forwards.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;

    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;


    ArrayList<CustomerShoppingCart> shoppingCart;

    @Nullable
    @BindView(R.id.tellFriendDesc)
    TextView tellFriendDesc;

    MyNetDatabase db;
    EditText mobile, message;
    Context context;
    RestaurantInfo restaurantInfo;
    Context ctx;
    MyNetDatabase localDb;
    App comObserver;
    Dialog dialog;
    /**
     * Sum of Qty times Cost over the cart; reset to 0 on every resume so that repeated resumes do
     * not add up.
     */
    Double totalamountofmodifier = 0.0;

    public void btnCreateView_clicked(View view) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialised before the CallbackManager and ShareDialog are created,
        // and setContentView runs before ButterKnife.bind so that the bound views exist when they
        // are looked up.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        setContentView(R.layout.tell_a_friend);
        ButterKnife.bind(this);
        // Both ctx, used for the database, and context, used for localDb below, refer to this
        // activity.
        ctx = this;
        context = this;
        db = new MyNetDatabase(ctx);
        tellafriendSelected();
        settingHeader.setText("TELL A FRIEND");
        localDb = new MyNetDatabase(context);
        comObserver = (App) getApplication();
        // Registers this activity with the application's observer, which receives the totals
        // published in onResume.
        comObserver.getObserver().addObserver(this);
        // A missing token reads as the empty default, and in that case a new authentication token
        // is requested.
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // A user id of 0 means no logged-in user. In that case the fetch waits until the user
        // answers the dialog.
        if (getUserLoginID() == 0) {

            final Dialog dialog = new Dialog(TellAFriendActivity.this);
            dialog.getWindow();
            // requestWindowFeature must be called before setContentView on the dialog, or Android
            // rejects it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.tell_a_friend_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            RelativeLayout yesLayout = (RelativeLayout) dialog.findViewById(R.id.yesBtn);
            RelativeLayout noLayout = (RelativeLayout) dialog.findViewById(R.id.noBtn);
            dialog.show();

            // With cancelling disabled, the dialog closes only through one of its two buttons.
            dialog.setCancelable(false);
            yesLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                    Intent intent = new Intent(TellAFriendActivity.this, CreateAccountActivity.class);
                    intent.putExtra("ToCreateaccount", "4");
                    // With NO_HISTORY the account screen is not kept on the back stack once the
                    // user leaves it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                }
            });
            noLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    // Declining still loads the texts, using user id "0".
                    getrestaurnttellafriend(String.valueOf(getUserLoginID()));
                }
            });

        } else {
            getrestaurnttellafriend(String.valueOf(getUserLoginID()));

        }
        restaurantInfo = new RestaurantInfo();
        // Reloaded on every resume; the delivery branch below reads the basic delivery fee from
        // it.
        restaurantInfo = localDb.getAllRestInfo();

        // Any exception here, such as a parse of an empty promoAmount, loyaltyAmount or delivery
        // fee string, is printed, and the rest of the total logic is skipped.
        try {
            shoppingCart = localDb.getAddToCart();
            totalamountofmodifier = 0.0;
            for (int i = 0; i < shoppingCart.size(); i++) {
                // Qty is widened to double before the multiply. For example, lines of 2 x 3.5 and
                // 1 x 4.0 give 7.0 + 4.0 = 11.0.
                Double prox = (double) shoppingCart.get(i).Qty * shoppingCart.get(i).Cost;
                totalamountofmodifier = totalamountofmodifier + prox;
            }

            // A total of exactly 0 hides checkout and price and sets the footer weight sum to 3.
            // Otherwise both show and the weight sum is 4, which leaves room for the extra items.
            if (totalamountofmodifier == 0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3.0f);

            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4.0f);
            }
            // Delivery method "2" adds the restaurant's basic delivery fee. For example, a cart of
            // 11.0 with a fee of 2.5 gives 13.5, and a promo amount of 3.0 then publishes 10.5.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {

                String basic_delivery_fee = restaurantInfo.getBasic_delivery_fee();

                Double totalWithDelivery = totalamountofmodifier + Double.parseDouble(basic_delivery_fee);

                // An empty cart publishes no total
                if (totalamountofmodifier != 0) {

                    // The promo code is checked before loyalty, so when both flags are "1" only
                    // the promo amount is taken off.
                    if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                        String promoPrice = Prefs.getString("promoAmount", "");
                        Double promoPrizeCal = totalWithDelivery - Double.parseDouble(promoPrice);
                        comObserver.getObserver().setValue(promoPrizeCal);
                    } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                        String loyaltyPrice = Prefs.getString("loyaltyAmount", "");
                        Double loyaltyPrizeCal = totalWithDelivery - Double.parseDouble(loyaltyPrice);
                        comObserver.getObserver().setValue(loyaltyPrizeCal);
                    } else {
                        comObserver.getObserver().setValue(totalWithDelivery);
                    }

                }

            } else {
                // Unlike the delivery branch, this branch publishes the total even when the cart
                // sums to 0.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoPrice = Prefs.getString("promoAmount", "");
                    Double promoPrizeCal = totalamountofmodifier - Double.parseDouble(promoPrice);
                    comObserver.getObserver().setValue(promoPrizeCal);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loyaltyPrice = Prefs.getString("loyaltyAmount", "");
                    Double loyaltyPrizeCal = totalamountofmodifier - Double.parseDouble(loyaltyPrice);
                    comObserver.getObserver().setValue(loyaltyPrizeCal);
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Opens the database only for the id read and closes it again. onResume treats a result of 0
     * as no logged-in user.
     */
    private int getUserLoginID() {
        db.open();
        int userlogin_id = db.getUserID();
        db.close();
        return userlogin_id;
    }

    /**
     * Sends the user id as the single query value "userloginid" in a GET request. The result
     * arrives in onVolleyResponse, which is matched on Constant.GET_TELL_A_FRIEND.
     */
    private void getrestaurnttellafriend(String userloginID) {
        HashMap<String, String> param = new HashMap<String, String>();
        String Command[] = {"userloginid"};
        String Value[] = {userloginID};
        String webUrl = prepareWebserviceRequestHtml(Constant.GET_TELL_A_FRIEND, Command, Value);
        Log.i("Web URl Are ", webUrl);
        callVolley(this, "GET", Constant.GET_TELL_A_FRIEND, webUrl, param, 100000, false, 1, true, false, TellAFriendActivity.this);
    }

    /**
     * These three texts stay null until a successful response fills them.
     */
    String Sendingtext;
    String twittermsg;
    String facebookrefferel;

    @Override
    public void onVolleyResponse(int action, String response, String ServiceName) {
        try {
            if (response != null) {
                if (ServiceName.equals(Constant.GET_TELL_A_FRIEND)) {
                    try {
                        JSONObject restprofile = new JSONObject(response);
                        boolean responseRestProfile = restprofile.getBoolean("is_success");
                        if (!responseRestProfile) {
                            printToastShort(context, restprofile.getString("message"));
                        }
                        JSONObject obj;
                        if (responseRestProfile) {
                            try {
                                obj = restprofile.getJSONObject("data");
                                // The keys are read in order, and a missing one throws into the
                                // catch below. For example, if twitter_text is absent, Sendingtext
                                // is already set but twittermsg and facebookrefferel remain as
                                // they were.
                                String text_meg = obj.getString("displaymessage");
                                Sendingtext = obj.getString("sending_message");
                                twittermsg = obj.getString("twitter_text");
                                facebookrefferel = obj.getString("referralurl");
                                // displaymessage is HTML, so it is rendered as styled text rather
                                // than shown as raw markup.
                                tellFriendDesc.setText(Html.fromHtml(text_meg));
                                db.close();

                            } catch (Exception e) {
                                Log.i("PARSE_ERROR", " " + e.getMessage());

                            }

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    public void onBack(View v) {
        super.onBackPressed();
    }


    /**
     * Shares the referral URL from the response as plain text through a chooser of every app that
     * accepts ACTION_SEND.
     */
    public void OnFaceBookPress(View view) {

        String facebbok_twitter_share = getResources().getString(R.string.social_share) + "&" + getResources().getString(R.string.social_share);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing URL");
        sendIntent.putExtra(Intent.EXTRA_TEXT, facebookrefferel);
        startActivity(Intent.createChooser(sendIntent, "Share URL"));

    }

    public void OnTwitterPress(View view) {

        String Twiter_share_text = getResources().getString(R.string.twitter_text);
        // Nothing is shared until the response has loaded the Twitter text.
        if (twittermsg == null) {
            return;
        }
        Intent tweetIntent = new Intent(Intent.ACTION_SEND);
        // Html.fromHtml turns the HTML Twitter text into the plain text placed in the intent.
        tweetIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(Html.fromHtml(twittermsg)));
        tweetIntent.setType("text/plain");

        PackageManager packManager = getPackageManager();
        List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

        boolean resolved = false;
        // Only resolved activities whose package starts with "com.twitter.android" qualify. The
        // first match is targeted explicitly, so no chooser appears, and with no match a toast is
        // shown instead.
        for (ResolveInfo resolveInfo : resolvedInfoList) {
            if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                tweetIntent.setClassName(
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);
                resolved = true;
                break;
            }
        }
        if (resolved) {
            startActivity(tweetIntent);
        } else {
            Toast.makeText(this, "Twitter app isn't found", Toast.LENGTH_LONG).show();
        }
    }

    BroadcastReceiver sendBroadcastReceiver = new sentReceiver();
    BroadcastReceiver deliveryBroadcastReciever = new deliverReceiver();

    /**
     * Turns the result code of an SMS-sent broadcast into a toast. Each error code first dismisses
     * progressDialog if it is showing, and codes not listed do nothing.
     */
    class sentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    Toast.makeText(getBaseContext(), "Message Delivered", Toast.LENGTH_SHORT).show();
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getBaseContext(), "Unable To Send SMS", Toast.LENGTH_LONG).show();
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getBaseContext(), "Radio off", Toast.LENGTH_SHORT).show();
                    break;
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getBaseContext(), "Null PDU", Toast.LENGTH_SHORT).show();
                    break;
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getBaseContext(), "No service", Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    }

    /**
     * On a delivery report, success clears the message field and cancellation shows a toast. Both
     * dismiss progressDialog if it is showing.
     */
    class deliverReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (getResultCode()) {
                case Activity.RESULT_OK:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    message.setText("");
                    Toast.makeText(getBaseContext(), "Message Delivered", Toast.LENGTH_SHORT).show();
                    break;
                case Activity.RESULT_CANCELED:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getBaseContext(), "Message Not Delivered", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    ProgressDialog progressDialog;

    /**
     * Does nothing until the response has loaded Sendingtext. The HTML is reduced to plain text
     * before it goes into the SMS body.
     */
    public void OnSMSUS(View view) {
        String facebbok_twitter_share = getResources().getString(R.string.social_share);
        if (Sendingtext == null) {
            return;
        }
        sendMessagekk("", String.valueOf(Html.fromHtml(Sendingtext)));
    }

    /**
     * An empty phone number leaves the recipient for the user to fill in. ACTION_VIEW opens the
     * messaging app with the body prefilled, and this code sends nothing itself.
     */
    private void sendMessagekk(String phoneNumber, String message) {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setData(Uri.parse("sms:" + phoneNumber));
        smsIntent.putExtra("sms_body", message);
        startActivity(smsIntent);
    }



    /**
     * Does nothing until Sendingtext has loaded. The empty "to=" leaves the recipient for the user
     * to choose.
     */
    public void OnMailPress(View view) {

        String facebbok_twitter_share = getResources().getString(R.string.social_share);
        if (Sendingtext == null) {
            return;
        }
        Intent mail = new Intent(Intent.ACTION_VIEW);
        // The body is encoded before it is inserted into the mailto URI, so characters such as &
        // stay part of it.
        mail.setData(Uri.parse("mailto:?subject=FUUDEL &body=" + Uri.encode(String.valueOf(Html.fromHtml(Sendingtext))) + "&to="));
        startActivity(mail);
    }

    /**
     * Request errors are ignored, so the share texts stay null and the SMS, mail and Twitter
     * buttons do nothing.
     */
    @Override
    public void onVolleyError(int id, String code, String response) {

    }

    @Override
    protected void onActivityResult(int resquestCode, int resultCode, Intent intent) {
        super.onActivityResult(resquestCode, resultCode, intent);
        // Forwards every activity result to the Facebook CallbackManager so that callbacks
        // registered with it receive the result.
        callbackManager.onActivityResult(resquestCode, resultCode, intent);
    }
}
