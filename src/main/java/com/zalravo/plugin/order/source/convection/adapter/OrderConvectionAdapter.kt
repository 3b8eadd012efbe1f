/*
 * Binds each convection route to one list row from the order_main_list_convection_item layout,
 * showing the route's despatch place as the origin and its deliver place as the end.
 */
package com.zalravo.plugin.order.source.convection.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.convection.req.ConvectionRouteItem

class OrderConvectionAdapter :
    BaseQuickAdapter<ConvectionRouteItem, BaseViewHolder>(R.layout.order_main_list_convection_item) {
    override fun convert(helper: BaseViewHolder, item: ConvectionRouteItem) {
        helper.setText(R.id.tv_origin, item.despatchPlace)
        helper.setText(R.id.tv_end, item.deliverPlace)
    }
}
