/*
 * Binds newOrderHistoryActivity's star image, header text and loyalty list by id from a root view,
 * which defaults to the window's decor view, and clears them on unbind. All three lookups are
 * optional, so a layout without one of these ids leaves that field null instead of throwing.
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

public class newOrderHistoryActivity_ViewBinding implements Unbinder {


  private newOrderHistoryActivity target;

  @UiThread public newOrderHistoryActivity_ViewBinding(newOrderHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public newOrderHistoryActivity_ViewBinding(newOrderHistoryActivity target, View source) {
    this.target = target;

    target.loyaltystar = Utils.findOptionalViewAsType(source, R.id.loyaltystar, "field 'loyaltystar'", ImageView.class);
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.loyaltyPointListView = Utils.findOptionalViewAsType(source, R.id.loyaltyList, "field 'loyaltyPointListView'", ListView.class);
  }

  @Override
  @CallSuper public void unbind() {
    newOrderHistoryActivity target = this.target;
    // Guards against unbinding twice, because the first call nulls target; after unbind, all three
    // activity fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loyaltystar = null;
    target.settingHeader = null;
    target.loyaltyPointListView = null;
  }
}
