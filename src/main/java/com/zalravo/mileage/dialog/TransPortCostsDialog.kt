/*
 * Shows a bottom dialog with a trip's distance and transport cost. Callers chain setDistance and
 * setCostsMoney before the dialog binds its view, because bindView copies both values into the
 * text views only once.
 */
package com.zalravo.mileage.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalravo.comm.ui.BaseDialog
import com.obnovan.minials.R

class TransPortCostsDialog : BaseDialog() {

    var mDistance = ""
    var mCostsMoney = ""

    var tvDistanceMileage: TextView? = null
    var tvMileageMoney: TextView? = null

    override fun getDialogLayout(): Int {
        return R.layout.dialog_transport_costs
    }

    override fun getDialogTag(): String? {
        return "TransPortCostsDialog"
    }

    override fun bindView(view: View, param: Bundle?) {
        tvDistanceMileage = view.findViewById(R.id.tv_distance_mileage)
        tvMileageMoney = view.findViewById(R.id.tv_mileage_money)
        // The fields are read only here, so setting them after binding leaves the shown text
        // unchanged; unset values show the labels with blanks.
        tvDistanceMileage?.text = "距离${this.mDistance}公里"
        tvMileageMoney?.text = "¥ ${this.mCostsMoney}"
        // The close icon and the confirm button both just dismiss, and no result is passed back.
        view.findViewById<ImageView>(com.zalravo.ui.R.id.iv_close).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_true).setOnClickListener { dismiss() }
    }

    override fun getDialogType(): DialogType {
        return DialogType.bottom
    }

    /**
     * Returns this so calls can chain, as with setCostsMoney.
     */
    fun setDistance(distance: String): TransPortCostsDialog {
        this.mDistance = distance
        return this
    }

    fun setCostsMoney(costsMoney: String): TransPortCostsDialog {
        this.mCostsMoney = costsMoney
        return this
    }

}
