/*
 * Shows the detail of one ledger entry. The ids passed to startContentUI are read back in onCreate
 * and sent to the view model, and its reply fills seven text views.
 */
package com.zalravo.plugin.wisdom.budget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.modle.budget.WisdomBudgetDetailModle;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetDetail;

/**
 * 账单详情（充值、提现以外的流水）
 */
public class WisdomBudgetDetailActivity extends AbstractLifecycleActivity<WisdomBudgetDetailModle> {

    private TextView tvSerialNumber;
    private TextView tvType;
    private TextView tvAbstract;
    private TextView tvMoney;
    private TextView tvTime;
    private TextView tvRemark;
    private TextView tvMoneyBill;

    /**
     * The extra keys "ordId" and "ordType" must match the keys read in onCreate.
     */
    public static void startContentUI(Context context, String ordId, String ordType) {
        Intent intent = new Intent(context, WisdomBudgetDetailActivity.class);
        intent.putExtra("ordId", ordId);
        intent.putExtra("ordType", ordType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_budget_detail_activity);
        tvSerialNumber = findViewById(R.id.tv_serial_number);
        tvType = findViewById(R.id.tv_type);
        tvAbstract = findViewById(R.id.tv_abstract);
        tvMoney = findViewById(R.id.tv_money);
        tvTime = findViewById(R.id.tv_time);
        tvRemark = findViewById(R.id.tv_remark);
        tvMoneyBill = findViewById(R.id.tv_money_bill);
        // The query starts as soon as the views are bound. If the extras are missing, both ids are
        // null.
        getViewModel().querySettleDetail(getIntent().getStringExtra("ordId"), getIntent().getStringExtra("ordType"));
    }

    @LiveDataMatch
    public void onBudgetDetailSuccess(RspBudgetDetail data) {
        // A null reply leaves every field at its layout default.
        if (data == null) {
            return;
        }
        tvSerialNumber.setText(data.getTradeImei());
        tvType.setText(data.getTitle());
        tvAbstract.setText(data.getAbstractRemark());
        tvMoney.setText(data.getMoney());
        tvTime.setText(data.getCreateTime());
        tvRemark.setText(data.getRemark());
        // The bill-money field shows getBalanceMoney, while the entry's own amount goes to
        // tvMoney.
        tvMoneyBill.setText(data.getBalanceMoney());
    }
}
