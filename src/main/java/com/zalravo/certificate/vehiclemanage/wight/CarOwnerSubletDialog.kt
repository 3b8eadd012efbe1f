/*
 * A mid-screen BaseDialog that shows the carowner_sublease_dialog layout and closes when its OK
 * text is tapped; BaseDialog calls these overrides for layout, tag and type.
 */
package com.zalravo.certificate.vehiclemanage.wight

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zalravo.certificate.R
import com.zalravo.comm.ui.BaseDialog

/**
 * 车主转租提醒
 */
class CarOwnerSubletDialog : BaseDialog() {

    companion object {
        @JvmStatic
        fun instance() = CarOwnerSubletDialog()
    }

    override fun getDialogLayout(): Int {
        return R.layout.carowner_sublease_dialog
    }

    override fun getDialogTag(): String? {
        return "CarOwnerSubletDialog"
    }

    override fun getDialogType(): DialogType? {
        return DialogType.mid
    }

    /**
     * The OK button only dismisses, with nothing reported back.
     */
    override fun bindView(view: View, bundle: Bundle?) {
        view.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            dismiss()
        }
    }
}
