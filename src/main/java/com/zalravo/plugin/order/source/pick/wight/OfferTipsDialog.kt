/*
 * Shows a confirmation dialog with a caller-supplied description and two buttons that report agree
 * or reject to an optional OfferChargeListener. Callers chain setDescription and
 * setOfferChangesListener before the dialog is shown. bindView reads mDescription only once, so
 * later changes do not update the text.
 */
package com.zalravo.plugin.order.source.pick.wight

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.plugin.order.R

class OfferTipsDialog : BaseDialog() {

    var mDescription: String = ""

    fun setDescription(description: String): OfferTipsDialog {
        mDescription = description
        return this
    }

    interface OfferChargeListener{
        fun agree()
        fun reject()
    }

    var listener: OfferChargeListener? = null
    fun setOfferChangesListener(listener: OfferChargeListener) : OfferTipsDialog{
        this.listener = listener
        return this
    }

    override fun getDialogLayout(): Int {
        return R.layout.offer_tips_dialog
    }

    override fun getDialogTag(): String {
        return "OfferTipsDialog"
    }

    /**
     * Both cancel flags return false, and the only dismiss calls in this class are in the two
     * button handlers.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }

    override fun bindView(view: View, bundle: Bundle?) {
        val tvDescription = view.findViewById<TextView>(R.id.tv_description)
        val tvReject = view.findViewById<TextView>(R.id.tv_reject)
        val tvOk = view.findViewById<TextView>(R.id.tv_ok)
        tvDescription.text = mDescription
        // Each button notifies the listener first and then dismisses. With no listener set, it
        // only closes the dialog.
        tvReject.setOnClickListener {
            listener?.reject()
            dismiss()
        }

        tvOk.setOnClickListener {
            listener?.agree()
            dismiss()
        }

    }

}
