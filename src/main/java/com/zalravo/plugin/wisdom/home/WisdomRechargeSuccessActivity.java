/*
 * Shows the outcome of a top-up, with the amount and a payment label read from the launch intent.
 * startContentUI packs the two strings as extras, and onCreate reads them, finds the views in
 * initView and fills the two text views. onQueryCashResultSuccess can overwrite them with the bank
 * name, card tail number and amount. The commit button closes the screen, and the bottom bar opens
 * customer service.
 */
package com.zalravo.plugin.wisdom.home;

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

/**
 * 充值结果界面
 */
public class WisdomRechargeSuccessActivity extends AbstractLifecycleActivity implements View.OnClickListener {

    private AppToolber appToolber;
    private WisdomHomeBottomLayout customerLayout;

    private TextView tvBankDetail;
    private TextView tvCashMoney;
    private TextView tvCommit;

    /**
     * Label from the caller, for example the wx or zfb payment label passed by
     * WisdomRechargeActivity.
     */
    private String type;
    private String money;

    /**
     * Example: startContentUI(ctx, "微信支付", "100") shows "100元" next to that label.
     */
    public static void startContentUI(Context context,String type,String money) {
        Intent intent = new Intent(context, WisdomRechargeSuccessActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("money",money);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_recharge_success_activity);
        type = getIntent().getStringExtra("type");
        money = getIntent().getStringExtra("money");
        initView();
        // The views are filled after initView because the fields are null until then; a null money
        // extra would show as "null元".
        tvCashMoney.setText(money+"元");
        tvBankDetail.setText(type);
    }

    private void initView() {
        appToolber = findViewById(R.id.appToolber);
        tvBankDetail = findViewById(R.id.tv_bank_detail);
        tvCashMoney = findViewById(R.id.tv_cash_money);
        tvCommit = findViewById(R.id.tv_commit);
        customerLayout = findViewById(R.id.customer_layout);
        customerLayout.setOnClickCustomerServiceListener(() -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
        tvCommit.setOnClickListener(this);
    }

    @LiveDataMatch
    public void onQueryCashResultSuccess(RspCashResult rspCashResult) {
        // Replaces the intent-supplied label with the bank name plus the card's tail number, and
        // replaces the amount with the one in the response.
        tvBankDetail.setText(rspCashResult.getBankName() + "  尾号" + rspCashResult.getBankNo());
        tvCashMoney.setText(rspCashResult.getMoney() + "元");
    }




    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            // Only closes this screen; the recharge screen finished itself before launching this
            // one, so the user does not go back to it.
            finish();
        }
    }
}
