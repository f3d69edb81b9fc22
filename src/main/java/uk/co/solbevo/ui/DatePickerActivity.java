/*
 * Lets the user pick a date and shows it as month/day/year text. onCreate binds views, seeds the
 * three date fields with today's date and displays it, and the button calls showDialog, whose
 * onCreateDialog builds a DatePickerDialog from those fields. Choosing a date stores it back into
 * the fields, redraws the text and then shows a toast that reads the redrawn text.
 */
package uk.co.solbevo.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;

import uk.co.solbevo.R;

public class DatePickerActivity extends Activity {

    @Nullable
    @BindView(R.id.displayDate)

    TextView pDisplayDate;

    @Nullable
    @BindView(R.id.pickDate)
    Button pPickDate;

    static final int DATE_DIALOG_ID = 0;

    /**
     * pMonth is zero-based, as Calendar and DatePickerDialog both use it.
     */
    private int pYear, pMonth, pDay;

    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            pYear = year;
            pMonth = month;
            pDay = dayOfMonth;
            updateDisplay();
            displayToast();
        }
    };
    /* This method updates the set date in the TextView */
    private void updateDisplay() {
        // Adds 1 to the zero-based month; pMonth 0 and pDay 5 display as "1/5/", then the year and
        // a trailing space.
        this.pDisplayDate.setText(new StringBuilder().append(pMonth + 1)
                .append("/").append(pDay).append("/").append(pYear)
                .append(" "));
    }
    /* Display a toast with the date selected */
    private void displayToast() {
        // Reads the TextView rather than the fields, so it must run after updateDisplay.
        Toast.makeText(this, new StringBuilder().append("Date choosen is ")
                .append(pDisplayDate.getText()), Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        ButterKnife.bind(this);
        pPickDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
            }
        });
        /* Get the current date */
        final Calendar cal = Calendar.getInstance();
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);
        /* Display the current date */
        updateDisplay();
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only DATE_DIALOG_ID yields a dialog and other IDs return null; the Activity keeps the
        // dialog it created for an ID, so later shows reuse it rather than reading the fields
        // again.
        switch (id) {
            case DATE_DIALOG_ID:
                return new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
        }
        return null;
    }
}
