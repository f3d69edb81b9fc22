/*
 * Connects the widgets of the order details screen to fields on an OrderDetailsActivity and later
 * disconnects them. A constructor looks up each view by its resource id inside a source view and
 * writes it straight into the matching activity field, so the two objects share those fields
 * rather than keeping copies here. The order of calls is construct once, while the layout is on
 * screen, then call unbind once. After unbind every bound field on the activity reads null again,
 * and the binding refuses a second unbind.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; unbind sets it to null, and that null
   * is how a repeated unbind is detected.
   */
  private OrderDetailsActivity target;

  /**
   * Searches the activity's whole window through its decor view, so the content view must already
   * be set; otherwise no id is found and every field stays null.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
    // Stored first so that unbind can later reach the same activity whose fields this constructor
    // fills.
    this.target = target;

    // The optional lookup leaves a field null when its id is absent from the source, instead of
    // failing. It fails only when a view exists but is not of the requested class, and the quoted
    // field description identifies which binding failed.
    target.layout1 = Utils.findOptionalViewAsType(source, R.id.relativeLayout1, "field 'layout1'", RelativeLayout.class);
    target.layout2 = Utils.findOptionalViewAsType(source, R.id.relativeLayout2, "field 'layout2'", RelativeLayout.class);
    target.layout3 = Utils.findOptionalViewAsType(source, R.id.relativeLayout3, "field 'layout3'", RelativeLayout.class);
    target.relRedeemPonits = Utils.findOptionalViewAsType(source, R.id.relRedeemPonits, "field 'relRedeemPonits'", RelativeLayout.class);
    target.relEntPromo = Utils.findOptionalViewAsType(source, R.id.relEntPromo, "field 'relEntPromo'", RelativeLayout.class);
    target.loyalRel = Utils.findOptionalViewAsType(source, R.id.loyalRel, "field 'loyalRel'", RelativeLayout.class);
    target.btnCollection = Utils.findOptionalViewAsType(source, R.id.btncollection, "field 'btnCollection'", Button.class);
    target.btnDelivery = Utils.findOptionalViewAsType(source, R.id.btndelivery, "field 'btnDelivery'", Button.class);
    target.btnCash = Utils.findOptionalViewAsType(source, R.id.btncash, "field 'btnCash'", Button.class);
    target.btnCard = Utils.findOptionalViewAsType(source, R.id.btncard, "field 'btnCard'", Button.class);
    target.btnAsap = Utils.findOptionalViewAsType(source, R.id.btnasap, "field 'btnAsap'", Button.class);
    target.btnChangetime = Utils.findOptionalViewAsType(source, R.id.btnchangetime, "field 'btnChangetime'", Button.class);
    target.deliveryTime = Utils.findOptionalViewAsType(source, R.id.deliverytime, "field 'deliveryTime'", TextView.class);
    target.card = Utils.findOptionalViewAsType(source, R.id.cardmethod, "field 'card'", TextView.class);
    target.subTotalAmount = Utils.findOptionalViewAsType(source, R.id.subtotalamount, "field 'subTotalAmount'", TextView.class);
    target.txtredeemAmountsShow = Utils.findOptionalViewAsType(source, R.id.txtredeemAmountsShow, "field 'txtredeemAmountsShow'", TextView.class);
    target.txtredeemPointsshow = Utils.findOptionalViewAsType(source, R.id.txtredeemPointsshow, "field 'txtredeemPointsshow'", TextView.class);
    target.totalPriceAmount = Utils.findOptionalViewAsType(source, R.id.totalpriceamount, "field 'totalPriceAmount'", TextView.class);
    target.deliveryCharges = Utils.findOptionalViewAsType(source, R.id.deliveryChargeValue, "field 'deliveryCharges'", TextView.class);
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.txtredeemPoints = Utils.findOptionalViewAsType(source, R.id.txtredeemPoints, "field 'txtredeemPoints'", TextView.class);
    target.txtenterPromo = Utils.findOptionalViewAsType(source, R.id.txtenterPromo, "field 'txtenterPromo'", TextView.class);
    target.deliveryloyalityChargeValue = Utils.findOptionalViewAsType(source, R.id.deliveryloyalityChargeValue, "field 'deliveryloyalityChargeValue'", TextView.class);
    target.deliveryCharages = Utils.findOptionalViewAsType(source, R.id.deliveryCharages, "field 'deliveryCharages'", TextView.class);
    // The field name and the resource id differ here (timePicker1 against timePicker), so renaming
    // either side must keep this pairing.
    target.timePicker1 = Utils.findOptionalViewAsType(source, R.id.timePicker, "field 'timePicker1'", TimePicker.class);
    target.etEmail = Utils.findOptionalViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etaddtionalinfo = Utils.findOptionalViewAsType(source, R.id.etaddtionalinfo, "field 'etaddtionalinfo'", EditText.class);
  }

  /**
   * Subclasses that override this must call it, as the CallSuper annotation marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second call finds the target already cleared and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even if a later step fails, this binding no longer
    // refers to the activity.
    this.target = null;

    // Every field the constructor set is reset here, so the activity stops referring to these
    // views; any activity code that touches them after unbind must expect null.
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.relRedeemPonits = null;
    target.relEntPromo = null;
    target.loyalRel = null;
    target.btnCollection = null;
    target.btnDelivery = null;
    target.btnCash = null;
    target.btnCard = null;
    target.btnAsap = null;
    target.btnChangetime = null;
    target.deliveryTime = null;
    target.card = null;
    target.subTotalAmount = null;
    target.txtredeemAmountsShow = null;
    target.txtredeemPointsshow = null;
    target.totalPriceAmount = null;
    target.deliveryCharges = null;
    target.settingHeader = null;
    target.txtredeemPoints = null;
    target.txtenterPromo = null;
    target.deliveryloyalityChargeValue = null;
    target.deliveryCharages = null;
    target.timePicker1 = null;
    target.etEmail = null;
    target.etaddtionalinfo = null;
  }
}
