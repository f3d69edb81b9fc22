/*
 * Binds TableBookingActivity's view fields to views found by resource ID and clears them again.
 * The constructor looks up each ID in a source view, which by default is the activity window's
 * decor view, so the layout must already be set. Each lookup is optional: an ID absent from the
 * layout leaves that field null instead of failing. unbind nulls the same fields and drops the
 * target, and a second call throws.
 */
package uk.co.solbevo.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.solbevo.R;

public class TableBookingActivity_ViewBinding implements Unbinder {
  private TableBookingActivity target;

  @UiThread
  public TableBookingActivity_ViewBinding(TableBookingActivity target) {
    // Uses the whole window as the search root, so any view in the current content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TableBookingActivity_ViewBinding(TableBookingActivity target, View source) {
    this.target = target;

    // Field names need not match IDs: settingHeader comes from tvSetHead, and the date fields come
    // from etxt_fromdate and etxt_todate.
    target.etFirstName = Utils.findOptionalViewAsType(source, R.id.etFirstName, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findOptionalViewAsType(source, R.id.etLastName, "field 'etLastName'", EditText.class);
    target.etMobileNo = Utils.findOptionalViewAsType(source, R.id.etMobileNo, "field 'etMobileNo'", EditText.class);
    target.etEmail = Utils.findOptionalViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etPartySize = Utils.findOptionalViewAsType(source, R.id.etPartySize, "field 'etPartySize'", EditText.class);
    target.etDateTime = Utils.findOptionalViewAsType(source, R.id.etDateTime, "field 'etDateTime'", EditText.class);
    target.etNotes = Utils.findOptionalViewAsType(source, R.id.etNotes, "field 'etNotes'", EditText.class);
    target.etSurName = Utils.findOptionalViewAsType(source, R.id.etSurName, "field 'etSurName'", EditText.class);
    // textViewTime is found and cast as an EditText despite its name.
    target.textViewTime = Utils.findOptionalViewAsType(source, R.id.textViewTime, "field 'textViewTime'", EditText.class);
    target.btnSubmit = Utils.findOptionalViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.settingHeader = Utils.findOptionalViewAsType(source, R.id.tvSetHead, "field 'settingHeader'", TextView.class);
    target.fromDateEtxt = Utils.findOptionalViewAsType(source, R.id.etxt_fromdate, "field 'fromDateEtxt'", EditText.class);
    target.toDateEtxt = Utils.findOptionalViewAsType(source, R.id.etxt_todate, "field 'toDateEtxt'", EditText.class);
    target.timePicker = Utils.findOptionalViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
    target.tvFirstName = Utils.findOptionalViewAsType(source, R.id.tvFirstName, "field 'tvFirstName'", TextView.class);
    target.radioGroup1 = Utils.findOptionalViewAsType(source, R.id.radioGroup1, "field 'radioGroup1'", RadioGroup.class);
    target.manualInputSize = Utils.findOptionalViewAsType(source, R.id.manualInputSize, "field 'manualInputSize'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TableBookingActivity target = this.target;
    // Clearing target first makes a repeated unbind fail with IllegalStateException instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFirstName = null;
    target.etLastName = null;
    target.etMobileNo = null;
    target.etEmail = null;
    target.etPartySize = null;
    target.etDateTime = null;
    target.etNotes = null;
    target.etSurName = null;
    target.textViewTime = null;
    target.btnSubmit = null;
    target.settingHeader = null;
    target.fromDateEtxt = null;
    target.toDateEtxt = null;
    target.timePicker = null;
    target.tvFirstName = null;
    target.radioGroup1 = null;
    target.manualInputSize = null;
  }
}
