/*
 * Collects a table booking, checks it, and hands it to the review screen as string extras.
 * onCreate binds the views, fills name, mobile and email from the first stored customer row when
 * someone is signed in, and attaches pickers to the date and time fields. The pickers write text
 * in exactly the shape bookingFormat parses. submit checks fields top to bottom, stopping at the
 * first failure, then checks that the party size is positive and that the date and time have not
 * passed. Only after all that does it start TableBookingReservationActivity with the values under
 * fixed keys.
 */
package uk.co.solbevo.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pixplicity.easyprefs.library.Prefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import uk.co.solbevo.R;
import uk.co.solbevo.base.App;
import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.entities.Customer;

/**
 * Table booking form: name, mobile, email, party size, date and time (from pickers) and notes,
 * filled with the signed-in user's details. Submit checks every field (a message on the first
 * that is missing or wrong, and on a time already past) and opens the booking for review in
 * TableBookingReservationActivity, which sends it.
 */
public class TableBookingActivity extends HeaderFooterActivity {

    @Nullable @BindView(R.id.etFirstName) EditText etFirstName;
    @Nullable @BindView(R.id.etLastName) EditText etLastName;
    @Nullable @BindView(R.id.etMobileNo) EditText etMobileNo;
    @Nullable @BindView(R.id.etEmail) EditText etEmail;
    @Nullable @BindView(R.id.etPartySize) EditText etPartySize;
    @Nullable @BindView(R.id.etDateTime) EditText etDateTime;
    @Nullable @BindView(R.id.etNotes) EditText etNotes;
    @Nullable @BindView(R.id.etSurName) EditText etSurName;
    @Nullable @BindView(R.id.textViewTime) EditText textViewTime;
    @Nullable @BindView(R.id.btnSubmit) Button btnSubmit;
    @Nullable @BindView(R.id.tvSetHead) TextView settingHeader;
    @Nullable @BindView(R.id.etxt_fromdate) EditText fromDateEtxt;
    @Nullable @BindView(R.id.etxt_todate) EditText toDateEtxt;
    @Nullable @BindView(R.id.timePicker) TimePicker timePicker;
    @Nullable @BindView(R.id.tvFirstName) TextView tvFirstName;
    @Nullable @BindView(R.id.radioGroup1) RadioGroup radioGroup1;
    @Nullable @BindView(R.id.manualInputSize) EditText manualInputSize;

    /**
     * The pattern is the date picker's "dd/MM/yyyy" and the time picker's "HH:mm" joined by one
     * space, which is exactly how submit joins the two fields before parsing.
     */
    final SimpleDateFormat bookingFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.UK);
    MyNetDatabase localDb;
    App comObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_booking);
        ButterKnife.bind(this);
        homeSelected();
        settingHeader.setText("BOOK A TABLE");

        localDb = new MyNetDatabase(this);
        // Prefill only happens for a signed-in user, and only first name, mobile and email are
        // filled; last name and party size are always typed by hand. Only the first customer row
        // is read.
        if (localDb.getUserID() != 0) {
            Customer customer = localDb.getCustomerInfo().get(0);
            etFirstName.setText(customer.FirstName);
            etMobileNo.setText(customer.MobileNo);
            etEmail.setText(customer.Email);
        }
        fromDateEtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                // The dialog opens on today's date. The result replaces the field text, so picking
                // again overwrites the earlier choice.
                new DatePickerDialog(TableBookingActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, so month + 1 is needed. For example,
                        // month 0 and day 5 become "05/01/" followed by the year, matching
                        // "dd/MM/yyyy".
                        fromDateEtxt.setText(String.format(Locale.UK, "%02d/%02d/%d", dayOfMonth, month + 1, year));
                        // Clears the error that missing() may have set on this field earlier, so
                        // the mark goes away once a date is chosen.
                        fromDateEtxt.setError(null);
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        textViewTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                new TimePickerDialog(TableBookingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The final true on the dialog selects 24-hour mode. Zero padding turns
                        // 9:05 into "09:05", matching the "HH:mm" half of bookingFormat.
                        textViewTime.setText(String.format(Locale.UK, "%02d:%02d", hourOfDay, minute));
                        textViewTime.setError(null);
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Registers with the application's observer and asks for an authentication token when none
        // is stored under "token" in Prefs.
        comObserver = (App) getApplication();
        comObserver.getObserver().addObserver(this);
        if (Prefs.getString("token", "").equalsIgnoreCase("")) {
            comObserver.getOthenticationToken();
        }
    }

    /** Marks an empty field with the message; true when it is empty. */
    private boolean missing(EditText field, String message) {
        // Trimming means a field holding only spaces counts as empty. Focus moves to the field, so
        // the user lands on the one that needs fixing.
        if (field.getText().toString().trim().isEmpty()) {
            field.setError(message);
            field.requestFocus();
            return true;
        }
        return false;
    }

    public void submit() {
        // The || chain stops at the first missing field, so only one error is set at a time, in
        // form order. With first name filled and last name empty, only last name gets marked.
        if (missing(etFirstName, "Please enter your first name")
                || missing(etLastName, "Please enter your last name")
                || missing(etMobileNo, "Please enter your mobile number")
                || missing(etEmail, "Please enter your email")
                || missing(etPartySize, "Please enter the number of people")
                || missing(fromDateEtxt, "Please choose a date")
                || missing(textViewTime, "Please choose a time")) {
            return;
        }
        // The address is checked against Android's e-mail pattern only after it is known to be
        // non-empty.
        if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString().trim()).matches()) {
            Toast.makeText(this, "Please enter valid email address", Toast.LENGTH_SHORT).show();
            return;
        }
        int partySize;
        try {
            // Text that is not a whole number, such as "4.5" or "abc", becomes 0 here. The check
            // below then rejects it along with 0 and negative numbers.
            partySize = Integer.parseInt(etPartySize.getText().toString());
        } catch (NumberFormatException e) {
            partySize = 0;
        }
        if (partySize < 1) {
            etPartySize.setError("Please enter the number of people");
            return;
        }
        Date booking;
        try {
            // The date and time texts are joined with a space, for example "05/01/" plus the year,
            // then " 19:30". Text that does not fit the pattern makes parse throw, and the form
            // stays open with a toast.
            booking = bookingFormat.parse(fromDateEtxt.getText() + " " + textViewTime.getText());
        } catch (ParseException e) {
            Toast.makeText(this, "Please choose a date and time", Toast.LENGTH_SHORT).show();
            return;
        }
        // The booking is compared with the device's current time, so a time earlier today is
        // rejected even when the date is today.
        if (booking.before(new Date())) {
            Toast.makeText(this, "Please choose a date and time that has not passed", Toast.LENGTH_SHORT).show();
            return;
        }
        // TableBookingReservationActivity reads these extra keys back by name. The party size goes
        // on as the text typed, not the parsed number, and the optional notes are trimmed but may
        // be empty.
        Intent intent = new Intent(this, TableBookingReservationActivity.class);
        intent.putExtra("FIRST_NAME", etFirstName.getText().toString().trim());
        intent.putExtra("LAST_NAME", etLastName.getText().toString().trim());
        intent.putExtra("MOBILE_NO", etMobileNo.getText().toString().trim());
        intent.putExtra("EMAIL", etEmail.getText().toString().trim());
        intent.putExtra("PARTY_SIZE", etPartySize.getText().toString());
        intent.putExtra("BOOKING_DATE", fromDateEtxt.getText().toString());
        intent.putExtra("BOOKING_TIME", textViewTime.getText().toString());
        intent.putExtra("NOTES", etNotes.getText().toString().trim());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The basket footer is refreshed on every resume with restaurant info read fresh from the
        // local database.
        BasketFooter.show(this, localDb, localDb.getAllRestInfo(), comObserver);
    }
}
