/*
 * A vertical layout that hides and shows a tool view by changing that view's top margin while the
 * user drags up or down. dispatchTouchEvent asks onInterceptTouchEvent about every event itself.
 * If that returns true, the layout's own onTouchEvent takes the event instead of the children.
 * Each move past the touch slop shifts the margin by one tenth of the tool view's height, towards
 * minus the height when dragging up and towards 0 when dragging down. setToolView must be called
 * before any touch arrives, because it supplies both the view and the slop.
 */
package com.zalravo.plugin.order.source.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class OrderSourceListLayout extends LinearLayout {

    public OrderSourceListLayout(Context context) {
        super(context);
    }

    public OrderSourceListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderSourceListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The view being collapsed. Its layout params are cast to LinearLayout.LayoutParams, so it
     * must be a direct child of a LinearLayout.
     */
    View toolView;
    /**
     * Set only on ACTION_DOWN, so every move is measured from where the finger first touched, not
     * from the previous move.
     */
    private int mLastTouchY;
    private int mLastTouchX;

    /**
     * Until this is called, toolView is null and touchSlop is 0.
     */
    public void setToolView(View toolView){
        this.toolView = toolView;
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }
    /**
     * 拦截事件
     */
    boolean intercept = false;
    /**
     * Zero means the height has not been measured yet. It is read from toolView on the first
     * upward drag, and step then becomes one tenth of it; until then step stays 15.
     */
    int toolHeight = 0;
    float step = 15;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Because this calls onInterceptTouchEvent directly, interception is decided for every
        // event that reaches the layout, including events a child has already claimed.
        if (onInterceptTouchEvent(ev)) {
            return onTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    int touchSlop;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Adding 0.5 before the cast rounds non-negative coordinates to the nearest pixel.
        final int y = (int) (e.getY() + 0.5f);
        final int x = (int) (e.getX() + 0.5f);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mLastTouchY = (int) (e.getY() + 0.5f);
                mLastTouchX = (int) (e.getX() + 0.5f);
                intercept = false;
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // A positive value means the finger has moved up. For example, down at 300 and now
                // at 250 gives 50, which counts as an upward drag once it exceeds the slop.
                int startY = mLastTouchY - y;
                if (Math.abs(startY) > touchSlop) {
                    LinearLayout.LayoutParams layoutParams = (LayoutParams) toolView.getLayoutParams();
                    if (startY > 0) {
                        if (toolHeight == 0) {
                            toolHeight = toolView.getHeight();
                            step = (float) toolHeight / 10;
                        }
                        // Upward drags stay intercepted until the tool is fully hidden. For
                        // example, with a height of 120 and a margin of -60, 60 < 120, so the drag
                        // is intercepted.
                        intercept = Math.abs(layoutParams.topMargin) < toolHeight;
                    } else {
                        // Downward drags are intercepted only while the tool is at least partly
                        // hidden, that is, while the margin is negative.
                        intercept = layoutParams.topMargin < 0;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                intercept = false;
                break;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int y = (int) (event.getY() + 0.5f);
        final int x = (int) (event.getX() + 0.5f);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down claims the rest of the gesture for this layout.
                return true;
            case MotionEvent.ACTION_MOVE:
                int startY = mLastTouchY - y;
                if (Math.abs(startY) > touchSlop) {
                    if (startY > 0) {
                        // Each move event past the slop shifts the margin by one step, however far
                        // the finger went, so about ten moves collapse the tool completely.
                        return moveTop(true);
                    } else {
                        return moveTop(false);
                    }
                }else{
                    return super.onTouchEvent(event);
                }
            case MotionEvent.ACTION_UP: {
                // A release within 5 px of the down point on both axes is treated as a tap and
                // left unhandled.
                if (Math.abs(y - mLastTouchY) < 5 && Math.abs(x - mLastTouchX) < 5) {
                    return false;
                }

                LayoutParams layoutParams = (LayoutParams) toolView.getLayoutParams();
                // This returns true only when the margin is positive and smaller than the tool
                // height.
                if (layoutParams.topMargin > 0 && Math.abs(layoutParams.topMargin) < toolHeight) {
                    return true;
                }
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean moveTop(boolean isUp) {
        // This uses the same lazy measurement as the intercept path, in case onTouchEvent runs
        // first.
        if (toolHeight == 0) {
            toolHeight = toolView.getHeight();
            step = (float) toolHeight / 10;
        }
        LayoutParams layoutParams = (LayoutParams) toolView.getLayoutParams();
        int top = layoutParams.topMargin;
        if (isUp) {
            if (Math.abs(top) < toolHeight) {
                // The cast truncates the float step to int. For example, a step of
                // 12.5 moves the margin from 0 to -12, then to -24. The margin stops at minus the height.
                layoutParams.topMargin = Math.max(-toolHeight, (int) (top - step));
                toolView.setLayoutParams(layoutParams);
                return true;
            }
        } else {
            if (top < 0) {
                // The downward move is clamped at 0, and the cast truncates towards zero. With a
                // step of 12.5 and a margin of -24, the value becomes -11, then 1, which is
                // clamped to 0.
                layoutParams.topMargin = Math.min(0, (int) (top + step));
                toolView.setLayoutParams(layoutParams);
                return true;
            }
        }
        // Returns false when the margin is already at its limit, so the move is reported as not
        // handled.
        return false;
    }

}
