/*
 * Shows a floating customer-service button: a LinearLayout holding one image that opens the
 * online-call screen when tapped. The image can be dragged inside this view's bounds. The touch
 * listener moves the image on each move event, clamping it to margins. On release it decides
 * whether the gesture was a drag or a tap, so a drag does not also fire the click listener.
 */
package com.zalravo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalravo.comm.utils.ResUtil;
import com.zalravo.onlinecall.OnLineCallActivity;
import com.obnovan.minials.R;

public class FloatWindowView extends LinearLayout {
    private ImageView mAutoBackView;

    /**
     * This constructor adds no child, so the button and its listeners exist only when the view is
     * built with the single-argument constructor.
     */
    public FloatWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatWindowView(Context context) {
        super(context);
        mAutoBackView = new ImageView(context);
        mAutoBackView.setImageResource(R.drawable.main_home_kefu);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The image starts in the bottom-right corner, 15 dp from each side and 50 dp above the
        // bottom.
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        layoutParams.setMargins(ResUtil.dp2px(15), 0, ResUtil.dp2px(15), ResUtil.dp2px(50));
        mAutoBackView.setLayoutParams(layoutParams);
        addView(mAutoBackView);
        mAutoBackView.setOnClickListener((v) -> {
            OnLineCallActivity.start(getContext());
        });
        mAutoBackView.setOnTouchListener(new FloatingOnTouchListener());
    }

    /**
     * 拖动悬浮按钮，并限制在当前View的范围内
     */
    private class FloatingOnTouchListener  implements OnTouchListener {
        /**
         * x and y hold the last raw touch point for per-move deltas; downX and downY keep the
         * press point for the tap test on release.
         */
        private int x;
        private int y;
        private int downX;
        private int downY;
        private int width;
        private int height;
        private  int tapSlop = 4;
        private int dp15 = ResUtil.dp2px(15);
        private int dp45 = ResUtil.dp2px(45);

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.e("onTouch", "onTouch:  " + event.getAction());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 手指按下时记录必要数据
                    width = getWidth();
                    height = getHeight();
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    downX = x;
                    downY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;

                    // The clamps keep 15 dp from the left and right edges and 45 dp from the top
                    // and bottom. For example, with width 1080, a 150 px image and dp15 of 45 px,
                    // viewX is capped at 1080 - 45 - 150 = 885.
                    float viewX = v.getX() + movedX;
                    float viewY = v.getY() + movedY;
                    if (viewX - dp15 <= 0) {
                        viewX = dp15;
                    }

                    if ((viewX + dp15 + v.getWidth()) >= width) {
                        viewX = width - dp15 - v.getWidth();
                    }
                    if (viewY - dp45 <= 0) {
                        viewY = dp45;
                    }
                    if ((viewY + dp45 + v.getHeight()) >= height) {
                        viewY = height - dp45 - v.getHeight();
                    }
                    v.setX(viewX);
                    v.setY(viewY);
                    break;
                case MotionEvent.ACTION_UP:
                    int upX = (int) event.getRawX();
                    int upY = (int) event.getRawY();
                    // A release more than 4 raw pixels from the press point on either axis counts
                    // as a drag and is consumed, so no click fires.
                    if (Math.abs(upX - downX) > tapSlop || Math.abs(upY - downY) > tapSlop) {
                      return true;
                    }
                    break;
            }
            // Returning false leaves the view's own touch handling in place, which turns a short
            // press and release into a click.
            return false;
        }
    }
}
