/*
 * Shows one rental budget record. It is opened with an ordId, asks the view model for that record,
 * and fills the text views when onBudgetDetailSuccess receives the reply, turning the operateType
 * code into a label.
 */
package com.zalravo.plugin.wisdom.rental;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.rental.modle.RentalWisdomBudgetDetailModle;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalBudgetDetail;

/**
 * 预算分类
 */
public class RentalWisdomBudgetDetailActivity extends AbstractLifecycleActivity<RentalWisdomBudgetDetailModle> {

    private String ordId;

    private AppToolber appToolber;
    private TextView tvSerialNumber;
    private TextView tvType;
    private TextView tvAbstract;
    private TextView tvMoney;
    private TextView tvTime;
    private TextView tvRemark;
    private TextView tvMoneyBill;

    /**
     * The "ordId" key must match the key onCreate reads; a null ordId is passed to the query
     * unchanged.
     */
    public static void startContentUI(Context context, String ordId){
        Intent intent=new Intent(context, RentalWisdomBudgetDetailActivity.class);
        intent.putExtra("ordId",ordId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_budget_detail_activity);
        ordId=getIntent().getStringExtra("ordId");

        initView();
        // Views are bound before the query so the result callback has targets to fill.
        initData();
    }

    private void initData() {
        getViewModel().querySettleDetail(ordId);
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        tvSerialNumber = findViewById(R.id.tv_serial_number);
        tvType = findViewById(R.id.tv_type);
        tvAbstract = findViewById(R.id.tv_abstract);
        tvMoney = findViewById(R.id.tv_money);
        tvTime = findViewById(R.id.tv_time);
        tvRemark = findViewById(R.id.tv_remark);
        tvMoneyBill = findViewById(R.id.tv_money_bill);
    }

    @LiveDataMatch
    public void onBudgetDetailSuccess(RspRentalBudgetDetail o){
        // A null reply is ignored, leaving every field as laid out.
        if (o==null) return;
        tvSerialNumber.setText(o.getImei());
        String operateType = o.getOperateType();
        String operateTypes="";
        // A null operateType becomes "", because a String switch on null would throw. Codes "1" to
        // "7" get labels; any other code, such as "8", leaves the type empty.
        switch (operateType == null ? "" : operateType){
            case "1": operateTypes="充值";break;
            case "2": operateTypes="线下收款";break;
            case "3": operateTypes="首付款";break;
            case "4": operateTypes="租金还款";break;
            case "5": operateTypes="提现";break;
            case "6": operateTypes="违约金";break;
            case "7": operateTypes="展期手续费";break;
        }
        tvType.setText(operateTypes);
        tvAbstract.setText(o.getAbstractRemark());
        tvMoney.setText(o.getMoney());
        tvTime.setText(o.getOperaTime());
        tvRemark.setText(o.getRemark());
        // The balance after this record goes into the bill field, while the record's own amount is
        // shown in tvMoney above.
        tvMoneyBill.setText(o.getBalanceMoney());
    }
}
