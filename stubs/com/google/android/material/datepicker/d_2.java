// Stands in for the date picker's date-format text watcher (obfuscated material.datepicker.d_2): its text field, date format, the date-string sanitizer c and the invalid-date callback a.
package com.google.android.material.datepicker;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

public abstract class d_2 {
    public final TextInputLayout c;
    public final DateFormat d;

    protected d_2(TextInputLayout c, DateFormat d) {
        this.c = c;
        this.d = d;
    }

    /** The date string with its spaces made non-breaking, so the hint never wraps. */
    public String c(String date) {
        return date.replace(' ', '\u00A0');
    }

    /** Called when the typed text is not a valid date. */
    public abstract void a();
}
