/*
 * Lists cities and keeps a single selected city in areaData, keyed by the hash of its areaCode.
 * convert colours a row blue when its code matches the selected key and dark grey otherwise.
 * selectAreaData replaces the selection and redraws, and getAreaData returns it.
 */
package com.zalravo.plugin.driver.oil.adapter

import android.util.SparseArray
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.data.entity.ECity
import com.zalravo.comm.utils.ResUtil
import com.zalravo.plugin.driver.R

open class SelectAreaCityAdapter : BaseQuickAdapter<ECity, BaseViewHolder>(R.layout.select_area_city_item) {

    private val areaData = SparseArray<ECity>()

    override fun convert(helper: BaseViewHolder, item: ECity) {
        val temp = areaData.get(item.areaCode.hashCode())
        helper.setText(R.id.tv_name, item.areaName)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        if (temp == null) {
            tvName.setTextColor(ResUtil.getResColor(R.color.color_333333))
        } else {
            tvName.setTextColor(ResUtil.getResColor(R.color.color_5086fc))
        }
    }

    /**
     * Returns true when the selection changed and false when the tapped city is already selected.
     * Redrawing every row turns the previous choice back to grey.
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
     * Does not notify, so rows keep their colours until the next redraw.
     */
    open fun clearSelectData() {
        areaData.clear()
    }

    open fun getAreaData(): ECity {
        return areaData.valueAt(0)
    }
}
