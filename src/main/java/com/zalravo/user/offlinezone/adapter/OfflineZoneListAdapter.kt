/*
 * Binds each OfflineZoneListRes row of the offline tender list to item_offline_zone_list. Each row
 * shows the order id, status, start and end regions, goods, company, loading window and a
 * span-styled price. Order flags and the tender button DTO decide which badges and buttons are
 * visible. The copy, quote and change children are registered for child clicks, so the host's
 * listener receives their taps.
 */
package com.zalravo.user.offlinezone.adapter

import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.user.offlinezone.bean.OfflineZoneListRes
import com.obnovan.minials.R

class OfflineZoneListAdapter : BaseQuickAdapter<OfflineZoneListRes, BaseViewHolder>(R.layout.item_offline_zone_list) {

    override fun convert(helper: BaseViewHolder, item: OfflineZoneListRes?) {
        item?.run{
            helper.setText(R.id.tvId, orderId)
            helper.addOnClickListener(R.id.tvCopy)
            // orderStateStr               : string         订单状态描述
            helper.setText(R.id.tvQuotationStatus, orderStateStr)
            helper.setText(R.id.tvStartAddr, "${despatchPro}${despatchCity}${despatchDis}")
            helper.setText(R.id.tvEndAddr, "${deliverPro}${deliverCity}${deliverDis}")
            // setGone shows the view when the condition is true and sets it to GONE otherwise;
            // orderModel "1" shows the bargain badge and tenderFlag "1" shows the offline badge.
            helper.setGone(R.id.imgBargain, orderModel == "1")
            helper.setGone(R.id.imgOffline, tenderFlag == "1")
            helper.setText(R.id.tvGoods, goodsDescription)

            // 处理行货币显示格式化
            var tempMoney = SpannableString(((displayMoney ?: "0.00") + "元"))
            // The number and the trailing unit character get separate sizes and colors. For
            // example, "12.50" becomes "12.50元" with length 6: indices 0 to 5 (exclusive) are 17sp
            // in text_33, and index 5 is 13sp in text_99. A null amount shows "0.00元".
            tempMoney.setSpan(AbsoluteSizeSpan(17, true), 0, tempMoney.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tempMoney.setSpan(AbsoluteSizeSpan(13, true), tempMoney.length - 1, tempMoney.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tempMoney.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, com.zalravo.comm.R.color.text_33)), 0, tempMoney.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tempMoney.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, com.zalravo.comm.R.color.text_99)), tempMoney.length - 1, tempMoney.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            helper.setText(R.id.tvCarPrice, tempMoney)
            // Only freightType "1" gets the first label; any other value, including null, gets the
            // second.
            helper.setText(R.id.tvCarPriceType, if(freightType == "1") "单价" else "包车价")
            helper.setText(R.id.tvCompany, consignorCompany)

            // A null or empty rank clears the text and hides the rank icon; a rank of "3" shows as
            // "第3名" with the icon visible.
            if(comparsionLevel.isNullOrEmpty()){
                helper.setText(R.id.tvRank, "")
                helper.setGone(R.id.imgRank, false)
            }else{
                helper.setText(R.id.tvRank, "第${comparsionLevel}名")
                helper.setGone(R.id.imgRank, true)
            }
            helper.setText(R.id.tvLoadGoodsTime, "$despatchStart~$despatchEnd")
            val ow = tenderButtonDto
            if (null != ow) {
                // Only one quote action is shown, checked in the order quotePrice, cancelPrice,
                // reHangPrice. If none is set, or there is no DTO at all, the button is hidden and
                // no click is registered for it.
                val searchText = if (ow.quotePrice) {
                    WANT_TO_QUOTE //我要报价
                } else if (ow.cancelPrice) {
                    CANCEL_QUOTE //取消报价
                } else if (ow.reHangPrice) {
                    RENEW_QUOTE //重新报价
                }else{
                    ""
                }
                if (searchText.isNotBlank()) {
                    helper.setGone(R.id.btnQuote, true)
                    helper.setText(R.id.btnQuote, searchText)
                    helper.addOnClickListener(R.id.btnQuote)
                } else {
                    helper.setGone(R.id.btnQuote, false)
                }
            } else {
                helper.setGone(R.id.btnQuote, false)
            }
            // Visibility follows modifyPrice and defaults to hidden when the DTO is null, while
            // the click registration below happens for every row.
            helper.setGone(R.id.btnChange, tenderButtonDto?.modifyPrice ?: false)
            helper.addOnClickListener(R.id.btnChange)
        }
    }

    companion object {
        const val WANT_TO_QUOTE = "我要报价"
        const val CANCEL_QUOTE = "取消报价"
        const val RENEW_QUOTE = "重新报价"
    }
}
