/*
 * Binds each EGoods to one RecyclerView row: convert fills route, cargo, distance, price, mode
 * label and status texts from the item's string-coded fields, then starts the row's countdown. The
 * countdown follows the row's window lifetime: detaching stops it, and attaching looks up the item
 * at the holder's current position and sets it again, so a re-shown row gets a running timer.
 * orderModel "0" and "1" choose between two display modes, and other values mostly leave views
 * hidden. The time passed to the countdown is a target time from the item minus the cached system
 * time.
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
 * Every view id set below is looked up in the single row layout passed here.
 */
class OrderPrefectureOffLineAdapter1 : BaseQuickAdapter<EGoods, BaseViewHolder>(R.layout.order_prefecture_offline_item) {

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val pos: Int = holder.adapterPosition
        // adapterPosition is -1 when the holder has no bound position, and data may have shrunk
        // since binding, so out-of-range positions are skipped.
        if (pos < 0 || pos >= data.size) return
        val groupItem: EGoods = data[pos]

        // Sets the timer again here because onViewDetachedFromWindow stopped it; rows whose layout
        // lacks the countdown view are skipped.
        if (holder.getView<CountdownView>(R.id.tv_count_down) != null) {
            refreshCountdownView(holder, groupItem)
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // The ?. call skips rows without a countdown view, so off-screen rows with one stop
        // ticking.
        holder.getView<CountdownView>(R.id.tv_count_down)?.stop()
    }

    override fun convert(helper: BaseViewHolder, item: EGoods) {
        helper.setText(R.id.tv_origin, formatStartAddress(item))
            .setText(R.id.tv_end, formatEndAddress(item))
            .setText(R.id.tv_vehicle_info, item.goodsDescription)
            .setText(R.id.tv_journey, formatDistance(item))

        // setGone(id, true) makes a view VISIBLE and false makes it GONE: "0" and "1" each show
        // their own label image, and any other value removes it.
        when (item.orderModel) {
            "0" ->//在线
                helper.setGone(R.id.img_label, true)
                    .setImageResource(R.id.img_label, R.drawable.order_waybill_qd)
            "1" ->//竞价
                helper.setGone(R.id.img_label, true)
                    .setImageResource(R.id.img_label, R.drawable.order_waybill_jj)
            else -> helper.setGone(R.id.img_label, false)
        }

        if ("0" == item.orderModel) {
            //在线
            helper.setVisible(R.id.tv_price, true)
                .setText(R.id.tv_price, formatPrice(item.price))
        } else {
            // setVisible(false) makes the price INVISIBLE but keeps its space. If a block price
            // exists, the setGone call below shows it again with new text; otherwise it stays
            // invisible and keeps the text from an earlier bind.
            helper.setVisible(R.id.tv_price, false)
            // 拦标价
            val blockMoney = item.blockMoney
            if (!blockMoney.isNullOrEmpty()) {
                helper.setGone(R.id.tv_price, true)
                val sb = SpannableStringBuilder()
                // Only the "拦标价" prefix is drawn at 9dp; the amount and "元" use the view's own
                // size. blockMoney "800" shows "拦标价 800元".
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

        // freightType "0" or "1" picks the price-type word; any other value leaves priceType
        // empty.
        val priceType = java.lang.StringBuilder()
        when (item.freightType) {
            "0" ->//包车
                priceType.append("包车价")
            "1" ->//单价/车
                priceType.append("单价")
        }


        // Both branches make the price-type view visible, so it shows for every mode, even with
        // empty text.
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
            // For non-"0" modes, "匹配中..." needs matchState "3" and passValidity false; matchState
            // "3" with passValidity true shows "报价中...".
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
            // The quoted marker needs orderModel "1" and isQuote "1"; every other row hides it, so
            // a recycled row never keeps it.
            helper.setGone(R.id.tv_is_quote, true)
        } else {
            helper.setGone(R.id.tv_is_quote, false)
        }
        // Runs after all other views are set; onViewAttachedToWindow calls it again for the same
        // row.
        refreshCountdownView(helper, item)
    }

    /**
     * 里程 km
     */
    private fun formatDistance(item: EGoods): String {
        val sb = java.lang.StringBuilder()
        // An empty distance shows "--". distance "12" with totalDistance "300" gives
        // "约12km装货\n全程约300km", the second line only when totalDistance is nonempty.
        if (item.distance.isEmpty()) {
            sb.append("约--km装货")
        } else {
            sb.append("约${item.distance}km装货")
        }
        if (item.totalDistance.isNotEmpty()) {
            sb.append("\n全程约${item.totalDistance}km")
        }
        return sb.toString()
    }

    /**
     * 格式化起始地点
     */
    private fun formatStartAddress(item: EGoods): String {
        val sb = java.lang.StringBuilder()
        // A city equal to "市辖区" is replaced by the province. The space goes in only when something
        // precedes the district; an empty city and district "X" give "X".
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
        // Same rule for the delivery end: "市辖区" gives the province, and the space appears only
        // when text precedes the district.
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

    private fun refreshCountdownView(helper: BaseViewHolder, item: EGoods) {
        // A nonempty hugeOrderId hides the countdown and its message and returns before any timer
        // is set; the CountdownView is not stopped here.
        if (item.hugeOrderId.isNotEmpty()) {
            //批量货
            helper.setGone(R.id.tv_count_down_msg, false)
                .setGone(R.id.tv_count_down, false)
            return
        }
        helper.setGone(R.id.tv_count_down_msg, true)
            .setGone(R.id.tv_count_down, true)
        val rxTimeTextView: CountdownView = helper.getView(R.id.tv_count_down)

        // For "0", a nowTime before delistOrderCountDown counts to delistOrderCountDown, otherwise
        // to validityTime; "1" counts to expectTime. Unparseable values and other modes give 0.
        // nowTime 100 and delistOrderCountDown 150: 100 − 150 = −50 < 0, so the "开始" message is
        // shown with target 150.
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
        // Passes the target minus the cached system time; target 5000 with systemTime 3000 gives
        // 2000, and a target of 0 gives a negative value.
        refreshTimeSource(rxTimeTextView, time - CommServer.getCacheServer().systemTime)

    }

    /**
     * Colors the whole price, sets it to 17dp and bolds it. The spans end at the price's end, so
     * the "元" appended after gets none of them: price "1200" shows "1200元" with only "1200"
     * styled.
     */
    private fun formatPrice(price: String?): CharSequence {
        val sb = SpannableStringBuilder()
        val sizeSpannableString = SpannableString(price)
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
}
