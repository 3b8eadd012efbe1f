/*
 * Lets the user pick a month and returns it to the caller as a yyyy-MM string. A year-and-month
 * wheel picker is embedded in the content frame. Choosing a date writes the formatted month into
 * tvSelectDate and highlights it, and the clear icon restores the placeholder and grey colours.
 * The toolbar's right action sets RESULT_OK with the label text in the "Time" extra, but only when
 * the label no longer holds the placeholder, and then finishes. Callers match request code 1000
 * from start.
 */
package com.zalravo.plugin.driver.oilboss;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.driver.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OilBossSelectTimeActivity extends FragmentActivity implements OnTimeSelectListener {

    private AppToolber appToolber;
    private TextView tvSelectDate;
    private View lineMonthDate;
    private FrameLayout flContent;

    /**
     * Built once in initView and reused each time the select row is tapped.
     */
    TimePickerView mTimePickerMonth;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, OilBossSelectTimeActivity.class);
        // 1000 is the request code that OilBossDetailsListActivity checks in onActivityResult.
        activity.startActivityForResult(intent, 1000);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_oil_boss_selecttime_activity);
        initView();
    }

    private void initView() {
        appToolber = (AppToolber) findViewById(R.id.appToolber);
        tvSelectDate = (TextView) findViewById(R.id.tv_select_date);
        lineMonthDate = (View) findViewById(R.id.line_month_date);
        flContent = (FrameLayout) findViewById(R.id.fl_content);

        // flContent must be found before this call, since the builder uses it as the decor view
        // the picker is placed into.
        mTimePickerMonth = creatDayTimePicker();

        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restoring the exact placeholder text is what makes the confirm action skip
                // setResult. The caller then gets a cancelled result and keeps its current month.
                tvSelectDate.setText("选择月份");
                tvSelectDate.setTextColor(ContextCompat.getColor(OilBossSelectTimeActivity.this, R.color.color_999999));
                lineMonthDate.setBackgroundColor(ContextCompat.getColor(OilBossSelectTimeActivity.this, R.color.color_999999));
            }
        });

        findViewById(R.id.tv_select_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTimePickerMonth.show();
            }
        });


        appToolber.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text itself is the state that gets returned: it is compared with the
                // placeholder rather than kept in a field. Any other label text came from
                // onTimeSelect and is already in yyyy-MM form.
                final String selectDate = tvSelectDate.getText().toString().trim();
                if (!TextUtils.equals(selectDate, "选择月份")) {
                    Intent intent = new Intent();
                    intent.putExtra("Time", selectDate);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    private TimePickerView creatDayTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        // Passing this as the listener routes confirmed picks to onTimeSelect. The picker opens at
        // the current date and cannot be cancelled by tapping outside it.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, this)
                .setDividerColor(Color.parseColor("#999999"))
                .setDividerType(WheelView.DividerType.FILL)
                .setContentTextSize(20)
                .setDate(selectedDate)
                .setTextColorCenter(Color.parseColor("#333333"))
                .isCenterLabel(true)
                .setLineSpacingMultiplier(2f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setDecorView(flContent)
                .setBackgroundId(Color.parseColor("#000000"))
                .setOutSideCancelable(false);
        // Only the first two wheels, year and month, are enabled, and the labels for the hidden
        // wheels are empty. The day and time parts of the picked Date are dropped by getMonthTime.
        timePickerBuilder.setLabel("年     ", "月       ", "", "", "", "")
                .setType(new boolean[]{true, true, false, false, false, false});
        return timePickerBuilder.build();
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        String time = getMonthTime(date);
        tvSelectDate.setText(time);
        tvSelectDate.setTextColor(ContextCompat.getColor(OilBossSelectTimeActivity.this, R.color.color_5086fc));
        lineMonthDate.setBackgroundColor(ContextCompat.getColor(OilBossSelectTimeActivity.this, R.color.color_5086fc));

    }


    /**
     * Uses the same pattern as OilBossDetailsListActivity.getMonthTime, which the caller relies on
     * when it splits the returned string on "-".
     */
    public static String getMonthTime(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        return simpleDateFormat.format(date);
    }
}
