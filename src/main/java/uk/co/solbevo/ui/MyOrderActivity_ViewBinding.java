/*
 * Finds eight views by resource id under a source view and stores them into a MyOrderActivity's
 * fields, then nulls those fields again in unbind. The one-argument constructor searches the
 * activity's window decor view, and every lookup is optional. unbind works once per binding object
 * and throws on a second call.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here marks this binding as already released.
   */
  private MyOrderActivity target;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // The decor view is the window's root, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
    this.target = target;

    // An optional lookup leaves the field null when the id is absent; the quoted string only names
    // the field in the error raised if the view has a different type.
    target.btTotalPrice = Utils.findOptionalViewAsType(source, R.id.totalPrice, "field 'btTotalPrice'", Button.class);
    target.btReorder = Utils.findOptionalViewAsType(source, R.id.reorder, "field 'btReorder'", Button.class);
    target.myOrderListView = Utils.findOptionalViewAsType(source, R.id.my_order_list, "field 'myOrderListView'", ListView.class);
    target.priceText = Utils.findOptionalViewAsType(source, R.id.pricetext, "field 'priceText'", TextView.class);
    target.myOrderDate = Utils.findOptionalViewAsType(source, R.id.myOrderDate, "field 'myOrderDate'", TextView.class);
    target.myOrderTime = Utils.findOptionalViewAsType(source, R.id.myOrderTime, "field 'myOrderTime'", TextView.class);
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.orderid = Utils.findOptionalViewAsType(source, R.id.orderid, "field 'orderid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the guard above.
    this.target = null;

    target.btTotalPrice = null;
    target.btReorder = null;
    target.myOrderListView = null;
    target.priceText = null;
    target.myOrderDate = null;
    target.myOrderTime = null;
    target.settingHeader = null;
    target.orderid = null;
  }
}
