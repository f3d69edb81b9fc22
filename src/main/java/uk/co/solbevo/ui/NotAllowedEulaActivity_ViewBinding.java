/*
 * ButterKnife binding for the EULA activity that looks up the optional header TextView in the
 * activity's decor view and stores it in settingHeader. unbind clears the field and may be called
 * only once.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class NotAllowedEulaActivity_ViewBinding implements Unbinder {
  private NotAllowedEulaActivity target;

  @UiThread
  public NotAllowedEulaActivity_ViewBinding(NotAllowedEulaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotAllowedEulaActivity_ViewBinding(NotAllowedEulaActivity target, View source) {
    this.target = target;

    // The optional lookup leaves settingHeader null rather than throwing when the layout has no
    // such view.
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotAllowedEulaActivity target = this.target;
    // A second unbind throws, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingHeader = null;
  }
}
