/*
 * Binds and unbinds the optional EULA header view for AllowedEulaActivity. The one-argument
 * constructor searches the activity's decor view. Unbind clears both the field and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class AllowedEulaActivity_ViewBinding implements Unbinder {
  private AllowedEulaActivity target;

  @UiThread
  public AllowedEulaActivity_ViewBinding(AllowedEulaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllowedEulaActivity_ViewBinding(AllowedEulaActivity target, View source) {
    this.target = target;

    // This is an optional lookup: a missing tvSetHead leaves the field null instead of throwing.
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllowedEulaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingHeader = null;
  }
}
