/*
 * Butter Knife binding for the contact screen. It looks up the header and the four call and email
 * panel views by id into the activity's fields, and unbind sets them back to null.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    // Each lookup is optional, so a view id missing from the layout leaves its field null rather
    // than failing the bind. The panel toggles in HelpActivity assume all four panel views are
    // present.
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.showCallLin = Utils.findOptionalViewAsType(source, R.id.showCallLin, "field 'showCallLin'", LinearLayout.class);
    target.callin = Utils.findOptionalViewAsType(source, R.id.callin, "field 'callin'", LinearLayout.class);
    target.emailexpand = Utils.findOptionalViewAsType(source, R.id.emailexpand, "field 'emailexpand'", LinearLayout.class);
    target.emaillin = Utils.findOptionalViewAsType(source, R.id.emaillin, "field 'emaillin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    // A second unbind finds target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five bound fields are nulled, so the activity no longer holds these views after
    // unbinding.
    target.settingHeader = null;
    target.showCallLin = null;
    target.callin = null;
    target.emailexpand = null;
    target.emaillin = null;
  }
}
