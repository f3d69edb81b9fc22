/*
 * Binds and clears the EULA screen's optional header TextView. The one-argument constructor
 * searches the activity's whole window decor view, and unbind nulls the field, throwing
 * IllegalStateException if it is called again after the target has been released.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class FunctionEulaActivity_ViewBinding implements Unbinder {
  private FunctionEulaActivity target;

  @UiThread
  public FunctionEulaActivity_ViewBinding(FunctionEulaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionEulaActivity_ViewBinding(FunctionEulaActivity target, View source) {
    this.target = target;

    // Left null, not an error, when the layout has no tvSetHead.
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionEulaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingHeader = null;
  }
}
