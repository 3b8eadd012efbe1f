/*
 * Handles a delete click by showing a confirmation dialog through the activity; only its OK
 * button, via DeleteVehicleConfirmListener, triggers the deletion.
 */
package com.zalravo.certificate.vehiclemanage.enterprise

import android.view.View

import com.calvidor.lib.ui.dialog.DialogBuilder

class DeleteVehicleClickListener(val activity: EnterPriseVertifyNopassActivityV1) : View.OnClickListener {


    override fun onClick(view: View?) {
        DialogBuilder().apply {
            setMessage("确认删除吗?")
            setOkListener(DeleteVehicleConfirmListener(this@DeleteVehicleClickListener))
        }.also { activity.showDialog(it) }

    }
}
