/*
 * Binds each rental expenditure record into one row of rental_wisdom_budget_expanditure_item, with
 * the same mapping as the other two budget adapters: operateType chooses the icon and title, state
 * chooses the status text, and time and amount are shown unchanged.
 */
package com.zalravo.plugin.wisdom.rental.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalBudget

/**
 * 租赁支出明细
 */
class RentalWisdomBudgetExpenditureAdapter :
    BaseQuickAdapter<RspRentalBudget, BaseViewHolder>(R.layout.rental_wisdom_budget_expanditure_item) {

    override fun convert(helper: BaseViewHolder, item: RspRentalBudget) {
        // TextUtils.equals is null-tolerant, so a missing operateType does not throw but falls
        // through to the final branch; for example "1" gives the recharge icon with 转入, and "28"
        // gives the other icon with 重卡线下收款.
        val title = if (TextUtils.equals("1", item.operateType)) {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_rental_budget_recharge)
            "转入"
        } else if (TextUtils.equals("2", item.operateType)) {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_rental_budget_other)
            "线下收款"
        } else if (TextUtils.equals("3", item.operateType)) {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_rental_budget_other)
            "首付款"
        } else if (TextUtils.equals("4", item.operateType)) {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_rental_budget_other)
            "租金还款"
        } else if (TextUtils.equals("5", item.operateType)) {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_rental_budget_cash)
            "转出"
        } else if (TextUtils.equals("6", item.operateType)) {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_rental_budget_other)
            "违约金"
        } else if (TextUtils.equals("28",item.operateType)){
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_rental_budget_other)
            "重卡线下收款"
        } else {
            // Any unmatched code, such as "9", is labelled 展期手续费, and the icon is set on every
            // path so recycled rows stay correct.
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_rental_budget_other)
            "展期手续费"
        }

        // Only "0", "1" and "2" have their own labels; anything else, null included, reads as
        // failed.
        val state = if (TextUtils.equals("0", item.state)) {
            "无效"
        } else if (TextUtils.equals("1", item.state)) {
            "待处理"
        } else if (TextUtils.equals("2", item.state)) {
            "成功"
        } else {
            "失败"
        }
        // The title, time, amount and status are chained onto one holder; time and amount are not
        // reformatted here.
        helper.setText(R.id.tv_title, title).setText(R.id.tv_time, item.createTime)
            .setText(R.id.tv_money, item.money).setText(R.id.tv_status, state)
    }
}
