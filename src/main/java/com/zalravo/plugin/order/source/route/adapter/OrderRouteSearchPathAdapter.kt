/*
 * Shows each city address as one line of text in a search result list, built from the province,
 * city and area names of the item.
 */
package com.zalravo.plugin.order.source.route.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.plugin.order.R

/**
 * 区域市搜索适配器
 */
class OrderRouteSearchPathAdapter : BaseQuickAdapter<ECityAddress, BaseViewHolder>(R.layout.order_route_search_path_item) {

    /**
     * Appends the names in province, city, area order, with "-" after the province and city names.
     * A level whose object or areaName is null adds nothing, so names "A", "B", "C" show "A-B-C"
     * and a null city shows "A-C".
     */
    override fun convert(helper: BaseViewHolder, item: ECityAddress) {
        val sb = StringBuilder()
        item.pro?.apply {
            areaName?.let {
                sb.append(it)
                sb.append("-")
            }
        }
        item.city?.apply {
            areaName?.let {
                sb.append(it)
                sb.append("-")
            }
        }
        item.area?.apply {
            areaName?.let {
                sb.append(it)
            }
        }
        helper.setText(R.id.tv_name, sb.trimEnd(*charArrayOf()))
    }
}
