/*
 * Builds a balance-shortage notice in a toast-style dialog layout. It sets the title and composes
 * a centred message with a tappable, coloured phone number. It hides the left button and the
 * divider, leaving one right button that dismisses. Each part of the layout is switched on or off
 * through ViewUtil, so bindView alone decides which views appear.
 */
package com.zalravo.plugin.order.waybill.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.comm.utils.PhoneUtil
import com.zalravo.comm.utils.ex.ViewUtil
import com.zalravo.plugin.order.R

class WaybillReceiveCheckErrorDialog : BaseDialog() {
    override fun getDialogTag(): String {
        return "WaybillReceiveCheckErrorDialog"
    }

    override fun getDialogLayout(): Int {
        return R.layout.base_toast_dialog
    }

    override fun bindView(
        v: View,
        savedInstanceState: Bundle?
    ) {
        val tvTitle = v.findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = "余额不足提示"
        ViewUtil.setVisible(tvTitle, true)
        val tvContent = v.findViewById<TextView>(R.id.tvContent)
        val content1 = SpannableStringBuilder()
        content1.append("货主账号余额不足，您暂时无法点击此操作，如需继续进行，可致电\n")
        // Every span on this string runs from 0 to its full length, so every character of the
        // number is both tappable and coloured.
        val phone1 = SpannableString("000-0000-0000")
        // Tapping the number starts a phone call without an underline
        phone1.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PhoneUtil.callPhone(widget.context, "000-0000-0000")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 0, phone1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // The colour comes from a separate span because the clickable span's draw-state override
        // only removes the underline.
        phone1.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF5086FC")),
            0,
            phone1.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        content1.append(phone1)
        content1.append(",\n")
        content1.append("如您误操作，请忽略此提示。")
        tvContent.text = content1
        tvContent.gravity = Gravity.CENTER
        // Without LinkMovementMethod the text view does not pass taps to the ClickableSpan, so the
        // number could not be called.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance())
        ViewUtil.setVisible(tvContent, true)
        // Hiding the left button and the divider leaves a single-button dialog.
        ViewUtil.setVisible(v.findViewById<View?>(R.id.tvLeftClick), false)
        ViewUtil.setVisible(v.findViewById<View?>(R.id.vLine), false)
        val tvRightClick = v.findViewById<View>(R.id.tvRightClick)
        ViewUtil.setVisible(tvRightClick, true)
        // The right button only dismisses the dialog and starts no other action.
        tvRightClick.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }
}
