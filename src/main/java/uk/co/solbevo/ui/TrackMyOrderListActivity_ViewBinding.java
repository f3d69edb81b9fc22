/*
 * Connects the four optional view fields of TrackMyOrderListActivity to their layout views and
 * clears them again on unbind. The one-argument constructor looks them up from the activity
 * window's decor view, and Utils.findOptionalViewAsType leaves a field null when its id is absent,
 * which matches the @Nullable fields.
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

public class TrackMyOrderListActivity_ViewBinding implements Unbinder {
  private TrackMyOrderListActivity target;

  @UiThread
  public TrackMyOrderListActivity_ViewBinding(TrackMyOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrackMyOrderListActivity_ViewBinding(TrackMyOrderListActivity target, View source) {
    this.target = target;

    target.loyaltyhistory = Utils.findOptionalViewAsType(source, R.id.loyaltyhistory, "field 'loyaltyhistory'", TextView.class);
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.loyaltyPointListView = Utils.findOptionalViewAsType(source, R.id.loyaltyList, "field 'loyaltyPointListView'", ListView.class);
    target.status = Utils.findOptionalViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackMyOrderListActivity target = this.target;
    // unbind works only once: the target is cleared before the fields, so a second call throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loyaltyhistory = null;
    target.settingHeader = null;
    target.loyaltyPointListView = null;
    target.status = null;
  }
}
