// Part of the Android-PickerView stand-in (com.bigkoo.pickerview, not served by a registry): what the builders set.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String titleText = "";
    public float contentTextSize = 18;
    public int textColorCenter = 0xFF2A2A2A;
    public int bgColor = 0xFFFFFFFF;
    public int titleBgColor = 0xFFF5F5F5;
    public int titleColor = 0xFF000000;
    public int cancelColor = 0xFF5086FC;
    public int submitColor = 0xFF5086FC;
    /** Colour laid over the screen around the picker. */
    public int outSideColor = 0x66000000;
    public boolean outSideCancelable = true;
    /** Where the picker is added; null: the activity's content view. */
    public ViewGroup decorView;
    public int option1;
    /** year, month, day, hours, minutes, seconds: which wheels a time picker shows. */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
}
