/*
 * Looks up the views of a product detail screen, stores them in fields of a
 * ProductDetailViewActivity, and clears those fields again through unbind. The one-argument
 * constructor passes the activity window's decor view to the two-argument one as the root to
 * search from, so the activity's content has to be set before binding. Each lookup is optional, so
 * a view missing from the layout leaves its field null instead of failing. unbind may be called
 * only once per binding object.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;

import uk.co.solbevo.R;
import uk.co.solbevo.utils.JustifiedTextView;

public class ProductDetailViewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null means the bindings are already cleared.
   */
  private ProductDetailViewActivity target;

  @UiThread
  public ProductDetailViewActivity_ViewBinding(ProductDetailViewActivity target) {
    // Searching from the decor view covers the whole window's view hierarchy, not one child
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailViewActivity_ViewBinding(ProductDetailViewActivity target, View source) {
    this.target = target;

    // The quoted text only names the field in error messages, for example when the view with this
    // id cannot be cast to EditText.
    target.etSellingPrice = Utils.findOptionalViewAsType(source, R.id.etSellingPrice, "field 'etSellingPrice'", EditText.class);
    target.etQty = Utils.findOptionalViewAsType(source, R.id.etQty, "field 'etQty'", EditText.class);
    target.etTotal = Utils.findOptionalViewAsType(source, R.id.etTotal, "field 'etTotal'", EditText.class);
    target.etComments = Utils.findOptionalViewAsType(source, R.id.etComments, "field 'etComments'", EditText.class);
    target.tvProductName = Utils.findOptionalViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    // The layout id and the field name differ here and for mNetworkImageView below, so renaming
    // one side means keeping the other in step.
    target.priceText = Utils.findOptionalViewAsType(source, R.id.pricetext, "field 'priceText'", TextView.class);
    target.productDetails = Utils.findOptionalViewAsType(source, R.id.tvProductDetails, "field 'productDetails'", JustifiedTextView.class);
    target.btnCancel = Utils.findOptionalViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnSpicy = Utils.findOptionalViewAsType(source, R.id.btnSpicy, "field 'btnSpicy'", Button.class);
    target.nImage = Utils.findOptionalViewAsType(source, R.id.nImage, "field 'nImage'", TextView.class);
    target.vImage = Utils.findOptionalViewAsType(source, R.id.vImage, "field 'vImage'", TextView.class);
    target.gImage = Utils.findOptionalViewAsType(source, R.id.gImage, "field 'gImage'", TextView.class);
    target.mNetworkImageView = Utils.findOptionalViewAsType(source, R.id.getstartedfour1, "field 'mNetworkImageView'", NetworkImageView.class);
    target.rbproductRating = Utils.findOptionalViewAsType(source, R.id.rbproductRating, "field 'rbproductRating'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailViewActivity target = this.target;
    // A repeated call throws here instead of silently nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any later call fails the check above.
    this.target = null;

    // Nulling each field drops the activity's references to these views, so they are not kept
    // alive after unbinding.
    target.etSellingPrice = null;
    target.etQty = null;
    target.etTotal = null;
    target.etComments = null;
    target.tvProductName = null;
    target.priceText = null;
    target.productDetails = null;
    target.btnCancel = null;
    target.btnSpicy = null;
    target.nImage = null;
    target.vImage = null;
    target.gImage = null;
    target.mNetworkImageView = null;
    target.rbproductRating = null;
  }
}
