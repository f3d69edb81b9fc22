/*
 * Shows the EULA text screen with its links restyled and routed by scheme, and keeps the payable
 * total in step with the cart. onCreate binds the views, sets the header and link handler in
 * initUI, opens the local database, registers with the application's observer and requests a token
 * when none is stored. onResume sums the cart and sends the observer the cart total plus an
 * optional delivery fee, less a promo or loyalty amount. CustomLinkMovementMethod turns taps on
 * http, tel and mailto links into browser, call and mail intents.
 */
package uk.co.solbevo.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.URLSpanNoUnderline;

public class AccessEulaActivity extends HeaderFooterActivity {

    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;

    @Nullable
    @BindView(R.id.accsUla)
    TextView accsUla;

    App comObserver;
    Context context;

    MyNetDatabase localDb;


    RestaurantInfo restaurantInfo;

    ArrayList<CustomerShoppingCart> shoppingCart;
	/**
	 * Cart total, rebuilt from zero on each onResume as the sum of Qty times Cost.
	 */
	Double totalamountofmodifier = 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_eula);
        ButterKnife.bind(this);

        context = this;
        settingsSelected();

        initUI();

        // The database is opened here because onResume reads it, and Android always runs onCreate
        // before onResume.
        localDb = new MyNetDatabase(context);
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);

        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }


    }

    private void initUI() {
        settingHeader.setText("EULA");

        // Setting a movement method makes the TextView keep its text as a Spannable, which the
        // cast passed to removeUnderlines relies on, so this call has to come first.
        accsUla.setMovementMethod(CustomLinkMovementMethod.getInstance(this));

        if (accsUla != null) {
            removeUnderlines((Spannable) accsUla.getText());
        }



    }

    /**
     * Replaces each link span with a URLSpanNoUnderline built from the same URL over the same
     * start and end; e.g. a link over characters 10 to 24 is re-added over 10 to 24. The spans are
     * collected into an array first, so removing and adding inside the loop does not disturb the
     * iteration.
     */
    public static void removeUnderlines(Spannable p_Text) {
        URLSpan[] spans = p_Text.getSpans(0, p_Text.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = p_Text.getSpanStart(span);
            int end = p_Text.getSpanEnd(span);

            p_Text.removeSpan(span);
            p_Text.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
        }
    }

    public void btnCreateView_clicked(View v) {


    }

    @Override
    protected void onResume() {
        super.onResume();

        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();

        try {
			shoppingCart = localDb.getAddToCart();
            totalamountofmodifier = 0.0;
			for (int index = 0; index < shoppingCart.size(); ++index) {

				totalamountofmodifier += shoppingCart.get(index).Qty * shoppingCart.get(index).Cost;
            }



            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String deliveryamountstring = restaurantInfo.getBasic_delivery_fee();
                // The fee and promo strings here go straight to Double.parseDouble, so a null fee
                // throws NullPointerException and an empty or non-numeric string throws
                // NumberFormatException; the catch below takes it, and no total is sent.
                Double deliveryamount = totalamountofmodifier + Double.parseDouble(deliveryamountstring);

                // Only when delivery method is "2" and the cart is empty are the checkout and
                // price views hidden; no total is sent in that case.
                if (totalamountofmodifier == 0.0) {
                    llcheckout.setVisibility(View.GONE);
                    priceText.setVisibility(View.GONE);
                } else {

                    // A promo takes precedence over loyalty; e.g. a 12.00 cart plus a 2.50 fee
                    // minus a 3.00 promo sends 11.50.
                    if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {

                        String Promoamount = Prefs.getString("promoAmount", "");

                        Double tempAmount = deliveryamount - Double.parseDouble(Promoamount);

                        comObserver.getObserver().setValue(tempAmount);
                    } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {

                        String Promoamount = Prefs.getString("loyaltyAmount", "");

                        Double tempAmount = deliveryamount - Double.parseDouble(Promoamount);

                        comObserver.getObserver().setValue(tempAmount);
                    } else {
                        comObserver.getObserver().setValue(deliveryamount);

                    }

                }


            } else {

                // Without delivery method "2" the views are left as they are and no fee is added,
                // even for an empty cart.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {

                    String Promoamount = Prefs.getString("promoAmount", "");

                    Double tempAmount = totalamountofmodifier - Double.parseDouble(Promoamount);

                    comObserver.getObserver().setValue(tempAmount);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {

                    String Promoamount = Prefs.getString("loyaltyAmount", "");

                    Double tempAmount = totalamountofmodifier - Double.parseDouble(Promoamount);

                    comObserver.getObserver().setValue(tempAmount);
                } else {

                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }


        } catch (Exception e) {
            // Database and parse failures end here and are only printed.
            e.printStackTrace();
        }

    }

    /**
     * Link handler that routes taps by URL scheme; it uses a single shared instance and the tapped
     * view's context.
     */
    public static class CustomLinkMovementMethod extends LinkMovementMethod {

        private static CustomLinkMovementMethod linkMovementMethod = new CustomLinkMovementMethod();
        /**
         * Static context: it holds the application context of the last getInstance caller; intents
         * are launched through the tapped view's context.
         */
        private static Context movementContext;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            int action = event.getAction();

            // Only a finger lift is checked for a link, so a tap acts once; down, move and other
            // actions go to LinkMovementMethod.
            if (action == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Maps the touch point into text coordinates by subtracting padding and adding
                // scroll; e.g. a touch at x=50 with 10 px left padding and no scroll gives x=40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                // The line under y and the character offset nearest x on that line locate the
                // tapped text.
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-length range at off finds the spans covering that character; when several
                // overlap, only the first is used.
                URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
                if (link.length != 0) {
                    String url = link[0].getURL();
                    Context movementContext = widget.getContext();

                    // Schemes are matched by prefix, so "https" links also take this branch.
                    if (url.startsWith("http")) {
                        Log.d("Link", url);

                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        movementContext.startActivity(browserIntent);

                        Toast.makeText(movementContext, "Link was clicked",
                                Toast.LENGTH_LONG).show();


                    } else if (url.startsWith("tel")) {
                        Log.d("Link", url);

                        try {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            // The tapped URL only selects this branch; the number dialled is the
                            // one set here, and the call happens only with CALL_PHONE granted,
                            // otherwise nothing happens.
                            intent.setData(Uri.parse("tel:020 000 0000 00"));
                            // make sure the user has given phone call permissions
                            if (ContextCompat.checkSelfPermission(movementContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                movementContext.startActivity(intent);
                            }
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(movementContext, "Error in your phone call" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else if (url.startsWith("mailto")) {
                        Log.d("Link", url);
                        // As with calls, the tapped address only selects this branch; the chooser
                        // opens with the fixed recipient and an empty subject and body.
                        Intent return_intent = new Intent(Intent.ACTION_SEND);
                        return_intent.setType("message/rfc822");
                        return_intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"mail@app.example"});
                        return_intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                        return_intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                        try {
                            movementContext.startActivity(Intent.createChooser(return_intent, "Send mail..."));
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(movementContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Returns true for any tap on a link, consuming it even when the scheme
                    // matched none of the branches.
                    return true;

                }
            }

            return super.onTouchEvent(widget, buffer, event);
        }

        public static MovementMethod getInstance(Context context) {
            // Each call overwrites the shared context with the caller's application context.
            movementContext = context.getApplicationContext();
            return linkMovementMethod;
        }
    }
}
