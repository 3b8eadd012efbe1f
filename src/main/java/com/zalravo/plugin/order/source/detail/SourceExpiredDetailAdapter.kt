/*
 * Binds RspRecommendSourceItem rows into a BaseQuickAdapter list. convert hands each item to
 * convertLoading, which picks the normal or the batch layout variant by sourceType. Normal rows
 * also run a countdown through refreshCountdownView. The attach hook recomputes that countdown
 * when a row comes back on screen, and the detach hook stops it. The private extension functions
 * turn the item's raw string fields into display text and styled spans. The countdown's remaining
 * time is the chosen deadline minus the system time cached by CommServer.
 */
package com.zalravo.plugin.order.source.detail

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import cn.iwgang.countdownview.CountdownView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.CommServer
import com.zalravo.comm.ui.refreshTimeHomeSource
import com.zalravo.comm.utils.ex.StringUtil
import com.zalravo.plugin.order.R
import com.zalravo.plugin.order.source.detail.expired.RspRecommendSourceItem

/**
 * 过期货源-详情-列表适配器
 */
class SourceExpiredDetailAdapter:BaseQuickAdapter<RspRecommendSourceItem,BaseViewHolder>(R.layout.source_expired_detail_item) {
    /**
     * A row that scrolled off had its countdown stopped in onViewDetachedFromWindow, so it is
     * recomputed here from the current item. adapterPosition can be negative, or past the data,
     * while the list is changing, so those rows are skipped.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val pos = holder.adapterPosition
        if (pos < 0 || pos >= data.size){
            return
        }
        val itemInfo = data[pos]
        // The refresh runs only when getView yields a countdown view for this row.
        holder.getView<CountdownView>(R.id.tv_count_down)?.let {
            refreshCountdownView(holder,itemInfo)
        }
    }

    /**
     * Stops the ticking countdown of a row leaving the screen; onViewAttachedToWindow restarts it
     * from the item's data.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.getView<CountdownView>(R.id.tv_count_down)?.stop()
    }
    override fun convert(helper: BaseViewHolder, item: RspRecommendSourceItem) {
        convertLoading(helper,item)
    }

    /**
     * 封装一下 loading
     */
    private fun convertLoading(helper: BaseViewHolder, item: RspRecommendSourceItem){
        // "1" draws a normal row and "2" a batch row. For any other value nothing is bound, so a
        // recycled holder keeps the previous item's texts.
        when(item.sourceType){
            "1" -> convertLoadingNormal(helper, item)
            "2" -> convertLoadingBatch(helper,item)
        }
    }

    /**
     * 绘制普通货源信息
     */
    private fun convertLoadingNormal(helper: BaseViewHolder, item: RspRecommendSourceItem){
        // setGone(id, false) hides the batch label and count. img_label_1 shows only when
        // oilCardType is "1", "2" or "3", and the other two labels follow receiptFlag and
        // advanceFlag.
        helper.setGone(R.id.tv_batch_label,false)
                .setGone(R.id.tv_batch_count,false)
                // 普通货源地址
                .setText(R.id.tv_origin,item.formatStartAddress())
                .setText(R.id.tv_end,item.formatEndAddress())
                .setText(R.id.tv_vehicle_info,item.goodsDescription)
                .setText(R.id.tv_price,item.formatPriceLogin())
                .setText(R.id.tv_price_type,item.formatFreightType())
                .setImageResource(R.id.img_label,item.getOrderModelResId())
                .setText(R.id.tv_loading_time,item.despatchStartTime)
                .setText(R.id.tv_journey,item.formatDistance())
                .setGone(R.id.img_label_1,item.oilCardType == "1" || item.oilCardType == "2" || item.oilCardType == "3")
                .setGone(R.id.img_label_2, StringUtil.isTrue(item.receiptFlag))
                .setGone(R.id.img_label_3, StringUtil.isTrue(item.advanceFlag))

        //刷新 CountdownView
        refreshCountdownView(helper,item)
    }

    /**
     * 绘制批量货源
     */
    private fun convertLoadingBatch(helper: BaseViewHolder, item: RspRecommendSourceItem){
        // Batch rows show the batch label and the remaining amount. convert does not call
        // refreshCountdownView for them, but the attach hook does, and for sourceType "2" that
        // call hides the countdown views.
        helper.setGone(R.id.tv_batch_label,true)
                .setGone(R.id.tv_batch_count,true)
                // 货源地址
                .setText(R.id.tv_origin,item.formatStartAddress())
                .setText(R.id.tv_end,item.formatEndAddress())
                .setText(R.id.tv_vehicle_info,item.goodsDescription)
                .setText(R.id.tv_price,item.formatPriceLogin())
                .setText(R.id.tv_price_type,item.formatFreightType())
                .setImageResource(R.id.img_label,item.getOrderModelResId())
                .setText(R.id.tv_loading_time,item.despatchStartTime)
                .setText(R.id.tv_journey,item.formatDistance())
                .setGone(R.id.img_label_1,item.oilCardType == "1" || item.oilCardType == "2" || item.oilCardType == "3")
                .setGone(R.id.img_label_2, StringUtil.isTrue(item.receiptFlag))
                .setGone(R.id.img_label_3, StringUtil.isTrue(item.advanceFlag))
                .setText(R.id.tv_batch_count,item.formatBatchCount())
    }

    /**
     * Chooses a deadline and shows how long is left until it, except for batch rows, whose
     * countdown views are hidden. Fields that do not parse as Long count as 0.
     */
    private fun refreshCountdownView(helper: BaseViewHolder, item: RspRecommendSourceItem){
        if (item.sourceType == "2"){
            helper.setGone(R.id.tv_count_down,false)
                    .setGone(R.id.tv_count_down_msg,false)
        }else{
            helper.setGone(R.id.tv_count_down,true)
                    .setGone(R.id.tv_count_down_msg,true)
            val rxTimeTextView = helper.getView<CountdownView>(R.id.tv_count_down)
            var time = 0L
            // A set specifyFlag takes precedence over orderModel: the countdown runs to
            // validityTime, labelled "距结束".
            if (StringUtil.isTrue(item.specifyFlag)) {
                time = item.validityTime.toLongOrNull()?:0L
                helper.setText(R.id.tv_count_down_msg, "距结束")
                        .setGone(R.id.tv_count_down_msg, true)
            } else if (item.orderModel == "0") {
                // Counts to delistOrderCountDown while nowTime is still before it, otherwise to
                // validityTime. Example: nowTime 900000 and delistOrderCountDown 1000000 give
                // -100000 < 0, so time = 1000000.
                if (StringUtil.parseLong(item.nowTime) - StringUtil.parseLong(item.delistOrderCountDown) < 0) {
                    time = item.delistOrderCountDown.toLongOrNull()?:0L
                    helper.setText(R.id.tv_count_down_msg, "还剩")
                            .setGone(R.id.tv_count_down_msg, true)
                } else {
                    time = item.validityTime.toLongOrNull()?:0L
                    helper.setText(R.id.tv_count_down_msg, "还剩")
                            .setGone(R.id.tv_count_down_msg, true)
                }
            } else if (item.orderModel == "1") {
                // orderModel "1" counts down to expectTime.
                time = item.expectTime.toLongOrNull()?:0L
                helper.setText(R.id.tv_count_down_msg, "还剩")
                        .setGone(R.id.tv_count_down_msg, true)
            } else {
                // Any other orderModel hides both countdown views; time stays 0 and is still
                // passed on below.
                helper.setGone(R.id.tv_count_down, false)
                        .setGone(R.id.tv_count_down_msg, false)
            }
            // The remaining span is the deadline minus the cached systemTime. With time 1000000
            // and systemTime 950000, refreshTimeHomeSource receives 50000.
            val cacheServer = CommServer.getCacheServer()
            refreshTimeHomeSource(rxTimeTextView, time - cacheServer.systemTime)
        }
    }

    /**
     * 获取起始地点的位置信息
     */
    fun RspRecommendSourceItem.formatStartAddress():String{
        val stringBuilder = StringBuilder()
        // Uses the city unless it is empty or "市辖区", in which case the province is used. The space
        // is added only if something was appended first. Example: city "", province "A", district
        // "B" gives "A B"; if city and province are both empty, only the district is shown, with
        // no leading space.
        if (despatchCity != "市辖区" && despatchCity.isNotEmpty()) {
            stringBuilder.append(despatchCity)
        } else {
            stringBuilder.append(despatchPro)
        }
        if (stringBuilder.isNotEmpty()) {
            stringBuilder.append(" ")
        }
        stringBuilder.append(despatchDis)
        return stringBuilder.toString()
    }

    /**
     * 获取目的地地点的位置信息
     */
    fun RspRecommendSourceItem.formatEndAddress():String{
        val stringBuilder = StringBuilder()
        // Same rule as formatStartAddress, applied to the destination fields.
        if (deliverCity != "市辖区" && deliverCity.isNotEmpty()) {
            stringBuilder.append(deliverCity)
        } else {
            stringBuilder.append(deliverPro)
        }
        if (stringBuilder.isNotEmpty()) {
            stringBuilder.append(" ")
        }
        stringBuilder.append(deliverDis)
        return stringBuilder.toString()
    }

    /**
     * 获取价格文案信息
     */
    fun RspRecommendSourceItem.formatPrice(): CharSequence {
        if (orderModel == "1") {
            return "报价中"
        }
        val builder = SpannableStringBuilder()
        if (freightType == "0") {
            builder.append("包车价")
        } else {
            builder.append("单价")
        }
        val spannableString = SpannableString(StringUtil.toDoubleRoundDownString(price, 2))
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#d9676b"))
                , 0, spannableString.length
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(AbsoluteSizeSpan(15, true)
                , 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(android.graphics.Typeface.BOLD)
                , 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(spannableString)
        val unit = SpannableString("元")
        unit.setSpan(AbsoluteSizeSpan(14, true)
                , 0, unit.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(unit)
        return builder
    }

    /**
     * 获取价格文案信息
     */
    private fun RspRecommendSourceItem.formatPriceLogin(): CharSequence {
        // Builds the same price spans as formatPrice, without the freight label. For orderModel
        // "1" it returns empty text, because formatFreightType shows the quoting text in
        // tv_price_type instead.
        if (orderModel == "1") {
            return ""
        }
        val builder = SpannableStringBuilder()
        val spannableString = SpannableString(StringUtil.toDoubleRoundDownString(price, 2))
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#d9676b"))
                , 0, spannableString.length
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(AbsoluteSizeSpan(15, true)
                , 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(android.graphics.Typeface.BOLD)
                , 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(spannableString)
        val unit = SpannableString("元")
        unit.setSpan(AbsoluteSizeSpan(14, true)
                , 0, unit.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(unit)
        return builder
    }

    /**
     * 获取图标
     */
    fun RspRecommendSourceItem.getOrderModelResId():Int {
        // Only "1" gets its own drawable; "0" and every other value share order_waybill_qd.
        return when(orderModel){
            "1" -> R.drawable.order_waybill_jj
            "0" -> R.drawable.order_waybill_qd
            else -> R.drawable.order_waybill_qd
        }
    }

    /**
     * 价格计费模式
     */
    private fun RspRecommendSourceItem.formatFreightType(): CharSequence {
        // While quoting (orderModel "1") this returns grey 13sp "报价中..." text. Otherwise
        // freightType "0" gives "包车价", "1" gives "单价", and anything else gives empty text.
        if (orderModel == "1") {
            val stringBuilder = SpannableStringBuilder()
            val spannableString = SpannableString("报价中...")
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 0, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(AbsoluteSizeSpan(13, true), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            stringBuilder.append(spannableString)
            return stringBuilder
        }
        return when (freightType) {
            "0" -> "包车价"
            "1" -> "单价"
            else -> ""
        }
    }

    /**
     * 批量货源
     * 当前货源描述信息
     */
    private fun RspRecommendSourceItem.formatBatchCount(): CharSequence {
        val spanBuilder = SpannableStringBuilder()
        // An empty remainWeight is replaced with "0" before formatting with scale 3. The unit is "
        // 吨" for cargoCategory "1" and " 方" for any other value.
        val weight = if (remainWeight.isEmpty()) {
            "0"
        } else {
            remainWeight
        }
        val spannableString = SpannableString("还剩 ")
        val spannableString1 = SpannableString(StringUtil.toDoubleRoundDownString(weight, 3))
        spannableString1.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), 0, spannableString1.length
                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spanBuilder.append(spannableString)
        spanBuilder.append(spannableString1)
        if (cargoCategory == "1") {
            spanBuilder.append(" 吨")
        } else {
            spanBuilder.append(" 方")
        }
        return spanBuilder
    }

    /**
     * 装货距离及全程里程
     */
    private fun RspRecommendSourceItem.formatDistance(): String {
        val stringBuilder = StringBuilder()
        // Example: distance "12" and totalDistance "300" give "约12km装货\n全程约300km". An empty
        // distance shows "约--km装货", and an empty totalDistance drops the second line.
        if (distance.isEmpty()) {
            stringBuilder.append("约--km装货")
        } else {
            stringBuilder.append("约${distance}km装货")
        }
        if (totalDistance.isNotEmpty()) {
            stringBuilder.append("\n全程约${totalDistance}km")
        }
        return stringBuilder.toString()
    }
}
