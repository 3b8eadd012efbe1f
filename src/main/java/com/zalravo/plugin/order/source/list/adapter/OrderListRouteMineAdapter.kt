/*
 * Binds each saved route to a row that shows origin and destination joined by an arrow image, the
 * goods-source count, and the vehicle type and length. convert reads flagRouteEdit only at bind
 * time, so rows already on screen keep the old button state until they are bound again.
 */
package com.zalravo.plugin.order.source.list.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ResUtil
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.route.req.RspRunlineItem

class OrderListRouteMineAdapter : BaseQuickAdapter<RspRunlineItem, BaseViewHolder>(R.layout.order_list_route_mine_item) {

    var flagRouteEdit = false

    override fun convert(helper: BaseViewHolder, item: RspRunlineItem) {
        helper.setText(R.id.tv_address, formatAddress(item))
        // A blank, non-numeric or zero count counts as 0, which shows tv_no_count in place of
        // tv_count.
        val orderCount = item.orderCount.toIntOrNull() ?: 0
        helper.setGone(R.id.tv_count, orderCount > 0)
                .setGone(R.id.tv_no_count, orderCount <= 0)
                .setText(R.id.tv_count, "${item.orderCount}条货源")
                .setGone(R.id.tv_type_length, item.vehicleLength.isNotEmpty() || item.vehicleType.isNotEmpty())
                .setText(R.id.tv_type_length, "${item.vehicleType} ${item.vehicleLength}")
                .setGone(R.id.ll_btn,flagRouteEdit)
                .addOnClickListener(R.id.btn_change)
                .addOnClickListener(R.id.btn_delete)
    }


    private fun formatAddress(item: RspRunlineItem): SpannableStringBuilder {
        // 创建一个 SpannableStringBuilder 对象
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(item.despatchPlace)
        spannableStringBuilder.append(" ")
        val drawable = ResUtil.getResDrawable(R.drawable.order_list_comm_item_arrow)
        if (drawable != null) {
            //创建一个图片的ImageSpan
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight + ResUtil.dp2px(2.5F))
            val span2 = SpannableString("#")
            val span = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
            span2.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE) // 将这图片替换#字符.
            spannableStringBuilder.append(span2)
            spannableStringBuilder.append("  ")
        }
        spannableStringBuilder.append(" ")
        spannableStringBuilder.append(item.deliverPlace)
        return spannableStringBuilder
    }
}
