/*
 * Connects the activity's annotated fields to views in its layout and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * any given root view. Each lookup is optional, so an absent id leaves the field null instead of
 * failing. unbind must run at most once: it drops the target first, so a second call throws
 * IllegalStateException.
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

public class newFeedBackShowActivity_ViewBinding implements Unbinder {
  private newFeedBackShowActivity target;

  @UiThread
  public newFeedBackShowActivity_ViewBinding(newFeedBackShowActivity target) {
    // Searching the whole window requires setContentView to have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public newFeedBackShowActivity_ViewBinding(newFeedBackShowActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error message if a found view has the wrong type.
    target.tvSingleOrderDetails = Utils.findOptionalViewAsType(source, R.id.tvSingleOrderDetail, "field 'tvSingleOrderDetails'", TextView.class);
    target.tvFeedBackHeader = Utils.findOptionalViewAsType(source, R.id.tvFeedBackHeader, "field 'tvFeedBackHeader'", TextView.class);
    target.tvSingleOrderid = Utils.findOptionalViewAsType(source, R.id.tvSingleOrderid, "field 'tvSingleOrderid'", TextView.class);
    target.qualityRating = Utils.findOptionalViewAsType(source, R.id.foodqualityRating, "field 'qualityRating'", RatingBar.class);
    target.serviceRating = Utils.findOptionalViewAsType(source, R.id.serviceRating, "field 'serviceRating'", RatingBar.class);
    target.deliveryTimeRating = Utils.findOptionalViewAsType(source, R.id.deliverytimingRating, "field 'deliveryTimeRating'", RatingBar.class);
    target.valueformoneyRatingshow = Utils.findOptionalViewAsType(source, R.id.valueformoneyRatingshow, "field 'valueformoneyRatingshow'", RatingBar.class);
    target.btnSubmitFeedback = Utils.findOptionalViewAsType(source, R.id.btnsubmitfeedback, "field 'btnSubmitFeedback'", Button.class);
    target.etsuggestionshow = Utils.findOptionalViewAsType(source, R.id.etsuggestionshow, "field 'etsuggestionshow'", EditText.class);
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    newFeedBackShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields makes a repeated unbind fail fast through the
    // check above.
    this.target = null;

    // Nulling the fields stops the activity from keeping view references after unbind.
    target.tvSingleOrderDetails = null;
    target.tvFeedBackHeader = null;
    target.tvSingleOrderid = null;
    target.qualityRating = null;
    target.serviceRating = null;
    target.deliveryTimeRating = null;
    target.valueformoneyRatingshow = null;
    target.btnSubmitFeedback = null;
    target.etsuggestionshow = null;
    target.settingHeader = null;
  }
}
