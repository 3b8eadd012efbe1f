/*
 * Builds its row in code: the title, a hidden icon, a flexible spacer that pushes the two choices
 * to the right edge, and the two radio buttons. The buttons are in no RadioGroup; the single check
 * field decides both of them, and showCheck sets them from it after every tap. A tap on the icon
 * goes straight to the listener. A tap on a choice first passes the canClick and reClickFlag
 * checks, then the listener's answer decides whether check changes, and showCheck redraws both
 * buttons either way.
 */
package com.zalravo.comm.widget.inputv2;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.R;

/**
 * An input row with a title and two choices, 1 and 2 (attributes input_check_radio1 and
 * input_check_radio2 name them); 3 means neither is chosen. A tap asks the listener, which accepts
 * the choice by returning true.
 */
public class InputViewCheckV2 extends LinearLayout implements View.OnClickListener {

    /**
     * Any value other than 1 or 2 given to setCheck is stored as this.
     */
    public static final int CHECK_NONE = 3;

    private final TextView tvTitle;
    private final ImageView imgTitleRight;
    private final RadioButton rb1;
    private final RadioButton rb2;
    private int check = CHECK_NONE;
    private boolean canClick = true;
    /**
     * While true, tapping the choice that is already made asks the listener again.
     */
    private boolean reClickFlag = true;
    private Listener listener;

    public InputViewCheckV2(Context context) {
        this(context, null);
    }

    public InputViewCheckV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ResUtil.dp2px(15);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(ResUtil.dp2px(50));
        setBackgroundColor(ResUtil.getResColor(R.color.white));
        String title = null;
        String radio1 = null;
        String radio2 = null;
        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.InputViewCheckV2);
            title = t.getString(R.styleable.InputViewCheckV2_input_title);
            radio1 = t.getString(R.styleable.InputViewCheckV2_input_check_radio1);
            radio2 = t.getString(R.styleable.InputViewCheckV2_input_check_radio2);
            t.recycle();
        }
        tvTitle = new TextView(context);
        tvTitle.setTextColor(ResUtil.getResColor(R.color.text_33));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTitle.setText(title);
        addView(tvTitle);
        imgTitleRight = new ImageView(context);
        imgTitleRight.setImageResource(R.drawable.base_yellow_question);
        imgTitleRight.setVisibility(GONE);
        imgTitleRight.setOnClickListener(this);
        LayoutParams imgLp = new LayoutParams(ResUtil.dp2px(18), ResUtil.dp2px(18));
        imgLp.leftMargin = ResUtil.dp2px(4);
        addView(imgTitleRight, imgLp);
        View space = new View(context);
        // A zero width with weight 1 takes up all the free space, so the two radio buttons sit at
        // the end of the row.
        addView(space, new LayoutParams(0, 1, 1));
        // A missing or empty attribute falls back to the string resource for that choice.
        rb1 = newRadio(context, TextUtils.isEmpty(radio1) ? context.getString(R.string.base_check_radio1) : radio1);
        rb2 = newRadio(context, TextUtils.isEmpty(radio2) ? context.getString(R.string.base_check_radio2) : radio2);
    }

    private RadioButton newRadio(Context context, String text) {
        RadioButton rb = new RadioButton(context);
        rb.setText(text);
        rb.setOnClickListener(this);
        addView(rb, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return rb;
    }

    @Override
    public void onClick(View v) {
        if (v == imgTitleRight) {
            if (listener != null) {
                listener.onClickTitleRight(getId(), this);
            }
            return;
        }
        // Only the icon and the two buttons send clicks here, and the icon has already returned,
        // so any view other than the first button is the second.
        int clicked = v == rb1 ? 1 : 2;
        if (!canClick || (clicked == check && !reClickFlag)) {
            // A RadioButton checks itself before onClick runs, so even an ignored tap must redraw
            // both buttons from check to undo that.
            showCheck();
            return;
        }
        RadioButton rb = (RadioButton) v;
        // With no listener, every allowed tap is accepted. The text handed over is the tapped
        // button's label.
        if (listener == null || listener.onClickCheck(getId(), this, clicked, rb.getText().toString())) {
            check = clicked;
        }
        // Also runs when the listener returns false, which unchecks the tapped button and leaves
        // the earlier choice shown.
        showCheck();
    }

    private void showCheck() {
        rb1.setChecked(check == 1);
        rb2.setChecked(check == 2);
    }

    /**
     * @param check 1 or 2; any other value chooses neither
     */
    public void setCheck(int check) {
        // Example: setCheck(0) or setCheck(5) stores 3, and both buttons show as unchecked.
        this.check = check == 1 || check == 2 ? check : CHECK_NONE;
        showCheck();
    }

    /**
     * @return 1 or 2, or 3 while neither is chosen
     */
    public int getCheck() {
        return check;
    }

    /**
     * false keeps the choice as it is.
     */
    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    /**
     * false ignores a tap on the choice already made instead of asking the listener again.
     */
    public void setReClickFlag(boolean reClickFlag) {
        this.reClickFlag = reClickFlag;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        // The icon shows only for a listener class that declares onClickTitleRight itself.
        imgTitleRight.setVisibility(overridesTitleRight(listener) ? VISIBLE : GONE);
    }

    public Listener getListener() {
        return listener;
    }

    private static boolean overridesTitleRight(Listener listener) {
        if (listener == null) {
            return false;
        }
        // The interface's default method is not declared by any class, so only a class that writes
        // its own onClickTitleRight counts; the walk stops before Object.
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
                if (m.getName().equals("onClickTitleRight") && !m.isBridge() && !m.isSynthetic()) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface Listener {

        /**
         * @return true to accept the choice
         */
        boolean onClickCheck(int viewId, InputViewCheckV2 view, int check, String radioStr);

        /**
         * An empty default, so a listener only has to write this method when it wants the icon
         * shown.
         */
        default void onClickTitleRight(int viewId, InputViewCheckV2 view) {
        }
    }
}
