/*
 * Lists provinces with one selected at a time, stored in areaData under the hash of its areaCode.
 * A selected row gets blue text on a white background; the others get dark text on a light grey
 * background. It has no clear method of its own, unlike the city adapter.
 */
package com.zalravo.plugin.driver.oil.adapter

import android.util.SparseArray
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.data.entity.ECity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.plugin.driver.R

open class SelectAreaProvinceAdapter : BaseQuickAdapter<ECity, BaseViewHolder>(R.layout.select_area_province_item) {

    private val areaData = SparseArray<ECity>()

    override fun convert(helper: BaseViewHolder, item: ECity) {
        val temp = areaData.get(item.areaCode.hashCode())
        helper.setText(R.id.tv_name, item.areaName)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        if (temp == null) {
            tvName.setTextColor(ResUtil.getResColor(R.color.color_333333))
            tvName.setBackgroundColor(ResUtil.getResColor(R.color.color_f5f6f8))
        } else {
            tvName.setTextColor(ResUtil.getResColor(R.color.color_5086fc))
            tvName.setBackgroundColor(ResUtil.getResColor(R.color.color_ffffff))
        }
    }

    /**
     * Selecting a new province swaps out the old one and returns true; selecting the current one
     * again changes nothing and returns false.
     */
    open fun selectAreaData(eCity: ECity): Boolean {
        if (areaData.size() == 0) {
            areaData.append(eCity.areaCode.hashCode(), eCity)
            notifyDataSetChanged()
            return true
        }
        val temp = areaData.get(eCity.areaCode.hashCode())
        return if (temp == null) {
            areaData.clear()
            areaData.append(eCity.areaCode.hashCode(), eCity)
            notifyDataSetChanged()
            true
        } else {
            false
        }
    }

    /**
     * areaData holds at most one entry after any selectAreaData call, so index 0 is the current
     * province.
     */
    open fun getAreaData(): ECity {
        return areaData.valueAt(0)
    }
}
