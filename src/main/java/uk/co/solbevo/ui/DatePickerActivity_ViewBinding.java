/*
 * Connects DatePickerActivity's pDisplayDate and pPickDate fields to the displayDate and pickDate
 * views. The one-argument constructor searches the window's decor view, and optional lookups leave
 * a field null when its view is absent. unbind clears both fields and the target, and throws
 * IllegalStateException if called a second time.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class DatePickerActivity_ViewBinding implements Unbinder {
  private DatePickerActivity target;

  @UiThread
  public DatePickerActivity_ViewBinding(DatePickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatePickerActivity_ViewBinding(DatePickerActivity target, View source) {
    this.target = target;

    target.pDisplayDate = Utils.findOptionalViewAsType(source, R.id.displayDate, "field 'pDisplayDate'", TextView.class);
    target.pPickDate = Utils.findOptionalViewAsType(source, R.id.pickDate, "field 'pPickDate'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pDisplayDate = null;
    target.pPickDate = null;
  }
}
