/*
 * Connects ModifierFullViewPagetwoActivity's header text and list field to views in its layout.
 * Lookups start under the given root, and a field stays null when its id is absent. unbind clears
 * both fields once; calling it again throws.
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

public class ModifierFullViewPagetwoActivity_ViewBinding implements Unbinder {
  private ModifierFullViewPagetwoActivity target;

  @UiThread
  public ModifierFullViewPagetwoActivity_ViewBinding(ModifierFullViewPagetwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifierFullViewPagetwoActivity_ViewBinding(ModifierFullViewPagetwoActivity target,
      View source) {
    this.target = target;

    // A view found under these ids but of another type makes the lookup throw, with the quoted
    // field description in the message.
    target.txtmultiselectioncomponentheader = Utils.findOptionalViewAsType(source, R.id.txtmultiselectioncomponentheader, "field 'txtmultiselectioncomponentheader'", TextView.class);
    target.modifierlist = Utils.findOptionalViewAsType(source, R.id.modifierlist, "field 'modifierlist'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifierFullViewPagetwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtmultiselectioncomponentheader = null;
    target.modifierlist = null;
  }
}
