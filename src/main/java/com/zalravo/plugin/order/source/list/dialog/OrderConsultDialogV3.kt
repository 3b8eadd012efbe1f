/*
 * Runs the same phone-entry flow as OrderConsultDialog, but prefills the input from num so a known
 * number can be confirmed or edited. Commit requires non-empty text, hides the keyboard, hands the
 * text to the setCommit callback and dismisses. Cancel only hides the keyboard and dismisses.
 */
package com.zalravo.plugin.order.source.list.dialog

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.comm.utils.keyboard.KeyboardUtil
import com.zalravo.plugin.order.R

class OrderConsultDialogV3 : BaseDialog() {

    override fun getDialogTag() = "OrderConsultDialog"

    private var onCommit: (String) -> Unit = {}

    /**
     * Must be set before bindView runs to appear in the field; an empty value leaves the field
     * blank.
     */
    var num = ""

    override fun getDialogLayout() = R.layout.order_consult_dialog_v3

    override fun bindView(view: View, bundle: Bundle?) {
        val rt_phone = view.findViewById<EditText>(R.id.rt_phone)
        rt_phone.setText(num)
        KeyboardUtil.showKeyboard(rt_phone, 200)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            KeyboardUtil.hideKeyboard(rt_phone)
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            val phone = rt_phone.text.toString()
            // Checks the edited text rather than num, so clearing a prefilled number blocks commit
            // until something is typed again.
            if (phone.isEmpty()) {
                Toast.makeText(context, "请输入本机号码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            KeyboardUtil.hideKeyboard(rt_phone)
            onCommit.invoke(phone)
            dismiss()
        }
    }


    /**
     * Returns this so the call can be chained; the stored callback is read at click time, so it
     * may be set any time before commit.
     */
    fun setCommit(commit: (phoneNum: String) -> Unit): OrderConsultDialogV3 {
        this.onCommit = commit
        return this
    }

}
