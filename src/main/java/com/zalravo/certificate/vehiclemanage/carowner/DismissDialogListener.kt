/*
 * One shared stateless instance serves as a button handler that only closes the dialog it belongs
 * to.
 */
package com.zalravo.certificate.vehiclemanage.carowner

import com.calvidor.lib.ui.dialog.DialogBuilder

object DismissDialogListener : DialogBuilder.DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogBuilder.DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}
