/*
 * Shows an error dialog whose message turns every occurrence of a fixed phone number into a
 * tappable, colored link that dials it, and whose two buttons are labeled according to type. Both
 * buttons report back through Listener with the dialog and their own label text, so the caller
 * tells actions apart by label rather than by button.
 */
package com.zalravo.home.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.zalravo.comm.ui.BaseDialog
import com.zalravo.comm.utils.PhoneUtil
import com.obnovan.minials.R

/**
type 取消  = 1   反馈 = 2
 */
class ConvectionErrorDialog(var type: Int, var msg: String, var listener: Listener) : BaseDialog() {

    override fun getDialogTag(): String {
        return "在途异常Dialog"
    }

    override fun getDialogLayout(): Int {
        return R.layout.dialog_convection_error
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindView(view: View, bundle: Bundle?) {
        // Splitting on the number and putting a link before every piece after the first rebuilds
        // the text: "Call 0000-12345678 now" gives ["Call ", " now"], then "Call " + link + "
        // now"; a message without the number stays one plain piece.
        val splitMsg = msg.split("0000-12345678")
        var message = SpannableStringBuilder()
        for ((i, s) in splitMsg.withIndex()) {
            // No span goes before the first piece, even when that piece is empty.
            if (i > 0) {
                var callSpan = SpannableString("0000-12345678")
                callSpan.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        PhoneUtil.callPhone(widget.context, "0000-12345678")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }

                }, 0, callSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                callSpan.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF5086FC")),
                    0,
                    callSpan.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                message.append(callSpan)
            }
            message.append(s)
        }
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the number shows
        // colored but does nothing when tapped.
        view.findViewById<TextView>(R.id.tv_message).movementMethod = LinkMovementMethod.getInstance()
        view.findViewById<TextView>(R.id.tv_message).text = message

        // Type 1 labels the buttons 取消 and 反馈原因, and type 2 labels them 反馈原因 and 立即打卡, so the same
        // label moves between buttons; any other type leaves both labels empty.
        view.findViewById<TextView>(R.id.btn_commit).apply {
            //  取消  1  反馈 2
            text = when (type) {
                1 -> "取消"
                2 -> "反馈原因"
                else -> ""
            }
            setOnClickListener {
                listener.onClick(this@ConvectionErrorDialog, text.toString())
            }
        }
        view.findViewById<TextView>(R.id.btn_daka).apply {
            //  取消  1  反馈 2
            text = when (type) {
                1 -> "反馈原因"
                2 -> "立即打卡"
                else -> ""
            }
            setOnClickListener {
                listener.onClick(this@ConvectionErrorDialog, text.toString())
            }
        }

    }

    interface Listener {
        fun onClick(dialog: ConvectionErrorDialog, title: String)
    }
}
