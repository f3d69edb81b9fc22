/*
 * Butter Knife binding that copies the optional tvSetHead view into settingHeader and clears it
 * again on unbind.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class GeneralEulaActivity_ViewBinding implements Unbinder {
  private GeneralEulaActivity target;

  @UiThread
  public GeneralEulaActivity_ViewBinding(GeneralEulaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeneralEulaActivity_ViewBinding(GeneralEulaActivity target, View source) {
    this.target = target;

    // An optional lookup leaves settingHeader null when the layout has no tvSetHead view, instead
    // of failing the bind.
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralEulaActivity target = this.target;
    // unbind may succeed only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingHeader = null;
  }
}
