/*
 * Handles a click by building a dialog that asks whether to abandon edits and shows it through the
 * activity; confirming runs AbandonEditConfirmListener.
 */
package com.zalravo.certificate.vehiclemanage.enterprise

import android.view.View

import com.calvidor.lib.ui.dialog.DialogBuilder

/**
 * description ： 放弃修改
 */
class AbandonEditClickListener(val activity: EnterPriseVertifyNopassActivityV1) : View.OnClickListener {
    override fun onClick(view: View?) {

        DialogBuilder().apply {
            setMessage("确定要放弃修改吗？")
            setOkListener(AbandonEditConfirmListener(this@AbandonEditClickListener))
        }.also { activity.showDialog(it) }
    }

}
