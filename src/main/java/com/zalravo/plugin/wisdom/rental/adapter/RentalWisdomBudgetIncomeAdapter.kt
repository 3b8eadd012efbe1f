/*
 * Binds each rental income record into one row of rental_wisdom_budget_income_item: the operation
 * code decides which icon background and title appear, the state code decides the status text, and
 * creation time and amount are copied into their views as they are.
 */
package com.zalravo.plugin.wisdom.rental.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalBudget

/**
 * 租赁收入明细
 */
class RentalWisdomBudgetIncomeAdapter : BaseQuickAdapter<RspRentalBudget, BaseViewHolder>(
    R.layout.rental_wisdom_budget_income_item
) {
    override fun convert(helper: BaseViewHolder, item: RspRentalBudget) {
        // Branches are checked in order with the null-safe TextUtils.equals; for example "4" gives
        // the other icon with 租金还款, while an empty or null code reaches the last branch.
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
            // The fallback covers every code not listed above and still resets the icon, so a
            // reused row never shows a stale one.
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_rental_budget_other)
            "展期手续费"
        }

        // For example "1" shows 待处理, while "5" or a null state shows 失败, because everything
        // outside "0" to "2" lands in the last branch.
        val state = if (TextUtils.equals("0", item.state)) {
            "无效"
        } else if (TextUtils.equals("1", item.state)) {
            "待处理"
        } else if (TextUtils.equals("2", item.state)) {
            "成功"
        } else {
            "失败"
        }
        // All four texts are set on every bind, so no value from a recycled row is left behind.
        helper.setText(R.id.tv_title, title).setText(R.id.tv_time, item.createTime)
            .setText(R.id.tv_money, item.money).setText(R.id.tv_status, state)
    }
}
