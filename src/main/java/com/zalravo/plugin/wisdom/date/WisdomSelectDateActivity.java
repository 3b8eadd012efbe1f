/*
 * Lets the user pick either a month or a start and end day for a bill filter, then returns the
 * choice to the caller. Tapping a field opens a new picker, and the picker's callback updates the
 * three selection strings and refreshes the labels through show(). Picking a month clears both
 * days, and picking either day clears the month, so the result never mixes the two. On submit the
 * range order is checked, and then an RxDateSelect is put under "selectDate" with RESULT_OK before
 * the screen finishes.
 */
package com.zalravo.plugin.wisdom.date;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.util.WisdomUtils;

/**
 * 选择账单日期：一个月份，或一段日期（开始、结束）。确定后以 "selectDate" 返回 RxDateSelect。
 */
public class WisdomSelectDateActivity extends AbstractLifecycleActivity<BaseViewModel> implements View.OnClickListener {

    /**
     * These are pickerview type masks in the order year, month, day, hour, minute, second:
     * TYPE_MONTH shows year and month, and TYPE_DAY also shows the day.
     */
    private static final boolean[] TYPE_MONTH = {true, true, false, false, false, false};
    private static final boolean[] TYPE_DAY = {true, true, true, false, false, false};

    private TextView tvMonth;
    private TextView tvDayStart;
    private TextView tvDayEnd;
    private String selectMonth;
    private String selectDayStart;
    private String selectDayEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_select_date_activity);
        tvMonth = findViewById(R.id.tv_month);
        tvDayStart = findViewById(R.id.tv_day_start);
        tvDayEnd = findViewById(R.id.tv_day_end);
        tvMonth.setOnClickListener(this);
        tvDayStart.setOnClickListener(this);
        tvDayEnd.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_month) {
            new TimePickerBuilder(this, (date, view) -> {
                // A month replaces a day range.
                selectMonth = WisdomUtils.INSTANCE.getMonthTime(date);
                selectDayStart = null;
                selectDayEnd = null;
                show();
            }).setType(TYPE_MONTH).build().show();
        } else if (id == R.id.tv_day_start || id == R.id.tv_day_end) {
            // One listener serves both ends of the range. The captured id decides which field the
            // picked day fills, and the other end keeps its value.
            new TimePickerBuilder(this, (date, view) -> {
                // A day replaces the month.
                selectMonth = null;
                if (id == R.id.tv_day_start) {
                    selectDayStart = WisdomUtils.INSTANCE.getDayTime(date);
                } else {
                    selectDayEnd = WisdomUtils.INSTANCE.getDayTime(date);
                }
                show();
            }).setType(TYPE_DAY).build().show();
        } else if (id == R.id.tv_submit) {
            // Compares the strings lexically, which orders zero-padded yyyy-MM-dd text correctly
            // (day 09 before 10). If only one end is set, or nothing is set, no check runs and the
            // nulls are returned as they are.
            if (selectDayStart != null && selectDayEnd != null && selectDayStart.compareTo(selectDayEnd) > 0) {
                showDialogToast("开始日期不能晚于结束日期");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("selectDate", new RxDateSelect(selectMonth, selectDayStart, selectDayEnd));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * A null value passed to setText leaves the label empty, so cleared parts disappear from the
     * screen.
     */
    private void show() {
        tvMonth.setText(selectMonth);
        tvDayStart.setText(selectDayStart);
        tvDayEnd.setText(selectDayEnd);
    }
}
