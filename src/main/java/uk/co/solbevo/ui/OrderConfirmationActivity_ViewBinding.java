/*
 * Looks up eight order-summary TextViews in an OrderConfirmationActivity's view tree and assigns
 * them to its fields: delivery type and time, payment type, first and last name, phone, email and
 * total. Unbind nulls them again. It follows the same single-use contract of constructing once and
 * unbinding at most once.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class OrderConfirmationActivity_ViewBinding implements Unbinder {
  private OrderConfirmationActivity target;

  @UiThread
  public OrderConfirmationActivity_ViewBinding(OrderConfirmationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmationActivity_ViewBinding(OrderConfirmationActivity target, View source) {
    this.target = target;

    target.deliveryType = Utils.findOptionalViewAsType(source, R.id.deliveryType, "field 'deliveryType'", TextView.class);
    // Field and id names differ from here on; for example deliveryTime comes from R.id.dtime.
    // Renaming a layout id therefore means editing the id argument, not the field name.
    target.deliveryTime = Utils.findOptionalViewAsType(source, R.id.dtime, "field 'deliveryTime'", TextView.class);
    target.paymentType = Utils.findOptionalViewAsType(source, R.id.paymenttypo, "field 'paymentType'", TextView.class);
    target.firstName = Utils.findOptionalViewAsType(source, R.id.fnametext, "field 'firstName'", TextView.class);
    target.phone = Utils.findOptionalViewAsType(source, R.id.teltext, "field 'phone'", TextView.class);
    target.totalPrice = Utils.findOptionalViewAsType(source, R.id.totalnum, "field 'totalPrice'", TextView.class);
    target.email = Utils.findOptionalViewAsType(source, R.id.emailtxt, "field 'email'", TextView.class);
    target.lastName = Utils.findOptionalViewAsType(source, R.id.lnametext, "field 'lastName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmationActivity target = this.target;
    // A repeat unbind throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once unbind finishes all eight fields are null, so any later use of them in the activity
    // must guard against null.
    target.deliveryType = null;
    target.deliveryTime = null;
    target.paymentType = null;
    target.firstName = null;
    target.phone = null;
    target.totalPrice = null;
    target.email = null;
    target.lastName = null;
  }
}
