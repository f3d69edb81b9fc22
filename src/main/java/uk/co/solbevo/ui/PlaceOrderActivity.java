/*
 * Keeps the order's choices in shared static and preference state and recomputes everything shown
 * from that state in a single method, showChoices. Each choice handler first writes AppConstant
 * and then calls showChoices, which reads the values back. onResume loads the restaurant info
 * before refreshList, because refreshList ends in showChoices, which needs the restaurant's
 * delivery amounts. The loyalty lookup and the promo check arrive asynchronously in
 * onVolleyResponse, which stores their results and redraws. The basket adapter calls back into
 * this activity to change the stored total and refresh.
 */
package uk.co.solbevo.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

import uk.co.solbevo.R;
import uk.co.solbevo.adapter.PlaceOrderListAdapter;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.CustomerShoppingCart;
import uk.co.solbevo.entities.RestaurantInfo;
import uk.co.solbevo.utils.AppConstant;
import uk.co.solbevo.utils.CommonValues;
import uk.co.solbevo.utils.RangeTimePickerDialog;
import uk.co.solbevo.utils.SharedPreferencesHelper;
import uk.co.solbevo.webserviceutil.Constant;
import uk.co.solbevo.webserviceutil.IVolleyRespose;

/**
 * The order before checkout, opened by the basket's Place order and after signing in with a full
 * basket: the basket's rows (quantity, notes, favourite, as in OrderList), delivery or collection,
 * ASAP (now plus 45 minutes) or a later time, a promo code (GET_PROMOCODE_VALUE) or loyalty points
 * (GET_LOAYLITY_VALUE), and the sub-total, delivery fee and total. The choices are kept where
 * checkout and payment read them (AppConstant, the preferences and CommonValues). Next goes to the
 * delivery address (SelectDeliveryAddress, then CheckoutActivity) or, for collection, to
 * CheckoutActivity; a guest creates an account first.
 */
public class PlaceOrderActivity extends HeaderFooterActivity implements PlaceOrderListAdapter.PlaceOrderAdapterCallback, IVolleyRespose {

    @Nullable @BindView(R.id.tvNoRecordFounq) Button tvNoRecordFounq;
    @Nullable @BindView(R.id.rl_delivery_fee) RelativeLayout rl_delivery_fee;
    @Nullable @BindView(R.id.totalPrice) Button btTotalPrice;
    @Nullable @BindView(R.id.order_list) ListView listView;
    @Nullable @BindView(R.id.pricetext) TextView priceText;
    @Nullable @BindView(R.id.tvSubTotal) TextView tvSubTotal;
    @Nullable @BindView(R.id.tvDelFee) TextView tvDelFee;
    @Nullable @BindView(R.id.tvOPSurCrg) TextView tvOPSurCrg;
    @Nullable @BindView(R.id.tvTotal) TextView tvTotal;
    @Nullable @BindView(R.id.txtenterPromo) TextView txtenterPromo;
    @Nullable @BindView(R.id.deliveryloyalityChargeValue) TextView deliveryloyalityChargeValue;
    @Nullable @BindView(R.id.deliveryCharages) TextView deliveryCharages;
    @Nullable @BindView(R.id.promousesmsg) TextView promousesmsg;
    @Nullable @BindView(R.id.promoCharges) TextView promoCharges;
    @Nullable @BindView(R.id.txtDeilivery) TextView txtDeilivery;
    @Nullable @BindView(R.id.txtCollection) TextView txtCollection;
    @Nullable @BindView(R.id.txtASAP) TextView txtASAP;
    @Nullable @BindView(R.id.txtChngeTime) TextView txtChngeTime;
    @Nullable @BindView(R.id.txtredeemPoints) TextView txtredeemPoints;
    @Nullable @BindView(R.id.relASAP) RelativeLayout relASAP;
    @Nullable @BindView(R.id.relChngTime) RelativeLayout relChngTime;
    @Nullable @BindView(R.id.timePicker) TimePicker timePicker1;
    @Nullable @BindView(R.id.llredemshow) RelativeLayout llredemshow;
    @Nullable @BindView(R.id.relDelivery) RelativeLayout relDelivery;
    @Nullable @BindView(R.id.relCollection) RelativeLayout relCollection;
    @Nullable @BindView(R.id.relRedeemPonits) RelativeLayout relRedeemPonits;
    @Nullable @BindView(R.id.relEntPromo) RelativeLayout relEntPromo;
    @Nullable @BindView(R.id.loyalRel) RelativeLayout loyalRel;
    @Nullable @BindView(R.id.promoRel) RelativeLayout promoRel;
    @Nullable @BindView(R.id.tvSetHead) TextView tvSetHead;
    @Nullable @BindView(R.id.txtredeemPointsshow) TextView txtredeemPointsshow;
    @Nullable @BindView(R.id.txtredeemAmountsShow) TextView txtredeemAmountsShow;

    MyNetDatabase localDb;
    App comObserver;
    RestaurantInfo restaurantInfo;
    String redeemAmounts = "0", redeemPoints = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        ButterKnife.bind(this);
        checkoutSelected();
        tvSetHead.setText("PLACE ORDER");
        localDb = new MyNetDatabase(this);
        comObserver = (App) getApplication();
        // An empty "token" preference means no authentication token is stored yet, so the
        // application object is asked to obtain one.
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkoutSelected();
        // Loaded before refreshList, because showChoices parses this record's free-delivery amount
        // and basic fee, and both must parse as numbers.
        restaurantInfo = localDb.getAllRestInfo();
        // No chosen time means ASAP, counted again from now.
        if (AppConstant.DELIVERY_TIME.equals("")) {
            setAsap();
        }
        refreshList();
        // Only a signed-in user has points to look up. The response fills redeemAmounts and
        // redeemPoints for onRedeemClick, and until it arrives both stay "0".
        if (userLoginID != 0) {
            String url = prepareWebserviceRequestHtml(Constant.GET_LOAYLITY_VALUE, new String[]{"restaurantid", "userloginid"},
                    new String[]{AppConstant.RESTAURANTID, String.valueOf(userLoginID)});
            callVolley(this, "GET", Constant.GET_LOAYLITY_VALUE, url, new HashMap<String, String>(), 100000, false, 1, false, false, this);
        }
    }

    /** Marks the chosen method and time and works out the totals. */
    private void showChoices() {
        // "2" is delivery and "3" collection, as set by the two press handlers; any value other
        // than "2" is drawn as collection and charged no fee.
        boolean delivery = AppConstant.DELIVERY_METHOD.equals("2");
        select(relDelivery, txtDeilivery, relCollection, txtCollection, delivery);
        boolean asap = AppConstant.DELIVERY_TIME.equals("");
        select(relASAP, txtASAP, relChngTime, txtChngeTime, asap);
        txtASAP.setText("ASAP " + AppConstant.ASAP_TIME_TO_SHOW);
        txtChngeTime.setText(asap ? "Change time" : AppConstant.DELIVERY_TIME_TO_SHOW);
        rl_delivery_fee.setVisibility(delivery ? View.VISIBLE : View.GONE);

        double subTotal = localDb.getitemtoatlprice();
        // Delivery is free from the restaurant's free-delivery amount on.
        double fee = delivery && subTotal < Double.parseDouble(restaurantInfo.getFree_delivery())
                ? Double.parseDouble(restaurantInfo.getBasic_delivery_fee()) : 0;
        // The fee just worked out goes where checkout reads it. For example, with free delivery
        // from 15 and a basic fee of 2.50, a sub-total of 12.00 gives 2.50, while 20.00 gives 0.
        CommonValues.getInstance().deliveryCharge = String.valueOf(fee);
        boolean promo = AppConstant.IS_PROMOCODE_USED.equals("1");
        boolean loyalty = AppConstant.IS_LOAYALITY.equals("1");
        // A promo amount wins over a loyalty amount if both flags were ever set, although
        // canDiscount keeps a second one from being added on this screen. An unset preference
        // counts as 0.
        double discount = promo ? Double.parseDouble(Prefs.getString("promoAmount", "0"))
                : loyalty ? Double.parseDouble(Prefs.getString("loyaltyAmount", "0")) : 0;
        promoRel.setVisibility(promo ? View.VISIBLE : View.GONE);
        promousesmsg.setText(SharedPreferencesHelper.getuserpromocodemsg(this));
        // The promo row and the loyalty row both show the same discount, and only the row of the
        // active kind is visible.
        promoCharges.setText("-" + dff.format(discount));
        loyalRel.setVisibility(loyalty ? View.VISIBLE : View.GONE);
        deliveryCharages.setText("Loyalty Points(" + SharedPreferencesHelper.getuserloyaltypoints(this) + ")");
        deliveryloyalityChargeValue.setText("-" + dff.format(discount));
        // Clamped at zero. For example, a sub-total of 10.00 plus a fee of 2.50 minus a discount
        // of 15.00 gives 0.00 rather than -2.50.
        double total = Math.max(0, subTotal + fee - discount);
        tvSubTotal.setText(dff.format(subTotal));
        tvDelFee.setText(dff.format(fee));
        // The card surcharge is added on the payment screen, when card is chosen.
        tvOPSurCrg.setText(dff.format(0));
        tvTotal.setText(dff.format(total));
        setTotalPriceButton(total);
        // Publishes the total to the application's observer, so anything watching it follows this
        // screen's figure.
        comObserver.getObserver().setValue(total);
    }

    /** Shows the left or the right half of a two-way choice as the chosen one. */
    private void select(RelativeLayout left, TextView leftText, RelativeLayout right, TextView rightText, boolean leftChosen) {
        // The two halves always show opposite states, so exactly one of the pair looks chosen.
        left.setBackgroundResource(leftChosen ? R.drawable.left_selected : R.drawable.left_non_selected);
        right.setBackgroundResource(leftChosen ? R.drawable.right_non_selected : R.drawable.right_selected);
        leftText.setTextColor(getResources().getColor(leftChosen ? R.color.application_common_text_button_inner : R.color.orderdetails));
        rightText.setTextColor(getResources().getColor(leftChosen ? R.color.orderdetails : R.color.application_common_text_button_inner));
    }

    public void onPressdelivery(View view) {
        // Written before showChoices because showChoices reads the method back from AppConstant
        // rather than taking it as an argument.
        AppConstant.DELIVERY_METHOD = "2";
        showChoices();
    }

    public void onPresscollection(View view) {
        AppConstant.DELIVERY_METHOD = "3";
        showChoices();
    }

    public void onPressasap(View view) {
        // Clearing both fields is what marks ASAP. setAsap then counts the time again from the
        // moment of the press.
        AppConstant.DELIVERY_TIME = "";
        AppConstant.DELIVERY_TIME_TO_SHOW = "";
        setAsap();
        showChoices();
    }

    /** ASAP is now plus 45 minutes, kept in full for the order and as "HH:mm" to show. */
    private void setAsap() {
        Calendar asap = Calendar.getInstance();
        asap.add(Calendar.MINUTE, 45);
        // For example, pressed at 18:30 this gives today's date at 19:15:00, and ASAP_TIME_TO_SHOW
        // becomes "19:15".
        AppConstant.ASAP_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(asap.getTime());
        AppConstant.ASAP_TIME_TO_SHOW = new SimpleDateFormat("HH:mm").format(asap.getTime());
    }

    /** A later time, from now plus 45 minutes on; earlier times are refused by the picker. */
    public void onPresschangetime(View view) {
        final Calendar min = Calendar.getInstance();
        min.add(Calendar.MINUTE, 45);
        // The listener runs only when the user confirms a time in the dialog, and it rewrites the
        // shared time fields before redrawing.
        RangeTimePickerDialog dialog = new RangeTimePickerDialog(this, (picker, hour, minute) -> {
            timePicker1.setCurrentHour(hour);
            timePicker1.setCurrentMinute(minute);
            // A chosen time replaces ASAP, so the full ASAP timestamp is cleared and only the
            // display form of the chosen time is kept.
            AppConstant.ASAP_TIME = "";
            AppConstant.DELIVERY_TIME_TO_SHOW = String.format("%02d:%02d", hour, minute);
            // As OrderDetailsActivity keeps it: the minutes from the earliest time (now plus 45) to the chosen one.
            Calendar now = Calendar.getInstance();
            // For example, at 18:30 a choice of 20:00 gives 1200 - 1110 - 45 = 45. A choice of
            // 19:00 gives -15, which becomes 1425 below.
            int offset = hour * 60 + minute - now.get(Calendar.HOUR_OF_DAY) * 60 - now.get(Calendar.MINUTE) - 45;
            // A chosen time before the earliest one falls on the next day.
            if (offset < 0) {
                offset += 24 * 60;
            }
            AppConstant.DELIVERY_TIME = String.valueOf(offset);
            showChoices();
        }, min.get(Calendar.HOUR_OF_DAY), min.get(Calendar.MINUTE), true);
        // The picker's opening time and its lower bound both come from the same instant, now plus
        // 45 minutes.
        dialog.setMin(min.get(Calendar.HOUR_OF_DAY), min.get(Calendar.MINUTE));
        dialog.show();
    }

    /** Loyalty points and a promo code exclude each other, and both need an account. */
    private boolean canDiscount() {
        // Login is checked first, so a guest always sees the login message, whatever discount
        // flags are set.
        String refusal = userLoginID == 0 ? "You're not logged in"
                : AppConstant.IS_LOAYALITY.equals("1") ? "Loyalty points already added"
                : AppConstant.IS_PROMOCODE_USED.equals("1") ? "Promo code already added" : null;
        if (refusal != null) {
            Toast.makeText(this, refusal, Toast.LENGTH_SHORT).show();
        }
        return refusal == null;
    }

    public void onRedeemClick(View view) {
        if (!canDiscount()) {
            return;
        }
        // redeemAmounts is still "0" before the loyalty response arrives or after a failed lookup,
        // so such a tap is refused like having no points.
        if (Double.parseDouble(redeemAmounts) <= 0) {
            Toast.makeText(this, "You do not have any loyalty points", Toast.LENGTH_SHORT).show();
            return;
        }
        // The points pay for the items at most.
        final double amount = Math.min(Double.parseDouble(redeemAmounts), localDb.getitemtoatlprice());
        // For example, points worth 8.00 with items of 5.00 offer 5.00. The delivery fee is not
        // counted in that cap.
        new AlertDialog.Builder(this)
                .setMessage("Redeem your loyalty points (" + redeemPoints + ") for " + currencyFormatter.format(amount) + "?")
                .setPositiveButton("Yes", (d, which) -> {
                    // The flag is set before showChoices so the redraw includes the discount. The
                    // amount is stored in the preferences and CommonValues, where later screens
                    // read it.
                    AppConstant.IS_LOAYALITY = "1";
                    SharedPreferencesHelper.setuserloyaltypoints(getApplicationContext(), redeemPoints);
                    SharedPreferencesHelper.setuserloyaltyamount(getApplicationContext(), String.valueOf(amount));
                    Prefs.putString("loyaltyAmount", String.valueOf(amount));
                    CommonValues.getInstance().redeemAmounts = String.valueOf(amount);
                    Toast.makeText(this, "Loyalty points successfully redeemed.", Toast.LENGTH_LONG).show();
                    showChoices();
                })
                .setNegativeButton("No", null)
                .show();
    }

    public void onPromoCodePress(View view) {
        if (!canDiscount()) {
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.promocode_dialgue);
        final EditText promoText = (EditText) dialog.findViewById(R.id.promoText);
        dialog.findViewById(R.id.promoOk).setOnClickListener(v -> {
            // Trimmed and upper-cased, so " save10 " is sent as "SAVE10".
            String code = promoText.getText().toString().trim().toUpperCase();
            if (code.isEmpty()) {
                promoText.setError("Please enter promo code");
                return;
            }
            // tamount is the items' sub-total without the delivery fee.
            String url = prepareWebserviceRequestHtml(Constant.GET_PROMOCODE_VALUE, new String[]{"resturantid", "ispromo", "promocode", "tamount"},
                    new String[]{AppConstant.RESTAURANTID, "1", code, String.valueOf(localDb.getitemtoatlprice())});
            callVolley(this, "GET", Constant.GET_PROMOCODE_VALUE, url, new HashMap<String, String>(), 100000, false, 1, true, false, this);
            // Kept so the success message can name the code; it is cleared again if the server
            // refuses it. The dialog closes before the answer comes back.
            AppConstant.IS_PROMOCODE = code;
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void onVolleyResponse(int code, String response, String methodName) {
        try {
            JSONObject object = new JSONObject(response);
            // Both responses carry is_success. A missing key or malformed JSON falls into the
            // catch and leaves every stored value as it was.
            boolean success = object.getBoolean("is_success");
            if (methodName.equals(Constant.GET_LOAYLITY_VALUE)) {
                // A failed lookup resets both values to "0", which onRedeemClick then refuses.
                redeemAmounts = success ? object.getJSONObject("data").getString("LoyalityPointValue") : "0";
                redeemPoints = success ? object.getJSONObject("data").getString("LoyaltyPoints") : "0";
                txtredeemPointsshow.setText(redeemPoints);
                txtredeemAmountsShow.setText(currencyFormatter.format(Double.parseDouble(redeemAmounts)));
            } else if (methodName.equals(Constant.GET_PROMOCODE_VALUE)) {
                if (success) {
                    // Read as a double and kept in its string form, so 5 becomes "5.0".
                    // showChoices reads it back through "promoAmount".
                    String value = String.valueOf(object.getJSONObject("data").getDouble("PromoCodeValue"));
                    SharedPreferencesHelper.setuserredeemamount(getApplicationContext(), value);
                    SharedPreferencesHelper.setuserpromocodemsg(getApplicationContext(), "Promo code " + AppConstant.IS_PROMOCODE);
                    Prefs.putString("promoAmount", value);
                    AppConstant.IS_PROMOCODE_USED = "1";
                    Toast.makeText(this, "Promo code succesfully entered", Toast.LENGTH_LONG).show();
                    showChoices();
                } else {
                    AppConstant.IS_PROMOCODE = "";
                    Toast.makeText(this, "Promocode not found, please retry", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVolleyError(int code, String error, String methodName) {
    }

    /** Next: where the order goes, once the basket has items and somebody is signed in. */
    public void onNextPress(View view) {
        Intent intent;
        // The empty-basket check comes first, so an empty basket never leads to account creation.
        if (localDb.getAddToCart().isEmpty()) {
            Toast.makeText(this, "No item in your cart. Please add item", Toast.LENGTH_LONG).show();
            return;
        } else if (userLoginID == 0) {
            intent = new Intent(this, CreateAccountActivity.class);
            intent.putExtra("ToCreateaccount", "1");
        } else if (AppConstant.DELIVERY_METHOD.equals("2")) {
            intent = new Intent(this, SelectDeliveryAddress.class);
        } else {
            intent = new Intent(this, CheckoutActivity.class);
        }
        // REORDER_TO_FRONT brings an existing instance of the next screen forward instead of
        // stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void surchargePopup(View view) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.surcharge_popup);
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    // ---- the basket's rows (PlaceOrderListAdapter) ----

    /** As in OrderList, the stored total follows a row's + and - once it exists. */
    @Override
    public void onAddToCart(double price) {
        if (localDb.isTotalPriceExist()) {
            localDb.updateTotalCost("plus", price);
        }
        // The totals are recomputed from the basket's item total whether or not a stored total
        // existed.
        showChoices();
    }

    @Override
    public void onRemoveCart(double price) {
        if (localDb.isTotalPriceExist()) {
            localDb.updateTotalCost("minus", price);
        }
        showChoices();
    }

    @Override
    public void setTotalPriceButton(double price) {
        // Shows the clamped total from showChoices, with the fee and discount included, not the
        // bare sub-total.
        btTotalPrice.setText("TOTAL " + currencyFormatter.format(price));
    }

    /** Rebuilds the rows from the basket; an empty basket shows its message instead. */
    @Override
    public void refreshList() {
        // One row per basket entry, rebuilt each time, so changes made in other screens show up
        // after a resume.
        ArrayList<ProductImageItem> items = new ArrayList<>();
        for (CustomerShoppingCart item : localDb.getAddToCart()) {
            // A row with no title shows "_", as in OrderList.
            items.add(new ProductImageItem(null, item.Title == null || item.Title.isEmpty() ? "_" : item.Title, item.ProductID, item.Cost, item.Path, false, 1, item.Qty, null, null,
                    true, item.Qty, item.SpecialNotes, 0.0, item.IsFavorite, item.isModifier));
        }
        // The adapter gets this activity as its callback, so a row's + and - reach onAddToCart and
        // onRemoveCart.
        listView.setAdapter(new PlaceOrderListAdapter(this, 0, items));
        tvNoRecordFounq.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // The totals are redrawn even when the basket is empty, so they then fall back to the
        // sub-total of zero plus any fee.
        showChoices();
    }
}
