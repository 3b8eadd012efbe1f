/*
 * Fills rows of the wisdom_budget_expanditure_item layout from RspBudgetIncome items. The order
 * type code selects one of six icons, and text fields are copied from the item. The plate number's
 * visibility depends on whether the logged-in relation is a carrier, checked again for each row.
 */
package com.zalravo.plugin.wisdom.budget.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetIncome;

public class WisdomBudgetExpenditureAdapter extends BaseQuickAdapter<RspBudgetIncome, BaseViewHolder> {
    public WisdomBudgetExpenditureAdapter() {
        super(R.layout.wisdom_budget_expanditure_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspBudgetIncome item) {
        // The chain is checked in order, and the last else catches any code not listed, for
        // instance "13", as well as null.
        if (TextUtils.equals("1", item.getOrdType())) {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_budget_recharge);
        } else if (TextUtils.equals("2", item.getOrdType())) {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_budget_cash);
        } else if (TextUtils.equals("3", item.getOrdType()) || TextUtils.equals("4", item.getOrdType()) ||
                TextUtils.equals("5", item.getOrdType()) || TextUtils.equals("6", item.getOrdType()) ||
                TextUtils.equals("12", item.getOrdType()) || TextUtils.equals("14", item.getOrdType()) ||
                TextUtils.equals("15", item.getOrdType())) {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_budget_settle);
        } else if (TextUtils.equals("16", item.getOrdType()) || TextUtils.equals("17", item.getOrdType())) {
            // Codes "16" and "17" share one icon, and codes "8" through "11" share the next.
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_budget_red_envelopes);
        } else if (TextUtils.equals("8", item.getOrdType()) || TextUtils.equals("9", item.getOrdType()) ||
                TextUtils.equals("10", item.getOrdType()) || TextUtils.equals("11", item.getOrdType())) {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_budget_receivables);
        } else {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_budget_deposit);
        }
        // The setters chain because each returns the same holder. The amount and time are
        // displayed as the strings the item holds.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_plate_number, TextUtils.isEmpty(item.getPlateNumber()) ? "" : item.getPlateNumber())
                .setText(R.id.tv_money, item.getMoney());
        // Reads the login relation on each bind, so a role change shows up on the next rebind
        // without rebuilding the adapter.
        IRelation relation = CommServer.getUserServer().getLogin().getRelation();
        // Both branches set visibility explicitly, since a reused holder may still have the plate
        // hidden or shown from an earlier item.
        if (relation.isCarrier()) {
            helper.setVisible(R.id.tv_plate_number, false);
        } else {
            helper.setVisible(R.id.tv_plate_number, true);
        }

        // The status text is the raw trading state string from the item.
        helper.setText(R.id.tv_status, item.getTradingState());
    }
}
