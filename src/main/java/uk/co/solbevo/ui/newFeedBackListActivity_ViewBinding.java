/*
 * Connects the activity's header text, star image and list fields to the views with matching ids
 * in a given view tree. The lookups are optional, and unbind clears all three fields.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class newFeedBackListActivity_ViewBinding implements Unbinder {
  private newFeedBackListActivity target;

  @UiThread
  public newFeedBackListActivity_ViewBinding(newFeedBackListActivity target) {
    // Uses the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public newFeedBackListActivity_ViewBinding(newFeedBackListActivity target, View source) {
    this.target = target;

    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.loyaltystar = Utils.findOptionalViewAsType(source, R.id.loyaltystar, "field 'loyaltystar'", ImageView.class);
    target.loyaltyPointListView = Utils.findOptionalViewAsType(source, R.id.loyaltyList, "field 'loyaltyPointListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    newFeedBackListActivity target = this.target;
    // A second unbind call throws because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingHeader = null;
    target.loyaltystar = null;
    target.loyaltyPointListView = null;
  }
}
