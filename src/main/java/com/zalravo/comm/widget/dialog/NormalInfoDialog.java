/*
 * Builds the whole notice in code each time show runs: a white rounded card with an optional
 * title, an optional message, optional content inside a ScrollView, and a row of buttons, placed
 * in a Dialog 310dp wide. The setters only store values and return this for chaining. Changes made
 * after show appear only on the next show. The button clicks go to the listener with this object,
 * and the default listener closes the notice through dismiss.
 */
package com.zalravo.comm.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalravo.comm.utils.ResUtil;
import com.zalravo.comm.widget.R;

/**
 * A notice: a title, a line of explanation, a view of the caller's (a sample picture, say) and one
 * or two buttons. The right button is always there ("我知道了" unless named); the left one only
 * once named. Either button closes the notice unless the listener does something else.
 */
public class NormalInfoDialog {

    private CharSequence title;
    private CharSequence titleMessage;
    private View contentView;
    @LayoutRes
    private int contentLayout;
    private String defRightBtn;
    private String leftBtn;
    /**
     * The default closes the notice on either button, so a notice with no listener set can still
     * be closed; a null passed to the setter falls back to it.
     */
    private NormalInfoDialogListener listener = new NormalInfoDialogListener();
    /**
     * Null until show runs, so dismiss does nothing before then; each show replaces it with a new
     * Dialog, and dismiss acts only on the latest.
     */
    private Dialog dialog;

    public NormalInfoDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public NormalInfoDialog setTitleMessage(CharSequence titleMessage) {
        this.titleMessage = titleMessage;
        return this;
    }

    public NormalInfoDialog setContentView(View view) {
        this.contentView = view;
        return this;
    }

    public NormalInfoDialog setContentView(@LayoutRes int layout) {
        this.contentLayout = layout;
        return this;
    }

    public NormalInfoDialog setDefRightBtn(String text) {
        this.defRightBtn = text;
        return this;
    }

    public NormalInfoDialog setLeftBtn(String text) {
        this.leftBtn = text;
        return this;
    }

    public NormalInfoDialog setNormalInfoDialogListener(NormalInfoDialogListener listener) {
        this.listener = listener == null ? new NormalInfoDialogListener() : listener;
        return this;
    }

    public void show(Activity activity) {
        // One spacing unit: the full 16dp around the card and above the buttons, half of it (8dp)
        // above the message and the content.
        int padding = ResUtil.dp2px(16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ResUtil.getResColor(R.color.white));
        bg.setCornerRadius(ResUtil.dp2px(6));
        root.setBackground(bg);

        // TextUtils.isEmpty treats both null and "" as empty, so an unset title adds no view.
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(activity);
            tvTitle.setText(title);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setTextColor(ResUtil.getResColor(R.color.text_33));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            root.addView(tvTitle);
        }
        if (!TextUtils.isEmpty(titleMessage)) {
            TextView tvMessage = new TextView(activity);
            tvMessage.setText(titleMessage);
            tvMessage.setGravity(Gravity.CENTER);
            tvMessage.setTextColor(ResUtil.getResColor(R.color.text_66));
            tvMessage.setPadding(0, padding / 2, 0, 0);
            root.addView(tvMessage);
        }
        // A view given through setContentView(View) wins over a layout id; an id of 0 means no
        // layout was given.
        View content = contentView;
        if (content == null && contentLayout != 0) {
            // Inflated against root so that its layout params resolve, but not attached, because
            // it is added inside the ScrollView instead.
            content = LayoutInflater.from(activity).inflate(contentLayout, root, false);
        }
        if (content != null) {
            // A View can have only one parent, and addView throws if it already has one. The view
            // is detached first, for example when it was added by an earlier show or still sits in
            // the caller's layout.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            // If the content is taller than the space the dialog gives it, it scrolls instead of
            // pushing the buttons off.
            ScrollView scroll = new ScrollView(activity);
            scroll.addView(content);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = padding / 2;
            root.addView(scroll, lp);
        }

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setPadding(0, padding, 0, 0);
        root.addView(buttons);
        // Each button has width 0 and weight 1. Two buttons split the row evenly; with no left
        // text, the right button fills the row alone.
        if (!TextUtils.isEmpty(leftBtn)) {
            Button btLeft = new Button(activity);
            btLeft.setText(leftBtn);
            btLeft.setOnClickListener(v -> listener.onClickLeftBtn(this));
            buttons.addView(btLeft, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        Button btRight = new Button(activity);
        // An empty or unset name falls back to the string resource.
        btRight.setText(TextUtils.isEmpty(defRightBtn) ? activity.getString(R.string.base_i_know) : defRightBtn);
        btRight.setTextColor(ResUtil.getResColor(R.color.text_blue));
        btRight.setOnClickListener(v -> listener.onClickDefRightBtn(this));
        buttons.addView(btRight, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        dialog = new Dialog(activity, R.style.CommDialog);
        // The width is fixed at 310dp and the height wraps the card.
        dialog.setContentView(root, new ViewGroup.LayoutParams(ResUtil.dp2px(310), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The buttons of the notice; each closes it unless overridden.
     */
    public static class NormalInfoDialogListener {

        public void onClickDefRightBtn(NormalInfoDialog dialog) {
            dialog.dismiss();
        }

        public void onClickLeftBtn(NormalInfoDialog dialog) {
            dialog.dismiss();
        }
    }
}
