/*
 * Binds each rental income-and-expense record into one row of rental_wisdom_budget_all_item:
 * operateType picks an icon and a title, state picks a status label, and the record's time and
 * amount are shown as given, without formatting.
 */
package com.zalravo.plugin.wisdom.rental.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zalravo.plugin.wisdom.R
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalBudget

/**
 * 租赁全部收支明细
 */
class RentalWisdomBudgetAllAdapter : BaseQuickAdapter<RspRentalBudget, BaseViewHolder>(
    R.layout.rental_wisdom_budget_all_item
) {
    override fun convert(helper: BaseViewHolder, item: RspRentalBudget) {
        // Codes are compared with TextUtils.equals, which accepts null, so a null or unknown
        // operateType falls to the last branch; for example "5" gives the cash icon and the
        // transfer-out title, while "7" gives the extension-fee title.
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
            // Every branch sets the icon, so a recycled row never keeps the previous item's icon.
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_rental_budget_other)
            "展期手续费"
        }

        // Any state other than "0", "1" or "2", null included, is shown as failed; for example "3"
        // gives 失败.
        val state = if (TextUtils.equals("0", item.state)) {
            "无效"
        } else if (TextUtils.equals("1", item.state)) {
            "待处理"
        } else if (TextUtils.equals("2", item.state)) {
            "成功"
        } else {
            "失败"
        }
        // createTime and money go straight into the views, so a null field leaves the text empty.
        helper.setText(R.id.tv_title, title).setText(R.id.tv_time, item.createTime)
            .setText(R.id.tv_money, item.money).setText(R.id.tv_status, state)
    }
}
