/*
 * Looks up the activity's two optional header TextViews by id in a view tree and writes them into
 * its fields, then clears them again on unbind. The one-argument constructor searches the
 * activity's whole window.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class ProductSubCatListActivity_ViewBinding implements Unbinder {
  private ProductSubCatListActivity target;

  @UiThread
  public ProductSubCatListActivity_ViewBinding(ProductSubCatListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductSubCatListActivity_ViewBinding(ProductSubCatListActivity target, View source) {
    this.target = target;

    // The optional lookup leaves the field null when the layout lacks the id instead of throwing.
    target.subcat_title = Utils.findOptionalViewAsType(source, R.id.subcat_title, "field 'subcat_title'", TextView.class);
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSubCatListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subcat_title = null;
    target.settingHeader = null;
  }
}
