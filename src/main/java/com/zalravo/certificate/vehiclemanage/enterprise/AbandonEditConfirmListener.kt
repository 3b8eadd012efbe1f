/*
 * Handles the OK button of the abandon-edit dialog: it dismisses the dialog first, then finishes
 * the activity held by the click listener.
 */
package com.zalravo.certificate.vehiclemanage.enterprise

import com.calvidor.lib.ui.dialog.DialogBuilder

class AbandonEditConfirmListener(private val listener: AbandonEditClickListener) : DialogBuilder.DialogInterface.OnClickListener {


    override fun onClick(dialogInterface: DialogBuilder.DialogInterface, which: Int) {
        dialogInterface.dismiss()
        listener.activity.finish()
    }

}
