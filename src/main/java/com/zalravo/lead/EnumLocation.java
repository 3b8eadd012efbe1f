package com.zalravo.lead;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * Where a guide image goes against the view it points at: its left edge at the target's left or
 * centred on it, its top at the target's top or its bottom at the target's bottom.
 */
public enum EnumLocation {
    LEFT_TOP, LEFT_BOTTOM, CENTER_TOP, CENTER_BOTTOM;

    /** The top-left corner for view, in the coordinates of targetRect. */
    public static Point location(EnumLocation location, Rect targetRect, View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            // Not laid out yet: its own size, e.g. that of the image just set.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
        }
        boolean left = location == LEFT_TOP || location == LEFT_BOTTOM;
        boolean top = location == LEFT_TOP || location == CENTER_TOP;
        int x = left ? targetRect.left : targetRect.centerX() - width / 2;
        int y = top ? targetRect.top : targetRect.bottom - height;
        return new Point(x, y);
    }
}
