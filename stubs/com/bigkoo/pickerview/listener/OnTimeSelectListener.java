// Stand-in for Android-PickerView's OnTimeSelectListener (com.bigkoo.pickerview, not served by a registry): the chosen time.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** v: the confirm button. */
    void onTimeSelect(Date date, View v);
}
