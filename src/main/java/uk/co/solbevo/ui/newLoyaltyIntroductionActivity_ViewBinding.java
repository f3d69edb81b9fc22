/*
 * Binds only the introduction activity's settingHeader, by id tvSetHead, leaving it null when the
 * layout lacks that id. unbind clears it again.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class newLoyaltyIntroductionActivity_ViewBinding implements Unbinder {
  private newLoyaltyIntroductionActivity target;

  @UiThread
  public newLoyaltyIntroductionActivity_ViewBinding(newLoyaltyIntroductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public newLoyaltyIntroductionActivity_ViewBinding(newLoyaltyIntroductionActivity target,
      View source) {
    this.target = target;

    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    newLoyaltyIntroductionActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingHeader = null;
  }
}
