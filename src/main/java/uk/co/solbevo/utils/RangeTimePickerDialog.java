package uk.co.solbevo.utils;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

/**
 * A time picker that refuses times before a minimum: a time set earlier than setMin's is moved
 * back to the minimum.
 */
public class RangeTimePickerDialog extends TimePickerDialog {
    private int minHour = -1;
    private int minMinute = -1;

    public RangeTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        super(context, callBack, hourOfDay, minute, is24HourView);
    }

    public void setMin(int hour, int minute) {
        minHour = hour;
        minMinute = minute;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        if (hourOfDay * 60 + minute < minHour * 60 + minMinute) {
            view.setCurrentHour(minHour);
            view.setCurrentMinute(minMinute);
        }
    }
}
