/*
 * Renders selectable diesel-type chips and keeps a multi-selection in each RspOilType's select
 * flag. convert colours a selected row blue with a tick and leaves an unselected row grey without
 * one. setSelect flips one flag and redraws that row, and getTempData reads the flags back as a
 * comma-joined list of names.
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

class OilFuelDieselAdapter : BaseQuickAdapter<RspOilType, BaseViewHolder>(R.layout.oil_fuel_item) {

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

    /**
     * Toggles rather than sets, so a second tap on the same position clears it; several items may
     * be selected at once.
     */
    fun setSelect(position: Int) {
        val item = data[position]
        if (item.select) {
            item.select = false
        } else {
            item.select = true
        }
        notifyItemChanged(position, item)
    }

    /**
     * Returns selected names in list order: with A and C selected out of A, B, C the result is
     * "A,C", and with none it is an empty string.
     */
    fun getTempData(): String {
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
