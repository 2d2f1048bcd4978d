// Stands in for the date picker's UTC date helper (obfuscated material.datepicker.z_2): g gives today's date at UTC midnight.
package com.google.android.material.datepicker;

import java.util.Calendar;
import java.util.TimeZone;

public final class z_2 {
    private z_2() {
    }

    public static Calendar g() {
        Calendar now = Calendar.getInstance();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        return utc;
    }
}
