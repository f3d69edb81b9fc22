/*
 * Wires the activity's optional view fields to their layout ids and clears them again on unbind.
 * The constructors look up each view under a given root, and unbind nulls those same six fields
 * and drops the target, so it can succeed only once.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class FromSelctdelManualLocationActivity_ViewBinding implements Unbinder {
  private FromSelctdelManualLocationActivity target;

  @UiThread
  public FromSelctdelManualLocationActivity_ViewBinding(FromSelctdelManualLocationActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FromSelctdelManualLocationActivity_ViewBinding(final FromSelctdelManualLocationActivity target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the layout lacks that id instead of failing.
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.etPostcodeManual = Utils.findOptionalViewAsType(source, R.id.etPostcodeManual, "field 'etPostcodeManual'", EditText.class);
    target.etdoorno = Utils.findOptionalViewAsType(source, R.id.etdoorno, "field 'etdoorno'", EditText.class);
    target.etStreet = Utils.findOptionalViewAsType(source, R.id.etStreet, "field 'etStreet'", EditText.class);
    target.etTown = Utils.findOptionalViewAsType(source, R.id.etTown, "field 'etTown'", EditText.class);
    target.btnSubmit = Utils.findOptionalViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FromSelctdelManualLocationActivity target = this.target;
    // A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the activity is no longer held by this binding.
    this.target = null;

    target.settingHeader = null;
    target.etPostcodeManual = null;
    target.etdoorno = null;
    target.etStreet = null;
    target.etTown = null;
    target.btnSubmit = null;
  }
}
