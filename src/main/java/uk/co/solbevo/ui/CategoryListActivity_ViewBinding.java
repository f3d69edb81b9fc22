/*
 * Binds three optional views of a CategoryListActivity under a root view, by default the window's
 * decor view, and clears them again on a single unbind call.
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

public class CategoryListActivity_ViewBinding implements Unbinder {
  private CategoryListActivity target;

  @UiThread
  public CategoryListActivity_ViewBinding(CategoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryListActivity_ViewBinding(CategoryListActivity target, View source) {
    this.target = target;

    // An optional lookup returns null instead of throwing when the id is not in the layout, so any
    // of these three fields may be null and the activity has to check before using them. A view
    // that is present but of the wrong type still throws.
    target.listView = Utils.findOptionalViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.tvNoRecordFound = Utils.findOptionalViewAsType(source, R.id.tvNoRecordFound, "field 'tvNoRecordFound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListActivity target = this.target;
    // A second unbind throws here because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.settingHeader = null;
    target.tvNoRecordFound = null;
  }
}
