/*
 * Shows the detail of one record, identified by the ordId and ordType extras. onCreate reads the
 * extras, binds the views and then requests the detail through the view model's
 * querySettleBondDetail. onCashDetailSuccess fills the text views from the RspBudgetDetail that
 * comes back, mapping the trading state code to a status label.
 */
package com.zalravo.plugin.wisdom.budget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.modle.budget.WisdomCashDetailModle;
import com.zalravo.plugin.wisdom.req.budget.ReqCashDetail;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetDetail;
import com.zalravo.plugin.wisdom.rsp.budget.RspCashDetail;

public class WisdomCashDetailActivity extends AbstractLifecycleActivity<WisdomCashDetailModle> {


    private String ordId;
    private AppToolber appToolber;
    private TextView tvMoneyBill;
    private TextView tvSerialNumber;
    private TextView tvChanle;
    private TextView tvBank;
    private TextView tvState;
    private TextView tvTime;
    private TextView tvRemark;
    private String ordType;


    /**
     * The extra keys "ordId" and "ordType" must match the keys read in onCreate.
     */
    public static void startContentUI(Context context,String ordId,String ordType) {
        Intent intent = new Intent(context, WisdomCashDetailActivity.class);
        intent.putExtra("ordId",ordId);
        intent.putExtra("ordType",ordType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_cash_detail_activity);
        ordId = getIntent().getStringExtra("ordId");
        ordType = getIntent().getStringExtra("ordType");
        // Views are bound before the request, so they exist when the result handler runs.
        initView();
        ReqCashDetail reqCashDetail = new ReqCashDetail();
        reqCashDetail.setOrdId(ordId);
        reqCashDetail.setOrdType(ordType);
        getViewModel().querySettleBondDetail(reqCashDetail);

    }

    private void initView() {
        appToolber = (AppToolber) findViewById(R.id.appToolber);
        tvMoneyBill = (TextView) findViewById(R.id.tv_money_bill);
        tvSerialNumber = (TextView) findViewById(R.id.tv_serial_number);
        tvChanle = (TextView) findViewById(R.id.tv_chanle);
        tvBank = (TextView) findViewById(R.id.tv_bank);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvRemark = (TextView) findViewById(R.id.tv_remark);

    }
    @LiveDataMatch
    public void onCashDetailSuccess(RspBudgetDetail rspBudgetDetail){
        // A null response leaves every field blank.
        if (rspBudgetDetail == null){
            return;
        }
        // The deposit info supplies only the bank name; every other field comes from the top-level
        // detail.
        RspCashDetail depositInfo = rspBudgetDetail.getDepositInfo();
        tvSerialNumber.setText(rspBudgetDetail.getTradeImei());
        String tradingState = rspBudgetDetail.getTradingState();
        // tradingState "1" shows submitted awaiting review and "2" shows failed. Any other value,
        // including null, shows success.
        if (TextUtils.equals("1",tradingState)){
            tvState.setText("已提交待审核");
        }else if (TextUtils.equals("2",tradingState)){
            tvState.setText("失败");
        }else {
            tvState.setText("成功");
        }
        tvChanle.setText(rspBudgetDetail.getAbstractRemark());
        tvBank.setText(depositInfo.getDepositBankName());
        tvTime.setText(rspBudgetDetail.getCreateTime());
        tvRemark.setText(rspBudgetDetail.getRemark());
        // The amount is shown exactly as returned, with no formatting.
        tvMoneyBill.setText(rspBudgetDetail.getMoney());
    }


}
