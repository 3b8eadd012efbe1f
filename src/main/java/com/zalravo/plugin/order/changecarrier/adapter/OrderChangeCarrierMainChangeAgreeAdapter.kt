/*
 * Renders each order waiting for the user's consent as a card with an order number, four action
 * views and a nested list of its field changes drawn by OrderChangeCarrierAgreeChildAdapter.
 * Clicks on the action views are only registered here and reach whatever child-click listener is
 * set on this adapter.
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

/**
 * 等待我同意首页
 */
class OrderChangeCarrierMainChangeAgreeAdapter : BaseQuickAdapter<RspOrderChangeData, BaseViewHolder>(R.layout.order_change_carrier_main_change_agree_item) {

    override fun convert(helper: BaseViewHolder, item: RspOrderChangeData) {
        // Registering these ids routes taps on agree, refuse, copy and contact to the parent
        // adapter's child-click listener, keyed by view id.
        helper.addOnClickListener(R.id.tv_ok)//同意
        helper.addOnClickListener(R.id.tv_no)//拒绝
        helper.addOnClickListener(R.id.tv_copy)//复制订单编号

        helper.addOnClickListener(R.id.iv_contact_shippers)//联系货主

        helper.setText(R.id.tv_order,item.orderId)//订单编号
        val detailList = item.detailList
        // A fresh child adapter is built on each bind, so a recycled card never keeps the previous
        // order's detail rows.
        val orderChangeAdapter = OrderChangeCarrierAgreeChildAdapter()
        helper.getView<RecyclerView>(R.id.recyclerView).apply {

            this.layoutManager = LinearLayoutManager(mContext)
            this.isFocusable = false
            this.isNestedScrollingEnabled = false
            // A recycled RecyclerView keeps its decorations, so without this check each rebind
            // would add one more divider.
            if (this.itemDecorationCount == 0) {
                this.addItemDecoration(CommItemDecoration.createVertical(mContext, ResUtil.getResColor(R.color.comm_divider_e3),1))
            }
            this.adapter = orderChangeAdapter
        }
        orderChangeAdapter.setNewData(detailList)
    }
}
