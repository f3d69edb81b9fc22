/*
 * Binds newLoyaltyPointsActivity's view fields by id from a root view and clears them on unbind.
 * The one-argument constructor uses the window's decor view as the root. pointsnumber and
 * worthprice come back null when absent, while tvSetHead must exist or binding throws.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class newLoyaltyPointsActivity_ViewBinding implements Unbinder {


  private newLoyaltyPointsActivity target;

  @UiThread public newLoyaltyPointsActivity_ViewBinding(newLoyaltyPointsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public newLoyaltyPointsActivity_ViewBinding(newLoyaltyPointsActivity target, View source) {
    this.target = target;

    target.pointsnumber = Utils.findOptionalViewAsType(source, R.id.pointsnumber, "field 'pointsnumber'", TextView.class);
    target.worthprice = Utils.findOptionalViewAsType(source, R.id.worthprice, "field 'worthprice'", TextView.class);
    target.settingHeader = Utils.findRequiredViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    newLoyaltyPointsActivity target = this.target;
    // A second unbind is rejected, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pointsnumber = null;
    target.worthprice = null;
    target.settingHeader = null;
  }
}
