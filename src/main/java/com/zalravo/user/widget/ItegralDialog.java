/*
 * Shows a full-screen transparent popup in which a text pops up, rises, fades and then closes the
 * popup. show places the window, sets the text and starts two animator sets. The first scales the
 * text from zero to full size. The second waits the same span, then moves it up 200 pixels while
 * fading it out. The end of that second set dismisses the popup.
 */
package com.zalravo.user.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnovan.minials.R;

public class ItegralDialog extends PopupWindow implements Animator.AnimatorListener{

    TextView textView;

    /**
     * Duration in milliseconds of each phase and also the delay before the rise-and-fade phase, so
     * the whole sequence lasts twice this value, 1600 ms at the default.
     */
    long time = 800;

    public ItegralDialog(Context context) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.user_integral_dialog, null,false);
        this.textView = contentView.findViewById(com.zalravo.ui.R.id.tvContent);

        setContentView(contentView);

        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable();
        // 窗体的背景透明
        dw.setAlpha(00);
        setBackgroundDrawable(dw);
        setClippingEnabled(false);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);//设置外部可点击
    }

    public void show(View view, String text) {
        super.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        this.textView.setText(text);

        animator(this.textView);

    }


    private void animator(View v) {

        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(v, "scaleY", 0.0f, 1f);
        scaleYAnim.setDuration(time);

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(v, "scaleX", 0.0f, 1f);
        scaleXAnim.setDuration(time);

        ObjectAnimator scaleTranY = ObjectAnimator.ofFloat(v, "translationY", 0.0f, -200f);
        scaleTranY.setDuration(time);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f);
        alphaAnim.setDuration(time);

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(scaleYAnim,scaleXAnim);
        animSetXY.start();


        AnimatorSet animSet = new AnimatorSet();
        // Only this second set has the listener, so onAnimationEnd fires when the fade finishes,
        // not after the scale phase.
        animSet.addListener(this);
        animSet.setStartDelay(time);
        animSet.playTogether(scaleTranY,alphaAnim);
        animSet.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

        try {
            // Dismiss only while still shown, since the popup may already be closed when the fade
            // ends; any exception thrown by dismiss is ignored.
            if (isShowing()) {
                dismiss();
            }
        }catch (Exception e){

        }

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
