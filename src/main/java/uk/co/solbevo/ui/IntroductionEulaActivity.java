/*
 * Shows an introductory EULA page whose text contains links, and keeps the shared footer's cart
 * total current as the other screens do. initUI installs a custom link handler and swaps every URL
 * span for an underline-free one. On release of a touch, the handler resolves the link under the
 * finger and starts a browser, call or email-chooser intent through a static context. That context
 * is captured by getInstance and cleared again in onDestroy. onCreate also registers with App's
 * observer and requests an authentication token when none is stored. onResume recomputes and
 * publishes the total, logging any failure without publishing.
 */
package uk.co.solbevo.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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

public class IntroductionEulaActivity extends HeaderFooterActivity {

    /**
     * Static, so it outlives the instance; the link handler's call-permission check reads it, and
     * onDestroy clears it when it still points at this activity.
     */
    static Context context;
    @Nullable
    @BindView(R.id.tvSetHead)
    TextView settingHeader;
    App comObserver;

    Double totalamountofmodifier = 0.0;
    ArrayList<CustomerShoppingCart> shoppingCart;
    MyNetDatabase localDb;

    RestaurantInfo restaurantInfo;

    @Nullable
    @BindView(R.id.introEulaTxt)
    TextView introEulaTxt;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_eula);
        ButterKnife.bind(this);

        context = this;
        initUI();

        localDb = new MyNetDatabase(context);
        comObserver = ((App)getApplication());
        comObserver.getObserver().addObserver(this);

        String token = Prefs.getString("token", "");
        if(token.equalsIgnoreCase("")){
            comObserver.getOthenticationToken();
        }
    }

    private void initUI() {
        settingHeader.setText("EULA");
        // getInstance also stores this activity as the context used to start link intents, so it
        // must run before any link is tapped.
        introEulaTxt.setMovementMethod(CustomLinkMovementMethod.getInstance(this));
        if (introEulaTxt != null)
            removeUnderlines((Spannable) introEulaTxt.getText());
    }

    @Override
    protected void onResume() {
        super.onResume();

        restaurantInfo = new RestaurantInfo();
        restaurantInfo = localDb.getAllRestInfo();

        double qntfull = 0;
        double costfull = 0;

        try {
            shoppingCart = localDb.getAddToCart();

            // Zeroed before summing so repeated resumes do not accumulate. Example: one row (Qty
            // 4, Cost 2.25) gives 9.00.
            totalamountofmodifier = 0.0;

            for (int i = 0; i < shoppingCart.size(); i++) {
                qntfull = shoppingCart.get(i).Qty;
                costfull = shoppingCart.get(i).Cost;
                Double x = qntfull * costfull;
                totalamountofmodifier += x;
            }
            // A zero total hides checkout and price, and sets the footer weight sum to 3 instead
            // of 4.
            if (totalamountofmodifier == 0) {
                llcheckout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                footer.setWeightSum(3);
            } else {
                llcheckout.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                footer.setWeightSum(4);
            }

            // With DELIVERY_METHOD "2" the basic delivery fee is added before any promo or loyalty
            // amount is subtracted, and an empty cart publishes nothing on this path.
            if (AppConstant.DELIVERY_METHOD.equalsIgnoreCase("2")) {
                String delFee = restaurantInfo.getBasic_delivery_fee();
                Double deliveryTotal = totalamountofmodifier + Double.parseDouble(delFee);

                if(totalamountofmodifier == 0) {
                    // empty cart: no total to publish
                }else {
                    if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                        String promoAmount = Prefs.getString("promoAmount", "");
                        Double discounted = deliveryTotal - Double.parseDouble(promoAmount);
                        comObserver.getObserver().setValue(discounted);
                    } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                        String promoAmount = Prefs.getString("loyaltyAmount", "");
                        Double discounted = deliveryTotal - Double.parseDouble(promoAmount);
                        comObserver.getObserver().setValue(discounted);
                    } else {
                        comObserver.getObserver().setValue(deliveryTotal);
                    }
                }
            } else {
                if (AppConstant.IS_PROMOCODE_USED.equalsIgnoreCase("1")) {
                    String promoAmount = Prefs.getString("promoAmount", "");
                    Double discounted = totalamountofmodifier - Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(discounted);
                } else if (AppConstant.IS_LOAYALITY.equalsIgnoreCase("1")) {
                    String promoAmount = Prefs.getString("loyaltyAmount", "");
                    Double discounted = totalamountofmodifier - Double.parseDouble(promoAmount);
                    comObserver.getObserver().setValue(discounted);
                } else {
                    comObserver.getObserver().setValue(totalamountofmodifier);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Both references are static, so each is cleared only if it still refers to this activity,
        // leaving one set by a newer instance untouched.
        if (CustomLinkMovementMethod.movementContext == this) CustomLinkMovementMethod.movementContext = null;
        if (context == this) context = null;
        super.onDestroy();
    }

    public void btnCreateView_clicked(View sender){

    }

    /**
     * Each URL span is removed and a URLSpanNoUnderline carrying the same URL is set over the same
     * start and end. A text with no links is left unchanged.
     */
    public static void removeUnderlines(Spannable p_Text) {
        URLSpan[] spans = p_Text.getSpans(0, p_Text.length(), URLSpan.class);

        for (URLSpan span :spans) {
            int start = p_Text.getSpanStart(span);
            int end = p_Text.getSpanEnd(span);
            p_Text.removeSpan(span);
            // Carrying the URL over keeps getURL working, which the touch handler relies on to
            // choose the intent.
            span = new URLSpanNoUnderline(span.getURL());
            p_Text.setSpan(span, start, end, 0);
        }
    }

    public static class CustomLinkMovementMethod extends LinkMovementMethod {
        /**
         * One shared instance for every caller. Each getInstance call replaces movementContext, so
         * link intents start from whichever activity called it last.
         */
        private static CustomLinkMovementMethod linkMovementMethod = new CustomLinkMovementMethod();
        private static Context movementContext;
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            Intent mContentView;
            // Only the release of a touch is handled here; other actions go straight to the
            // default behaviour.
            if(event.getAction()==MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts the touch point to text-layout coordinates by removing padding and
                // adding scroll. Example: x 120 with left padding 20 and no scroll gives 100.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                // getSpans(off, off) returns the spans covering that single character offset, so
                // only a link under the finger matches.
                int off = layout.getOffsetForHorizontal(line, x);
                URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
                if (link.length != 0) {
                    String url = link[0].getURL();
                    // Links are dispatched by prefix: "http" opens a view intent on the link
                    // itself, while "tel" and "mailto" build intents with fixed values instead of
                    // the link's address.
                    if (url.startsWith("http")) {
                        Log.d("Link", url);
                        mContentView = new Intent(Intent.ACTION_VIEW);
                        mContentView.setData(Uri.parse(url));
                        movementContext.startActivity(mContentView);
                    } else if (url.startsWith("tel")) {
                        Log.d("Link", url);
                        try {
                            mContentView = new Intent(Intent.ACTION_CALL);
                            mContentView.setData(Uri.parse("tel:000 000 0000 00"));
                            // A result of 0 is PERMISSION_GRANTED; without the CALL_PHONE
                            // permission the call intent is silently not started.
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == 0) {
                                movementContext.startActivity(mContentView);
                            }
                        }catch (ActivityNotFoundException e){
                            Toast.makeText(movementContext, "Error in your phone call" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else if (url.startsWith("mailto")) {
                        Log.d("Link", url);
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        // The message/rfc822 type narrows the chooser to apps that handle email
                        // messages.
                        emailIntent.setType("message/rfc822");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"mail@restaurant.example"});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                        try {
                            movementContext.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(movementContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Any link under the finger consumes the event, even one with an unrecognised
                    // prefix, so the default handler never opens it.
                    return true;
                }

            }
            // Touches that are not a release, or that land on no link, keep LinkMovementMethod's
            // default handling.
            return super.onTouchEvent(widget, buffer, event);
        }

        /**
         * Records the given context for starting link intents and returns the shared instance.
         */
        public static MovementMethod getInstance(Context context) {
            movementContext = context;
            return linkMovementMethod;
        }
    }
}
