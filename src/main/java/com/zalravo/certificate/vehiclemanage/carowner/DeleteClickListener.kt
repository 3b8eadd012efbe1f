/*
 * Shows a delete confirmation dialog on click and hands this listener to DeleteConfirmListener,
 * which later reads its activity.
 */
package com.zalravo.certificate.vehiclemanage.carowner

import android.view.View
import com.calvidor.lib.ui.dialog.DialogBuilder

class DeleteClickListener(val activity: CarOwnerVehicleVertifyNopassActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val dialog = DialogBuilder()
        dialog.setMessage("确认删除吗?")
        // The OK handler gets this listener rather than the activity, so it reaches the activity
        // through the public activity property.
        dialog.setOkListener(DeleteConfirmListener(this))
        activity.showDialog(dialog)
    }
}
