/*
 * Lists one province's cities and keeps a single selected city in a SparseArray keyed by the hash
 * of its areaName. A row whose name hash is stored is drawn in the highlight text colour.
 */
package com.zalravo.plugin.driver.maintenance.adapter

import android.util.SparseArray
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ResUtil
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.maintenance.req.MaintenanceCity

open class MaintenanceSelectAreaCityAdapter : BaseQuickAdapter<MaintenanceCity, BaseViewHolder>(R.layout.select_area_city_item) {

    private val areaData = SparseArray<MaintenanceCity>()
    override fun convert(helper: BaseViewHolder, item: MaintenanceCity) {
        val data = areaData.get(item.areaName.hashCode())
        helper.setText(R.id.tv_name, item.areaName)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        if (data == null) {
            tvName.setTextColor(ResUtil.getResColor(R.color.color_333333))
        } else {
            tvName.setTextColor(ResUtil.getResColor(R.color.color_5086fc))
        }
    }

    /**
     * Returns true and refreshes every row when the selection changes. If an entry with the same
     * name hash is already stored, it returns false and keeps the stored object.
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
     * Does not refresh rows; the callers follow it with setNewData or selectAreaData.
     */
    fun clearSelectData() {
        areaData.clear()
    }

    fun getAreaData(): MaintenanceCity {
        return areaData.valueAt(0)
    }
}
