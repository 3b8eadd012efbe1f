/*
 * Binds one field change of an order as a row where the old and new values sit under the same
 * change-type label and the old value is struck through.
 */
package com.zalravo.plugin.order.changecarrier.adapter

import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.changecarrier.req.OrderChangesDetailDto

/**
 * 等待我同意详情适配器
 */
class OrderChangeCarrierAgreeChildAdapter : BaseQuickAdapter<OrderChangesDetailDto,BaseViewHolder>(R.layout.order_change_carrier_agree_child_item) {

    override fun convert(helper: BaseViewHolder, item: OrderChangesDetailDto) {
        helper.setText(R.id.tv_order_change_before_value,item.oldValue)//更改前
                .setText(R.id.tv_order_change_after_value,item.newValue)//更改后
                .setText(R.id.tv_order_change_before_name,item.changeTypeStr)
                .setText(R.id.tv_order_change_after_name,item.changeTypeStr)
        // The strike-through bit is OR-ed into the existing paint flags so other flags are kept.
        // Every row sets it, so a recycled view never shows the new value struck by mistake.
        helper.getView<TextView>(R.id.tv_order_change_before_value).paint.apply { flags = flags or STRIKE_THRU_TEXT_FLAG }
    }
}
