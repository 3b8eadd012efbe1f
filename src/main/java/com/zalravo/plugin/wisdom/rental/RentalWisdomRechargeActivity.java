/*
 * Recharge screen: the user types an amount, picks one of three payment options and submits, and
 * the view model then creates the order and drives the payment, with the annotated handlers below
 * reacting to each result. The enabled state of the three option TextViews doubles as the current
 * selection, and isOK both validates the amount and selection and updates the commit button and
 * tip row to match. The WX path runs in three steps: order creation stores outTradeNo, the pay
 * step hands the order and api to the view model, and a follow-up query by outTradeNo leads to the
 * success screen. Successful payments show tempMoney, the last amount that passed isOK.
 */
package com.zalravo.plugin.wisdom.rental;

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
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.home.WisdomRechargeBankActivity;
import com.zalravo.plugin.wisdom.home.view.WisdomHomeBottomLayout;
import com.zalravo.plugin.wisdom.rental.modle.RentalWisdomRechargeModle;
import com.zalravo.plugin.wisdom.rental.req.ReqRentalBank;
import com.zalravo.plugin.wisdom.rental.req.ReqRentalWX;
import com.zalravo.plugin.wisdom.rental.req.ReqRentalZFB;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalBank;
import com.zalravo.plugin.wisdom.rsp.home.RspWX;
import com.zalravo.plugin.wisdom.rsp.home.RspZFB;

public class RentalWisdomRechargeActivity extends AbstractLifecycleActivity<RentalWisdomRechargeModle> implements View.OnClickListener {

    private AppToolber appToolber;

    private RelativeLayout rlTips;
    private TextView bankPayTv;
    private TextView wxPayTv;
    private TextView zfbPayTv;
    private TextView tvCommit;

    private WisdomHomeBottomLayout customerLayout;

    private EditText etMoney;
    private RelativeLayout rlBank;
    private RelativeLayout rlWx;
    private RelativeLayout rlZfb;

    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, RentalWisdomRechargeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Set by onSelectWXSuccess and read by onWxPayActionSuccess, so it is null until the first WX
     * order comes back.
     */
    private String outTradeNo;
    /**
     * Created once in onCreate and reused for every WX payment started from this screen.
     */
    private IWXAPI api;
    /**
     * Trimmed amount text saved only when isOK returns true; the success screens show this value.
     */
    private String tempMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rental_wisdom_rechargel_activity);

        // The app id string is passed as written; the handle exists before initView wires any
        // click that could need it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        initView();
    }

    private void initView() {

        appToolber = findViewById(R.id.appToolber);
        rlTips = findViewById(R.id.rl_tips);
        bankPayTv = findViewById(R.id.bank_pay_tv);
        wxPayTv = findViewById(R.id.wx_pay_tv);
        zfbPayTv = findViewById(R.id.zfb_pay_tv);
        tvCommit = findViewById(R.id.tv_commit);
        customerLayout = findViewById(R.id.customer_layout);
        // Does nothing when no plugin server is registered.
        customerLayout.setOnClickCustomerServiceListener(() -> {
            AMainServer pluginServer = AMainServer.getPluginServer();
            if (pluginServer != null) {
                pluginServer.showLineServerPhone(RentalWisdomRechargeActivity.this);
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

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The return value is ignored; isOK runs on every edit for its side effects on the
                // commit button and tip row.
                isOK();
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            // The request sends the current trimmed text, while the success screens later show
            // tempMoney.
            String paynum = etMoney.getText().toString().trim();
            boolean wx = wxPayTv.isEnabled();
            boolean zfb = zfbPayTv.isEnabled();
            boolean bank = bankPayTv.isEnabled();

            // Selection is read in fixed order WX, ZFB, bank, and only the first enabled option is
            // used; each option sends its own fixed channel type string.
            if (wx) {
                ReqRentalWX reqWX = new ReqRentalWX();
                reqWX.setChannelType("9");
                reqWX.setPayment(paynum);
                getViewModel().selectWX(reqWX);
                // Blocks repeat submits until an error handler re-enables the button or a success
                // closes the screen.
                tvCommit.setEnabled(false);
            } else if (zfb) {
                ReqRentalZFB reqZFB = new ReqRentalZFB();
                reqZFB.setChannelType("8");
                reqZFB.setPayment(paynum);
                getViewModel().selectZFB(reqZFB);
                tvCommit.setEnabled(false);
            } else if (bank) {
                ReqRentalBank reqBank = new ReqRentalBank();
                reqBank.setChannelType("1");
                reqBank.setPayment(paynum);
                getViewModel().selectBank(reqBank);
            } else {
                // Reached when no option is enabled.
                showToast("请选择一种支付方式");
            }
        } else if (v.getId() == R.id.rl_bank) {
            // A toggle, so tapping the selected row again clears it, and isOK then turns the
            // commit button off.
            bankPayTv.setEnabled(!bankPayTv.isEnabled());
            wxPayTv.setEnabled(false);
            zfbPayTv.setEnabled(false);
            // isOK already sets the button on every path; the outer call applies the same value.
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
     * True only when the amount lies in (0, 50000] and an option is selected. Examples: "" or
     * "abc" gives false with the tip shown (unparsable text leaves temp at 0), "50000" passes the
     * amount check, "50000.01" fails it.
     */
    private boolean isOK() {
        String paynum = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(paynum)) {
            tvCommit.setEnabled(false);
            rlTips.setVisibility(View.VISIBLE);
            return false;
        }
        // Starts at 0 so a parse failure falls into the <= 0 branch.
        double temp = 0;
        try {
            temp = Double.valueOf(paynum);
        } catch (Exception e) {
        }
        if (temp <= 0) {
            tvCommit.setEnabled(false);
            rlTips.setVisibility(View.VISIBLE);
            return false;
        } else {
            // The upper bound is inclusive: exactly 50000 is accepted.
            if (temp > 50000) {
                tvCommit.setEnabled(false);
                rlTips.setVisibility(View.VISIBLE);
                return false;
            } else {
                rlTips.setVisibility(View.GONE);
            }
        }

        boolean wx = wxPayTv.isEnabled();
        boolean zfb = zfbPayTv.isEnabled();
        boolean bank = bankPayTv.isEnabled();

        // Valid amount but no option: the commit button is off while the tip row stays hidden.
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

    //支付宝成功回调
    @LiveDataMatch
    public void onSelectZFBSuccess(RspZFB data) {
        // A null result or a blank recharge URL re-enables commit so the user can try again.
        if (data == null) {
            tvCommit.setEnabled(true);
            showDialogToast("订单创建不成功!");
            return;
        }
        if (TextUtils.isEmpty(data.getRechargeUrl())) {
            tvCommit.setEnabled(true);
            showDialogToast("订单创建不成功!");
            return;
        }
        // The outcome arrives in onZFBPaySuccess or onZFBPayError.
        getViewModel().initAliPay(data.getRechargeUrl(), this);
    }

    @LiveDataMatch
    public void onSelectZFBError(String msg) {
        tvCommit.setEnabled(true);
        showDialogToast(msg);
    }

    //微信成功回调
    @LiveDataMatch
    public void onSelectWXSuccess(RspWX data) {
        // Stored before weChatPay so the later query in onWxPayActionSuccess can use it.
        outTradeNo = data.getOutTradeNo();
        getViewModel().weChatPay(data, this, api);
    }

    @LiveDataMatch
    public void onSelectWXError(String msg) {
        tvCommit.setEnabled(true);
        showDialogToast(msg);
    }

    //银联成功回调
    @LiveDataMatch
    public void onSelectBankSuccess(RspRentalBank data) {
        // Opens the bank page with the returned URL and closes this screen, so back does not
        // return here.
        WisdomRechargeBankActivity.startContentUI(this, data.getBankUrl());
        finish();
    }

    @LiveDataMatch
    public void onSelectBankError(String msg) {
        tvCommit.setEnabled(true);
        showDialogToast(msg);
    }


    @LiveDataMatch
    public void onWXPaySuccess(ResultData data) {
        // Passes the payment label and tempMoney as the type and amount shown on the success
        // screen.
        RentalWisdomRechargeSuccessActivity.startContentUI(this, "微信支付", tempMoney);
        finish();
    }

    @LiveDataMatch
    public void onWXPayError(String msg) {
        tvCommit.setEnabled(true);
        showDialogToast(msg);
    }


    //微信二次调用
    @LiveDataMatch
    public void onWxPayActionSuccess() {
        // Queries by the outTradeNo saved in onSelectWXSuccess; the result arrives in
        // onWXPaySuccess or onWXPayError.
        getViewModel().queryWXPayInfo(outTradeNo);
    }

    @LiveDataMatch
    public void onZFBPaySuccess() {
        // Same hand-off as the WX success, with the ZFB label.
        RentalWisdomRechargeSuccessActivity.startContentUI(this, "支付宝支付", tempMoney);
        finish();
    }

    @LiveDataMatch
    public void onZFBPayError(String msg) {
        tvCommit.setEnabled(true);
        showDialogToast(msg);
    }

}
