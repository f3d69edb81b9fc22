/*
 * Binds the views of a ManageAddLocationActivity layout to that activity's fields by resource id,
 * and clears those fields again when unbind is called. The single-argument constructor delegates
 * to the two-argument one, using the activity's window decor view as the root that is searched.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class ManageAddLocationActivity_ViewBinding implements Unbinder {
  private ManageAddLocationActivity target;

  @UiThread
  public ManageAddLocationActivity_ViewBinding(ManageAddLocationActivity target) {
    // The whole window's view tree is searched, so the activity's content must be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageAddLocationActivity_ViewBinding(ManageAddLocationActivity target, View source) {
    this.target = target;

    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.saveLocation = Utils.findOptionalViewAsType(source, R.id.savLocButton, "field 'saveLocation'", TextView.class);
    target.chooseAddres = Utils.findOptionalViewAsType(source, R.id.txtChseAdrs, "field 'chooseAddres'", TextView.class);
    target.addManual = Utils.findOptionalViewAsType(source, R.id.addManual, "field 'addManual'", Button.class);
    target.relativeLayout = Utils.findOptionalViewAsType(source, R.id.manageLoaRel, "field 'relativeLayout'", RelativeLayout.class);
    target.etPostCode = Utils.findOptionalViewAsType(source, R.id.etPostCode, "field 'etPostCode'", AutoCompleteTextView.class);
    // Unlike the six lookups above, which leave their field null when the id is absent, this one
    // is required and fails at bind time if rlayout is missing.
    target.rlayout = Utils.findRequiredViewAsType(source, R.id.rlayout, "field 'rlayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageAddLocationActivity target = this.target;
    // unbind works only once; clearing target first means a second call reaches this throw instead
    // of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingHeader = null;
    target.saveLocation = null;
    target.chooseAddres = null;
    target.addManual = null;
    target.relativeLayout = null;
    target.etPostCode = null;
    target.rlayout = null;
  }
}
