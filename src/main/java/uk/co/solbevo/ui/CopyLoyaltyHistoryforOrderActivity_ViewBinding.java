/*
 * Connects CopyLoyaltyHistoryforOrderActivity's view fields to views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * assigns each field by ID using optional lookups, so a view absent from the source leaves its
 * field null instead of failing. unbind nulls every bound field and the stored target, so a second
 * call throws IllegalStateException.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class CopyLoyaltyHistoryforOrderActivity_ViewBinding implements Unbinder {
  private CopyLoyaltyHistoryforOrderActivity target;

  @UiThread
  public CopyLoyaltyHistoryforOrderActivity_ViewBinding(CopyLoyaltyHistoryforOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CopyLoyaltyHistoryforOrderActivity_ViewBinding(CopyLoyaltyHistoryforOrderActivity target,
      View source) {
    this.target = target;

    target.loyaltyPointListView = Utils.findOptionalViewAsType(source, R.id.loyaltyList, "field 'loyaltyPointListView'", ListView.class);
    target.loyaltystar = Utils.findOptionalViewAsType(source, R.id.loyaltystar, "field 'loyaltystar'", ImageView.class);
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    // These four fields start on the layout's own views; onItemClick later replaces them with the
    // tapped row's views.
    target.text = Utils.findOptionalViewAsType(source, R.id.orderid, "field 'text'", TextView.class);
    target.OrderDate = Utils.findOptionalViewAsType(source, R.id.fdate, "field 'OrderDate'", TextView.class);
    target.Ordertime = Utils.findOptionalViewAsType(source, R.id.loyaltyTime, "field 'Ordertime'", TextView.class);
    target.restid = Utils.findOptionalViewAsType(source, R.id.frestid, "field 'restid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CopyLoyaltyHistoryforOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loyaltyPointListView = null;
    target.loyaltystar = null;
    target.settingHeader = null;
    target.text = null;
    target.OrderDate = null;
    target.Ordertime = null;
    target.restid = null;
  }
}
