/*
 * Binds one contract row of the lease list. Money values are prefixed with "￥", and empty ones
 * show "--". It fills the contract number, period progress and remaining amount. It sets a state
 * label and badge from the repayment state code. Only the repay button is registered for child
 * clicks, and the list activity handles that tap by opening the contract detail.
 */
package com.example.liblease;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.liblease.rsp.RLeaseCarList;

public class LeaseCarListAdapter extends BaseQuickAdapter<RLeaseCarList,BaseViewHolder> {
    public LeaseCarListAdapter() {
        super(R.layout.lease_car_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RLeaseCarList item) {
        // Example: "1500" becomes "￥1500", while null or "" becomes "--"; the next two amounts
        // follow the same rule.
        String performanceBond = item.getPerformanceBond();
        if (TextUtils.isEmpty(performanceBond)) {
            performanceBond = "--";
        }else{
            performanceBond = "￥" + performanceBond;
        }
        String firstRentMoney = item.getFirstRentMoney();
        if (TextUtils.isEmpty(firstRentMoney)) {
            firstRentMoney = "--";
        }else{
            firstRentMoney = "￥" + firstRentMoney;
        }
        String repaymentTotalMoney = item.getRepaymentTotalMoney();
        if (TextUtils.isEmpty(repaymentTotalMoney)) {
            repaymentTotalMoney = "--";
        }else{
            repaymentTotalMoney = "￥" + repaymentTotalMoney;
        }
        // Registration makes the tap reach the list activity's item child listener, which opens
        // the detail screen.
        helper.addOnClickListener(R.id.lease_refund);
        helper.setText(R.id.lease_plate_number,
                item.getContractNums())
                .setText(R.id.tv_performance_bond,performanceBond)
                .setText(R.id.tv_first_rent_money, firstRentMoney)
                .setText(R.id.tv_left_date,"剩余期数:  "+item.getPeriod()+"/"+item.getTotalPeriod() +"期")
                .setText(R.id.tv_repayment_total_money,repaymentTotalMoney)
                .setText(R.id.lease_last_money,TextUtils.isEmpty(item.getRepaymentLeftMoney()) ? "--" : item.getRepaymentLeftMoney()
                );
        // States "2" to "5" get their own labels and a grey repay button. Any other code,
        // including "1" or null, shows "待还款" with the blue button. Badges are blue for "2" and "4"
        // and red for the rest.
        if (TextUtils.equals("2",item.getRepaymentState())){
            helper.setText(R.id.lease_last_money_state, "展期中");
            helper.getView(R.id.lease_last_money_state).setBackgroundResource(R.drawable.file_79a4ff_blue_circle);
            helper.setBackgroundRes(R.id.lease_refund,R.drawable.file_lease_cccccc_circle);
        }else if (TextUtils.equals("3",item.getRepaymentState())){
            helper.setText(R.id.lease_last_money_state, "已逾期");
            helper.getView(R.id.lease_last_money_state).setBackgroundResource(R.drawable.file_ff7272_red_circle);
            helper.setBackgroundRes(R.id.lease_refund,R.drawable.file_lease_cccccc_circle);
        }else if (TextUtils.equals("4",item.getRepaymentState())){
            helper.setText(R.id.lease_last_money_state, "已还清");
            helper.getView(R.id.lease_last_money_state).setBackgroundResource(R.drawable.file_79a4ff_blue_circle);
            helper.setBackgroundRes(R.id.lease_refund,R.drawable.file_lease_cccccc_circle);
        }else if (TextUtils.equals("5",item.getRepaymentState())){
            helper.setText(R.id.lease_last_money_state, "已终止");
            helper.getView(R.id.lease_last_money_state).setBackgroundResource(R.drawable.file_ff7272_red_circle);
            helper.setBackgroundRes(R.id.lease_refund,R.drawable.file_lease_cccccc_circle);
        }else{
            helper.setText(R.id.lease_last_money_state, "待还款");
            helper.getView(R.id.lease_last_money_state).setBackgroundResource(R.drawable.file_ff7272_red_circle);
            helper.setBackgroundRes(R.id.lease_refund,R.drawable.file_lease_5086fc_circle);
        }
    }
}
