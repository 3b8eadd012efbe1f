/*
 * Confirms vehicle deletion: dismisses the dialog, then asks the activity's view model to delete
 * the activity's vehicleId; the delete call is skipped when viewModel is null.
 */
package com.zalravo.certificate.vehiclemanage.enterprise

import com.calvidor.lib.ui.dialog.DialogBuilder

class DeleteVehicleConfirmListener(private val listener: DeleteVehicleClickListener) : DialogBuilder.DialogInterface.OnClickListener {


    override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
        dialog.dismiss()
        listener.activity.viewModel?.deleteVehicleInfo(listener.activity.vehicleId)

    }
}
