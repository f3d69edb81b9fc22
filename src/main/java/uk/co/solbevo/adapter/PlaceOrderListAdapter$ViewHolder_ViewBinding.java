/*
 * Connects a PlaceOrderListAdapter.ViewHolder to the widgets of one inflated row. The constructor
 * looks up twelve views inside the source view and stores each in the matching holder field, and
 * unbind later drops them all. The binding keeps only the holder reference, which unbind clears
 * before the fields, so construction must come before unbind.
 */
package uk.co.solbevo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;

import uk.co.solbevo.R;

/**
 * Fills in the holder's views by id. Each lookup is optional, so a view missing from the layout
 * leaves its field null and does not throw.
 */
public class PlaceOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set back to null by unbind, so a null value marks a binding that
   * has already been released.
   */
  private PlaceOrderListAdapter.ViewHolder target;

  @UiThread
  public PlaceOrderListAdapter$ViewHolder_ViewBinding(PlaceOrderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findOptionalViewAsType(source, R.id.tvDescr, "field 'title'", TextView.class);
    target.tvPrice = Utils.findOptionalViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvTotal = Utils.findOptionalViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    // The counter is bound to the itemtext id. The adapter's click handlers find it again by that
    // id and read the productID stored in its tag.
    target.itemCounter = Utils.findOptionalViewAsType(source, R.id.itemtext, "field 'itemCounter'", TextView.class);
    target.favImage = Utils.findOptionalViewAsType(source, R.id.favImage, "field 'favImage'", ImageView.class);
    target.plusImage = Utils.findOptionalViewAsType(source, R.id.ivImage, "field 'plusImage'", ImageView.class);
    // The lookup casts to TextView, matching the holder field's declared type, so the itemminus
    // view in the layout must be a TextView.
    target.minusImage = Utils.findOptionalViewAsType(source, R.id.itemminus, "field 'minusImage'", TextView.class);
    target.etNotes = Utils.findOptionalViewAsType(source, R.id.etnotes, "field 'etNotes'", EditText.class);
    target.networkImage = Utils.findOptionalViewAsType(source, R.id.image, "field 'networkImage'", NetworkImageView.class);
    // The adapter's minus handler listens on this clickableLayout view and casts its parent to
    // LinearLayout.
    target.minusItemLayout = Utils.findOptionalViewAsType(source, R.id.clickableLayout, "field 'minusItemLayout'", RelativeLayout.class);
    target.txtmodifierdetails = Utils.findOptionalViewAsType(source, R.id.txtmodifierdetails, "field 'txtmodifierdetails'", TextView.class);
    target.rlmodifierdetails = Utils.findOptionalViewAsType(source, R.id.rlmodifierdetails, "field 'rlmodifierdetails'", RelativeLayout.class);
  }

  /**
   * Clears every view reference so the holder no longer keeps the row's views. It can only run
   * once; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    PlaceOrderListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a repeat call stops at the check above and
    // never touches the holder again.
    this.target = null;

    target.title = null;
    target.tvPrice = null;
    target.tvTotal = null;
    target.itemCounter = null;
    target.favImage = null;
    target.plusImage = null;
    target.minusImage = null;
    target.etNotes = null;
    target.networkImage = null;
    target.minusItemLayout = null;
    target.txtmodifierdetails = null;
    target.rlmodifierdetails = null;
  }
}
