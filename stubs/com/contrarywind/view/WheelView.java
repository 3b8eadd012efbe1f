// Stand-in for the pickers' WheelView (com.contrarywind, not served by a registry): one scrolling wheel of values, on the platform NumberPicker.
package com.contrarywind.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/** Shows the items as a wheel; getCurrentItem is the index of the one in the middle. */
public class WheelView extends NumberPicker {

    /** How far the divider lines reach: the whole wheel or just the text. */
    public enum DividerType {
        FILL, WRAP
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /** Items shown as their text; an empty list leaves one blank row. */
    public void setItems(String[] items) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.length - 1));
        setDisplayedValues(items.length == 0 ? new String[]{""} : items);
    }

    public void setCurrentItem(int index) {
        setValue(Math.max(getMinValue(), Math.min(getMaxValue(), index)));
    }

    public int getCurrentItem() {
        return getValue();
    }

    /** Text size in sp and colour of the items (drawn so from Android 10 on). */
    public void setTextStyle(float sizeSp, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextSize(sizeSp * getResources().getDisplayMetrics().scaledDensity);
            setTextColor(color);
        }
    }
}
