/*
 * A BaseDialog offering two customer-service choices, shown as the phone and online images in
 * customer_service_dialog. bindView sends both images to this dialog's own onClick. onClick calls
 * the matching Listener callback, but only if listener has been set, and then dismisses either
 * way. To get callbacks, a caller sets listener on the object from instance() before the user
 * taps.
 */
package com.zalravo.certificate.vehiclemanage.wight

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.zalravo.certificate.R
import com.zalravo.comm.ui.BaseDialog

class CustomerServicesDialog : BaseDialog(), View.OnClickListener {
    var listener: Listener? = null
    override fun bindView(view: View, bundle: Bundle?) {
        view.findViewById<ImageView>(R.id.iv_server_online).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_server_phone).setOnClickListener(this)
    }

    override fun getDialogTag(): String ="CustomerServicesDialog"

    override fun getDialogLayout(): Int = R.layout.customer_service_dialog

    /**
     * Returning false keeps the dialog open when the user touches outside it.
     */
    override fun isCancelableOnTouchOutside(): Boolean = false

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_server_phone -> {
                if (listener != null) {
                    listener!!.onClickPhoneListener()
                }
               dismiss()
            }

            R.id.iv_server_online -> {
                if (listener != null) {
                    listener!!.onClickOnlineListener()
                }
                dismiss()
            }
        }
    }

    /**
     * Both callbacks are abstract, so every implementation must handle phone and online.
     */
    abstract class Listener {
        abstract fun onClickPhoneListener()
        abstract fun onClickOnlineListener()
    }

    companion object {
        @JvmStatic
        fun instance() = CustomerServicesDialog()

    }
}
