/*
 * Shows the orders a user can attach to feedback as selectable rows, with route, goods, company,
 * freight type and a styled amount. The adapter keeps one chosen order in selectData. convert
 * compares each row's orderId against it to pick the checked or unchecked icon, so callers must
 * refresh the rows after changing selectData before the icon changes.
 */
package com.zalravo.user.tickling.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.user.tickling.req.RspQueryPromblemFeedbackOrderList
import com.zalravo.user.tickling.req.formatEndAddress
import com.zalravo.user.tickling.req.formatFreightType
import com.zalravo.user.tickling.req.formatStartAddress
import com.obnovan.minials.R

class UserTicklingChooseOrderAdapter :
    BaseQuickAdapter<RspQueryPromblemFeedbackOrderList, BaseViewHolder>(R.layout.user_ticking_choose_order_item) {
    /**
     * Single-selection state. Matching is by orderId only, so two rows with the same orderId would
     * both appear checked.
     */
    var selectData: RspQueryPromblemFeedbackOrderList? = null
    override fun convert(helper: BaseViewHolder, item: RspQueryPromblemFeedbackOrderList) {
        helper.setText(R.id.tv_order_num, item.orderId)
            .setText(R.id.tv_order_start, item.formatStartAddress())
            .setText(R.id.tv_order_end, item.formatEndAddress())
            .setText(R.id.tv_order_good_name, item.goodsDescription)
            .setText(R.id.tv_order_com_name, item.consignorCompany)
            .setText(R.id.tv_order_money, getMoney(item.money))
            .setText(R.id.tv_order_type, item.formatFreightType())

        // With selectData null, the safe call yields null, so a row matches only when its own
        // orderId is also null.
        if (item.orderId == selectData?.orderId) {
            helper.setImageResource(
                R.id.tv_order_state,
                com.zalravo.comm.R.drawable.base_check_select
            )
        } else {
            helper.setImageResource(
                R.id.tv_order_state,
                com.zalravo.comm.R.drawable.base_check_unselect
            )
        }
    }

    /**
     * Builds the amount as dark, bold, 17 dip text followed by an unstyled currency suffix. The
     * spans cover only the number because they are set on s1 before the suffix is appended.
     */
    private fun getMoney(money: String): SpannableStringBuilder {
        val sp = SpannableStringBuilder()
        val s1 = SpannableString(money)
        s1.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            s1.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        s1.setSpan(
            AbsoluteSizeSpan(17, true),
            0,
            s1.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        s1.setSpan(StyleSpan(Typeface.BOLD), 0, s1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.append(s1)
        sp.append("元")
        return sp
    }
}
