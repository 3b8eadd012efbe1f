/*
 * Shows the detail of one withdrawal record, identified by a freeze id. startContentUI puts the id
 * into the intent under "freezeId", and onCreate reads it back, binds the views and asks the view
 * model for the detail. The annotated callback then fills the views, turning the numeric state and
 * channel codes into display text. initView must run before that callback so the TextView fields
 * are assigned.
 */
package com.zalravo.plugin.wisdom.rental;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.rental.modle.RentalWisdomCashDetailModle;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalCashDetail;

/**
 *  提现详情界面
 */
public class RentalWisdomCashDetailActivity extends AbstractLifecycleActivity<RentalWisdomCashDetailModle> {

    /**
     * The extra key "freezeId" is the same literal that onCreate reads, so renaming only one of
     * them leaves freezeId null on the detail screen.
     */
    public static void startContentUI(Context context, String freezeId) {
        Intent intent = new Intent(context, RentalWisdomCashDetailActivity.class);
        intent.putExtra("freezeId", freezeId);
        context.startActivity(intent);
    }

    private AppToolber appToolber;
    private TextView tvMoneyBill;
    private TextView tvSerialNumber;
    private TextView tvChanle;
    private TextView tvBank;
    private TextView tvState;
    private TextView tvTime;
    private TextView tvRemark;

    /**
     * Taken once from the launching intent and passed unchanged to the query; it is null if the
     * activity starts without the extra.
     */
    private String freezeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rental_wisdom_cash_detail_activity);
        freezeId = getIntent().getStringExtra("freezeId");
        // Views are looked up before the query is sent, so the result callback finds its TextViews
        // assigned.
        initView();
        getViewModel().querySettleBondDetail(freezeId);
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

    /**
     * Result callback marked for the mvvm library; nothing in this class calls it directly.
     */
    @LiveDataMatch
    public void onSettleBondDetailSuccess(RspRentalCashDetail data) {
        // A null result leaves every view showing its layout default.
        if (data == null) {
            return;
        }
        // The serial number view shows the record's IMEI field.
        tvSerialNumber.setText(data.getImei());
        // Codes "1" to "7" map to fixed labels, and any other value, null included, shows 支付中
        // (paying). For example, "4" shows 审核不通过 (audit rejected) and "9" shows 支付中.
        String depositState = data.getDepositState();
        if (TextUtils.equals("1", depositState)) {
            depositState = "待处理";
        } else if (TextUtils.equals("2", depositState)) {
            depositState = "已提交待审核";
        } else if (TextUtils.equals("3", depositState)) {
            depositState = "已审核待支付";
        } else if (TextUtils.equals("4", depositState)) {
            depositState = "审核不通过";
        } else if (TextUtils.equals("5", depositState)) {
            depositState = "支付不通过";
        } else if (TextUtils.equals("6", depositState)) {
            depositState = "支付失败";
        } else if (TextUtils.equals("7", depositState)) {
            depositState = "支付成功";
        } else {
            depositState = "支付中";
        }
        tvState.setText(depositState);
        String depositType = data.getDepositType();
        String depositType1;
        // Channel codes are 1 android, 2 ios and 3 pc; any other value or null is shown as 线下提现
        // (offline withdrawal).
        if (TextUtils.equals("1", depositType)) {
            depositType1 = "android";
        } else if (TextUtils.equals("2", depositType)) {
            depositType1 = "ios";
        } else if (TextUtils.equals("3", depositType)) {
            depositType1 = "pc";
        } else {
            depositType1 = "线下提现";
        }
        tvChanle.setText(depositType1);
        tvBank.setText(data.getDepositBankName());
        tvTime.setText(data.getCreateTime());
        tvRemark.setText(data.getRemark());
        tvMoneyBill.setText(data.getMoney());
    }
}
