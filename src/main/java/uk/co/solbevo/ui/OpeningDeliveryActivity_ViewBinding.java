/*
 * Binds an OpeningDeliveryActivity's fourteen lunch and dinner TextViews, one pair per weekday,
 * plus the imgtablebook ImageView, by looking each up by resource id under a source view. The
 * constructor fills the activity's fields, and unbind later clears them. The order of calls is
 * construct once, then unbind at most once. Unbind drops both the binding's reference and every
 * field, so the activity no longer holds these views.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class OpeningDeliveryActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are set; becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private OpeningDeliveryActivity target;

  @UiThread
  public OpeningDeliveryActivity_ViewBinding(OpeningDeliveryActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs or every lookup finds nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpeningDeliveryActivity_ViewBinding(OpeningDeliveryActivity target, View source) {
    this.target = target;

    // Optional lookup: a missing id leaves the field null instead of throwing, and the quoted name
    // is used in the error raised when the found view is not a TextView.
    target.mondayLunch = Utils.findOptionalViewAsType(source, R.id.mondayLunch, "field 'mondayLunch'", TextView.class);
    target.mondayDinner = Utils.findOptionalViewAsType(source, R.id.mondayDinner, "field 'mondayDinner'", TextView.class);
    target.tuesdayLunch = Utils.findOptionalViewAsType(source, R.id.tuesdayLunch, "field 'tuesdayLunch'", TextView.class);
    target.tuesdayDinner = Utils.findOptionalViewAsType(source, R.id.tuesdayDinner, "field 'tuesdayDinner'", TextView.class);
    target.wednesdayLunch = Utils.findOptionalViewAsType(source, R.id.wednesdayLunch, "field 'wednesdayLunch'", TextView.class);
    target.wednesdayDinner = Utils.findOptionalViewAsType(source, R.id.wednesdayDinner, "field 'wednesdayDinner'", TextView.class);
    target.thursdayLunch = Utils.findOptionalViewAsType(source, R.id.thursdayLunch, "field 'thursdayLunch'", TextView.class);
    target.thursdayDinner = Utils.findOptionalViewAsType(source, R.id.thursdayDinner, "field 'thursdayDinner'", TextView.class);
    target.fridayLunch = Utils.findOptionalViewAsType(source, R.id.fridayLunch, "field 'fridayLunch'", TextView.class);
    target.fridayDinner = Utils.findOptionalViewAsType(source, R.id.fridayDinner, "field 'fridayDinner'", TextView.class);
    target.saturdayLunch = Utils.findOptionalViewAsType(source, R.id.saturdayLunch, "field 'saturdayLunch'", TextView.class);
    target.saturdayDinner = Utils.findOptionalViewAsType(source, R.id.saturdayDinner, "field 'saturdayDinner'", TextView.class);
    target.sundayLunch = Utils.findOptionalViewAsType(source, R.id.sundayLunch, "field 'sundayLunch'", TextView.class);
    target.sundayDinner = Utils.findOptionalViewAsType(source, R.id.sundayDinner, "field 'sundayDinner'", TextView.class);
    target.imgtablebook = Utils.findOptionalViewAsType(source, R.id.imgtablebook, "field 'imgtablebook'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpeningDeliveryActivity target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments every bound field is null, so activity code that touches them after
    // unbind must check for null first.
    target.mondayLunch = null;
    target.mondayDinner = null;
    target.tuesdayLunch = null;
    target.tuesdayDinner = null;
    target.wednesdayLunch = null;
    target.wednesdayDinner = null;
    target.thursdayLunch = null;
    target.thursdayDinner = null;
    target.fridayLunch = null;
    target.fridayDinner = null;
    target.saturdayLunch = null;
    target.saturdayDinner = null;
    target.sundayLunch = null;
    target.sundayDinner = null;
    target.imgtablebook = null;
  }
}
