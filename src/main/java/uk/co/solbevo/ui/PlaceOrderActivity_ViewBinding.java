/*
 * Wires the order-placement screen's views into PlaceOrderActivity's fields by resource id, and
 * nulls them all again on unbind. Every lookup is optional, so a layout that lacks an id leaves
 * that field null rather than throwing. The activity's code must therefore tolerate null views for
 * any field bound here.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

/**
 * Holds the activity only between construction and unbind; clearing it there is what makes a
 * second unbind detectable.
 */
public class PlaceOrderActivity_ViewBinding implements Unbinder {
  private PlaceOrderActivity target;

  @UiThread
  public PlaceOrderActivity_ViewBinding(PlaceOrderActivity target) {
    // Without an explicit source view, the whole window's decor view is searched, so this must run
    // after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceOrderActivity_ViewBinding(PlaceOrderActivity target, View source) {
    this.target = target;

    // This view is bound as a Button, so the layout element with this id has to be a Button or a
    // subclass, or the typed lookup fails.
    target.tvNoRecordFounq = Utils.findOptionalViewAsType(source, R.id.tvNoRecordFounq, "field 'tvNoRecordFounq'", Button.class);
    target.rl_delivery_fee = Utils.findOptionalViewAsType(source, R.id.rl_delivery_fee, "field 'rl_delivery_fee'", RelativeLayout.class);
    // The field name differs from the id: the view with id totalPrice lands in btTotalPrice.
    target.btTotalPrice = Utils.findOptionalViewAsType(source, R.id.totalPrice, "field 'btTotalPrice'", Button.class);
    target.listView = Utils.findOptionalViewAsType(source, R.id.order_list, "field 'listView'", ListView.class);
    // The price label id is lower-case pricetext while the field is priceText; renaming either
    // side must keep this mapping in step.
    target.priceText = Utils.findOptionalViewAsType(source, R.id.pricetext, "field 'priceText'", TextView.class);
    target.tvSubTotal = Utils.findOptionalViewAsType(source, R.id.tvSubTotal, "field 'tvSubTotal'", TextView.class);
    target.tvDelFee = Utils.findOptionalViewAsType(source, R.id.tvDelFee, "field 'tvDelFee'", TextView.class);
    target.tvOPSurCrg = Utils.findOptionalViewAsType(source, R.id.tvOPSurCrg, "field 'tvOPSurCrg'", TextView.class);
    target.tvTotal = Utils.findOptionalViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.txtenterPromo = Utils.findOptionalViewAsType(source, R.id.txtenterPromo, "field 'txtenterPromo'", TextView.class);
    target.deliveryloyalityChargeValue = Utils.findOptionalViewAsType(source, R.id.deliveryloyalityChargeValue, "field 'deliveryloyalityChargeValue'", TextView.class);
    target.deliveryCharages = Utils.findOptionalViewAsType(source, R.id.deliveryCharages, "field 'deliveryCharages'", TextView.class);
    target.promousesmsg = Utils.findOptionalViewAsType(source, R.id.promousesmsg, "field 'promousesmsg'", TextView.class);
    target.promoCharges = Utils.findOptionalViewAsType(source, R.id.promoCharges, "field 'promoCharges'", TextView.class);
    target.txtDeilivery = Utils.findOptionalViewAsType(source, R.id.txtDeilivery, "field 'txtDeilivery'", TextView.class);
    target.txtCollection = Utils.findOptionalViewAsType(source, R.id.txtCollection, "field 'txtCollection'", TextView.class);
    target.txtASAP = Utils.findOptionalViewAsType(source, R.id.txtASAP, "field 'txtASAP'", TextView.class);
    target.txtChngeTime = Utils.findOptionalViewAsType(source, R.id.txtChngeTime, "field 'txtChngeTime'", TextView.class);
    target.txtredeemPoints = Utils.findOptionalViewAsType(source, R.id.txtredeemPoints, "field 'txtredeemPoints'", TextView.class);
    target.relASAP = Utils.findOptionalViewAsType(source, R.id.relASAP, "field 'relASAP'", RelativeLayout.class);
    target.relChngTime = Utils.findOptionalViewAsType(source, R.id.relChngTime, "field 'relChngTime'", RelativeLayout.class);
    // The view with id timePicker is stored in timePicker1, typed as TimePicker.
    target.timePicker1 = Utils.findOptionalViewAsType(source, R.id.timePicker, "field 'timePicker1'", TimePicker.class);
    // Bound as a RelativeLayout, so the layout's llredemshow element must be that type despite the
    // name.
    target.llredemshow = Utils.findOptionalViewAsType(source, R.id.llredemshow, "field 'llredemshow'", RelativeLayout.class);
    target.relDelivery = Utils.findOptionalViewAsType(source, R.id.relDelivery, "field 'relDelivery'", RelativeLayout.class);
    target.relCollection = Utils.findOptionalViewAsType(source, R.id.relCollection, "field 'relCollection'", RelativeLayout.class);
    target.relRedeemPonits = Utils.findOptionalViewAsType(source, R.id.relRedeemPonits, "field 'relRedeemPonits'", RelativeLayout.class);
    target.relEntPromo = Utils.findOptionalViewAsType(source, R.id.relEntPromo, "field 'relEntPromo'", RelativeLayout.class);
    target.loyalRel = Utils.findOptionalViewAsType(source, R.id.loyalRel, "field 'loyalRel'", RelativeLayout.class);
    target.promoRel = Utils.findOptionalViewAsType(source, R.id.promoRel, "field 'promoRel'", RelativeLayout.class);
    // The header field shares the tvSetHead id with the EULA screen's header, so each screen
    // resolves it from its own layout.
    target.tvSetHead = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'tvSetHead'", TextView.class);
    target.txtredeemPointsshow = Utils.findOptionalViewAsType(source, R.id.txtredeemPointsshow, "field 'txtredeemPointsshow'", TextView.class);
    target.txtredeemAmountsShow = Utils.findOptionalViewAsType(source, R.id.txtredeemAmountsShow, "field 'txtredeemAmountsShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceOrderActivity target = this.target;
    // Reading the target into a local and nulling the field before clearing views means a repeated
    // unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is reset to null so the activity drops its view references after unbinding;
    // a field added in the constructor needs a matching line here.
    target.tvNoRecordFounq = null;
    target.rl_delivery_fee = null;
    target.btTotalPrice = null;
    target.listView = null;
    target.priceText = null;
    target.tvSubTotal = null;
    target.tvDelFee = null;
    target.tvOPSurCrg = null;
    target.tvTotal = null;
    target.txtenterPromo = null;
    target.deliveryloyalityChargeValue = null;
    target.deliveryCharages = null;
    target.promousesmsg = null;
    target.promoCharges = null;
    target.txtDeilivery = null;
    target.txtCollection = null;
    target.txtASAP = null;
    target.txtChngeTime = null;
    target.txtredeemPoints = null;
    target.relASAP = null;
    target.relChngTime = null;
    target.timePicker1 = null;
    target.llredemshow = null;
    target.relDelivery = null;
    target.relCollection = null;
    target.relRedeemPonits = null;
    target.relEntPromo = null;
    target.loyalRel = null;
    target.promoRel = null;
    target.tvSetHead = null;
    target.txtredeemPointsshow = null;
    target.txtredeemAmountsShow = null;
  }
}
