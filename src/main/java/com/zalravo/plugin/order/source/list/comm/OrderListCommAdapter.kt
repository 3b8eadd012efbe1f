/*
 * Binds each EGoods item to an order_list_comm_item row, filling route, labels, price, batch
 * progress and a countdown. convert builds the whole row and ends by calling refreshCountdownView;
 * onViewAttachedToWindow calls it again when a row comes back on screen, and
 * onViewDetachedFromWindow stops the CountdownView. The sourceType given at construction decides
 * validity: only the history list checks validFlag, and every other list treats items as valid.
 * Countdown lengths are a target time from the item minus the cached system time from CommServer.
 */
package com.zalravo.plugin.order.source.list.comm

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.ProgressBar

import cn.iwgang.countdownview.CountdownView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.comm.CommServer
import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.ui.refreshTimeSource
import com.zalravo.comm.utils.ex.parseLong
import com.zalravo.plugin.order.R

import kotlin.math.roundToInt

/**
 * 货源列表适配器
 */
class OrderListCommAdapter(private val sourceType: SourceType)
    : BaseQuickAdapter<EGoods, BaseViewHolder>(R.layout.order_list_comm_item) {

    /**
     * Restarts the countdown stopped on detach. adapterPosition can be negative or past the data
     * when the holder is not bound, hence the range check before indexing data.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val pos = holder.adapterPosition
        if (pos >= 0 && pos < data.size) {
            val itemInfo = data[pos]
            val rxTimeTextView = holder.getView<CountdownView>(R.id.tv_count_down)
            if (rxTimeTextView != null) {
                refreshCountdownView(holder, itemInfo)
            }
        }
    }

    /**
     * Stopping here keeps off-screen rows from ticking, and attach restarts them.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val rxTimeTextView = holder.getView<CountdownView>(R.id.tv_count_down)
        rxTimeTextView?.stop()
    }

    override fun convert(helper: BaseViewHolder, item: EGoods) {
        // An item counts as batch goods when hugeOrderId is non-empty. Such items get the batch
        // bar and no countdown.
        val isBatchGoods = item.hugeOrderId.isNotEmpty()

        // In the history list, isValid is false unless validFlag is "1". It is true in all other
        // lists.
        val isValid = when (sourceType) {
            SourceType.货源历史记录 -> { //历史货源,未过期的需要显示相关的标识
                item.validFlag == "1"
            }
            else -> {
                true
            }
        }

        helper.setText(R.id.tv_origin, formatStartAddress(item))
                .setText(R.id.tv_end, formatEndAddress(item))
                .setText(R.id.tv_vehicle_info, item.goodsDescription)

        //货物备注
        if (item.cargoRemark.isNotEmpty()) {
            // In this adapter library, setGone(id, true) makes the view visible and false hides
            // it.
            helper.setGone(R.id.ll_cargo_remark, true).setText(R.id.tv_cargo_remark, item.cargoRemark)
        } else {
            helper.setGone(R.id.ll_cargo_remark, false)
        }

        // Label 1 shows for oilCardFlag "1" or sdOilCardFlag "1"/"2". Label 3 text reads e.g.
        // advanceRatio "30" → "预付30%".
        helper.setText(R.id.tv_journey, formatDistance(item))
                .setGone(R.id.img_label_1,
                        item.oilCardFlag == "1"
                                || item.sdOilCardFlag == "1"
                                || item.sdOilCardFlag == "2"
                )
                .setGone(R.id.img_label_2, item.receiptFlag == "1")
                .setGone(R.id.img_label_3, item.advanceFlag == "1")
                .setText(R.id.img_label_3, "预付${item.advanceRatio}%")
                .setGone(R.id.img_label_4, item.presetFlag == "1")
                .setGone(R.id.img_label_5, item.presetFlag == "2")

        // The VIP label needs both the fixed-price model "0" and isHeavyTruckOrder() == "1".
        if ("0" == item.orderModel && item.isHeavyTruckOrder() == "1") {
            helper.setGone(R.id.img_label_vip, true)
        } else {
            helper.setGone(R.id.img_label_vip, false)
        }

        helper.setGone(R.id.img_label, false)

        // Model "0" shows the styled price. Any other model first makes tv_price invisible, then
        // shows it again only when blockMoney is set, e.g. "5000" → "拦标价 5000元" with the prefix at
        // 9dp.
        when (item.orderModel) {
            "0" -> {
                helper.setVisible(R.id.tv_price, true).setText(R.id.tv_price, formatPrice(item.price))
            }
            else -> {
                helper.setVisible(R.id.tv_price, false)
                //拦标价
                val blockMoney = item.blockMoney
                if (blockMoney.isNotEmpty()) {
                    helper.setGone(R.id.tv_price, true)
                    val sb = SpannableStringBuilder()
                    val span = SpannableString("拦标价")
                    span.setSpan(AbsoluteSizeSpan(9, true), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    sb.append(span).append(" ").append(blockMoney).append("元")
                    helper.setText(R.id.tv_price, sb)
                }
            }
        }
        //价格类型
        helper.setGone(R.id.tv_price_type, true)
        // freightType "0" labels the price as a whole-truck price and "1" as a unit price.
        when (item.freightType) {
            "0" -> {
                helper.setText(R.id.tv_price_type, "包车价")
            }
            "1" -> {
                helper.setText(R.id.tv_price_type, "单价")
            }
        }
        //批量货源单车货重
        if (isBatchGoods && item.freightType == "0") {
            // cargoCategory "1" means tons and anything else cubic metres, e.g. vehicleWeight "32"
            // → "单车  32吨". It is shown only for whole-truck batch goods.
            val s = if (item.cargoCategory == "1") "吨" else "方"
            helper.setGone(R.id.tv_vehicle_weight, true).setText(R.id.tv_vehicle_weight, "单车  ${item.vehicleWeight}$s")

        } else {
            helper.setGone(R.id.tv_vehicle_weight, false)
        }

        // 只有当用户登录后才显示
        helper.setGone(R.id.btn_zhai, CommServer.getUserServer().isLogin)
        //比价订单
        if ("0" == item.orderModel) {
            // Fixed-price orders have no quote state. Others show matching when matchState is "3"
            // and validity has not passed, otherwise quoting.
            helper.setGone(R.id.tv_yj_state, false)
        } else if (item.matchState == "3" && !item.passValidity) {
            //匹配中
            helper.setGone(R.id.tv_yj_state, true).setText(R.id.tv_yj_state, "匹配中...")
        } else {
            helper.setGone(R.id.tv_yj_state, true).setText(R.id.tv_yj_state, "报价中...")
        }

        //是否已报价
        if ("1" == item.orderModel && item.isQuote() == "1") {
            helper.setGone(R.id.tv_is_quote, true)
        } else {
            helper.setGone(R.id.tv_is_quote, false)
        }

        // btn_zx reports clicks through the adapter's child-click listener. It is shown only for
        // delistShowPhone "1", "2" or "3".
        helper.addOnClickListener(R.id.btn_zx).setGone(R.id.btn_zx, item.delistShowPhone == "1" || item.delistShowPhone == "2" || item.delistShowPhone=="3")

        helper.setGone(R.id.ll_batch, isBatchGoods && isValid)
                .setText(R.id.tv_batch_count, item.remainWeightDescription)
        val view = helper.getView<ProgressBar>(R.id.progressbar1)
        // delistWeightProportion is read as a percentage and rounded, e.g. "45.6" → 46.
        // Unparseable text gives 0.
        view.progress = (item.delistWeightProportion.toDoubleOrNull() ?: 0.0).roundToInt()

        refreshCountdownView(helper, item)
    }

    /**
     * Returns an empty string when totalDistance is empty, else e.g. "120" → "全程约120km".
     */
    private fun formatDistance(item: EGoods): String {
        val sb = StringBuilder()
        if (item.totalDistance.isNotEmpty()) {
            sb.append("全程约${item.totalDistance}km")
        }
        return sb.toString()
    }

    /**
     * 格式化出发地信息
     */
    private fun formatStartAddress(item: EGoods): String {
        val sb = StringBuilder()
        // When the city is "市辖区", the province name is used instead. The space is added only if
        // that prefix is non-empty, e.g. "杭州市" + "西湖区" → "杭州市 西湖区".
        if (item.despatchCity != "市辖区") {
            sb.append(item.despatchCity)
        } else {
            sb.append(item.despatchPro)
        }
        if (sb.isNotEmpty()) sb.append(" ")
        sb.append(item.despatchDis)
        return sb.toString()
    }

    /**
     * 格式化目的地信息
     */
    private fun formatEndAddress(item: EGoods): String {
        // Same rule as formatStartAddress, applied to the delivery fields.
        val sb = StringBuilder()
        if (item.deliverCity != "市辖区") {
            sb.append(item.deliverCity)
        } else {
            sb.append(item.deliverPro)
        }
        if (sb.isNotEmpty()) sb.append(" ")
        sb.append(item.deliverDis)
        return sb.toString()
    }

    /**
     * 刷新倒计时组件
     */
    private fun refreshCountdownView(helper: BaseViewHolder, item: EGoods) {
        // Batch and validity are recomputed here because onViewAttachedToWindow calls this without
        // going through convert.
        val isBatchGoods = item.hugeOrderId.isNotEmpty()

        val isValid = when (sourceType) {
            SourceType.货源历史记录 -> { //历史货源,未过期的需要显示相关的标识
                item.validFlag == "1"
            }
            else -> {
                true
            }
        }

        //批量货源或已失效的历史货源，没有倒计时
        if (isBatchGoods || !isValid) {
            helper.setGone(R.id.tv_count_down_msg, false).setGone(R.id.tv_count_down, false)
        } else {
            helper.setGone(R.id.tv_count_down_msg, true).setGone(R.id.tv_count_down, true)

            val rxTimeTextView = helper.getView<CountdownView>(R.id.tv_count_down)

            var expectTime = 0L
            when (item.orderModel) {
                "0" -> {
                    // A negative difference means nowTime is still before delistOrderCountDown.
                    // The countdown then runs to the grab start; otherwise it runs to
                    // validityTime.
                    val msTime = item.nowTime.parseLong() - item.delistOrderCountDown.parseLong()
                    if (msTime < 0) {
                        //抢单开始
                        expectTime = item.delistOrderCountDown.toLongOrNull() ?: 0L
                        helper.setGone(R.id.tv_count_down_msg, true)
                                .setText(R.id.tv_count_down_msg, "距抢单开始还剩")
                    } else {
                        //抢单结束
                        expectTime = item.validityTime.toLongOrNull() ?: 0L
                        helper.setGone(R.id.tv_count_down_msg, true)
                                .setText(R.id.tv_count_down_msg, "距抢单结束还剩")
                    }
                }

                "1" -> {
                    // Quote-model orders count down to expectTime. Unparseable values fall back to
                    // 0.
                    expectTime = item.expectTime.toLongOrNull() ?: 0L
                    helper.setGone(R.id.tv_count_down_msg, true)
                            .setText(R.id.tv_count_down_msg, "距报价结束还剩")
                }
            }
            // The remaining time is the target minus the cached system time, e.g. 1000000 - 940000
            // → 60000. For orderModel values other than "0" and "1", expectTime stays 0.
            val systemTime = CommServer.getCacheServer().systemTime
            rxTimeTextView.refreshTimeSource(expectTime - systemTime)
        }
    }

    /**
     * 构建价格显示文本
     * @param price 价格
     */
    private fun formatPrice(price: String): CharSequence {
        // Builds e.g. "3500" → "3500元". The amount is bold at 17dp and the unit is at 13dp, both
        // in #FF602E.
        val builder = SpannableStringBuilder()
        var span = SpannableString(price)
        span.setSpan(ForegroundColorSpan(Color.parseColor("#FF602E")),
                0,
                span.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        span.setSpan(AbsoluteSizeSpan(17, true),
                0,
                span.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        span.setSpan(StyleSpan(Typeface.BOLD),
                0,
                span.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        builder.append(span)

        span = SpannableString("元")
        span.setSpan(ForegroundColorSpan(Color.parseColor("#FF602E")),
                0,
                span.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        span.setSpan(AbsoluteSizeSpan(13, true), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        builder.append(span)
        return builder
    }

}
