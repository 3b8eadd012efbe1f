/*
 * Shows the current bill date text next to a down arrow and forwards a tap anywhere on the row to
 * the listener. The text is whatever the caller passes to setTvSelectDate; this view does not
 * format or choose dates.
 */
package com.zalravo.plugin.wisdom.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 账单日期栏：显示所选月份或日期段，点击去选择日期
 */
public class WisdomSelectDateLayout extends LinearLayout {

    private final TextView tvSelectDate;
    private OnDateSelectListener listener;

    public WisdomSelectDateLayout(Context context) {
        this(context, null);
    }

    public WisdomSelectDateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        tvSelectDate = new TextView(context);
        addView(tvSelectDate);
        TextView tvArrow = new TextView(context);
        tvArrow.setText(" ▼");
        addView(tvArrow);
        // The child TextViews are not clickable, so taps on them fall through to this row-wide
        // listener. A tap before a listener is set does nothing.
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onDateSelectListener();
            }
        });
    }

    public void setTvSelectDate(String date) {
        tvSelectDate.setText(date);
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public interface OnDateSelectListener {
        void onDateSelectListener();
    }
}
