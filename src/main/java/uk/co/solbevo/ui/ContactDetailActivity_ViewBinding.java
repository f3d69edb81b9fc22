/*
 * Connects the views of ContactDetailActivity's layout to its fields and releases them again. The
 * constructors search from a root view, using the window's decor view when none is given. Optional
 * lookups leave a field null when its id is missing, while the required lookups for rl,
 * savContactButton and progressBar raise an error instead. unbind nulls every field and can run
 * once per binding.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class ContactDetailActivity_ViewBinding implements Unbinder {
  private ContactDetailActivity target;

  @UiThread
  public ContactDetailActivity_ViewBinding(ContactDetailActivity target) {
    // The decor view is the window's root, so every view set by setContentView is found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactDetailActivity_ViewBinding(ContactDetailActivity target, View source) {
    this.target = target;

    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.cndMobileno = Utils.findOptionalViewAsType(source, R.id.cndMobileno, "field 'cndMobileno'", EditText.class);
    target.cndEmailAdderss = Utils.findOptionalViewAsType(source, R.id.cndEmailAdderss, "field 'cndEmailAdderss'", EditText.class);
    target.cndFirstName = Utils.findOptionalViewAsType(source, R.id.cndFirstName, "field 'cndFirstName'", EditText.class);
    target.mblnumbEdit = Utils.findOptionalViewAsType(source, R.id.mblnumbEdit, "field 'mblnumbEdit'", TextView.class);
    target.emailEdit = Utils.findOptionalViewAsType(source, R.id.emailEdit, "field 'emailEdit'", TextView.class);
    // headView is read with a plain findViewById, so a missing id leaves it null with no type
    // check.
    target.headView = source.findViewById(R.id.headView);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.savContactButton = Utils.findRequiredViewAsType(source, R.id.savContactButton, "field 'savContactButton'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDetailActivity target = this.target;
    // target doubles as the bound flag: a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingHeader = null;
    target.cndMobileno = null;
    target.cndEmailAdderss = null;
    target.cndFirstName = null;
    target.mblnumbEdit = null;
    target.emailEdit = null;
    target.headView = null;
    target.rl = null;
    target.savContactButton = null;
    target.progressBar = null;
  }
}
