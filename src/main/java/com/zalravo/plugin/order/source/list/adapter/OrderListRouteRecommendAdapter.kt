/*
 * Binds recommended routes to rows showing origin and destination joined by an arrow, the
 * goods-source count, and the vehicle type and length, and registers the add button for child
 * clicks. The address text is built as in the saved-route list, but the arrow uses MyImageSpan and
 * is shifted down.
 */
package com.zalravo.plugin.order.source.list.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.utils.ResUtil
import com.zalravo.comm.widget.span.MyImageSpan
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.route.req.RspRunlineItem

/**
 * 线路推荐
 */
class OrderListRouteRecommendAdapter : BaseQuickAdapter<RspRunlineItem, BaseViewHolder>(R.layout.order_list_route_recommend_item) {


    override fun convert(helper: BaseViewHolder, item: RspRunlineItem) {
        // The count text uses this parsed value, so a blank or non-numeric orderCount is shown as
        // 0条货源.
        val orderCount = item.orderCount.toIntOrNull() ?: 0
        helper.setText(R.id.tv_origin, formatAddress(item))
                .setText(R.id.tv_count, "${orderCount}条货源")
                .addOnClickListener(R.id.btn_add)
                .setGone(R.id.tv_type_length, item.vehicleLength.isNotEmpty() || item.vehicleType.isNotEmpty())
                .setText(R.id.tv_type_length, "${item.vehicleType} ${item.vehicleLength}")
    }

    private fun formatAddress(item: RspRunlineItem): SpannableStringBuilder {
        // 创建一个 SpannableStringBuilder 对象
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(item.despatchPlace)
        spannableStringBuilder.append(" ")
        val drawable = ResUtil.getResDrawable(R.drawable.order_list_comm_item_arrow)
        if (drawable != null) {
            //创建一个图片的ImageSpan
            drawable.setBounds(0, ResUtil.dp2px(2.5F), drawable.minimumWidth, drawable.minimumHeight + ResUtil.dp2px(2.5F))
            val span2 = SpannableString("#")
            val span = MyImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
            span2.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE) // 将这图片替换#字符.
            spannableStringBuilder.append(span2)
            spannableStringBuilder.append("  ")
        }
        spannableStringBuilder.append(" ")
        spannableStringBuilder.append(item.deliverPlace)
        return spannableStringBuilder
    }
}
