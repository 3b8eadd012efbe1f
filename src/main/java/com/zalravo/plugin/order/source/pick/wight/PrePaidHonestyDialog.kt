/*
 * Shows a fixed prepayment honesty notice with one OK button that closes it. bindView sets no
 * text, so all the content comes from the layout.
 */
package com.zalravo.plugin.order.source.pick.wight

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.pick.entity.DelistPrePayStatus

class PrePaidHonestyDialog : BaseDialog() {

    var bean: DelistPrePayStatus? = null
    override fun getDialogLayout(): Int {
        return R.layout.advance_payment_honesty_dialog
    }

    override fun getDialogTag(): String {
        return "PrePaidHonestyDialog"
    }

    override fun bindView(view: View, bundle: Bundle?) {
        val tvOk = view.findViewById<TextView>(R.id.tv_ok)
        tvOk.setOnClickListener {
            dismiss()
        }
    }



}
