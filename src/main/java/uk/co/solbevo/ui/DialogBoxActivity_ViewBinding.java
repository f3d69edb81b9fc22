/*
 * Binds DialogBoxActivity's mssgField to the mssgField view, searching the window's decor view
 * when given only the activity and leaving the field null if the view is absent. unbind clears the
 * field and the target, and a second call throws IllegalStateException.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class DialogBoxActivity_ViewBinding implements Unbinder {
  private DialogBoxActivity target;

  @UiThread
  public DialogBoxActivity_ViewBinding(DialogBoxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogBoxActivity_ViewBinding(DialogBoxActivity target, View source) {
    this.target = target;

    target.mssgField = Utils.findOptionalViewAsType(source, R.id.mssgField, "field 'mssgField'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogBoxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mssgField = null;
  }
}
