/*
 * Binds one bill row of the contract detail list. It registers the two row buttons as child-click
 * views so the detail activity's listener receives their taps. It maps the repayment state code to
 * a colored label and colors the extension button. It shows the overdue and extension rows only
 * when their amounts are nonzero, and fills in the dates, periods and amounts. Every view is set
 * on every bind, so recycled rows never keep values from an earlier item.
 */
package com.example.liblease;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.liblease.rsp.RLeaseCarDetail;

public class LeaseCarDetailAdapter extends BaseQuickAdapter<RLeaseCarDetail, BaseViewHolder> {

    public LeaseCarDetailAdapter() {
        super(R.layout.lease_car_detail_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RLeaseCarDetail item) {
        // BaseQuickAdapter only delivers child taps to addOnItemChildClickListener for views
        // registered here, so dropping either id silences that button in the activity.
        helper.addOnClickListener(R.id.lease_refund)
                .addOnClickListener(R.id.lease_apply);
        TextView leaseApplyTxt = helper.getView(R.id.lease_apply);
        // The button is highlighted only for state "1", the only state in which the activity sends
        // an extension request.
        if (TextUtils.equals(item.getRepaymentState(),"1")){
            leaseApplyTxt.setTextColor(ContextCompat.getColor(mContext,R.color.color_79a4ff));
        }else {
            leaseApplyTxt.setTextColor(ContextCompat.getColor(mContext,R.color.color_666666));
        }
        // Codes "2", "3" and "4" each get their own label and color; any other value, including
        // "1", null or an unknown code, falls to "待还款".
        if (TextUtils.equals("2",item.getRepaymentState())){
            helper.setText(R.id.lease_refund_state, "展期中");
            helper.setTextColor(R.id.lease_refund_state, ContextCompat.getColor(mContext, R.color.color_f5a623));
        }else if (TextUtils.equals("3",item.getRepaymentState())){
            helper.setText(R.id.lease_refund_state, "已逾期");
            helper.setTextColor(R.id.lease_refund_state, ContextCompat.getColor(mContext, R.color.color_ff602e));
        }else if (TextUtils.equals("4",item.getRepaymentState())){
            helper.setText(R.id.lease_refund_state, "已还清");
            helper.setTextColor(R.id.lease_refund_state, ContextCompat.getColor(mContext, R.color.color_999999));
        }else{
            helper.setText(R.id.lease_refund_state, "待还款");
            helper.setTextColor(R.id.lease_refund_state, ContextCompat.getColor(mContext, R.color.color_5086fc));
        }
        // A fee counts as absent when it is empty or exactly the text "0"; "0.00" keeps the rows
        // visible. Both branches set visibility explicitly because rows are recycled.
        if (TextUtils.isEmpty(item.getOverdueMoney()) || TextUtils.equals(item.getOverdueMoney(),"0")) {
            helper.getView(R.id.lease_detail_violate_day_ll).setVisibility(View.GONE);
            helper.getView(R.id.lease_detail_violate_money_ll).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.lease_detail_violate_day_ll).setVisibility(View.VISIBLE);
            helper.getView(R.id.lease_detail_violate_money_ll).setVisibility(View.VISIBLE);
        }

        // Uses the same rule as the overdue rows: the extension rows hide for an empty or exactly
        // "0" amount.
        if (TextUtils.isEmpty(item.getExtendMoney()) || TextUtils.equals(item.getExtendMoney(),"0")) {
            helper.getView(R.id.lease_detail_defer_day_ll).setVisibility(View.GONE);
            helper.getView(R.id.lease_detail_defer_money_ll).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.lease_detail_defer_day_ll).setVisibility(View.VISIBLE);
            helper.getView(R.id.lease_detail_defer_money_ll).setVisibility(View.VISIBLE);
        }
        // Example: period 3 of 12 gives "第3期" and "共12期". Five extension days give "5(start至end)"
        // with the two dates filled in. Money fields get a "￥" prefix, while the principal is
        // shown as given.
        helper.setText(R.id.lease_date, "还款日: " + item.getAccountDate())
                .setText(R.id.lease_current_date, "第" + item.getPeriod() + "期")
                .setText(R.id.lease_all_date, "共" + item.getTotalPeriod() + "期")
                .setText(R.id.lease_detail_refund_capital, item.getTotalPrinpical())
                .setText(R.id.lease_detail_defer_day,item.getExtendDays() + "(" + item.getExtendRealStartDate() + "至" + item.getExtendRealEndDate() + ")")
                .setText(R.id.lease_detail_defer_money,"￥"+item.getExtendMoney())
                .setText(R.id.lease_detail_violate_day,item.getOverdueDays() + "(" + item.getOverdueStartDate() + "至" +item.getOverdueEndDate() + ")")
                .setText(R.id.lease_detail_violate_money,"￥"+item.getOverdueMoney())
                .setText(R.id.lease_detail_current_refund_money,"￥"+item.getRepaymentTotalMoney())
                .setText(R.id.lease_detail_not_refund_money,"￥"+item.getRepaymentLeftMoney());
    }
}
