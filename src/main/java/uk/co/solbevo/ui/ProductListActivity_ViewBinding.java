/*
 * Binds the views of a product list screen into fields of a ProductListActivity and releases them
 * in unbind. The short constructor searches from the window's decor view, a missing view leaves
 * its field null, and a second unbind throws IllegalStateException.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class ProductListActivity_ViewBinding implements Unbinder {
  private ProductListActivity target;

  @UiThread
  public ProductListActivity_ViewBinding(ProductListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductListActivity_ViewBinding(ProductListActivity target, View source) {
    this.target = target;

    // This field is filled with a Button, so the view with this id must be a Button or a subclass
    // of it.
    target.tvNoRecordFounq = Utils.findOptionalViewAsType(source, R.id.tvNoRecordFounq, "field 'tvNoRecordFounq'", Button.class);
    target.listView = Utils.findOptionalViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.categoryName = Utils.findOptionalViewAsType(source, R.id.starterText, "field 'categoryName'", TextView.class);
    target.priceText = Utils.findOptionalViewAsType(source, R.id.pricetext, "field 'priceText'", TextView.class);
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above rejects any repeat call.
    this.target = null;

    // Nulling the fields lets the activity release these views once unbinding is done.
    target.tvNoRecordFounq = null;
    target.listView = null;
    target.categoryName = null;
    target.priceText = null;
    target.settingHeader = null;
  }
}
