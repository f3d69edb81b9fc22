/*
 * Finds seven views by resource id under a source view and assigns them to a NeatLoginActivity's
 * fields, including a Facebook LoginButton, then nulls them in unbind. Five lookups are optional,
 * leaving their field null when the id is missing. The googleClck and rlayout lookups are required
 * and make construction fail if their ids are absent. unbind may run once per instance.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;

import uk.co.solbevo.R;

public class NeatLoginActivity_ViewBinding implements Unbinder {
  private NeatLoginActivity target;

  @UiThread
  public NeatLoginActivity_ViewBinding(NeatLoginActivity target) {
    // Uses the window's decor view, so the activity's content must already be in place for the
    // required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NeatLoginActivity_ViewBinding(NeatLoginActivity target, View source) {
    this.target = target;

    target.mEtUserName = Utils.findOptionalViewAsType(source, R.id.etUserName, "field 'mEtUserName'", EditText.class);
    target.tvLogin = Utils.findOptionalViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    target.etUserPassword = Utils.findOptionalViewAsType(source, R.id.etUserPassword, "field 'etUserPassword'", TextInputEditText.class);
    target.relLogin = Utils.findOptionalViewAsType(source, R.id.relLogin, "field 'relLogin'", RelativeLayout.class);
    target.mButtonFacebookLogin = Utils.findOptionalViewAsType(source, R.id.button_facebook_login, "field 'mButtonFacebookLogin'", LoginButton.class);
    // A required lookup throws IllegalStateException naming this field when the id is missing,
    // unlike the optional ones above.
    target.googleClck = Utils.findRequiredViewAsType(source, R.id.googleClck, "field 'googleClck'", RelativeLayout.class);
    target.rlayout = Utils.findRequiredViewAsType(source, R.id.sv, "field 'rlayout'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NeatLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind throw rather than silently succeed.
    this.target = null;

    target.mEtUserName = null;
    target.tvLogin = null;
    target.etUserPassword = null;
    target.relLogin = null;
    target.mButtonFacebookLogin = null;
    target.googleClck = null;
    target.rlayout = null;
  }
}
