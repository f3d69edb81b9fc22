/*
 * Binds the feedback screen's views for ButterKnife. The constructor looks up each id in the
 * source view and stores the result in the matching field of the target activity, and unbind later
 * sets those fields back to null. Every view is looked up as optional and may be left null, except
 * amount, which is required.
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

import uk.co.solbevo.R;

public class newFeedBackActivity_ViewBinding implements Unbinder {
  private newFeedBackActivity target;

  @UiThread
  public newFeedBackActivity_ViewBinding(newFeedBackActivity target) {
    // The single-argument form searches the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public newFeedBackActivity_ViewBinding(newFeedBackActivity target, View source) {
    this.target = target;

    target.tvSingleOrderDetails = Utils.findOptionalViewAsType(source, R.id.tvSingleOrderDetail, "field 'tvSingleOrderDetails'", TextView.class);
    target.tvFeedBackHeader = Utils.findOptionalViewAsType(source, R.id.tvFeedBackHeader, "field 'tvFeedBackHeader'", TextView.class);
    target.tvSingleOrderid = Utils.findOptionalViewAsType(source, R.id.tvSingleOrderid, "field 'tvSingleOrderid'", TextView.class);
    target.qualityRating = Utils.findOptionalViewAsType(source, R.id.foodqualityRating, "field 'qualityRating'", RatingBar.class);
    target.serviceRating = Utils.findOptionalViewAsType(source, R.id.serviceRating, "field 'serviceRating'", RatingBar.class);
    target.deliveryTimeRating = Utils.findOptionalViewAsType(source, R.id.deliverytimingRating, "field 'deliveryTimeRating'", RatingBar.class);
    target.valueForMoneyRating = Utils.findOptionalViewAsType(source, R.id.valueformoneyRating, "field 'valueForMoneyRating'", RatingBar.class);
    target.btnSubmitFeedback = Utils.findOptionalViewAsType(source, R.id.btnsubmitfeedback, "field 'btnSubmitFeedback'", Button.class);
    target.suggestion = Utils.findOptionalViewAsType(source, R.id.etsuggestion, "field 'suggestion'", EditText.class);
    // The required lookup throws if R.id.amount is absent or of another type, while the optional
    // lookups above just leave their field null.
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    newFeedBackActivity target = this.target;
    // A second unbind throws, since the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSingleOrderDetails = null;
    target.tvFeedBackHeader = null;
    target.tvSingleOrderid = null;
    target.qualityRating = null;
    target.serviceRating = null;
    target.deliveryTimeRating = null;
    target.valueForMoneyRating = null;
    target.btnSubmitFeedback = null;
    target.suggestion = null;
    target.amount = null;
    target.settingHeader = null;
  }
}
