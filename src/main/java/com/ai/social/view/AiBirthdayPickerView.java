/*
 * Builds a three-wheel year, month and day picker that opens at today's date. Years run from 100
 * years ago to the current year. The constructor inflates the layout, sets up the three
 * NumberPickers and installs their listeners. A year or month change calls updateDayRange to
 * resize the day wheel for that month, then pulls the day back into range. Every wheel change is
 * also passed to a newly built ChatEventHandler.
 */
package com.ai.social.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.utils.AppSession;
import com.ai.social.chats.ChatEventHandler;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Calendar;

import app.resources.FontRes;
import app.resource2.LayoutIds;
import app.resource2.ViewIds;

public class AiBirthdayPickerView extends ConstraintLayout {

    public interface DateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    public NumberPicker yearPicker;
    public NumberPicker monthPicker;
    public NumberPicker dayPicker;
    public DateSelectedListener dateListener = null;

    /**
     * Shown in order for month values 1 to 12, so index 0 is the label for value 1.
     */
    public String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sept", "Oct", "Nov", "Dec"};

    public AiBirthdayPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates through the application context held by AppSession and attaches the layout as
        // this view's children.
        LayoutInflater.from(AppSession.application).inflate(LayoutIds.aisocial_time_picker_view, this);
        TextView titleTextView = findViewById(ViewIds.title);
        yearPicker = findViewById(ViewIds.year);
        Calendar calendar = Calendar.getInstance();
        final int currentYear = calendar.get(Calendar.YEAR);
        // The range holds 101 years, ending at the current year, so a future year cannot be
        // picked.
        yearPicker.setMinValue(currentYear - 100);
        yearPicker.setMaxValue(currentYear);
        yearPicker.setValue(currentYear);
        // Resources.getFont exists only from API 26 (O), so on older devices the wheels keep their
        // default typeface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            yearPicker.setTypeface(AppSession.application.getResources().getFont(FontRes.montserratbold));
            yearPicker.setSelectedTypeface(AppSession.application.getResources().getFont(FontRes.montserratbold));
        }
        monthPicker = (NumberPicker) findViewById(ViewIds.month);
        String[] values=new String[12];
        for (int i = 0; i < values.length; i++){
            values[i] = monthNames[i];
        }
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setDisplayedValues(values);
        // Calendar.MONTH counts from 0, so January (0) becomes wheel value 1.
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            monthPicker.setTypeface(AppSession.application.getResources().getFont(FontRes.montserratbold));
            monthPicker.setSelectedTypeface(AppSession.application.getResources().getFont(FontRes.montserratbold));
        }
        dayPicker = (NumberPicker) findViewById(ViewIds.day);
        dayPicker.setMinValue(1);
        // The first range uses the current month's length: in April that gives a maximum of 30 and
        // labels "1" to "30".
        final  String[] dayStrings = createDayLabels(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setDisplayedValues(dayStrings);
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dayPicker.setTypeface(AppSession.application.getResources().getFont(FontRes.montserratbold));
            dayPicker.setSelectedTypeface(AppSession.application.getResources().getFont(FontRes.montserratbold));
        }

        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The day is read before updateDayRange so it can be compared with the new
                // maximum. For example, day 29 of February moved to a non-leap year gives a
                // maximum of 28, so the day is set to 28.
                if(newVal > currentYear - 100) {
                    int oldDay = dayPicker.getValue();
                    updateDayRange();
                    if (oldDay > dayPicker.getMaxValue()) {
                        dayPicker.setValue(dayPicker.getMaxValue());
                    }
                } else {
                    int oldDay = dayPicker.getValue();
                    updateDayRange();
                    if (oldDay > dayPicker.getMaxValue()) {
                        dayPicker.setValue(dayPicker.getMaxValue());
                    }
                }
                // A new handler is built on each change and given the picker and both values.
                new ChatEventHandler(AiBirthdayPickerView.this, 5).onValueChange(picker, oldVal, newVal);
            }
        });

        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // For example, day 31 of March moved to April: the maximum becomes 30, and since
                // 31 > 30 the day is set to 30.
                int oldDay = dayPicker.getValue();
                updateDayRange();
                if (oldDay > dayPicker.getMaxValue()) {
                    dayPicker.setValue(dayPicker.getMaxValue());
                }
                new ChatEventHandler(AiBirthdayPickerView.this, 5).onValueChange(picker, oldVal, newVal);
            }
        });

        // The range depends only on year and month, so a day change only reports the picked date.
        dayPicker.setOnValueChangedListener(new ChatEventHandler(this, 5));
    }

    /**
     * Returns labels "1" to maxDays; for example, 28 gives "1" to "28". A count of 0 gives an
     * empty array, and a negative count throws NegativeArraySizeException.
     */
    public final String[] createDayLabels(int maxDays) {
        String[] labels = new String[maxDays];
        for (int i = 0; i < maxDays; i++) {
            labels[i] = String.valueOf(i + 1);
        }
        return labels;
    }

    /**
     * Reads the year and month wheels, so both must already hold the new selection before this is
     * called.
     */
    public final void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, yearPicker.getValue());
        calendar.set(Calendar.MONTH, monthPicker.getValue() - 1); // 注意月份已经是从1开始的
        // The calendar starts at today's date. Without resetting to the 1st, a day such as 31 in a
        // 30-day month would spill into the next month, and that month's length would be measured.
        calendar.set(Calendar.DAY_OF_MONTH, 1); // 设置为当月1号
        calendar.roll(Calendar.DAY_OF_MONTH, -1); // 在当月内回滚1天，即当月的最后一天
        int maxDays = calendar.get(Calendar.DAY_OF_MONTH);
        // The maximum is set before the labels, so the new label array matches the 1 to maxDays
        // range.
        dayPicker.setMaxValue(maxDays);
        dayPicker.setDisplayedValues(createDayLabels(maxDays));
    }
}
