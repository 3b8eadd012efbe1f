/*
 * Shows one recharge record: the freezeId from the launch intent is sent to the view model's
 * detail query, and the success handler fills the text views. State codes "1" to "4" and channel
 * codes "1" to "3" are mapped to display labels, with any other value falling back to a default
 * label.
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
import com.zalravo.plugin.wisdom.rental.modle.RentalWisdomRechargeDetailModle;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalRecargeDetail;

public class RentalWisdomRechargeDetailActivity extends AbstractLifecycleActivity<RentalWisdomRechargeDetailModle> {

    private AppToolber appToolber;
    private TextView tvMoneyBill;
    private TextView tvSerialNumber;
    private TextView tvChanle;
    private TextView tvType;
    private TextView tvState;
    private TextView tvTime;
    private TextView tvRemark;

    private String freezeId;

    public static void startContentUI(Context context, String freezeId) {
        Intent intent = new Intent(context, RentalWisdomRechargeDetailActivity.class);
        intent.putExtra("freezeId", freezeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rental_wisdom_recharge_detail_activity);
        // Null if the activity was started without the extra; it is passed to the query as is.
        freezeId = getIntent().getStringExtra("freezeId");
        initView();
        // Runs after initView so the views exist when the detail handler fills them.
        getViewModel().querySettleBondDetail(freezeId);
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        tvMoneyBill = findViewById(R.id.tv_money_bill);
        tvSerialNumber = findViewById(R.id.tv_serial_number);
        tvChanle = findViewById(R.id.tv_chanle);
        tvType = findViewById(R.id.tv_type);
        tvState = findViewById(R.id.tv_state);
        tvTime = findViewById(R.id.tv_time);
        tvRemark = findViewById(R.id.tv_remark);
    }

    @LiveDataMatch
    public void onSettleBondDetailSuccess(RspRentalRecargeDetail data) {
        // A null result leaves every view as the layout defined it.
        if (data == null) {
            return;
        }

        // The serial number row shows the record's imei field.
        tvSerialNumber.setText(data.getImei());
        String state = data.getState();
        // Any code outside "1" to "4", null included, shows the default label; for example "4"
        // shows 充值成功.
        if (TextUtils.equals("1", state)) {
            state = "未充值";
        } else if (TextUtils.equals("2", state)) {
            state = "充值中";
        } else if (TextUtils.equals("3", state)) {
            state = "充值失败";
        } else if (TextUtils.equals("4", state)) {
            state = "充值成功";
        } else {
            state = "无效";
        }
        tvState.setText(state);

        String channel = data.getChannel();
        // Anything other than "1" to "3", null included, shows 线下充值.
        if (TextUtils.equals("1", channel)) {
            channel = "android";
        } else if (TextUtils.equals("2", channel)) {
            channel = "ios";
        } else if (TextUtils.equals("3", channel)) {
            channel = "pc";
        } else {
            channel = "线下充值";
        }
        tvChanle.setText(channel);
        tvTime.setText(data.getOperaTime());
        tvRemark.setText(data.getRemark());
        // The amount is shown as received, with no unit added.
        tvMoneyBill.setText(data.getMoney());
    }
}
