/*
 * Binds the optional header TextView of ExternalLinksEulaActivity to settingHeader and releases it
 * on unbind. The single-argument constructor looks the view up in the activity window's decor
 * view.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class ExternalLinksEulaActivity_ViewBinding implements Unbinder {
  private ExternalLinksEulaActivity target;

  @UiThread
  public ExternalLinksEulaActivity_ViewBinding(ExternalLinksEulaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExternalLinksEulaActivity_ViewBinding(ExternalLinksEulaActivity target, View source) {
    this.target = target;

    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExternalLinksEulaActivity target = this.target;
    // A repeated unbind throws IllegalStateException, because the first call cleared the target
    // before nulling the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingHeader = null;
  }
}
