/*
 * Binds each RspBudgetIncome to a wisdom_budget_all_item row. The order type code chooses the
 * icon, then the title, time, plate number, amount and status text are filled in. The plate number
 * is shown only when the logged-in user's relation is not a carrier, and the login is read again
 * on each bind.
 */
package com.zalravo.plugin.wisdom.budget.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetIncome;

public class WisdomBudgetAllAdapter extends BaseQuickAdapter<RspBudgetIncome, BaseViewHolder> {
    public WisdomBudgetAllAdapter() {
        super(R.layout.wisdom_budget_all_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspBudgetIncome item) {
        // Codes are compared as strings, so an unlisted code such as "7", "13" or null matches no
        // branch and gets the deposit icon.
        if (TextUtils.equals("1", item.getOrdType())) {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_budget_recharge);
        } else if (TextUtils.equals("2", item.getOrdType())) {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_budget_cash);
        } else if (TextUtils.equals("3", item.getOrdType()) || TextUtils.equals("4", item.getOrdType()) ||
                TextUtils.equals("5", item.getOrdType()) || TextUtils.equals("6", item.getOrdType()) ||
                TextUtils.equals("12", item.getOrdType()) || TextUtils.equals("14", item.getOrdType()) ||
                TextUtils.equals("15", item.getOrdType())) {
            // These seven codes share the settle icon.
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_budget_settle);
        } else if (TextUtils.equals("16", item.getOrdType()) || TextUtils.equals("17", item.getOrdType())) {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_budget_red_envelopes);
        } else if (TextUtils.equals("8", item.getOrdType()) || TextUtils.equals("9", item.getOrdType()) ||
                TextUtils.equals("10", item.getOrdType()) || TextUtils.equals("11", item.getOrdType())) {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_budget_receivables);
        } else {
            helper.setBackgroundRes(R.id.iv_icon, R.drawable.wisdom_budget_deposit);
        }
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_plate_number, TextUtils.isEmpty(item.getPlateNumber()) ? "" : item.getPlateNumber())
                .setText(R.id.tv_money, item.getMoney());
        // Requires a current login with a relation; it is fetched for every row rather than
        // cached.
        IRelation relation = CommServer.getUserServer().getLogin().getRelation();
        // Visibility is set in both branches because recycled rows may carry the previous row's
        // setting.
        if (relation.isCarrier()) {
            helper.setVisible(R.id.tv_plate_number, false);
        } else {
            helper.setVisible(R.id.tv_plate_number, true);
        }
        // The trading state is shown as received, with no mapping from code to label.
        helper.setText(R.id.tv_status, item.getTradingState());
    }
}
