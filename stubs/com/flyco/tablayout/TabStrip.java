// Part of the FlycoTabLayout stand-in (com.flyco.tablayout, not served by a registry): the row of tabs both layouts show.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per title: the title in the middle, an optional message count beside it. The
 * selected tab has a blue title and a blue line under it.
 */
class TabStrip extends LinearLayout {

    /**
     * These colours and the 15 sp title size are fixed here; FlycoTabLayout takes them from tl_
     * attributes such as tl_textSelectColor, tl_textUnselectColor, tl_indicator_color and
     * tl_textsize, or from setters.
     */
    static final int COLOR_SELECTED = 0xFF5086FC;
    static final int COLOR_NORMAL = 0xFF333333;

    interface OnTabClick {
        void onTabClick(int position);
    }

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean fill;
    private int selected;

    TabStrip(Context context, boolean fill) {
        super(context);
        this.fill = fill;
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    void setTitles(CharSequence[] titles, final OnTabClick onTabClick) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine();
            title.setText(titles[i]);
            tab.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView msg = new TextView(getContext());
            msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            msg.setTextColor(0xFFFFFFFF);
            msg.setGravity(Gravity.CENTER);
            msg.setMinWidth(dp(16));
            msg.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFFF3B30);
            bg.setCornerRadius(dp(8));
            msg.setBackground(bg);
            msg.setVisibility(GONE);
            tab.addView(msg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(16), Gravity.CENTER));
            tab.setPadding(dp(12), 0, dp(12), 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick.onTabClick(position);
                }
            });
            LayoutParams lp = fill ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
            addView(tab, lp);
            setMsgMargin(i, 40, 5);
        }
        select(Math.min(selected, Math.max(0, titles.length - 1)));
    }

    /** Changes the titles of the existing tabs, one per title. */
    void updateTitles(CharSequence[] titles) {
        for (int i = 0; i < titles.length && i < getChildCount(); i++) {
            getTitleView(i).setText(titles[i]);
        }
    }

    void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            getTitleView(i).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    int getSelected() {
        return selected;
    }

    TextView getTitleView(int position) {
        return (TextView) ((FrameLayout) getChildAt(position)).getChildAt(0);
    }

    private TextView msgView(int position) {
        if (position < 0 || getChildCount() == 0) {
            return null;
        }
        // A position past the last tab marks the last tab.
        int index = Math.min(position, getChildCount() - 1);
        return (TextView) ((FrameLayout) getChildAt(index)).getChildAt(1);
    }

    /** A positive num shows it (99+ above 99); 0 or less shows a dot. */
    void showMsg(int position, int num) {
        TextView msg = msgView(position);
        if (msg != null) {
            msg.setText(num > 99 ? "99+" : num > 0 ? String.valueOf(num) : "");
            msg.getLayoutParams().height = num > 0 ? dp(16) : dp(8);
            msg.setMinWidth(num > 0 ? dp(16) : dp(8));
            msg.setVisibility(VISIBLE);
            msg.requestLayout();
        }
    }

    void hideMsg(int position) {
        TextView msg = msgView(position);
        if (msg != null) {
            msg.setVisibility(GONE);
        }
    }

    /** Moves the message leftPadding dp right of the tab's centre and bottomPadding dp above the title. */
    void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TextView msg = msgView(position);
        if (msg != null) {
            msg.setTranslationX(dp(leftPadding));
            msg.setTranslationY(-dp(10 + bottomPadding));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected >= 0 && selected < getChildCount()) {
            View tab = getChildAt(selected);
            TextView title = getTitleView(selected);
            float center = tab.getLeft() + tab.getWidth() / 2f;
            float half = Math.max(title.getWidth(), dp(20)) / 2f;
            canvas.drawRect(center - half, getHeight() - dp(2), center + half, getHeight(), indicatorPaint);
        }
    }
}
