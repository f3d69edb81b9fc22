// Stand-in for the CountryCodePicker library (not served): shows the selected country calling code
// (United Kingdom, +44, at first), picks another from a short list on a tap, and joins it with the
// number typed in the registered text view.
package com.rilixtech;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class CountryCodePicker extends TextView {
    // Region and calling code.
    private static final String[][] COUNTRIES = {{"GB", "44"}, {"IE", "353"}, {"FR", "33"},
            {"DE", "49"}, {"ES", "34"}, {"US", "1"}, {"IN", "91"}, {"PK", "92"}, {"BD", "880"}};

    private String countryCode = COUNTRIES[0][1];
    private TextView phoneNumberView;
    private PhoneNumberInputValidityListener validityListener;

    public interface PhoneNumberInputValidityListener {
        void onFinish(CountryCodePicker picker, boolean isValid);
    }

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (validityListener != null) {
                int digits = countryCode.length() + getPhoneNumber().length();
                validityListener.onFinish(CountryCodePicker.this, digits >= 8 && digits <= 15);
            }
        }
    };

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+" + countryCode);
        final String[] names = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) {
            names[i] = new Locale("", COUNTRIES[i][0]).getDisplayCountry() + " (+" + COUNTRIES[i][1] + ")";
        }
        setOnClickListener(v -> new AlertDialog.Builder(context).setItems(names, (dialog, which) -> {
            countryCode = COUNTRIES[which][1];
            setText("+" + countryCode);
        }).show());
    }

    public void registerPhoneNumberTextView(TextView textView) {
        if (phoneNumberView != null) {
            phoneNumberView.removeTextChangedListener(watcher);
        }
        phoneNumberView = textView;
        phoneNumberView.addTextChangedListener(watcher);
    }

    public void setPhoneNumberInputValidityListener(PhoneNumberInputValidityListener listener) {
        validityListener = listener;
    }

    /** The national number typed: its digits, without the leading 0 of a national dialling form. */
    public String getPhoneNumber() {
        return phoneNumberView.getText().toString().replaceAll("\\D", "").replaceFirst("^0+", "");
    }

    public String getFullNumberWithPlus() {
        return "+" + countryCode + getPhoneNumber();
    }
}
