/*
 * Binds the EULA activity's single header TextView by id under a root view, using the window's
 * decor view when none is given, and clears it on unbind. A layout without that id leaves the
 * field null.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class ThirdPartyEulaActivity_ViewBinding implements Unbinder {
  private ThirdPartyEulaActivity target;

  @UiThread
  public ThirdPartyEulaActivity_ViewBinding(ThirdPartyEulaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdPartyEulaActivity_ViewBinding(ThirdPartyEulaActivity target, View source) {
    this.target = target;

    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdPartyEulaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind fails the null check above and throws
    // instead of clearing twice.
    this.target = null;

    target.settingHeader = null;
  }
}
