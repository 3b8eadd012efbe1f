/*
 * Asks the user to accept or decline a service charge: shows a caller-supplied description and
 * reports the choice to an optional ServiceChargeListener. It follows the same pattern as
 * OfferTipsDialog. The chained setters must run before bindView reads mDescription, which happens
 * only once.
 */
package com.zalravo.plugin.order.source.pick.wight

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalravo.comm.ui.BaseDialog
import com.zalravo.plugin.order.R

class ServiceChargeDialog : BaseDialog() {

    var mDescription: String = ""

    fun setDescription(description: String): ServiceChargeDialog {
        mDescription = description
        return this
    }

    interface ServiceChargeListener{
        fun agree()
        fun reject()
    }

    var listener: ServiceChargeListener? = null
    fun setServiceChargeListener(listener: ServiceChargeListener) : ServiceChargeDialog{
        this.listener = listener
        return this
    }

    override fun getDialogLayout(): Int {
        return R.layout.service_charge_dialog
    }

    override fun getDialogTag(): String {
        return "ServiceChargeDialog"
    }

    /**
     * Both cancel flags return false, so the only dismiss calls in this class come from the two
     * buttons.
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
        // Each button calls the listener before dismiss is called. With no listener set, the
        // button just closes the dialog.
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
