/*
 * Shows each breach-apply record as one row of the order_violate_item_1_apply layout. Six text
 * views take their values straight from the item, and only the state label is computed, by passing
 * the whole item to formatBreachState.
 */
package com.zalravo.plugin.order.violate.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.violate.req.RspBreachApplyItem
import com.zalravo.plugin.order.violate.req.formatBreachState

class OrderViolateAdapter1Apply : BaseQuickAdapter<RspBreachApplyItem, BaseViewHolder>(R.layout.order_violate_item_1_apply) {

    override fun convert(helper: BaseViewHolder, item: RspBreachApplyItem) {
        // Each setText returns the same holder, so the calls chain. Every bind sets all seven
        // views, which means a recycled row never keeps text from an earlier item.
        helper.setText(R.id.tv_time_value, item.applyTime)
                .setText(R.id.tv_order_value, item.orderId)
                .setText(R.id.tv_violate_order_value, item.breachApplyNumber)
                .setText(R.id.tv_violate_people_value, item.breachUserName)
                .setText(R.id.tv_violate_type_value, item.breachTypeName)
                .setText(R.id.tv_violate_money_value, item.breachMoney)
                .setText(R.id.tv_violate_state_value, formatBreachState(item))
    }
}
