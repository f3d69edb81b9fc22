/*
 * Contact screen. onCreate sets the "CONTACT US" header, opens the local database, registers with
 * the application's shared observer and fetches a token when none is stored. Tapping the call or
 * email rows expands one panel and collapses the other. Expanding email also leads to mailSend,
 * which opens an email chooser. onCall checks for a SIM and builds a +44 dial intent, then starts
 * it straight away or after a HiPermission dialog grants CALL_PHONE. onRestart collapses both
 * panels again. onResume recomputes the cart total and footer state the same way as on the other
 * settings screens, and passes the result to the shared observer.
 */
package uk.co.solbevo.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.ToastUtil;

public class HelpActivity extends HeaderFooterActivity {
    private static final String TAG = "HelpActivity";
    Context context;
    MyNetDatabase localDb;
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;
    App comObserver;
    RestaurantInfo restaurantInfo;
    ArrayList<CustomerShoppingCart> shoppingCart;
    /**
     * Cart subtotal, cleared to 0.0 on each resume and rebuilt from Qty times Cost for every
     * stored cart row.
     */
    Double totalamountofmodifier = 0.0;
    @Nullable
    @BindView(R.id.showCallLin)
    LinearLayout showCallLin;
    @Nullable
    @BindView(R.id.callin)
    LinearLayout callin;
    @Nullable
    @BindView(R.id.emaillin)
    LinearLayout emaillin;

    @Nullable
    @BindView(R.id.emailexpand)
    LinearLayout emailexpand;
    /**
     * Holds the dial intent that onCall builds, so the permission callback can start the same call
     * once CALL_PHONE is granted. onCall always assigns it before the dialog can open.
     */
    private Intent mMyCallIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        ButterKnife.bind(this);
        context = this;
        settingsSelected();
        initUI();

        localDb = new MyNetDatabase(context);
        comObserver = ((App) getApplication());
        // Joins the application-wide observer that onResume sends the computed total to.
        comObserver.getObserver().addObserver(this);

        // Both a never-saved token and an empty saved token compare equal to "", and either makes
        // the application object request one.
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }

    }

    private void initUI() {
        settingHeader.setText("CONTACT US");
    }

    /**
     * Expands the call panel and collapses the email panel into its summary row, so only one panel
     * is open at a time.
     */
    public void showCall(View Vw) {
        showCallLin.setVisibility(View.GONE);
        callin.setVisibility(View.VISIBLE);
        emailexpand.setVisibility(View.GONE);
        emaillin.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of showCall: opens the email panel and returns the call panel to its collapsed row.
     */
    public void showEmail(View Vw) {
        emailexpand.setVisibility(View.VISIBLE);
        emaillin.setVisibility(View.GONE);
        callin.setVisibility(View.GONE);
        showCallLin.setVisibility(View.VISIBLE);

    }

    public void onCall(View view) {
        try {
            TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telMgr.getSimState();
            // Only SIM_STATE_ABSENT is refused. Every other state, locked or unknown included,
            // goes on to build and attempt the call.
            switch (simState) {
                case TelephonyManager.SIM_STATE_ABSENT:
                    Toast.makeText(getApplicationContext(), "Sim card is not available", Toast.LENGTH_LONG).show();
                    break;

                default:
                    mMyCallIntent = new Intent(Intent.ACTION_CALL);
                    // drop leading zeros so the number can be prefixed with the UK country code
                    String numWithoutZero = getString(R.string.phone_number).replaceFirst("^0+(?!$)", "");
                    mMyCallIntent.setData(Uri.parse("tel:+44" + numWithoutZero));

                    // Without CALL_PHONE, ACTION_CALL cannot be started, so the request is routed
                    // through the permission dialog. Its onFinish retries the stored intent.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        showPermissionCallDialog();
                    } else {
                        startActivity(mMyCallIntent);
                    }
                    break;
            }
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "Error in your phone call" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds a one-item HiPermission request for CALL_PHONE, with the title, message, icon and
     * styling taken from resources.
     */
    private void showPermissionCallDialog() {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.CALL_PHONE, getString(R.string.permission_cus_item_phone), R.drawable.permission_ic_phone));

        HiPermission.create(this)
                .title(getString(R.string.permission_cus_title))
                .permissions(permissionItems)
                .msg(getString(R.string.permission_call_msg))
                .animStyle(R.style.PermissionAnimModal)
                .style(R.style.PermissionDefaultGreenStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        Log.i(TAG, "onClose");
                        ToastUtil.showToast(getString(R.string.permission_on_close));
                    }

                    @Override
                    public void onFinish() {
                        // The grant is checked again here because onFinish can be reached without
                        // the permission. The call starts only if it is now granted.
                        if (ActivityCompat.checkSelfPermission(HelpActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(mMyCallIntent);
                        }
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        Log.i(TAG, "onDeny");
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                        Log.i(TAG, "onGuarantee");
                    }
                });
    }

    public void mailSend(View view) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email. The recipient is
        // prefilled and the subject and body are left empty.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@restaurant.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");

        try {

            // The chooser lets the user pick a mail app each time. If no app can handle the
            // intent, the catch shows a toast instead.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(HelpActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public void onLiveChat(View view) {

        // Live chat only shows this message; no chat session is opened.
        Toast.makeText(getApplicationContext(), "Live chat is not available now, please try later. For now please email us for non urgent queries or call us for urgent queries", Toast.LENGTH_LONG).show();


    }

    public void feedback(View v) {
        // Opens UserFeedbackSendActivity on top of this screen.
        Intent intent = new Intent(HelpActivity.this, UserFeedbackSendActivity.class);
        startActivity(intent);


    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // When the user returns to this screen, both panels are collapsed back to their summary
        // rows, whatever was open before.
        emailexpand.setVisibility(View.GONE);
        callin.setVisibility(View.GONE);
        emaillin.setVisibility(View.VISIBLE);
        showCallLin.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //calculate total price of the shopping cart
        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();


        // Exceptions in this block are printed and swallowed. This covers an empty or non-numeric
        // delivery fee, promoAmount or loyaltyAmount, which makes parseDouble throw. Footer
        // changes made before the failure stay, and no total is published.
        try {
            shoppingCart = localDb.getAddToCart();
            double durationInMillis1;
            totalamountofmodifier = 0.0;

            // Example: one row with Qty 3 and Cost 2.0 gives 6.0. With no rows the loop is skipped
            // and the subtotal stays 0.0.
            for (int j = 0; j < shoppingCart.size(); j++) {
                double qty = shoppingCart.get(j).Qty;
                double editpice = shoppingCart.get(j).Cost;
                durationInMillis1 = (qty) * (editpice);
                Double editdur1 = durationInMillis1;
                totalamountofmodifier = totalamountofmodifier + editdur1;
            }
            // A zero subtotal hides checkout and price and sets the footer weight sum to 3. Any
            // other value shows both and sets it to 4.
            if (totalamountofmodifier == 0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }
            // For delivery method "2" the basic delivery fee is added. With the 6.0 example and a
            // fee of "1.00", the sum is 7.0.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String deliveryCharge = restaurantInfo.getBasic_delivery_fee();
                Double totaldeliveryamount = totalamountofmodifier + Double.parseDouble(deliveryCharge);

                // An empty cart returns early in the delivery branch, so no total is sent. The
                // collection branch below would send 0.0.
                if (totalamountofmodifier == 0)
                    return;

                // Promo is checked before loyalty, so at most one discount applies. A promoAmount
                // of "1.50" turns 7.0 into 5.5.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String amount = Prefs.getString("promoAmount", "");
                    Double totalPrice = totaldeliveryamount - Double.parseDouble(amount);
                    comObserver.getObserver().setValue(totalPrice);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loyaltyAmount = Prefs.getString("loyaltyAmount", "");
                    Double totalPrice = totaldeliveryamount - Double.parseDouble(loyaltyAmount);
                    comObserver.getObserver().setValue(totalPrice);
                } else {
                    comObserver.getObserver().setValue(totaldeliveryamount);
                }
            } else {
                // For any delivery method other than "2", no fee is added, and the same
                // promo-then-loyalty order is applied to the bare subtotal.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {

                    String amount = Prefs.getString("promoAmount", "");
                    Double totalPrice = totalamountofmodifier - Double.parseDouble(amount);
                    comObserver.getObserver().setValue(totalPrice);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loyaltyAmount = Prefs.getString("loyaltyAmount", "");
                    Double totalPrice = totalamountofmodifier - Double.parseDouble(loyaltyAmount);
                    comObserver.getObserver().setValue(totalPrice);
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void btnCreateView_clicked(View v) {

    }
}
