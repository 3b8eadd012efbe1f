/*
 * Lists provinces and keeps one selected province in a SparseArray keyed by the hash of its
 * areaName. convert looks up each row's name hash and, for the selected row, switches both the
 * text colour and the background colour to a second pair.
 */
package com.zalravo.plugin.driver.maintenance.adapter

import android.util.SparseArray
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ResUtil
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.maintenance.req.MaintenanceCity

open class MaintenanceSelectAreaProvinceAdapter : BaseQuickAdapter<MaintenanceCity, BaseViewHolder>(R.layout.select_area_province_item) {

    private val areaData = SparseArray<MaintenanceCity>()
    override fun convert(helper: BaseViewHolder, item: MaintenanceCity) {
        val data = areaData.get(item.areaName.hashCode())
        helper.setText(R.id.tv_name, item.areaName)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        if (data == null) {
            tvName.setTextColor(ResUtil.getResColor(R.color.color_333333))
            tvName.setBackgroundColor(ResUtil.getResColor(R.color.color_f5f6f8))
        } else {
            tvName.setTextColor(ResUtil.getResColor(R.color.color_5086fc))
            tvName.setBackgroundColor(ResUtil.getResColor(R.color.color_ffffff))
        }
    }

    /**
     * At most one entry is kept. A different name replaces the old one, refreshes all rows and
     * returns true. Selecting the same province again returns false, which the activity uses to
     * skip rebuilding the city list.
     */
    fun selectAreaData(eCity: MaintenanceCity): Boolean {
        if (this.areaData.size() == 0) {
            this.areaData.append(eCity.areaName.hashCode(), eCity)
            notifyDataSetChanged()
            return true
        } else {
            val data = this.areaData.get(eCity.areaName.hashCode())
            if (data == null) {
                this.areaData.clear()
                this.areaData.append(eCity.areaName.hashCode(), eCity)
                notifyDataSetChanged()
                return true
            }
        }
        return false
    }

    /**
     * Reads index 0, the only entry the map holds once a selection has been made.
     */
    fun getAreaData(): MaintenanceCity {
        return areaData.valueAt(0)
    }
}
