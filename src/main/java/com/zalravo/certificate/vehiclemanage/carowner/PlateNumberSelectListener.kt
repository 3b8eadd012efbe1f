/*
 * Builds a plate number one character at a time from a two-stage picker dialog. A pick from
 * list[0] restarts the plate and switches the dialog to list[1], and later picks are appended. The
 * shared carNum ref holds the running text, which is copied to the activity's tvSelectPlate and to
 * the dialog title. The dialog closes once the length equals check. When check is 8, the title
 * shows the first two characters and the rest in separate parts.
 */
package com.zalravo.certificate.vehiclemanage.carowner

import android.text.TextUtils
import android.view.View
import com.zalravo.comm.widget.dialog.PlateNumberDialog
import kotlin.jvm.internal.Ref

class PlateNumberSelectListener(private val list: List<PlateNumberDialog.Build<String>>, private val activity: CarOwnerVehicleVertifyNopassActivity, private val check: Int, private val carNum: Ref.ObjectRef<String>) : PlateNumberDialog.ISelect<String> {

    override fun onItemSelect(dialog: PlateNumberDialog?, build: PlateNumberDialog.Build<String>, v: View, t: String, position: Int) {
        // Empty picks are ignored, so they neither reset nor extend the plate.
        if (TextUtils.isEmpty(t))
            return
        if (check != 8) {
            // This is an identity check. Picking from the first list discards any earlier text.
            if (build === list[0]) {
                carNum.element = t
                dialog?.changeData(list[1])
            } else {
                carNum.element = carNum.element + t
            }
            val str = carNum.element
            activity.tvSelectPlate?.text = carNum.element
            dialog?.setShowTitleText(carNum.element)

            // Example: with check 7, the seventh character makes the length 7 and the dialog
            // closes.
            if (str.length == check) {
                dialog?.dismiss()
            }
        } else {
            // 8 位车牌：前两位与其余部分分开显示
            if (build === list[0]) {
                carNum.element = t
                dialog?.changeData(list[1])
                dialog?.setShowTitleText1(carNum.element)
            } else {
                // The second character still belongs to the first title part. Only the third
                // character onward goes to the second part.
                if (carNum.element.length == 1) {
                    carNum.element = carNum.element + t
                    dialog?.setShowTitleText1(carNum.element)
                } else {
                    carNum.element = carNum.element + t
                    if (dialog != null) {
                        // Example: for "ABCDE", substring(2) puts "CDE" in the second title part.
                        val substring = carNum.element.substring(2)
                        dialog.setShowTitleText2(substring)
                    }
                    activity.tvSelectPlate?.text = carNum.element
                    if (carNum.element.length == check) {
                        dialog?.dismiss()
                    }
                }
            }

        }
    }

    override fun onDelte(dialog: PlateNumberDialog, build: PlateNumberDialog.Build<String>?) {
        // On an already empty plate, delete only returns the dialog to the first list.
        if (TextUtils.isEmpty(carNum.element)) {
            dialog.changeData(list[0])
            dialog.showToast("")
            return
        }
        val length = carNum.element.length
        if (check != 8) {
            // The guard above ensures at least one character, so dropping the last one is always
            // in range.
            val substring = carNum.element.substring(0, carNum.element.length - 1)
            carNum.element = substring
            activity.tvSelectPlate?.text = carNum.element
            dialog.setShowTitleText(carNum.element)
            if (TextUtils.isEmpty(carNum.element)) {
                dialog.changeData(list[0])
            }
        } else {
            // Both title parts are rebuilt before the cut. Example: "ABCD" gives "AB" and "C", and
            // the plate becomes "ABC".
            if (length > 2) {
                val provinceAndLetter = carNum.element.substring(0, 2)
                dialog.setShowTitleText1(provinceAndLetter)
                val substring = carNum.element.substring(2, carNum.element.length - 1)
                dialog.setShowTitleText2(substring)
                carNum.element = carNum.element.substring(0, carNum.element.length - 1)
            } else {
                // With one or two characters, only the first title part changes.
                val substring1 = carNum.element.substring(0, carNum.element.length - 1)
                carNum.element = substring1
                dialog.setShowTitleText1(carNum.element)
            }
            activity.tvSelectPlate?.text = carNum.element
            // Once the plate is empty, the next pick must come from the first list again.
            if (TextUtils.isEmpty(carNum.element)) {
                dialog.changeData(list[0])
                dialog.showToast("")
            }
        }
    }
}
