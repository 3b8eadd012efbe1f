/*
 * Builds a dialog of scroll wheels for year, month, day and, when showTime is on, hour and minute,
 * all held between the start and end times parsed in the constructor. show clamps the initial time
 * into that span, creates the wheels with addWheel, then updateRanges narrows each wheel from the
 * ones above it. Later changes to the year, month, day or hour wheel run updateRanges again. On
 * confirm, getSelectedTime formats the wheel values and hands the text to the ResultHandler.
 * showTime and the loop flags must be set before show, which reads them as it builds the wheels.
 */
package com.zalravo.certificate.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期（可选时分）选择弹框：在 startDate 到 endDate（"yyyy-MM-dd HH:mm"）之间滚动选择，
 * 确定后以 "yyyy-MM-dd HH:mm" 回调所选时间。
 */
public class CustomDatePicker {

    /**
     * Receives the confirmed time text; it is called only from the confirm button, after the
     * dialog is dismissed.
     */
    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * Pattern for full date-time strings in parse; getSelectedTime writes the same shape with its
     * own format string.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final String title;
    private final ResultHandler handler;
    /**
     * start and end are set once in the constructor; a string that fails to parse leaves the
     * current time in them.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    /**
     * Only seeds the wheels in show; from then on the wheels alone hold the selection.
     */
    private final Calendar selected = Calendar.getInstance();

    private boolean showTime = true;
    private boolean yearLoop = true;
    private boolean monLoop = true;
    private boolean dayLoop = true;
    private boolean timeLoop = true;

    /**
     * hour and minute stay null until show runs with showTime on, which getSelectedTime relies on.
     */
    private NumberPicker year, month, day, hour, minute;

    public CustomDatePicker(Context context, String title, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.title = title;
        this.handler = handler;
        start.setTime(parse(startDate));
        end.setTime(parse(endDate));
    }

    /** 是否显示时和分 */
    public void showSpecificTime(boolean show) {
        showTime = show;
    }

    /** 所有列是否循环滚动 */
    public void setIsLoop(boolean loop) {
        yearLoop = monLoop = dayLoop = timeLoop = loop;
    }

    public void setMonIsLoop(boolean loop) {
        monLoop = loop;
    }

    public void setDayIsLoop(boolean loop) {
        dayLoop = loop;
    }

    /** 以 time（"yyyy-MM-dd" 或 "yyyy-MM-dd HH:mm"）为初始选中值弹出 */
    public void show(String time) {
        // Clamp example: with start 2020-01-01 00:00, time "2019-05-05" becomes the start time,
        // and anything after end becomes end.
        selected.setTime(parse(time));
        if (selected.before(start)) {
            selected.setTime(start.getTime());
        } else if (selected.after(end)) {
            selected.setTime(end.getTime());
        }
        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(0, 24, 0, 24);
        root.addView(tvTitle);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        year = addWheel(wheels, start.get(Calendar.YEAR), end.get(Calendar.YEAR), selected.get(Calendar.YEAR), yearLoop);
        month = addWheel(wheels, 1, 12, selected.get(Calendar.MONTH) + 1, monLoop);
        // The day wheel starts at 1 to 31; updateRanges below cuts it to the month's length, e.g.
        // 28 for February 2021.
        day = addWheel(wheels, 1, 31, selected.get(Calendar.DAY_OF_MONTH), dayLoop);
        if (showTime) {
            hour = addWheel(wheels, 0, 23, selected.get(Calendar.HOUR_OF_DAY), timeLoop);
            minute = addWheel(wheels, 0, 59, selected.get(Calendar.MINUTE), timeLoop);
        }
        root.addView(wheels);
        // One listener serves every wheel that bounds another; no range depends on the minute
        // wheel.
        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> updateRanges();
        year.setOnValueChangedListener(onChange);
        month.setOnValueChangedListener(onChange);
        day.setOnValueChangedListener(onChange);
        if (showTime) {
            hour.setOnValueChangedListener(onChange);
        }
        // Must run after all wheels exist, because updateRanges reads their values.
        updateRanges();

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            // Reapplies the bounds just before the values are read, so the reported time lies
            // between start and end.
            updateRanges();
            handler.handle(getSelectedTime());
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        dialog.setContentView(root);
        dialog.show();
    }

    /** 当前选中的时间，格式 "yyyy-MM-dd HH:mm" */
    String getSelectedTime() {
        // With the time hidden, the result ends in "00:00".
        int h = hour == null ? 0 : hour.getValue();
        int m = minute == null ? 0 : minute.getValue();
        // A fixed locale keeps the number formatting independent of the device's locale.
        return String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", year.getValue(), month.getValue(), day.getValue(), h, m);
    }

    private NumberPicker addWheel(LinearLayout parent, int min, int max, int value, boolean loop) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // The value is set after the bounds so that it lies inside them.
        picker.setValue(value);
        picker.setWrapSelectorWheel(loop);
        parent.addView(picker);
        return picker;
    }

    /** 按所选年月日限定月、日及时、分的可选范围（不超出起止时间和当月天数） */
    private void updateRanges() {
        int y = year.getValue();
        // Month bounds example: start 2020-03-15, end 2021-06-10; year 2020 gives months 3 to 12,
        // year 2021 gives 1 to 6, any year between gives 1 to 12.
        int minMonth = y == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        setRange(month, minMonth, maxMonth, monLoop);
        int mo = month.getValue();
        Calendar c = Calendar.getInstance();
        // clear drops the current time fields so that c is exactly the first of the chosen month.
        // getActualMaximum then gives that month's length, e.g. 29 for 2024-02.
        c.clear();
        c.set(y, mo - 1, 1);
        int minDay = (y == start.get(Calendar.YEAR) && mo == start.get(Calendar.MONTH) + 1) ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = (y == end.get(Calendar.YEAR) && mo == end.get(Calendar.MONTH) + 1)
                ? end.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(day, minDay, maxDay, dayLoop);
        if (showTime) {
            int d = day.getValue();
            // atStart and atEnd are true only on the exact start or end day; only then are the
            // hours bounded.
            boolean atStart = y == start.get(Calendar.YEAR) && mo == start.get(Calendar.MONTH) + 1 && d == start.get(Calendar.DAY_OF_MONTH);
            boolean atEnd = y == end.get(Calendar.YEAR) && mo == end.get(Calendar.MONTH) + 1 && d == end.get(Calendar.DAY_OF_MONTH);
            setRange(hour, atStart ? start.get(Calendar.HOUR_OF_DAY) : 0, atEnd ? end.get(Calendar.HOUR_OF_DAY) : 23, timeLoop);
            int h = hour.getValue();
            // Minutes are bounded only on the start or end day and at that day's boundary hour;
            // e.g. end 18:30 gives 0 to 30 at hour 18 and 0 to 59 otherwise.
            int minMinute = atStart && h == start.get(Calendar.HOUR_OF_DAY) ? start.get(Calendar.MINUTE) : 0;
            int maxMinute = atEnd && h == end.get(Calendar.HOUR_OF_DAY) ? end.get(Calendar.MINUTE) : 59;
            setRange(minute, minMinute, maxMinute, timeLoop);
        }
    }

    private static void setRange(NumberPicker picker, int min, int max, boolean loop) {
        // The current value is clamped before the bounds change, e.g. day 31 with a new maximum of
        // 30 becomes 30.
        int value = Math.max(min, Math.min(max, picker.getValue()));
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(loop);
    }

    private static Date parse(String time) {
        // A string of at most 10 characters such as "2021-06-10" is read as a date at midnight. A
        // null or unparseable string falls back to the current time.
        String pattern = time != null && time.length() <= 10 ? "yyyy-MM-dd" : FORMAT;
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }
}
