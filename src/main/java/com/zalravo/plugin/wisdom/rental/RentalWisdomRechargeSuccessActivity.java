/*
 * Result screen after a successful payment: it reads a type label and an amount from the launch
 * intent, shows the amount with a 元 suffix and the label in the bank-detail row, and closes when
 * the commit button is pressed. A separate handler can overwrite both views with the bank name,
 * card tail and amount from a cash result.
 */
package com.zalravo.plugin.wisdom.rental;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.home.view.WisdomHomeBottomLayout;
import com.zalravo.plugin.wisdom.rsp.cash.RspCashResult;

public class RentalWisdomRechargeSuccessActivity extends AbstractLifecycleActivity implements View.OnClickListener {

    private AppToolber appToolber;

    private TextView tvBankDetail;
    private TextView tvCashMoney;
    private TextView tvCommit;
    private WisdomHomeBottomLayout customerLayout;

    private String type;
    private String money;

    /**
     * type is the text shown in the bank-detail row and money is the amount text; the recharge
     * screen passes a payment label and tempMoney.
     */
    public static void startContentUI(Context context, String type, String money) {
        Intent intent = new Intent(context, RentalWisdomRechargeSuccessActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rental_wisdom_recharge_success_activity);
        type = getIntent().getStringExtra("type");
        money = getIntent().getStringExtra("money");
        initView();

        tvCashMoney.setText(money + "元");
        tvBankDetail.setText(type);
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        tvBankDetail = findViewById(R.id.tv_bank_detail);
        tvCashMoney = findViewById(R.id.tv_cash_money);
        tvCommit = findViewById(R.id.tv_commit);
        customerLayout = findViewById(R.id.customer_layout);
        // Does nothing when no plugin server is registered.
        customerLayout.setOnClickCustomerServiceListener(() -> {
            AMainServer pluginServer = AMainServer.getPluginServer();
            if (pluginServer != null) {
                pluginServer.showLineServerPhone(RentalWisdomRechargeSuccessActivity.this);
            }
        });

        tvCommit.setOnClickListener(this);
    }

    @LiveDataMatch
    public void onQueryCashResultSuccess(RspCashResult data) {
        // Replaces the values set from the intent in onCreate; the bank number is shown after 尾号
        // exactly as provided.
        tvBankDetail.setText(data.getBankName() + "  尾号" + data.getBankNo());
        tvCashMoney.setText(data.getMoney() + "元");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            // Only closes this screen; the recharge screen finishes itself right after opening
            // this one.
            finish();
        }
    }
}
