/*
 * Connects ModifierFullViewPagethreeActivity's option list and header to views in its layout, and
 * clears them on unbind. The list field is read from R.id.modifiercomponent. Either field stays
 * null when the layout lacks its id, and the activity's onCreate relies on both being found.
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

public class ModifierFullViewPagethreeActivity_ViewBinding implements Unbinder {
  private ModifierFullViewPagethreeActivity target;

  @UiThread
  public ModifierFullViewPagethreeActivity_ViewBinding(ModifierFullViewPagethreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifierFullViewPagethreeActivity_ViewBinding(ModifierFullViewPagethreeActivity target,
      View source) {
    this.target = target;

    target.modifierlist = Utils.findOptionalViewAsType(source, R.id.modifiercomponent, "field 'modifierlist'", ListView.class);
    target.txtmultiselectioncomponentheader = Utils.findOptionalViewAsType(source, R.id.txtmultiselectioncomponentheader, "field 'txtmultiselectioncomponentheader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifierFullViewPagethreeActivity target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifierlist = null;
    target.txtmultiselectioncomponentheader = null;
  }
}
