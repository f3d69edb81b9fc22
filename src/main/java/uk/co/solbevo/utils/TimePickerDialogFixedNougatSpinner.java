/*
 * Builds a TimePickerDialog and, on Android 5.0 and later, makes its TimePicker use a spinner
 * delegate when the theme's timePickerMode resolves to 1. Each constructor first lets the
 * superclass create the dialog and its picker, then calls fixSpinner. fixSpinner reads the
 * internal styleable arrays by reflection, finds the picker's private delegate field through
 * findField, and swaps in a newly built delegate only if the current one is of another class.
 * After a swap, the 24-hour flag, hour, minute and change listener are set again on the picker.
 */
package uk.co.solbevo.utils;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TimePicker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 * TimePickerDialog that makes sure the spinner time picker delegate is used
 * when the theme asks for spinner mode.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class TimePickerDialogFixedNougatSpinner extends TimePickerDialog {

    public TimePickerDialogFixedNougatSpinner(Context context, OnTimeSetListener listener,
            int hourOfDay, int minute, boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
        // Runs after super so that the dialog's TimePicker already exists for reflection to reach.
        fixSpinner(context, hourOfDay, minute, is24HourView);
    }

    public TimePickerDialogFixedNougatSpinner(Context context, int themeResId,
            OnTimeSetListener listener, int hourOfDay, int minute,
            boolean is24HourView) {
        super(context, themeResId, listener, hourOfDay, minute, is24HourView);
        fixSpinner(context, hourOfDay, minute, is24HourView);
    }

    private void fixSpinner(Context context, int hour, int minute, boolean is24HourView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Android is 5.0+
            try {
                // Reflection magic to check current mode
                int mode = -1;

                Class<?> r_styleable_class = Class.forName("com.android.internal.R$styleable");
                Field field_TimePicker = r_styleable_class.getField("TimePicker");
                int[] mTimePickerAttributes = (int[]) field_TimePicker.get(null);
                TypedArray a = context.obtainStyledAttributes(null, mTimePickerAttributes, android.R.attr.timePickerStyle, 0);
                // If the theme sets no timePickerMode, the fallback 1 is used, so an unset
                // attribute takes the same path as the spinner mode checked below.
                mode = a.getInt(r_styleable_class.getField("TimePicker_timePickerMode").getInt(null), 1);
                a.recycle();

                if (mode == 1) {
                    // Theme asks for spinner mode; make sure the spinner delegate is in use

                    // Reflection magic to change it to spinner
                    Field field_mTimePicker = findField(TimePickerDialog.class, TimePicker.class, "mTimePicker");  // TimePickerDialog.mTimePicker
                    TimePicker timePicker = (TimePicker) field_mTimePicker.get(this);

                    Class<?> delegateClass = Class.forName("android.widget.TimePicker$TimePickerDelegate");
                    Field field_mMode = findField(TimePicker.class, delegateClass, "mDelegate");

                    Object delegate = field_mMode.get(timePicker);

                    Class<?> spinnerDelegateClass;
                    // On API 21 exactly, the class looked up is TimePickerClockDelegate; from API
                    // 22 on, it is TimePickerSpinnerDelegate.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                        spinnerDelegateClass = Class.forName("android.widget.TimePickerClockDelegate");
                    } else {
                        spinnerDelegateClass = Class.forName("android.widget.TimePickerSpinnerDelegate");
                    }

                    // When the delegate already has the target class, nothing is rebuilt and the
                    // picker keeps its current state.
                    if (delegate.getClass() != spinnerDelegateClass) {
                        field_mMode.set(timePicker, null); // Set to null in order to override with the new object.
                        timePicker.removeAllViews(); // remove the old delegate's views

                        // Set new delegate
                        Constructor spinnerDelegateConstructor = spinnerDelegateClass.getConstructor(TimePicker.class, Context.class, AttributeSet.class, int.class, int.class);
                        spinnerDelegateConstructor.setAccessible(true);
                        // Built with a null AttributeSet and the timePickerStyle attribute, so its
                        // look comes from the theme rather than from layout attributes.
                        Object newSpinnerDelegate = spinnerDelegateConstructor.newInstance(timePicker, context, null, android.R.attr.timePickerStyle, 0);
                        field_mMode.set(timePicker, newSpinnerDelegate);

                        // Set fields
                        timePicker.setIs24HourView(is24HourView);
                        // The new delegate does not start with the dialog's time, so hour and
                        // minute are applied again after the 24-hour flag.
                        timePicker.setCurrentHour(hour);
                        timePicker.setCurrentMinute(minute);
                        // Registers this dialog, which implements
                        // TimePicker.OnTimeChangedListener, on the new delegate so that time
                        // changes reach it again.
                        timePicker.setOnTimeChangedListener(this);
                    }
                }
            } catch (Exception e) {
                // Any reflection failure, including the NullPointerException from a null findField
                // result, is rethrown unchecked, so the constructor fails instead of returning a
                // dialog.
                throw new RuntimeException(e);
            }
        }
    }

    // Looks up the field first by name, then by taking the first declared field whose type equals
    // fieldClass, making it accessible either way. Only objectClass itself is searched, not its
    // superclasses, and null comes back when neither lookup matches.
    private static Field findField(Class objectClass, Class fieldClass, String expectedName) {
        try {
            Field field = objectClass.getDeclaredField(expectedName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            // Ignore
        }
        // Search manually.
        for (Field searchField : objectClass.getDeclaredFields()) {
            // Needs an exact type match, so a field declared as a subtype or supertype of
            // fieldClass is not picked.
            if (searchField.getType() == fieldClass) {
                searchField.setAccessible(true);
                return searchField;
            }
        }
        return null;
    }
}
