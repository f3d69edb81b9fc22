/*
 * Binds the views of FromSelectAddLocationActivity's layout into its fields and clears them again.
 * A constructor looks up each id under a source view, which is the window's decor view by default,
 * and unbind nulls the same fields, so each binding can be unbound only once.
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

public class FromSelectAddLocationActivity_ViewBinding implements Unbinder {
  private FromSelectAddLocationActivity target;

  @UiThread
  public FromSelectAddLocationActivity_ViewBinding(FromSelectAddLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FromSelectAddLocationActivity_ViewBinding(FromSelectAddLocationActivity target,
      View source) {
    this.target = target;

    // Optional lookups leave a field null when its id is absent from the layout instead of
    // throwing; the quoted name is used only in the error raised when the found view has the wrong
    // type.
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.saveLocation = Utils.findOptionalViewAsType(source, R.id.savLocButton, "field 'saveLocation'", TextView.class);
    target.chooseAddres = Utils.findOptionalViewAsType(source, R.id.txtChseAdrs, "field 'chooseAddres'", TextView.class);
    target.etPostCode = Utils.findOptionalViewAsType(source, R.id.etPostCode, "field 'etPostCode'", AutoCompleteTextView.class);
    target.addManual = Utils.findOptionalViewAsType(source, R.id.addManual, "field 'addManual'", Button.class);
    target.relativeLayout = Utils.findOptionalViewAsType(source, R.id.manageLoaRel, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FromSelectAddLocationActivity target = this.target;
    // target is set to null below, so a second unbind ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingHeader = null;
    target.saveLocation = null;
    target.chooseAddres = null;
    target.etPostCode = null;
    target.addManual = null;
    target.relativeLayout = null;
  }
}
