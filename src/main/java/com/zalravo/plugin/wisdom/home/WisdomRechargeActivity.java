/*
 * Lets the user top up a balance by typing an amount and choosing the wx, zfb or bank channel.
 * Tapping a payment row toggles the enabled flag on that channel's label. isOK checks the amount
 * and the chosen channel before it enables the submit button. Submitting sends a channel request
 * to the view model and disables the button. Success callbacks continue into the WeChat SDK, the
 * zfb payment flow or the bank web page, while error callbacks re-enable the button and show a
 * message; completed wx and zfb payments open the result screen with the last valid amount.
 */
package com.zalravo.plugin.wisdom.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.home.view.WisdomHomeBottomLayout;
import com.zalravo.plugin.wisdom.modle.home.WisdomRechargeModle;
import com.zalravo.plugin.wisdom.req.recharge.ReqBank;
import com.zalravo.plugin.wisdom.req.recharge.ReqWX;
import com.zalravo.plugin.wisdom.req.recharge.ReqZFB;
import com.zalravo.plugin.wisdom.rsp.home.RspBank;
import com.zalravo.plugin.wisdom.rsp.home.RspWX;
import com.zalravo.plugin.wisdom.rsp.home.RspZFB;

public class WisdomRechargeActivity extends AbstractLifecycleActivity<WisdomRechargeModle> implements View.OnClickListener {
    private WisdomHomeBottomLayout customerLayout;

    private EditText etMoney;
    private TextView wxPayTv;
    private TextView zfbPayTv;
    private TextView bankPayTv;
    private TextView tvCommit;

    private RelativeLayout rlBank;
    private RelativeLayout rlWx;
    private RelativeLayout rlZfb;
    /**
     * WeChat OpenSDK handle, created in onCreate and passed to the view model for wx payments.
     */
    private IWXAPI api;

    /**
     * Order number from the wx order response, kept so that onWxPayActionSuccess can query that
     * payment's status later.
     */
    private String outTradeNo;
    /**
     * Amount from the last isOK call that returned true; the result screen shows this value, not
     * the field's current text.
     */
    private String tempMoney;

    /**
     * Tip row, shown while the amount is empty, unparsable, not above 0 or above 50000.
     */
    private RelativeLayout rlTips;

    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, WisdomRechargeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wisdom_rechargel_activity);
        // The SDK handle must exist before any wx payment starts, and it is built once per
        // activity.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        initView();
    }

    private void initView() {
        rlTips = findViewById(R.id.rl_tips);
        bankPayTv = findViewById(R.id.bank_pay_tv);
        wxPayTv = findViewById(R.id.wx_pay_tv);
        zfbPayTv = findViewById(R.id.zfb_pay_tv);
        tvCommit = findViewById(R.id.tv_commit);
        customerLayout = findViewById(R.id.customer_layout);
        customerLayout.setOnClickCustomerServiceListener(() -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
        tvCommit.setOnClickListener(this);
        etMoney = findViewById(R.id.et_money);
        rlBank = findViewById(R.id.rl_bank);
        rlBank.setOnClickListener(this);
        rlWx = findViewById(R.id.rl_wx);
        rlWx.setOnClickListener(this);
        rlZfb = findViewById(R.id.rl_zfb);
        rlZfb.setOnClickListener(this);
        // afterTextChanged reruns isOK on every edit, and isOK sets the submit button and tip row
        // itself; the returned boolean is ignored here.
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isOK();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The labels' enabled flags act as the channel selection, and row clicks keep at most one
        // of them set, so this if-chain sends the request for that single channel.
        if (v.getId() == R.id.tv_commit) {
            String paynum = etMoney.getText().toString().trim();
            boolean wx = wxPayTv.isEnabled();
            boolean zfb = zfbPayTv.isEnabled();
            boolean bank = bankPayTv.isEnabled();

            if (wx) {
                // Each request carries its own fixed channel code and the trimmed amount text
                // exactly as typed.
                ReqWX reqWX = new ReqWX();
                reqWX.setChannelType("9");
                reqWX.setPayment(paynum);
                getViewModel().selectWX(reqWX);
                // Disabling submit blocks repeated orders while this request is out; the matching
                // error callback turns it back on.
                tvCommit.setEnabled(false);
            } else if (zfb) {
                ReqZFB reqZFB = new ReqZFB();
                reqZFB.setChannelType("8");
                reqZFB.setPayment(paynum);
                getViewModel().selectZFB(reqZFB);
                tvCommit.setEnabled(false);
            } else if (bank) {
                ReqBank reqBank = new ReqBank();
                reqBank.setChannelType("1");
                reqBank.setPayment(paynum);
                getViewModel().selectBank(reqBank);
                tvCommit.setEnabled(false);
            } else {
                // Reached when no label is enabled, for example after the same row is tapped
                // twice, which toggles it off.
                showDialogToast("请选择一种支付方式");
            }

        } else if (v.getId() == R.id.rl_bank) {
            // Toggling this label and clearing the other two keeps at most one channel selected;
            // tapping the selected row again leaves none, and isOK then disables submit.
            bankPayTv.setEnabled(!bankPayTv.isEnabled());
            wxPayTv.setEnabled(false);
            zfbPayTv.setEnabled(false);
            // isOK already sets the button state, so passing its result to setEnabled repeats the
            // same value.
            tvCommit.setEnabled(isOK());
        } else if (v.getId() == R.id.rl_wx) {
            wxPayTv.setEnabled(!wxPayTv.isEnabled());
            zfbPayTv.setEnabled(false);
            bankPayTv.setEnabled(false);
            tvCommit.setEnabled(isOK());
        } else if (v.getId() == R.id.rl_zfb) {
            zfbPayTv.setEnabled(!zfbPayTv.isEnabled());
            wxPayTv.setEnabled(false);
            bankPayTv.setEnabled(false);
            tvCommit.setEnabled(isOK());
        }
    }


    /**
     * Checks run in this order: empty text, a value above 0, a value not above 50000, then a
     * chosen channel. For example, "abc" fails to parse, becomes 0 and shows the tip, and "60000"
     * exceeds the cap. "100" with the wx label enabled stores "100" in tempMoney and enables
     * submit.
     */
    private boolean isOK() {
        String paynum = etMoney.getText().toString().trim();

        if (TextUtils.isEmpty(paynum)) {
            tvCommit.setEnabled(false);
            rlTips.setVisibility(View.VISIBLE);
            return false;
        }
        double temp = 0;
        try {
            // Any parse failure is treated as 0, so it falls into the not-above-zero branch below.
            temp = Double.valueOf(paynum);
        } catch (Exception e) {
            temp = 0;
        }
        if (temp <= 0) {
            tvCommit.setEnabled(false);
            rlTips.setVisibility(View.VISIBLE);
            return false;
        }
        if (temp > 50000) {
            tvCommit.setEnabled(false);
            rlTips.setVisibility(View.VISIBLE);
            return false;
        }
        // The tip hides once the amount is in range even if no channel is chosen yet; in that case
        // submit stays disabled.
        rlTips.setVisibility(View.GONE);
        boolean wx = wxPayTv.isEnabled();
        boolean zfb = zfbPayTv.isEnabled();
        boolean bank = bankPayTv.isEnabled();
        if (!wx && !zfb && !bank) {
            tvCommit.setEnabled(false);
            return false;
        } else {
            tempMoney = paynum;
            tvCommit.setEnabled(true);
            rlTips.setVisibility(View.GONE);
            return true;
        }
    }

    @LiveDataMatch
    public void onSelectZFBSuccess(RspZFB rspZFB) {
        // A null response and an empty recharge URL both count as a failed order: submit is
        // re-enabled and a failure toast appears.
        if (rspZFB == null) {
            tvCommit.setEnabled(true);
            showDialogToast("订单创建不成功!");
            return;
        }
        if (TextUtils.isEmpty(rspZFB.getRechargeUrl())) {
            tvCommit.setEnabled(true);
            showDialogToast("订单创建不成功!");
            return;
        }
        // The activity is passed as the context for the payment flow, and completion arrives
        // through onZFBPaySuccess or onZFBPayError.
        getViewModel().initAliPay(rspZFB.getRechargeUrl(), this);
    }

    @LiveDataMatch
    public void onSelectZFBError(String msg) {
        tvCommit.setEnabled(true);
        if (!TextUtils.isEmpty(msg)) {
            showDialogToast(msg);
        }
    }

    @LiveDataMatch
    public void onSelectWXSuccess(RspWX rspWX) {
        // outTradeNo is stored before weChatPay runs, so the later status query in
        // onWxPayActionSuccess uses this order.
        outTradeNo = rspWX.getOutTradeNo();
        getViewModel().weChatPay(rspWX, this, api);
    }

    @LiveDataMatch
    public void onSelectWXError(String msg) {
        tvCommit.setEnabled(true);
        if (!TextUtils.isEmpty(msg)) {
            showDialogToast(msg);
        }
    }

    @LiveDataMatch
    public void onSelectBankSuccess(RspBank rspBank) {
        // Bank orders continue in a web page and this screen closes, so no result screen is opened
        // from here.
        WisdomRechargeBankActivity.startContentUI(this,rspBank.getRechargeUrl());
        finish();
    }

    @LiveDataMatch
    public void onSelectBankError(String msg) {
        tvCommit.setEnabled(true);
        showDialogToast(msg);
    }

    @LiveDataMatch
    public void onWXPaySuccess(ResultData rspcom) {
        // The WeChat Pay label and tempMoney become the result screen's text, and then this screen
        // closes.
        WisdomRechargeSuccessActivity.startContentUI(this,"微信支付",tempMoney);
        finish();
    }

    @LiveDataMatch
    public void onWXPayError(String msg) {
        tvCommit.setEnabled(true);
        if (!TextUtils.isEmpty(msg)) {
            showDialogToast(msg);
        }
    }

    @LiveDataMatch
    public void onWxPayActionSuccess() {
        // Queries the stored order number; the answer arrives through onWXPaySuccess or
        // onWXPayError.
        getViewModel().queryWXPayInfo(outTradeNo);
    }

    @LiveDataMatch
    public void onZFBPaySuccess() {
        // Same as the wx case, but with the zfb label.
        WisdomRechargeSuccessActivity.startContentUI(this,"支付宝支付",tempMoney);
        finish();
    }

    @LiveDataMatch
    public void onZFBPayError(String msg) {
        tvCommit.setEnabled(true);
        showDialogToast(msg);
    }
}
