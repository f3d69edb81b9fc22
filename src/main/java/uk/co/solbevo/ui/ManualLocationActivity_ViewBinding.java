/*
 * Attaches ManualLocationActivity's view fields to views found under a root view and clears them
 * again on unbind. The one-argument constructor searches the activity's whole window. Optional
 * lookups leave a field null when the view is absent, while manscrll must exist. unbind may run
 * once; a second call throws.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class ManualLocationActivity_ViewBinding implements Unbinder {
  private ManualLocationActivity target;

  @UiThread
  public ManualLocationActivity_ViewBinding(ManualLocationActivity target) {
    // Uses the window's decor view as the root, so every view in the activity is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManualLocationActivity_ViewBinding(ManualLocationActivity target, View source) {
    this.target = target;

    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.etPostcodeManual = Utils.findOptionalViewAsType(source, R.id.etPostcodeManual, "field 'etPostcodeManual'", EditText.class);
    target.etdoorno = Utils.findOptionalViewAsType(source, R.id.etdoorno, "field 'etdoorno'", EditText.class);
    target.etStreet = Utils.findOptionalViewAsType(source, R.id.etStreet, "field 'etStreet'", EditText.class);
    target.etTown = Utils.findOptionalViewAsType(source, R.id.etTown, "field 'etTown'", EditText.class);
    target.btnSubmit = Utils.findOptionalViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    // Required lookup: a layout without manscrll makes binding throw instead of leaving the field
    // null.
    target.manscrll = Utils.findRequiredViewAsType(source, R.id.manscrll, "field 'manscrll'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualLocationActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so later calls see the bindings as already released.
    this.target = null;

    target.settingHeader = null;
    target.etPostcodeManual = null;
    target.etdoorno = null;
    target.etStreet = null;
    target.etTown = null;
    target.btnSubmit = null;
    target.manscrll = null;
  }
}
