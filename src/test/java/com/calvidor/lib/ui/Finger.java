package com.calvidor.lib.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * A finger's tap in a test: down and up on the middle of a view, then the main looper runs. Lists hear taps as
 * touches, not clicks, so their rows and the buttons in them are tapped this way.
 */
public final class Finger {

    private Finger() {
    }

    /** Taps view through its window, as the screen delivers a touch. */
    public static void tap(View view) {
        touch(view.getRootView(), view);
    }

    /** Taps view inside list straight on the list (tests lay a list out larger than its window). */
    public static void tap(RecyclerView list, View view) {
        touch(list, view);
    }

    private static void touch(View receiver, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        receiver.getLocationInWindow(origin);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Raw coordinates in the window, as a finger gives them; the receiver reads its own from the offset.
            MotionEvent event = MotionEvent.obtain(now, now + 10 * action, action, x, y, 0);
            event.offsetLocation(-origin[0], -origin[1]);
            receiver.dispatchTouchEvent(event);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
