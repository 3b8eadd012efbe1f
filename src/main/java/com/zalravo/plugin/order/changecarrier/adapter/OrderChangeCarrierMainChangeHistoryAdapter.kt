/*
 * Renders each past change request as a card with its order number, request time, formatted result
 * and a nested list of changed fields drawn by OrderChangeCarrierHistoryChildAdapter. Only the
 * copy button is wired for clicks, through the parent adapter's child-click listener.
 */
package com.zalravo.plugin.order.changecarrier.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.itemdecoration.CommItemDecoration
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.changecarrier.req.RspOrderChangeData
import com.zalravo.plugin.order.changecarrier.req.formatChangeResult

/**
 * 历史变更记录
 */
class OrderChangeCarrierMainChangeHistoryAdapter : BaseQuickAdapter<RspOrderChangeData, BaseViewHolder>(R.layout.order_change_carrier_main_change_history_item) {

    override fun convert(helper: BaseViewHolder, item: RspOrderChangeData) {
        helper.setText(R.id.tv_order,item.orderId)//订单编号
                .setText(R.id.tv_apply_order_time,item.changeTimeStr)//申请变更时间
                .setText(R.id.tv_change_result,item.formatChangeResult())//变更结果
        helper.addOnClickListener(R.id.tv_copy)//复制订单编号
        // A new child adapter is created per bind and given detailList at the end, replacing
        // anything the recycled view showed before.
        val orderChangeAdapter = OrderChangeCarrierHistoryChildAdapter()
        val detailList = item.detailList
        helper.getView<RecyclerView>(R.id.recyclerView).apply {

            this.layoutManager = LinearLayoutManager(mContext)
            this.isFocusable = false
            // With nested scrolling off, the inner list does not take part in the outer list's
            // scrolling.
            this.isNestedScrollingEnabled = false
            // This guard stops a reused view from stacking another divider on every bind.
            if (this.itemDecorationCount == 0) {
                this.addItemDecoration(CommItemDecoration.createVertical(mContext, ResUtil.getResColor(R.color.comm_divider_e3),1))
            }
            this.adapter = orderChangeAdapter
        }
        orderChangeAdapter.setNewData(detailList)
    }
}
