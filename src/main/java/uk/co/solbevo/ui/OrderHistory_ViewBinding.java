/*
 * Binds the list and text views of an OrderHistory screen to its fields, optionally by id, and
 * clears them again on a single unbind call.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class OrderHistory_ViewBinding implements Unbinder {
  private OrderHistory target;

  @UiThread
  public OrderHistory_ViewBinding(OrderHistory target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderHistory_ViewBinding(OrderHistory target, View source) {
    this.target = target;

    // The date TextView goes into the field named text. Either lookup leaves its field null when
    // the id is missing from the layout.
    target.loyaltyPointListView = Utils.findOptionalViewAsType(source, R.id.loyaltyList, "field 'loyaltyPointListView'", ListView.class);
    target.text = Utils.findOptionalViewAsType(source, R.id.loyaltyDate, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistory target = this.target;
    // Unbinding twice throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loyaltyPointListView = null;
    target.text = null;
  }
}
