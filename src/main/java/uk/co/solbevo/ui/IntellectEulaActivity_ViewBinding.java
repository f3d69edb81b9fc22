/*
 * Generated ButterKnife binder for IntellectEulaActivity. It fills the optional header TextView
 * from the decor view or a given root, and clears it on unbind. A second unbind throws.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class IntellectEulaActivity_ViewBinding implements Unbinder {
  private IntellectEulaActivity target;

  @UiThread
  public IntellectEulaActivity_ViewBinding(IntellectEulaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntellectEulaActivity_ViewBinding(IntellectEulaActivity target, View source) {
    this.target = target;

    // Optional lookup: yields null when tvSetHead is absent, which is why the field is @Nullable.
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntellectEulaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingHeader = null;
  }
}
