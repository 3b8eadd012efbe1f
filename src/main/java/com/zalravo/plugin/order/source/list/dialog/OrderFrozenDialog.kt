/*
 * Shows a two-button dialog. One button only closes it; the other closes it and then asks an
 * OrderFrozenListener to handle the service-line action. The listener can be set through the
 * chaining setOrderFrozenListener or directly on the public field.
 */
package com.zalravo.plugin.order.source.list.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.plugin.order.R

class OrderFrozenDialog : BaseDialog() {

    override fun getDialogLayout() = R.layout.order_frozen_dialog

    override fun getDialogTag() = "OrderFrozenDialog"

    /**
     * Nullable so the dialog works without a listener; the service-line click then only dismisses.
     */
    var listener: OrderFrozenListener? = null

    override fun bindView(view: View, bundle: Bundle?) {
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tvServiceLine = view.findViewById<TextView>(R.id.tv_service_line)
        tvCancel.setOnClickListener {
            dismiss()
        }
        tvServiceLine.setOnClickListener {
            dismiss()
            listener?.doServiceLine()
        }
    }

    fun setOrderFrozenListener(listener:OrderFrozenListener) : OrderFrozenDialog{
        this.listener = listener
        return this
    }

    interface OrderFrozenListener{
        fun doServiceLine()
    }

}
