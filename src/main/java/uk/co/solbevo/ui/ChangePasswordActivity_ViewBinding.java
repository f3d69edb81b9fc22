/*
 * Binding class that connects ChangePasswordActivity's fields to views in its layout by resource
 * id, and disconnects them again on unbind. Five of the fields are optional and may stay null.
 * Only ll is required, so a missing ll fails at binding time.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // With no explicit root, the window's decor view is searched, so every view in the activity is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.etOldpassword = Utils.findOptionalViewAsType(source, R.id.etOldpassword, "field 'etOldpassword'", EditText.class);
    target.etUsernewPassword = Utils.findOptionalViewAsType(source, R.id.etUsernewPassword, "field 'etUsernewPassword'", TextInputEditText.class);
    target.etUserrePassword = Utils.findOptionalViewAsType(source, R.id.etUserrePassword, "field 'etUserrePassword'", TextInputEditText.class);
    target.btnSubmit = Utils.findOptionalViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    // Unlike the optional lookups above, a missing ll makes this call throw instead of leaving
    // null.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingHeader = null;
    target.etOldpassword = null;
    target.etUsernewPassword = null;
    target.etUserrePassword = null;
    target.btnSubmit = null;
    target.ll = null;
  }
}
