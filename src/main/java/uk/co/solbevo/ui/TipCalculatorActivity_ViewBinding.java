/*
 * Connects the tip calculator activity's views to its fields through Butter Knife, and later
 * releases them. The one-argument constructor passes the window's decor view to the two-argument
 * constructor. That constructor looks up each view by resource id and casts it to the field's
 * type. unbind() then nulls the same fields and can be called only once per binding.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class TipCalculatorActivity_ViewBinding implements Unbinder {
  private TipCalculatorActivity target;

  @UiThread
  public TipCalculatorActivity_ViewBinding(TipCalculatorActivity target) {
    // The decor view is the window's root, so the search covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TipCalculatorActivity_ViewBinding(TipCalculatorActivity target, View source) {
    this.target = target;

    // findOptionalViewAsType leaves a field null when its id is missing from the layout, so
    // callers must allow for absent views.
    target.tvtotaltopay = Utils.findOptionalViewAsType(source, R.id.tvtotaltopay, "field 'tvtotaltopay'", TextView.class);
    target.tvtotalperperson = Utils.findOptionalViewAsType(source, R.id.tvtotalperperson, "field 'tvtotalperperson'", TextView.class);
    target.tvTotalTip = Utils.findOptionalViewAsType(source, R.id.tvTotalTip, "field 'tvTotalTip'", TextView.class);
    target.tvService = Utils.findOptionalViewAsType(source, R.id.tvService, "field 'tvService'", TextView.class);
    target.tvserviceTitle = Utils.findOptionalViewAsType(source, R.id.tvserviceTitle, "field 'tvserviceTitle'", TextView.class);
    target.tvSplitName = Utils.findOptionalViewAsType(source, R.id.tvSplitName, "field 'tvSplitName'", TextView.class);
    // The field and id names differ here: tvTotalTipPerPerson reads the view with id
    // totalpriceamount.
    target.tvTotalTipPerPerson = Utils.findOptionalViewAsType(source, R.id.totalpriceamount, "field 'tvTotalTipPerPerson'", TextView.class);
    // settingHeader is bound to the view with id tvSetHead.
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.tvamount = Utils.findOptionalViewAsType(source, R.id.tvamount, "field 'tvamount'", EditText.class);
    target.manRatingBar = Utils.findOptionalViewAsType(source, R.id.manRating, "field 'manRatingBar'", RatingBar.class);
    target.starRatingBar = Utils.findOptionalViewAsType(source, R.id.starRating, "field 'starRatingBar'", RatingBar.class);
    target.ivManarrow = Utils.findOptionalViewAsType(source, R.id.ivmanarrow, "field 'ivManarrow'", ImageView.class);
    target.ivStararrow = Utils.findOptionalViewAsType(source, R.id.ivstararrow, "field 'ivStararrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipCalculatorActivity target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes any later unbind() fail at the check above.
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.tvtotaltopay = null;
    target.tvtotalperperson = null;
    target.tvTotalTip = null;
    target.tvService = null;
    target.tvserviceTitle = null;
    target.tvSplitName = null;
    target.tvTotalTipPerPerson = null;
    target.settingHeader = null;
    target.tvamount = null;
    target.manRatingBar = null;
    target.starRatingBar = null;
    target.ivManarrow = null;
    target.ivStararrow = null;
  }
}
