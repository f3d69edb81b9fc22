/*
 * Notification settings screen with two switches. Push notifications are switched by a web
 * request, and only a successful response stores the new state in preferences. Offer notifications
 * are stored locally at once. onResume reloads both stored states, sets the switches without
 * triggering their listeners, and then recomputes the cart total for the shared footer and the
 * application observer. Requests and their responses are paired through a first-in, first-out list
 * of the actions sent.
 */
package uk.co.solbevo.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.SharedPreferencesHelper;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

public class NotificationActivity extends HeaderFooterActivity implements IVolleyRespose {


    @Nullable
    @BindView(R.id.tvSetHead)TextView settingHeader;
    @Nullable
    @BindView(R.id.headView)View headView;
    Context context;
    SwitchButton sb_notification;
    SwitchButton offers_notification;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Action of the most recent push toggle, "1" for on and "0" for off; it is used when no queued
     * entry is left for a response.
     */
    String action = "";
    MyNetDatabase localDb;
    RestaurantInfo restaurantInfo;
    ArrayList<CustomerShoppingCart> shoppingCart;
    App comObserver;
    Double totalamountofmodifier=0.0;
    /**
     * Stored preference strings, "true", "false" or "". buttonState calls equalsIgnoreCase on
     * them, so onResume must load them first.
     */
    String Hasnotification;
    String offernotifiacton;
    /**
     * Actions of requests still awaiting a reply, oldest first. Each response or error removes the
     * head, which pairs replies correctly only if they arrive in send order.
     */
    ArrayList<String> pendingActions = new ArrayList<String>();
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity);
        ButterKnife.bind(this);
        context=this;
        sharedPreferencesHelper = new SharedPreferencesHelper();
        initUI();
        settingsSelected();
        localDb = new MyNetDatabase(context);
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);
        if(Prefs.getString("token","").equalsIgnoreCase(""))
        {
            comObserver.getOthenticationToken();
        }
    }

    private void initUI(){
        settingHeader.setText("NOTIFICATIONS");
        headView.setVisibility(View.VISIBLE);
        sb_notification=(SwitchButton)findViewById(R.id.sb_notification);
        offers_notification=(SwitchButton)findViewById(R.id.offers_notification);
    }

    /**
     * Listeners are removed before setChecked so restoring saved state neither sends a request nor
     * shows a toast, and they are attached again afterwards.
     */
    public void buttonState() {
        sb_notification.setOnCheckedChangeListener(null);
        offers_notification.setOnCheckedChangeListener(null);
        if (Hasnotification.equalsIgnoreCase("true")) {
            sb_notification.setChecked(true);
        } else if (Hasnotification.equalsIgnoreCase("false")) {
            sb_notification.setChecked(false);
        } else if (Hasnotification.equalsIgnoreCase("")) {
            sb_notification.setChecked(true);
        }

        if (offernotifiacton.equalsIgnoreCase("true")) {
            offers_notification.setChecked(true);
        } else if (offernotifiacton.equalsIgnoreCase("false")) {
            offers_notification.setChecked(false);
        } else if (offernotifiacton.equalsIgnoreCase("")) {
            offers_notification.setChecked(true);
        }

        // Toggling push sends a request and stores nothing until the server confirms.
        sb_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // The request queues its action; the response handler saves the state of
                    // the request it answers.
                    action = "1";
                    getNotificationOnoff(String.valueOf(userLoginID), action);
                } else {
                    action = "0";
                    getNotificationOnoff(String.valueOf(userLoginID), action);
                }
            }
        });


        offers_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The offers switch is stored locally at once, with no server call.
                if (isChecked) {
                    sharedPreferencesHelper.setuserOffernotification(getApplicationContext(), "true");
                    Toast.makeText(context,"Your offer notification is on, " +
                            "you will now receive selected offers and special promotions",Toast.LENGTH_SHORT).show();
                }
                else {
                    sharedPreferencesHelper.setuserOffernotification(getApplicationContext(), "false");
                    Toast.makeText(context,"Your offer notification is off, " +
                            "you will no longer receive offers or special promotions",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the user id and action ("1" on, "0" off) as URL parameters; the POST params map stays
     * empty.
     */
    private void getNotificationOnoff(String userloginid, String action) {

        HashMap<String, String> params = new HashMap<String, String>();
        // callVolley sends nothing offline, and then no reply takes this entry.
        if (isOnline(this)) {
            pendingActions.add(action);
        }
        // Names and values are matched by position, so both arrays must keep the same length and
        // order.
        String[] URLParams = {"userloginid",
                    "action",};
        String[] URLData = {userloginid,
                  action,};

        String Webservices_URL = (prepareWebserviceRequestHtml(Constant.SET_NOTIFICATION_ON_OFF, URLParams, URLData));
        Log.i("Web URl Are ", Webservices_URL);

        callVolley(NotificationActivity.this, Constant.SET_NOTIFICATION_ON_OFF, Constant.SET_NOTIFICATION_ON_OFF, Webservices_URL, params, 100000, false, 1, true, false, NotificationActivity.this);

    }

    /**
     * Ignores null bodies and any service type other than the notification switch.
     */
    @Override
    public void onVolleyResponse(int requestId, String str, String serviceType) {
        try {
            if (str != null) {

                if (serviceType.equals(Constant.SET_NOTIFICATION_ON_OFF)) {
                    // The entry is taken before parsing, so a malformed reply still uses up its
                    // own slot and later replies stay paired.
                    String sentAction = pendingActions.isEmpty() ? action : pendingActions.remove(0);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        if (jsonObject.getBoolean("is_success")) {
                            try {
                                // Uses the action this request sent, so a second toggle
                                // before this response arrives does not decide which state is saved.
                                if (sentAction.equalsIgnoreCase("1")) {
                                    Toast.makeText(context,"Your push notification is on",Toast.LENGTH_SHORT).show();
                                    sharedPreferencesHelper.setuserhasNotification(getApplicationContext(), "true");
                                } else {
                                    Toast.makeText(context,"Your push notification is off",Toast.LENGTH_SHORT).show();
                                    sharedPreferencesHelper.setuserhasNotification(getApplicationContext(), "false");
                                }
                            } catch (Exception e) {
                                Log.i("PARSE_ERROR", " " + e.getMessage());
                            }
                        } else {
                            // On is_success false the server's message is shown and the stored
                            // state stays unchanged, even though the switch already shows the new
                            // position.
                            printToastShort(context, jsonObject.getString("message"));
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

    @Override
    public void onVolleyError(int requestId, String str, String serviceType) {
        // Drops the failed request's entry so the next response is not matched to the wrong
        // action.
        if (Constant.SET_NOTIFICATION_ON_OFF.equals(serviceType) && !pendingActions.isEmpty()) {
            pendingActions.remove(0);
        }
    }

    public void btnCreateView_clicked(View view){

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded before buttonState, which needs both values.
        Hasnotification=sharedPreferencesHelper.getuserhasNotification(context);
        offernotifiacton=sharedPreferencesHelper.getuserOffernotification(context);
        buttonState();
        restaurantInfo=new RestaurantInfo();
        restaurantInfo=localDb.getAllRestInfo();
        try {
            shoppingCart=localDb.getAddToCart();


            totalamountofmodifier=0.0;
            // Sums Qty times Cost over every cart line, e.g. 2 x 3.5 plus 1 x 4 gives 11.0.
            for (int i=0;i<shoppingCart.size();i++){
                double qty=shoppingCart.get(i).Qty;
                double price=shoppingCart.get(i).Cost;
                Double totalamount=qty*price;

                totalamountofmodifier=totalamountofmodifier+totalamount;

            }
            // Hiding checkout and price drops the footer weight sum from 4 to 3 for the remaining
            // items.
            if(totalamountofmodifier==0.0){

                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            }else{

                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }
            if(AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2"))
            {

                String basic_delivery_fee=restaurantInfo.getBasic_delivery_fee();
                // A null fee string throws NullPointerException, and an empty or non-numeric one
                // throws NumberFormatException. Either is caught below, so no total is published.
                Double amountadding=totalamountofmodifier+Double.parseDouble(basic_delivery_fee);
                // An empty cart publishes nothing on this path.
                if(totalamountofmodifier==0.0){
                    return;
                }

                // Promo is checked before loyalty: with total 11.0, fee "1.50" and promo "2", 10.5
                // is published.
                if(AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1"))
                {
                    String promoAmount= Prefs.getString("promoAmount","");
                    Double amountsubtract1=amountadding- Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(amountsubtract1);
                }
                else if(AppConstant.IS_LOAYALITY.equalsIgnoreCase("1"))
                {
                    String promoAmount= Prefs.getString("loyaltyAmount","");
                    Double amountsubtract1=amountadding- Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(amountsubtract1);
                }
                else {
                    comObserver.getObserver().setValue(amountadding);
                }

            }
            else
            {

                // Without delivery, no fee is added and only the discount is subtracted: 11.0 with
                // loyalty "1" gives 10.0.
                if(AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1"))
                {
                    String promoAmount= Prefs.getString("promoAmount","");
                    Double amountsubtract1=totalamountofmodifier-Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(amountsubtract1);
                }
                else if(AppConstant.IS_LOAYALITY.equalsIgnoreCase("1"))
                {
                    String promoAmount= Prefs.getString("loyaltyAmount","");
                    Double amountsubtract1=totalamountofmodifier-Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(amountsubtract1);
                }
                else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }

            }

        } catch (Exception e) {
            // Any failure above skips publishing for this resume, but the switch state set earlier
            // stays.
            e.printStackTrace();
        }
    }
}
