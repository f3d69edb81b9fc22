/*
 * Shows an EULA text screen and, on every resume, recalculates the cart total that drives the
 * shared footer. onCreate binds views, restyles the text's links, opens the local database,
 * registers with the application's observer, and asks the app for a token when none is stored.
 * onResume sums quantity times cost over the stored cart and shows or hides the checkout footer.
 * It adds the delivery fee for delivery method "2", subtracts a promo or loyalty amount from
 * preferences, and pushes the result into that same observer. CustomLinkMovementMethod intercepts
 * taps on link spans and turns them into browser, phone-call or email-chooser intents.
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

/**
 * Screen that reuses the header/footer base activity, so the footer views and the observer value
 * are updated from here.
 */
public class PersonalInfoEulaActivity extends HeaderFooterActivity {

    Context context;
    App comObserver;

    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;

    @Nullable
    @BindView(R.id.personInfotxt)
    TextView personInfotxt;

    MyNetDatabase localDb;
    RestaurantInfo restaurantInfo;

    ArrayList<CustomerShoppingCart> shoppingCart;
    /**
     * Running cart total in currency units; reset to zero at the start of each onResume
     * calculation.
     */
    Double totalamountofmodifier = 0.0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_info_eula);
        // Binding must follow setContentView so the ids exist; both bound fields are optional and
        // stay null if the layout lacks them.
        ButterKnife.bind(this);

        context = this;

        settingsSelected();

        // initUI reads the bound views, so it has to run after ButterKnife.bind above.
        initUI();

        localDb = new MyNetDatabase(context);

        comObserver = (App) getApplication();
        // Registers this activity with the app-wide observer, the same object onResume later calls
        // setValue on.
        comObserver.getObserver().addObserver(this);

        // The empty-string default means a missing token and an empty stored token both trigger a
        // token request.
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    @SuppressWarnings("deprecation")
    private void initUI() {

        settingHeader.setText("EULA");

        // Routes touches on the text through the shared CustomLinkMovementMethod so its
        // onTouchEvent decides what each link opens.
        personInfotxt.setMovementMethod(CustomLinkMovementMethod.getInstance(this));
        if (personInfotxt != null) {
            // The cast requires the text to already be a Spannable; a plain String would throw
            // ClassCastException here.
            removeUnderlines((Spannable) personInfotxt.getText());
        }
    }

    /**
     * Replaces every URLSpan in the text with a URLSpanNoUnderline over the same range and URL.
     * The spans are collected into an array first, so removing and re-adding them does not disturb
     * the loop.
     */
    public static void removeUnderlines(Spannable p_Text) {
        URLSpan[] spans = p_Text.getSpans(0, p_Text.length(), URLSpan.class);

        for (URLSpan span : spans) {
            // Start and end are read before removeSpan, because a removed span no longer reports
            // its position.
            int start = p_Text.getSpanStart(span);
            int end = p_Text.getSpanEnd(span);

            p_Text.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            p_Text.setSpan(span, start, end, 0);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        restaurantInfo = new RestaurantInfo();
        // The freshly constructed object is replaced straight away by the row loaded from the
        // local database.
        restaurantInfo = localDb.getAllRestInfo();

        try {
            shoppingCart = localDb.getAddToCart();

            // Reset so repeated resumes do not add the cart onto the previous total.
            totalamountofmodifier = 0.0;
            for (int i = 0; i < shoppingCart.size(); i++) {
                // Each line adds quantity times unit cost, e.g. Qty 2 at Cost 3.5 adds 7.0.
                Double qty = Double.valueOf((double) shoppingCart.get(i).Qty);
                Double price = shoppingCart.get(i).Cost;
                totalamountofmodifier = (totalamountofmodifier + (qty * price));
            }

            // An exact zero total, such as an empty cart, hides checkout and price and shrinks the
            // footer weight from 4 to 3.
            if (totalamountofmodifier == 0.0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3f);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4F);
            }

            // For delivery method "2" the restaurant's basic delivery fee is added, e.g. cart 12.0
            // plus fee 2.5 gives 14.5. A fee that does not parse throws and is caught below.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String deliveryCharges = restaurantInfo.getBasic_delivery_fee();
                Double deliveryprice = (Double.parseDouble(deliveryCharges));
                Double amount = (totalamountofmodifier + deliveryprice);
                // With an empty cart this branch publishes nothing, so the observer keeps whatever
                // value it held before.
                if (totalamountofmodifier == 0.0) {

                } else {
                    // A promo takes precedence over loyalty, so at most one discount is
                    // subtracted, e.g. 14.5 minus promo 3.0 publishes 11.5. An empty stored amount
                    // makes parseDouble throw.
                    if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                        String physicalAmount = Prefs.getString("promoAmount", "");
                        Double pricephyical = Double.parseDouble(physicalAmount);
                        Double final_amount = (amount - pricephyical);
                        comObserver.getObserver().setValue(final_amount);
                    } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                        String loyalityAmount = Prefs.getString("loyaltyAmount", "");
                        Double price_Loyality = Double.parseDouble(loyalityAmount);
                        Double final_loyality_amount = (amount - price_Loyality);
                        comObserver.getObserver().setValue(final_loyality_amount);
                    } else {
                        comObserver.getObserver().setValue(amount);
                    }
                }
            } else {
                // Without delivery method "2" the same promo-then-loyalty order applies to the
                // bare cart total, and a zero total is still published.
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String physicalAmount = Prefs.getString("promoAmount", "");
                    Double pricephyical = Double.parseDouble(physicalAmount);
                    Double final_amount = (totalamountofmodifier - pricephyical);
                    comObserver.getObserver().setValue(final_amount);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String loyalityAmount = Prefs.getString("loyaltyAmount", "");
                    Double price_Loyality = Double.parseDouble(loyalityAmount);
                    Double final_loyality_amount = (totalamountofmodifier - price_Loyality);
                    comObserver.getObserver().setValue(final_loyality_amount);
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void btnCreateView_clicked(android.view.View view) {

    }

    /**
     * Shared singleton movement method; getInstance keeps only the application context, and links
     * start activities from the context of the touched view.
     */
    public static class CustomLinkMovementMethod extends LinkMovementMethod {
        private static Context movementContext;

        /**
         * One eagerly created instance is shared by every caller of getInstance.
         */
        private static CustomLinkMovementMethod linkMovementMethod = new CustomLinkMovementMethod();

        public static MovementMethod getInstance(Context context) {
            movementContext = context.getApplicationContext();
            return linkMovementMethod;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable text, MotionEvent event) {

            // This local shadows the static field, so intents start from the touched view's own
            // context.
            Context movementContext = widget.getContext();
            int action = event.getAction();
            // Only a finger lift opens a link; every other action goes to the LinkMovementMethod
            // handling at the end.
            if (action == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point from view coordinates to text-layout coordinates:
                // padding is subtracted and scroll is added. For example, x 120 with left padding
                // 20 and no scroll becomes 100.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                // Finds the line under the touch, then the character offset nearest to x on that
                // line.
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-length query returns spans covering that offset; only the first one found
                // is used.
                URLSpan[] link = text.getSpans(off, off, URLSpan.class);
                if (link.length != 0) {
                    String URLinkStr = link[0].getURL ();

                    // A case-sensitive prefix test, so both http and https links open in a viewer.
                    if (URLinkStr.startsWith ("http")) {
                        Log.d ("Link", URLinkStr);

                        Intent browse = new Intent (Intent.ACTION_VIEW, android.net.Uri
                                .parse (URLinkStr));

                        movementContext.startActivity (browse);

                    } else if (URLinkStr.startsWith ("tel")) {
                        Log.d("Link", URLinkStr);
                        try {
                            // Always dials the fixed number, not the one in the link
                            Intent intent = new Intent (Intent.ACTION_CALL);
                            intent.setData (Uri.parse ("tel:" + "01632 960 000" + " 00"));


                            // The call is started only when CALL_PHONE is already granted;
                            // otherwise the tap does nothing, and no permission request is made.
                            if (ContextCompat.checkSelfPermission (movementContext, Manifest.permission.CALL_PHONE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                movementContext.startActivity (intent);
                            }

                        } catch (android.content.ActivityNotFoundException ex) {

                            Toast.makeText (movementContext, "Error in your phone call" + ex.getMessage (), Toast.LENGTH_LONG).show ();
                        }
                    } else if (URLinkStr.startsWith ("mailto")) {
                        Log.d("Link", URLinkStr);

                        // The mailto target in the link is ignored; the intent carries a fixed
                        // recipient with empty subject and body.
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);

                        emailIntent.setType("message/rfc822");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"mail@shop.example"});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                        try {
                            // The chooser lets the user pick a mail app; if no activity can handle
                            // it, the catch shows a toast.
                            movementContext.startActivity(Intent.createChooser(emailIntent, "Send mail..."));

                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(movementContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }

                    }

                    // Any tapped URL span consumes the event, even one with an unrecognised
                    // scheme, so the default link handling does not also run.
                    return true;
                }

            }

            // Non-lift events and lifts outside any link fall through to the standard
            // LinkMovementMethod behaviour.
            return super.onTouchEvent(widget, text, event);
        }
    }
}
