/*
 * Binds nine optional TextView fields of the table-booking activity to views found by id under a
 * root view, and clears them again on unbind. The one-argument constructor takes the activity
 * window's decor view as that root and delegates to the two-argument one. That constructor stores
 * the target so that unbind can null the same fields.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class TableBookingReservationActivity_ViewBinding implements Unbinder {
  private TableBookingReservationActivity target;

  @UiThread
  public TableBookingReservationActivity_ViewBinding(TableBookingReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TableBookingReservationActivity_ViewBinding(TableBookingReservationActivity target,
      View source) {
    this.target = target;

    // Each lookup is optional, so a layout without this id leaves the field null instead of
    // failing. A view found under the id that is not a TextView fails the cast, and the quoted
    // field name then appears in the error.
    target.etFirstName = Utils.findOptionalViewAsType(source, R.id.etFirstName, "field 'etFirstName'", TextView.class);
    target.etLastName = Utils.findOptionalViewAsType(source, R.id.etLastName, "field 'etLastName'", TextView.class);
    target.etMobileNo = Utils.findOptionalViewAsType(source, R.id.etMobileNo, "field 'etMobileNo'", TextView.class);
    target.etEmail = Utils.findOptionalViewAsType(source, R.id.etEmail, "field 'etEmail'", TextView.class);
    target.etPartySize = Utils.findOptionalViewAsType(source, R.id.etPartySize, "field 'etPartySize'", TextView.class);
    target.etDateTime = Utils.findOptionalViewAsType(source, R.id.etDateTime, "field 'etDateTime'", TextView.class);
    target.etxt_fromdate = Utils.findOptionalViewAsType(source, R.id.etxt_fromdate, "field 'etxt_fromdate'", TextView.class);
    target.etNotes = Utils.findOptionalViewAsType(source, R.id.etNotes, "field 'etNotes'", TextView.class);
    target.etxt_fromtime = Utils.findOptionalViewAsType(source, R.id.etxt_fromtime, "field 'etxt_fromtime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the stored reference cleared first, so a second unbind
    // hits the null check and throws.
    TableBookingReservationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFirstName = null;
    target.etLastName = null;
    target.etMobileNo = null;
    target.etEmail = null;
    target.etPartySize = null;
    target.etDateTime = null;
    target.etxt_fromdate = null;
    target.etNotes = null;
    target.etxt_fromtime = null;
  }
}
