/*
 * Copies views from the activity's layout into its ButterKnife-annotated fields and clears them
 * again on unbind. The constructor looks each id up under the given source view, and the
 * one-argument form uses the window's decor view. A layout lacking any optional id leaves that
 * field null, while a missing sv view makes construction fail.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class UserFeedbackSendActivity_ViewBinding implements Unbinder {
  private UserFeedbackSendActivity target;

  @UiThread
  public UserFeedbackSendActivity_ViewBinding(UserFeedbackSendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserFeedbackSendActivity_ViewBinding(UserFeedbackSendActivity target, View source) {
    this.target = target;

    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.etPostcodeManual = Utils.findOptionalViewAsType(source, R.id.etPostcodeManual, "field 'etPostcodeManual'", EditText.class);
    target.etname = Utils.findOptionalViewAsType(source, R.id.etname, "field 'etname'", EditText.class);
    target.etemail = Utils.findOptionalViewAsType(source, R.id.etemail, "field 'etemail'", EditText.class);
    target.etnotes = Utils.findOptionalViewAsType(source, R.id.etnotes, "field 'etnotes'", EditText.class);
    target.btnSubmit = Utils.findOptionalViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.imageViewLoad = Utils.findOptionalViewAsType(source, R.id.imageView1, "field 'imageViewLoad'", ImageView.class);
    target.imageclose = Utils.findOptionalViewAsType(source, R.id.imageclose, "field 'imageclose'", ImageView.class);
    target.rlimage = Utils.findOptionalViewAsType(source, R.id.rlimage, "field 'rlimage'", RelativeLayout.class);
    // This is the only required binding: ButterKnife throws if sv is absent, which lets onCreate
    // attach the touch listener to rlayout without a null check.
    target.rlayout = Utils.findRequiredViewAsType(source, R.id.sv, "field 'rlayout'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw. Afterwards every bound view field on the
    // activity is null.
    UserFeedbackSendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingHeader = null;
    target.etPostcodeManual = null;
    target.etname = null;
    target.etemail = null;
    target.etnotes = null;
    target.btnSubmit = null;
    target.imageViewLoad = null;
    target.imageclose = null;
    target.rlimage = null;
    target.rlayout = null;
  }
}
