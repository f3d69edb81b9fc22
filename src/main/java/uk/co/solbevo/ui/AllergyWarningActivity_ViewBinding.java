/*
 * Connects AllergyWarningActivity's fields to views found under the window's decor view or a given
 * root, and unbind clears them again. Every field here is optional, so a missing id leaves null.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class AllergyWarningActivity_ViewBinding implements Unbinder {
  private AllergyWarningActivity target;

  @UiThread
  public AllergyWarningActivity_ViewBinding(AllergyWarningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllergyWarningActivity_ViewBinding(AllergyWarningActivity target, View source) {
    this.target = target;

    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.allergyDesc = Utils.findOptionalViewAsType(source, R.id.allergyDesc, "field 'allergyDesc'", TextView.class);
    // headView uses a plain findViewById, so it gets no type check and is null when the id is
    // absent.
    target.headView = source.findViewById(R.id.headView);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllergyWarningActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingHeader = null;
    target.allergyDesc = null;
    target.headView = null;
  }
}
