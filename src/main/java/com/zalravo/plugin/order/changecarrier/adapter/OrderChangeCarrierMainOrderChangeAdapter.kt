/*
 * Binds an order that may be changed into a card with its number, state, start and end addresses,
 * cargo, carrier name and dispatch start. Its change button is enabled only when changeState
 * allows a change, and only then is it registered with the parent adapter's child-click listener.
 */
package com.zalravo.plugin.order.changecarrier.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.changecarrier.bean.OrderChangeData
import com.zalravo.plugin.order.changecarrier.bean.formatEndAddress
import com.zalravo.plugin.order.changecarrier.bean.formatExamineState
import com.zalravo.plugin.order.changecarrier.bean.formatStartAddress

/**
 * 可变更订单列表适配器
 */
class OrderChangeCarrierMainOrderChangeAdapter : BaseQuickAdapter<OrderChangeData,BaseViewHolder>(R.layout.order_change_carrier_main_order_change_item) {

    override fun convert(helper: BaseViewHolder, item: OrderChangeData) {
        helper.setText(R.id.tv_order_num,item.orderId)//订单编号
                .setText(R.id.tv_order_state,item.formatExamineState())//订单状态
                .setText(R.id.tv_order_start,item.formatStartAddress())//起始地
                .setText(R.id.tv_order_end,item.formatEndAddress())//目的地
                .setText(R.id.yv_order_good_name_value,item.cargoName)//货品名称
                .setText(R.id.yv_order_owner_name_value,item.carrierName)//货主
                .setText(R.id.yv_order_time_value,item.despatchStart)//提货时间

        helper.getView<TextView>(R.id.btn_change).apply {
            // Only "1" enables the button. "2", "3", any other string and null all disable it.
            // Each branch sets isEnabled because views are recycled: a row first bound with "1"
            // and later reused for "2" would otherwise stay enabled.
            when(item.changeState){//0=变更无效 ；1=变更； 2=已经变更； 3=全部变更
                "1"->{
                    this.isEnabled = true
                    // The button is only registered for clicks when enabled. A disabled view
                    // delivers no clicks, so the other branches need not remove any listener.
                    helper.addOnClickListener(R.id.btn_change)
                }
                "2"->{
                    this.isEnabled = false
                }
                "3"->{
                    this.isEnabled = false
                }
                else ->{
                    this.isEnabled = false
                }
            }
        }
    }
}
