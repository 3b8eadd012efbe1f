/*
 * Turns each EGoods into one RecyclerView row: convert writes addresses, cargo text, distances,
 * price, mode label and status texts from the item's string-coded fields, and finishes by setting
 * the countdown. A row's timer lives only while it is attached: detach stops it, and attach finds
 * the item at the holder's position and sets the countdown again. orderModel "0" and "1" select
 * two display modes, and other values leave most mode-specific views hidden. Countdown time is a
 * target time from the item minus the cached system time.
 */
package com.zalravo.plugin.order.source.prefecture.adapter

import android.graphics.Color
import android.graphics.Typeface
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
import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.ui.refreshTimeSource
import com.zalravo.comm.utils.ex.parseLong
import com.zalravo.plugin.order.R

/**
 * All view ids below come from the one row layout given here.
 */
class OrderPrefectureOffLineAdapter2 : BaseQuickAdapter<EGoods, BaseViewHolder>(R.layout.order_prefecture_offline_item) {

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val pos: Int = holder.adapterPosition
        // Skips holders with no position (-1) or a position past the end of data.
        if (pos < 0 || pos >= data.size) return
        val groupItem: EGoods = data[pos]

        // The timer is set again on attach since detach stops it; layouts without the countdown
        // view are left alone.
        if (holder.getView<CountdownView>(R.id.tv_count_down) != null) {
            refreshCountdownView(holder, groupItem)
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops the row's timer when it leaves the window; the ?. call skips rows without the
        // view.
        holder.getView<CountdownView>(R.id.tv_count_down)?.stop()
    }

    override fun convert(helper: BaseViewHolder, item: EGoods) {

        helper.setText(R.id.tv_origin, formatStartAddress(item))
            .setText(R.id.tv_end, formatEndAddress(item))
            .setText(R.id.tv_vehicle_info, item.goodsDescription)
            .setText(R.id.tv_journey, formatDistance(item))

        // setGone shows a view with true and removes it (GONE) with false; "0" and "1" get their
        // own label drawable, and other values remove the label.
        when (item.orderModel) {
            "0" ->//在线
                helper.setGone(R.id.img_label, true)
                    .setImageResource(R.id.img_label, R.drawable.order_waybill_qd)
            "1" ->//竞价
                helper.setGone(R.id.img_label, true)
                    .setImageResource(R.id.img_label, R.drawable.order_waybill_jj)
            else -> helper.setGone(R.id.img_label, false)
        }

        // In mode "0" the item's price is shown through formatPrice.
        if ("0" == item.orderModel) {
            //在线
            helper.setVisible(R.id.tv_price, true)
                .setText(R.id.tv_price, formatPrice(item))
        } else {
            // The price becomes INVISIBLE first; a nonempty blockMoney makes it visible again
            // below, otherwise it stays hidden with whatever text an earlier bind left.
            helper.setVisible(R.id.tv_price, false)
            // 拦标价
            val blockMoney = item.blockMoney
            if (!blockMoney.isNullOrEmpty()) {
                helper.setGone(R.id.tv_price, true)
                val sb = SpannableStringBuilder()
                // The "拦标价" prefix alone is shrunk to 9dp; blockMoney "500" is shown as "拦标价
                // 500元".
                val sizeSpannableString = SpannableString("拦标价")
                sizeSpannableString.setSpan(
                    AbsoluteSizeSpan(9, true),
                    0,
                    sizeSpannableString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                sb.append(sizeSpannableString)
                    .append(" ")
                    .append(blockMoney)
                    .append("元")
                helper.setText(R.id.tv_price, sb)
            }
        }

        // Empty unless freightType is "0" or "1".
        val priceType = java.lang.StringBuilder()
        when (item.freightType) {
            "0" ->//包车
                priceType.append("包车价")
            "1" ->//单价/车
                priceType.append("单价")
        }


        // The price-type view is made visible on both paths, so a row with an unknown freightType
        // shows it empty.
        if ("0" == item.orderModel) {
            //在线
            helper.setGone(R.id.tv_price_type, true)
                .setText(R.id.tv_price_type, priceType)
        } else {
            //竞价|也显示这个
            helper.setGone(R.id.tv_price_type, true)
                .setText(R.id.tv_price_type, priceType)
        }
        //抢单按钮
        helper.setGone(R.id.btn_zhai, CommServer.getUserServer().isLogin)

        //报价中|匹配中
        if ("0" == item.orderModel) {
            //在线
            helper.setGone(R.id.tv_yj_state, false)
        } else {
            // Other modes show "匹配中..." only when matchState is "3" and passValidity is false;
            // every other combination shows "报价中...".
            if (item.matchState == "3" && !item.passValidity) {
                helper.setGone(R.id.tv_yj_state, true)
                    .setText(R.id.tv_yj_state, "匹配中...")
            } else {
                //其他都显示为报价中...
                helper.setGone(R.id.tv_yj_state, true)
                    .setText(R.id.tv_yj_state, "报价中...")
            }
        }

        //说我已经报过价
        if ("1" == item.orderModel && "1" == item.isQuote) {
            // Shown only for orderModel "1" with isQuote "1"; hidden in every other case so
            // recycled rows start clean.
            helper.setGone(R.id.tv_is_quote, true)
        } else {
            helper.setGone(R.id.tv_is_quote, false)
        }
        // Called last; onViewAttachedToWindow reruns it for the same row.
        refreshCountdownView(helper, item)
    }

    /**
     * 里程 km
     */
    private fun formatDistance(item: EGoods): String {
        val sb = java.lang.StringBuilder()
        // Empty distance prints "--"; distance "8" with totalDistance "120" gives "约8km装货
        // 全程约120km", the total only when nonempty.
        if (item.distance.isEmpty()) {
            sb.append("约--km装货")
        } else {
            sb.append("约${item.distance}km装货")
        }
        if (item.totalDistance.isNotEmpty()) {
            sb.append("    全程约${item.totalDistance}km")
        }
        return sb.toString()
    }

    /**
     * 格式化起始地点
     */
    private fun formatStartAddress(item: EGoods): String {
        val sb = java.lang.StringBuilder()
        // "市辖区" as the city is replaced by the province; a space is added only if text precedes
        // the district, so an empty city and district "Y" give "Y".
        if (item.despatchCity == "市辖区") {
            sb.append(item.despatchPro)
        } else {
            sb.append(item.despatchCity)
        }
        if (sb.isNotEmpty()) {
            sb.append(" ")
        }
        sb.append(item.despatchDis)
        return sb.toString()
    }

    /**
     * 格式化终点地点
     */
    private fun formatEndAddress(item: EGoods): String {
        val sb = java.lang.StringBuilder()
        // Same rule for the delivery address: "市辖区" falls back to the province, and the space is
        // added only when text precedes the district.
        if (item.deliverCity == "市辖区") {
            sb.append(item.deliverPro)
        } else {
            sb.append(item.deliverCity)
        }
        if (sb.isNotEmpty()) {
            sb.append(" ")
        }
        sb.append(item.deliverDis)
        return sb.toString()
    }

    private fun formatPrice(item: EGoods): CharSequence {
        val sb = SpannableStringBuilder()
        // The price is colored, set to 17dp and bolded over its full length; the spans do not
        // extend over the "元" appended after it, so price "900" gives "900元" with only "900"
        // styled.
        val sizeSpannableString = SpannableString(item.price)
        sizeSpannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#d9676b")),
            0,
            sizeSpannableString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        sizeSpannableString.setSpan(
            AbsoluteSizeSpan(17, true),
            0,
            sizeSpannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sizeSpannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            sizeSpannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        sb.append(sizeSpannableString).append("元")
        return sb
    }

    /**
     * 运费发票
     */
    private fun formatFreightInvoice(item: EGoods): String {
        // Builds the price-type word from freightType, then a tax note from haveInvoice;
        // freightType "1" and haveInvoice "0" give "单价(不含税)", and unknown codes add nothing.
        val sb = StringBuilder()
        when (item.freightType) {
            "0" ->//包车
                sb.append("包车价")
            "1" ->//单价/车
                sb.append("单价")
        }
        when (item.haveInvoice) {
            "0" -> sb.append("(不含税)")
            "1" -> sb.append("(含税)")
        }
        return sb.toString()
    }

    private fun refreshCountdownView(helper: BaseViewHolder, item: EGoods) {
        // Shows the message and timer for every row before choosing the target time.
        helper.setGone(R.id.tv_count_down_msg, true)
            .setGone(R.id.tv_count_down, true)
        val rxTimeTextView: CountdownView = helper.getView(R.id.tv_count_down)

        // Mode "0" counts to delistOrderCountDown while nowTime is still before it, otherwise to
        // validityTime; mode "1" counts to expectTime. Unparseable values and other modes give 0.
        // With nowTime 200 and delistOrderCountDown 180, 200 − 180 = 20 is not below 0, so
        // validityTime is the target.
        val time: Long = when (item.orderModel) {
            "0" -> //在线
                if (item.nowTime.parseLong() - item.delistOrderCountDown.parseLong() < 0) {
                    //下架时间还没开始
                    helper.setGone(R.id.tv_count_down_msg, true)
                        .setText(R.id.tv_count_down_msg, "距抢单开始还剩")
                    item.delistOrderCountDown.toLongOrNull() ?: 0
                } else {
                    //下架时间过了
                    helper.setGone(R.id.tv_count_down_msg, true)
                        .setText(R.id.tv_count_down_msg, "距抢单结束还剩")
                    item.validityTime.toLongOrNull() ?: 0
                }
            "1" -> {
                helper.setGone(R.id.tv_count_down_msg, true)
                    .setText(R.id.tv_count_down_msg, "距报价结束还剩")
                item.expectTime.toLongOrNull() ?: 0
            }
            else -> 0
        }
        // Passes target minus the cached system time: target 9000 with systemTime 6000 gives 3000,
        // and a target of 0 gives a negative value.
        refreshTimeSource(rxTimeTextView, time - CommServer.getCacheServer().systemTime)
    }
}
