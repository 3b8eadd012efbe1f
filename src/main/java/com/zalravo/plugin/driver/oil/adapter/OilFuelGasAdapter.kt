/*
 * Renders selectable gas-type chips with the same code as OilFuelDieselAdapter. Each RspOilType's
 * select flag holds the multi-selection, and convert paints a row blue with a tick or grey.
 * setSelect toggles one row and redraws it, and getTempData joins the selected names with commas.
 */
package com.zalravo.plugin.driver.oil.adapter

import android.support.v4.content.ContextCompat
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.driver.R
import com.zalravo.plugin.driver.oil.entity.RspOilType

/**
 * 我要油适配器
 */

class OilFuelGasAdapter : BaseQuickAdapter<RspOilType, BaseViewHolder>(R.layout.oil_fuel_item) {

    override fun convert(helper: BaseViewHolder, item: RspOilType) {
        helper.setText(R.id.tvContent, item.oilName)
        if (item.select) {
            helper.setTextColor(R.id.tvContent, ContextCompat.getColor(mContext, R.color.color_5086fc))
            helper.setBackgroundRes(R.id.rl_content, R.drawable.file_oil_type_blue_bg)
            helper.setGone(R.id.iv_select, true)
        } else {
            helper.setTextColor(R.id.tvContent, ContextCompat.getColor(mContext, R.color.color_333333))
            helper.setBackgroundRes(R.id.rl_content, R.drawable.file_oil_type_gray_bg)
            helper.setGone(R.id.iv_select, false)
        }
    }

    fun setSelect(position: Int) {
        val item = data[position]
        if (item.select) {
            item.select = false
        } else {
            item.select = true
        }
        // Redraws only this position, so every other row keeps its current look.
        notifyItemChanged(position, item)
    }

    fun getTempData(): String {
        // This local data shadows the adapter's data list, so the loop reads mData. A comma goes
        // before a name only when data already holds text.
        var data = ""
        mData.forEachIndexed { index, rspOilType ->
            if (rspOilType.select) {
                if (TextUtils.isEmpty(data)) {
                    data += rspOilType.oilName
                } else {
                    data += "," + rspOilType.oilName
                }
            }
        }
        return data
    }
}
