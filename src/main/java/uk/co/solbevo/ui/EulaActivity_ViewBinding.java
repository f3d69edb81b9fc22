/*
 * Binds EulaActivity's optional header TextView to settingHeader and clears it on unbind. The
 * one-argument constructor searches the activity window's decor view.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class EulaActivity_ViewBinding implements Unbinder {
  private EulaActivity target;

  @UiThread
  public EulaActivity_ViewBinding(EulaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EulaActivity_ViewBinding(EulaActivity target, View source) {
    this.target = target;

    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EulaActivity target = this.target;
    // Calling unbind a second time throws, because the first call nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingHeader = null;
  }
}
