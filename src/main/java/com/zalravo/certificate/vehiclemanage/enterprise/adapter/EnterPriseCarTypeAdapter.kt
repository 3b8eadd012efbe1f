/*
 * Shows each length type's value in tv_name and marks at most one row as selected, the one whose
 * adapter position equals mPosition. setSelect stores the new position and redraws every row, so
 * the old selection is cleared in the same pass.
 */
package com.zalravo.certificate.vehiclemanage.enterprise.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.certificate.R
import com.zalravo.certificate.vehiclemanage.enterprise.bean.VehicleLeghtType

class EnterPriseCarTypeAdapter : BaseQuickAdapter<VehicleLeghtType, BaseViewHolder>(R.layout.enterprise_carleghttype_item) {
    //选中的position
    private var mPosition: Int = -1

    /**
     *  选择项
     */
    fun setSelect(position: Int) {
        // Starts at -1, which matches no adapter position, so no row looks selected until
        // setSelect is called.
        mPosition = position
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder?, item: VehicleLeghtType?) {
        //设置里面列表的item选中的东西
        val vTvName = helper?.getView<TextView>(R.id.tv_name)
        helper?.setText(R.id.tv_name, item?.value)
        if (helper?.adapterPosition == mPosition)
            vTvName?.isSelected = true
        else
            vTvName?.isSelected = false
    }
}
