// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served by a registry): pick a date and time.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

/**
 * One wheel for each field the type array turns on (year, month, day, hours, minutes, seconds).
 * Fields without a wheel keep the start date's value; the result stays within the date range.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;
    private final Calendar initial;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : yearStart(1900);
        // With no end date the range ends on 1 January 2101, so the year wheel reaches 2101 (any
        // later 2101 date is pulled back to that day). Android-PickerView's default last year is
        // 2100.
        end = options.endDate != null ? options.endDate : yearStart(2101);
        initial = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        clamp(initial);
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type.length > i && options.type[i]) {
                wheels[i] = addWheel(options.labels.length > i ? options.labels[i] : null);
                int min = i == 0 ? start.get(Calendar.YEAR) : i == 2 ? 1 : 0;
                // Only the year wheel follows the date range here; the other wheels span their
                // whole field and confirm clamps the result. Android-PickerView narrows the month
                // and day wheels at the range's ends.
                int max = i == 0 ? end.get(Calendar.YEAR) : initial.getActualMaximum(FIELDS[i]);
                wheels[i].setMaxValue(Math.max(min, max));
                wheels[i].setMinValue(min);
                // Months show from 1.
                wheels[i].setFormatter(i == 1 ? new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return String.valueOf(value + 1);
                    }
                } : null);
                wheels[i].setValue(initial.get(FIELDS[i]));
            }
        }
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (wheels[2] != null) {
                    Calendar c = selected();
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    wheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
            }
        };
        if (wheels[0] != null) {
            wheels[0].setOnValueChangedListener(fitDays);
        }
        if (wheels[1] != null) {
            wheels[1].setOnValueChangedListener(fitDays);
        }
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        return c;
    }

    private void clamp(Calendar c) {
        if (c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        } else if (c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** The wheels' values over the initial date; the day is cut to the chosen month's length. */
    private Calendar selected() {
        Calendar c = (Calendar) initial.clone();
        int day = wheels[2] != null ? wheels[2].getValue() : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && i != 2) {
                c.set(FIELDS[i], wheels[i].getValue());
            }
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return c;
    }

    @Override
    protected void onSubmit(View v) {
        Calendar c = selected();
        clamp(c);
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(c.getTime(), v);
        }
    }
}
