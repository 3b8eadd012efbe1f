package com.zalravo.user.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars: tapping the n-th star lights stars 1 to n and reports n as the score. Made
 * not clickable, it only shows a score set by setStarCount. The listener gets the view's tag
 * with the score.
 */
public class RatingBarView extends LinearLayout {

    private static final int STAR_MAX = 5;
    private static final int COLOR_ON = Color.parseColor("#FFB400");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private OnRatingListener onRatingListener;
    private int starCount;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClickable(true);
        for (int i = 0; i < STAR_MAX; i++) {
            final int score = i + 1;
            TextView star = new TextView(context);
            star.setText("★");
            star.setGravity(Gravity.CENTER);
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            star.setPadding(6, 0, 6, 0);
            star.setOnClickListener(v -> {
                if (!isClickable()) return;
                setStarCount(score);
                if (onRatingListener != null) {
                    onRatingListener.onRating(getTag(), score);
                }
            });
            addView(star);
        }
        setStarCount(0);
    }

    /**
     * Lights the first count stars; values outside 0 to 5 are clamped.
     */
    public void setStarCount(int count) {
        starCount = Math.max(0, Math.min(STAR_MAX, count));
        for (int i = 0; i < STAR_MAX; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < starCount ? COLOR_ON : COLOR_OFF);
        }
    }

    public void setOnRatingListener(OnRatingListener onRatingListener) {
        this.onRatingListener = onRatingListener;
    }

    public interface OnRatingListener {
        void onRating(Object bindObject, int RatingScore);
    }
}
