/*
 * Binds one past field change of an order. It shows the same old-value, new-value and change-type
 * layout as the agree child rows, plus the time the change took effect.
 */
package com.zalravo.plugin.order.changecarrier.adapter

import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.changecarrier.req.OrderChangesDetailDto

/**
 * 历史记录详情适配器
 */
class OrderChangeCarrierHistoryChildAdapter : BaseQuickAdapter<OrderChangesDetailDto,BaseViewHolder>(R.layout.order_change_carrier_history_child_item) {

    override fun convert(helper: BaseViewHolder, item: OrderChangesDetailDto) {
        helper.setText(R.id.tv_order_change_before_value,item.oldValue)//更改前
                .setText(R.id.tv_order_change_after_value,item.newValue)//更改后
                .setText(R.id.tv_order_change_before_name,item.changeTypeStr)
                .setText(R.id.tv_order_change_after_name,item.changeTypeStr)
        // effectTimeStr is written as given, so an empty or null value leaves the time field
        // blank.
        helper.setText(R.id.tv_order_people_time,item.effectTimeStr)
        // The bit is set on every bind, so recycled rows keep a consistent strike-through on the
        // old value.
        helper.getView<TextView>(R.id.tv_order_change_before_value).paint.apply { flags = flags or STRIKE_THRU_TEXT_FLAG }
    }


}
