/*
 * Binds the history activity's six optional view fields by id from the window's decor view or from
 * a given root. unbind sets all six back to null.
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

public class newLoyaltyHistoryActivity_ViewBinding implements Unbinder {
  private newLoyaltyHistoryActivity target;

  @UiThread
  public newLoyaltyHistoryActivity_ViewBinding(newLoyaltyHistoryActivity target) {
    // The decor view is the root of the whole window, so the ids are found anywhere in the content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public newLoyaltyHistoryActivity_ViewBinding(newLoyaltyHistoryActivity target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the id is absent, matching the @Nullable fields.
    // A view of another type raises an error naming the field.
    target.loyaltystar = Utils.findOptionalViewAsType(source, R.id.loyaltystar, "field 'loyaltystar'", ImageView.class);
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.loyaltyPointListView = Utils.findOptionalViewAsType(source, R.id.loyaltyList, "field 'loyaltyPointListView'", ListView.class);
    target.text = Utils.findOptionalViewAsType(source, R.id.loyaltyDate, "field 'text'", TextView.class);
    target.OrderDate = Utils.findOptionalViewAsType(source, R.id.fdate, "field 'OrderDate'", TextView.class);
    target.Ordertime = Utils.findOptionalViewAsType(source, R.id.loyaltyTime, "field 'Ordertime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    newLoyaltyHistoryActivity target = this.target;
    // Bindings can be cleared once; a second unbind throws because target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loyaltystar = null;
    target.settingHeader = null;
    target.loyaltyPointListView = null;
    target.text = null;
    target.OrderDate = null;
    target.Ordertime = null;
  }
}
