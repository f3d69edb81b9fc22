/*
 * Binds the header TextView and location ListView of a ManageLocationActivity layout to the
 * activity's fields, and nulls them again on unbind.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class ManageLocationActivity_ViewBinding implements Unbinder {
  private ManageLocationActivity target;

  @UiThread
  public ManageLocationActivity_ViewBinding(ManageLocationActivity target) {
    // With no explicit root, the activity's whole window view tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageLocationActivity_ViewBinding(ManageLocationActivity target, View source) {
    this.target = target;

    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    // Both lookups are optional, so a missing id leaves the field null rather than failing.
    target.pocodeList = Utils.findOptionalViewAsType(source, R.id.locationLlist, "field 'pocodeList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageLocationActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingHeader = null;
    target.pocodeList = null;
  }
}
