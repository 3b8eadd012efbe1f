/*
 * On OK, closes the dialog and then asks the activity's viewModel to delete the vehicle with the
 * activity's vehicleId.
 */
package com.zalravo.certificate.vehiclemanage.carowner

import com.calvidor.lib.ui.dialog.DialogBuilder

class DeleteConfirmListener(private val clickListener: DeleteClickListener) : DialogBuilder.DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogBuilder.DialogInterface, which: Int) {
        dialog.dismiss()
        // The `!!` throws if viewModel is still null when OK is pressed.
        clickListener.activity.viewModel!!.deleteVehicleInfo(clickListener.activity.vehicleId)
    }
}
