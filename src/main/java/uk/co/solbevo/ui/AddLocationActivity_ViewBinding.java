/*
 * Connects AddLocationActivity's annotated fields to views. The one-argument constructor searches
 * the window's decor view, the two-argument one fills each field from the given root, and unbind
 * sets them all back to null. Only rlayout is required; the others stay null when their id is
 * absent.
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

public class AddLocationActivity_ViewBinding implements Unbinder {
  private AddLocationActivity target;

  @UiThread
  public AddLocationActivity_ViewBinding(AddLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLocationActivity_ViewBinding(AddLocationActivity target, View source) {
    this.target = target;

    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.saveLocation = Utils.findOptionalViewAsType(source, R.id.savLocButton, "field 'saveLocation'", TextView.class);
    target.chooseAddres = Utils.findOptionalViewAsType(source, R.id.txtChseAdrs, "field 'chooseAddres'", TextView.class);
    target.etPostCode = Utils.findOptionalViewAsType(source, R.id.etPostCode, "field 'etPostCode'", AutoCompleteTextView.class);
    target.addManual = Utils.findOptionalViewAsType(source, R.id.addManual, "field 'addManual'", Button.class);
    target.relativeLayout = Utils.findOptionalViewAsType(source, R.id.manageLoaRel, "field 'relativeLayout'", RelativeLayout.class);
    // findRequiredViewAsType throws when rlayout is missing, while the optional lookups above just
    // leave null.
    target.rlayout = Utils.findRequiredViewAsType(source, R.id.rlayout, "field 'rlayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLocationActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingHeader = null;
    target.saveLocation = null;
    target.chooseAddres = null;
    target.etPostCode = null;
    target.addManual = null;
    target.relativeLayout = null;
    target.rlayout = null;
  }
}
