/*
 * Binds views from a MyFavouriteListActivity layout into thirteen of the activity's fields by
 * resource id under a root view, and unbind later nulls those same fields. Construction must come
 * first, and unbind may run only once.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class MyFavouriteListActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as cleared, so a second unbind call fails.
   */
  private MyFavouriteListActivity target;

  /**
   * Searches from the activity window's decor view, so the layout must already be set or every
   * optional lookup yields null.
   */
  @UiThread
  public MyFavouriteListActivity_ViewBinding(MyFavouriteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFavouriteListActivity_ViewBinding(MyFavouriteListActivity target, View source) {
    this.target = target;

    // A missing id leaves the field null instead of throwing, while a view of another type fails
    // the cast; the quoted text only labels error messages.
    target.favoriteListView = Utils.findOptionalViewAsType(source, R.id.favorite_list, "field 'favoriteListView'", ListView.class);
    // Field names and ids need not match, as here and for itemtext and itemminus, so renaming
    // either side must keep this mapping.
    target.mNetworkImageView = Utils.findOptionalViewAsType(source, R.id.getstartedfour1, "field 'mNetworkImageView'", ImageView.class);
    target.clickableLayout = Utils.findOptionalViewAsType(source, R.id.clickableLayout, "field 'clickableLayout'", RelativeLayout.class);
    target.imageplus = Utils.findOptionalViewAsType(source, R.id.imageplus, "field 'imageplus'", ImageView.class);
    target.placeOrder = Utils.findOptionalViewAsType(source, R.id.placeOrder, "field 'placeOrder'", Button.class);
    target.sellingprice = Utils.findOptionalViewAsType(source, R.id.sellingprice, "field 'sellingprice'", TextView.class);
    target.detailsviewtext = Utils.findOptionalViewAsType(source, R.id.detailsviewtext, "field 'detailsviewtext'", TextView.class);
    target.itemtext = Utils.findOptionalViewAsType(source, R.id.itemtextsingle, "field 'itemtext'", TextView.class);
    target.nImage = Utils.findOptionalViewAsType(source, R.id.nImage, "field 'nImage'", TextView.class);
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.gImage = Utils.findOptionalViewAsType(source, R.id.gImage, "field 'gImage'", TextView.class);
    target.prdName = Utils.findOptionalViewAsType(source, R.id.prdName, "field 'prdName'", TextView.class);
    target.itemminus = Utils.findOptionalViewAsType(source, R.id.itemminussingle, "field 'itemminus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavouriteListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must stay in step with the fields bound in the constructor, or stale view
    // references remain on the activity.
    target.favoriteListView = null;
    target.mNetworkImageView = null;
    target.clickableLayout = null;
    target.imageplus = null;
    target.placeOrder = null;
    target.sellingprice = null;
    target.detailsviewtext = null;
    target.itemtext = null;
    target.nImage = null;
    target.settingHeader = null;
    target.gImage = null;
    target.prdName = null;
    target.itemminus = null;
  }
}
