/*
 * Binds each city address to a route cell: a filled address shows a selected, shortened area name
 * and a delete button whose clicks reach the adapter's child-click listener, while an empty one
 * shows an unselected add cell.
 */
package com.zalravo.plugin.order.source.search.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.data.entity.getLastECity
import com.zalravo.plugin.order.R

class OrderMainSearchRouteAdapter : BaseQuickAdapter<ECityAddress, BaseViewHolder>(R.layout.base_ui_select_city_recycler_item_view) {

    override fun convert(helper: BaseViewHolder, item: ECityAddress) {
        val name = item.getLastECity()?.areaName ?: ""
        val tvName = helper.getView<TextView>(R.id.tv_name)
        // A null last city or an empty area name makes the cell the add placeholder with the
        // delete button gone.
        if (name.isEmpty()) {
            tvName.text = ""
            helper.setGone(R.id.btn_delete, false)

            tvName.isSelected = false
            tvName.setBackgroundResource(R.drawable.order_route_add_item_ic)
        } else {
            tvName.isSelected = true
            tvName.setBackgroundResource(R.drawable.order_main_select_city_text_bg_selector)
            helper.setGone(R.id.btn_delete, true).addOnClickListener(R.id.btn_delete)

            // Names of five or more characters show only their first three, so a six-character
            // name shows three.
            if (name.length > 4) {
                tvName.text = name.substring(0, 3)
            } else {
                tvName.text = name
            }
        }
    }
}
