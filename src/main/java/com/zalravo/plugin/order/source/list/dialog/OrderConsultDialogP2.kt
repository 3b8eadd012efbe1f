/*
 * Shows a read-only phone number with two follow-up choices. Callers set num, onChangeNum and
 * onCall before the view is bound. The close icon only dismisses, while cancel and commit dismiss
 * first and then run onChangeNum or onCall respectively.
 */
package com.zalravo.plugin.order.source.list.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.plugin.order.R

class OrderConsultDialogP2 : BaseDialog() {

    override fun getDialogTag() = "OrderConsultDialog"

    /**
     * Copied into the text view once in bindView; later changes do not update what is shown.
     */
    var num = ""
    var onChangeNum : () -> Unit= {}
    var onCall : () -> Unit= {}

    override fun getDialogLayout() = R.layout.order_consult_dialog_v2

    override fun bindView(view: View, bundle: Bundle?) {
        val rt_phone = view.findViewById<TextView>(R.id.phone_value)
        rt_phone.text = num
        view.findViewById<ImageView>(R.id.img_close).setOnClickListener {
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            onChangeNum()
        }
        view.findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            dismiss()
            onCall()
        }
    }

}
