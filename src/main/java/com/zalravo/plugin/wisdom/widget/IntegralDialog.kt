/*
 * Shows a short text in a full-screen, transparent popup and animates it in two phases. First the
 * text scales from 0 to full size over `time` ms. After a delay of `time`, a second phase moves it
 * up 200 px while it fades out. When that second phase ends, the registered listener is notified
 * and the popup dismisses itself.
 */
package com.zalravo.plugin.wisdom.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.zalravo.plugin.wisdom.R

/**
 * 积分提示框
 */
class IntegralDialog(context: Context) : PopupWindow(), Animator.AnimatorListener {
    /**
     * Duration in ms of each phase, and also the delay before the second phase. The default of 800
     * gives about 1600 ms in total. It is read on each show call, so change it before calling
     * show.
     */
    var time = 800L
    /**
     * The tvContent view from the inflated layout; it receives the text and every animation.
     */
    var textView: TextView

    /**
     * Called once the fade-out finishes, just before the popup dismisses.
     */
    interface OnAnimationEndListener {
        fun onAnimationEnd()
    }

    private var onAnimationEndListener: OnAnimationEndListener? = null

    /**
     * The fully transparent background and MATCH_PARENT size let the popup cover the screen
     * without dimming it.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.integral_dialog, null, false)
        textView = view.findViewById(R.id.tvContent)
        setContentView(view)
        val colorDrawable = ColorDrawable()
        colorDrawable.alpha = 0
        setBackgroundDrawable(colorDrawable)
        setClippingEnabled(false)
        isFocusable = true
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
    }

    /**
     * The text is set after the popup is placed, and the animations start straight away on the
     * same view.
     */
    fun show(view: View, text: String) {
        super.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        textView.text = text
        animator(textView)
    }

    /**
     * Both sets start at once. set2's startDelay equals set1's duration, so the move and fade
     * begin as the scale-in ends. Only set2 reports to this listener.
     */
    private fun animator(view: View) {
        val animatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", 0F, 1F)
        animatorScaleY.duration = time
        val animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 0F, 1F)
        animatorScaleX.duration = time
        val animatorTranslationY = ObjectAnimator.ofFloat(view, "translationY", 0F, -200F)
        animatorTranslationY.duration = time
        val animatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 1F, 0F)
        animatorAlpha.duration = time

        val set1 = AnimatorSet()
        set1.playTogether(animatorScaleY, animatorScaleX)
        set1.start()
        val set2 = AnimatorSet()
        set2.addListener(this)
        set2.startDelay = time
        set2.playTogether(animatorTranslationY, animatorAlpha)
        set2.start()
    }

    override fun onAnimationStart(animation: Animator) {

    }

    /**
     * The isShowing check means the callback is skipped if the popup was already closed, for
     * example by an outside touch. Any exception from the callback or dismiss is caught and
     * dropped.
     */
    override fun onAnimationEnd(animation: Animator) {

        try {
            if (isShowing) {
                onAnimationEndListener?.onAnimationEnd()
                dismiss()
            }
        } catch (e: Exception) {
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    /**
     * Returns this so the call can be chained with show.
     */
    fun setAnimationEndListener(listener: OnAnimationEndListener): IntegralDialog {
        onAnimationEndListener = listener
        return this
    }

}
