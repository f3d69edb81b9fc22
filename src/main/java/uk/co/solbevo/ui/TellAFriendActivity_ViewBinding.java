/*
 * Binds the tell-a-friend activity's header and description TextViews by id under a root view,
 * which defaults to the window's decor view, and nulls both on unbind. Either field stays null if
 * its id is absent from the layout.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class TellAFriendActivity_ViewBinding implements Unbinder {
  private TellAFriendActivity target;

  @UiThread
  public TellAFriendActivity_ViewBinding(TellAFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TellAFriendActivity_ViewBinding(TellAFriendActivity target, View source) {
    this.target = target;

    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.tellFriendDesc = Utils.findOptionalViewAsType(source, R.id.tellFriendDesc, "field 'tellFriendDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TellAFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so calling unbind again throws instead of clearing
    // twice.
    this.target = null;

    target.settingHeader = null;
    target.tellFriendDesc = null;
  }
}
