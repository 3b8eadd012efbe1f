/*
 * Shows the down payment amount and available balance for one application and submits the payment.
 * The applyId arrives as an intent extra; queryData asks the view model, and onSuccess fills the
 * texts, stores firstPayment and enables the pay button only when the balance is enough.
 * Submitting calls paymentAction, and onPaymentSuccess shows a dialog whose button posts
 * RxPaymentResult(true) so the lease list reloads, then closes the screen. Recharge opens a
 * separate screen, and onRestart queries again so the new balance shows on return.
 */
package com.example.liblease;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.example.liblease.modle.LeasePaymentModle;
import com.example.liblease.postdata.RxPaymentResult;
import com.example.liblease.req.ReqLeasePayment;
import com.example.liblease.req.ReqLeasePaymentData;
import com.example.liblease.rsp.RspLeasePaymentData;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.plugin.wisdom.rental.RentalWisdomRechargeActivity;

/**
 * <p>
 * 描述：首付款支付
 * <p>
 */
public class LeasePaymentActivity extends AbstractLifecycleActivity<LeasePaymentModle> implements View.OnClickListener {
    /**
     * onCreate reads the applyId back under the same "applyId" key.
     */
    public static void startContentUI(Context context, String applyId) {
        Intent intent = new Intent(context, LeasePaymentActivity.class);
        intent.putExtra("applyId", applyId);
        context.startActivity(intent);
    }

    private TextView tvPaymentMoney;
    private TextView tvLeftMoney;
    private TextView tvRecharge;
    private TextView tvLeft;
    private TextView tvRight;

    private TextView tvAccountTxt;

    private String applyId;

    /**
     * Down payment amount from the last successful query, sent unchanged with the payment. It
     * stays null until the first response arrives.
     */
    private String firstPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_payment_activity);
        applyId = getIntent().getStringExtra("applyId");
        initView();
        // Data loads on create and reloads in onRestart, for example after returning from
        // recharge.
        queryData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        queryData();
    }

    private void queryData() {
        ReqLeasePaymentData req = new ReqLeasePaymentData();
        req.setApplyId(applyId);
        getViewModel().queryData(req);
    }

    private void initView() {
        tvPaymentMoney = (TextView) findViewById(R.id.tv_payment_money);
        tvLeftMoney = (TextView) findViewById(R.id.tv_left_money);
        tvRecharge = (TextView) findViewById(R.id.tv_recharge);
        tvRecharge.setOnClickListener(this);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvLeft.setOnClickListener(this);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
        tvAccountTxt = (TextView) findViewById(R.id.tv_account_txt);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_recharge) {
            RentalWisdomRechargeActivity.startContentUI(this);
        } else if (viewId == R.id.tv_left) {
            finish();
        } else if (viewId == R.id.tv_right) {
            ReqLeasePayment req = new ReqLeasePayment();
            req.setApplyId(applyId);
            // Blocks a tap made before the data arrives, or when the response had no amount.
            if (TextUtils.isEmpty(firstPayment)) {
                showDialogToast("未获取到首付款金额!");
                return;
            }
            req.setFirstPayFee(firstPayment);
            getViewModel().paymentAction(req);
        }
    }

    @LiveDataMatch
    public void onSuccess(RspLeasePaymentData rspData) {
        if (rspData == null) {
            return;
        }
        String balanceMoney;
        // A missing or empty balance shows as "--".
        if (TextUtils.isEmpty(rspData.getBalanceMoney())) {
            balanceMoney = "--";
        } else {
            balanceMoney = rspData.getBalanceMoney();
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("可用余额：");
        SpannableString spannableString = new SpannableString(balanceMoney + "元");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF6534"));
        // Only the balance and its unit are colored; the "可用余额：" label keeps the default color.
        spannableString.setSpan(colorSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        tvLeftMoney.setText(builder);

        firstPayment = rspData.getFirstPayment();
        tvPaymentMoney.setText(TextUtils.isEmpty(firstPayment) ? "首付款金额：--" : "首付款金额：" + firstPayment);

        boolean flag = rspData.isHasEnoughMoney();
        // With enough money, the hint and recharge link are hidden and the pay button is enabled
        // in the active color. Otherwise they are shown and the button is disabled and grayed,
        // which is the only path to recharge.
        if (flag) {
            tvAccountTxt.setVisibility(View.GONE);
            tvRecharge.setVisibility(View.GONE);
            tvRight.setEnabled(true);
            tvRight.setTextColor(ContextCompat.getColor(this, R.color.color_5086fc));
        } else {
            tvAccountTxt.setVisibility(View.VISIBLE);
            tvRecharge.setVisibility(View.VISIBLE);
            tvRight.setEnabled(false);
            tvRight.setTextColor(ContextCompat.getColor(this, R.color.color_cccccc));
        }
    }

    //提交完成首付款后，弹出接口返回提示信息。需要重载列表
    @LiveDataMatch
    public void onPaymentSuccess(String msg) {
        DialogBuilder builder = new DialogBuilder();
        builder.setTitle("提示");
        builder.setMessage(msg);
        // The dialog cannot be cancelled and hides its cancel button, so OK is the only way out.
        // This guarantees the event is posted and the screen finishes.
        builder.setCancelable(false);
        builder.setHideCancel(true);
        builder.setOKTextColor("知道了", R.color.color_5086fc);
        builder.setOkListener((dialog, which) -> {
            dialog.dismiss();
            //通知列表刷新
            postEvent(new RxPaymentResult(true));
            finish();
        });
        showDialog(builder);
    }

}
