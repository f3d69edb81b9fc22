/*
 * Connects PaymentActivity's view fields to views found by id, then clears them on unbind. The
 * constructor looks up each id in a source view, and unbind nulls the same 24 fields so the
 * activity keeps no references to its views. Every lookup except the one for tv is optional.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class PaymentActivity_ViewBinding implements Unbinder {
    private PaymentActivity target;

    @UiThread
    public PaymentActivity_ViewBinding(PaymentActivity target) {
        // Passing the decor view lets the lookups reach any view in the activity's content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
        // target is held so unbind can reach the same activity later and detect a second call.
        this.target = target;

        // Optional lookups return null when an id is absent, so the activity has to check these
        // fields before using them.
        target.listView = Utils.findOptionalViewAsType(source, R.id.order_list, "field 'listView'", ListView.class);
        target.placeRelCash = Utils.findOptionalViewAsType(source, R.id.placeRelCash, "field 'placeRelCash'", RelativeLayout.class);
        target.placeRelCard = Utils.findOptionalViewAsType(source, R.id.placeRelCard, "field 'placeRelCard'", RelativeLayout.class);
        target.paymentrestaurentname = Utils.findOptionalViewAsType(source, R.id.paymentrestaurentname, "field 'paymentrestaurentname'", TextView.class);
        target.paymentdeliverytime = Utils.findOptionalViewAsType(source, R.id.paymentdeliverytime, "field 'paymentdeliverytime'", TextView.class);
        target.paymentdeliveryaddress = Utils.findOptionalViewAsType(source, R.id.paymentdeliveryaddress, "field 'paymentdeliveryaddress'", TextView.class);
        target.blnCash = Utils.findOptionalViewAsType(source, R.id.blnCash, "field 'blnCash'", TextView.class);
        target.deliveryCharges = Utils.findOptionalViewAsType(source, R.id.deliveryChargeValue, "field 'deliveryCharges'", TextView.class);
        target.totalPriceAmount = Utils.findOptionalViewAsType(source, R.id.totalpriceamount, "field 'totalPriceAmount'", TextView.class);
        target.lpoints = Utils.findOptionalViewAsType(source, R.id.lpoints, "field 'lpoints'", TextView.class);
        target.deliveryloyalityChargeValue = Utils.findOptionalViewAsType(source, R.id.deliveryloyalityChargeValue, "field 'deliveryloyalityChargeValue'", TextView.class);
        target.tvOPSurCrg = Utils.findOptionalViewAsType(source, R.id.tvOPSurCrg, "field 'tvOPSurCrg'", TextView.class);
        target.deltimetxt = Utils.findOptionalViewAsType(source, R.id.deltimetxt, "field 'deltimetxt'", TextView.class);
        target.promousesmsg = Utils.findOptionalViewAsType(source, R.id.promousesmsg, "field 'promousesmsg'", TextView.class);
        target.promoCharges = Utils.findOptionalViewAsType(source, R.id.promoCharges, "field 'promoCharges'", TextView.class);
        target.paymenttotal = Utils.findOptionalViewAsType(source, R.id.paymenttotal, "field 'paymenttotal'", TextView.class);
        target.blnCard = Utils.findOptionalViewAsType(source, R.id.blnCard, "field 'blnCard'", TextView.class);
        target.subtotalamount = Utils.findOptionalViewAsType(source, R.id.subtotalamount, "field 'subtotalamount'", TextView.class);
        // The header id tvSetHead goes into settingHeader, a field name that differs from the id.
        target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
        target.relSurchrg = Utils.findOptionalViewAsType(source, R.id.relSurchrg, "field 'relSurchrg'", RelativeLayout.class);
        target.loyalRel = Utils.findOptionalViewAsType(source, R.id.loyalRel, "field 'loyalRel'", RelativeLayout.class);
        target.promoRel = Utils.findOptionalViewAsType(source, R.id.promoRel, "field 'promoRel'", RelativeLayout.class);
        target.dialogButton = Utils.findOptionalViewAsType(source, R.id.dialogButtonOK, "field 'dialogButton'", RelativeLayout.class);
        // The only required lookup: if btnlogin is missing from the source view, binding throws an
        // IllegalStateException that names field 'tv' instead of leaving it null.
        target.tv = Utils.findRequiredViewAsType(source, R.id.btnlogin, "field 'tv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PaymentActivity target = this.target;
        // Reads target into a local and nulls the member first, so a second unbind throws instead
        // of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These assignments mirror the constructor one for one; a field added there needs a
        // matching line here, or its view stays referenced after unbind.
        target.listView = null;
        target.placeRelCash = null;
        target.placeRelCard = null;
        target.paymentrestaurentname = null;
        target.paymentdeliverytime = null;
        target.paymentdeliveryaddress = null;
        target.blnCash = null;
        target.deliveryCharges = null;
        target.totalPriceAmount = null;
        target.lpoints = null;
        target.deliveryloyalityChargeValue = null;
        target.tvOPSurCrg = null;
        target.deltimetxt = null;
        target.promousesmsg = null;
        target.promoCharges = null;
        target.paymenttotal = null;
        target.blnCard = null;
        target.subtotalamount = null;
        target.settingHeader = null;
        target.relSurchrg = null;
        target.loyalRel = null;
        target.promoRel = null;
        target.dialogButton = null;
        target.tv = null;
    }
}
