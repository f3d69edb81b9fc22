/*
 * Binds the feedback list view of a MyFeedBackListActivity into its feedbackListView field and
 * clears it again on unbind, with the same construct-then-unbind-once order.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class MyFeedBackListActivity_ViewBinding implements Unbinder {
  private MyFeedBackListActivity target;

  @UiThread
  public MyFeedBackListActivity_ViewBinding(MyFeedBackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFeedBackListActivity_ViewBinding(MyFeedBackListActivity target, View source) {
    this.target = target;

    // The lookup is optional, so the field is null when the root holds no view with this id.
    target.feedbackListView = Utils.findOptionalViewAsType(source, R.id.myfeedback_list, "field 'feedbackListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFeedBackListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first so a second unbind hits the check above and throws.
    this.target = null;

    target.feedbackListView = null;
  }
}
