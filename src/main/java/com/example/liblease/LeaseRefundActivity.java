/*
 * Lets the user repay one lease bill. The bill arrives as a Parcelable in the Intent and fills in
 * the plate number, due date, remaining amount and total amount, and the amount to pay starts as
 * the remaining amount. The edit icon opens a separate amount screen whose result replaces that
 * field, unless the repayment state blocks editing. The pay button first asks the view model for
 * the account balance. onQueryHomeSuccess then validates the amount and either opens recharge or
 * submits the refund, and refundOnSuccess posts a bus event and closes.
 */
package com.example.liblease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.liblease.modle.LeaseRefnudModle;
import com.example.liblease.postdata.RxBusLeaseRefund;
import com.example.liblease.req.ReqRefund;
import com.example.liblease.rsp.RLeaseCarList;
import com.calvidor.lib.event.RxBusEventManager;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.plugin.wisdom.rental.RentalWisdomRechargeActivity;

public class LeaseRefundActivity extends AbstractLifecycleActivity<LeaseRefnudModle> implements View.OnClickListener {

    private TextView leaseRefundDate;
    private View refundLine;
    private TextView refundPlateNumber;
    private TextView leaseNotRefundMoney;
    private TextView leaseShouldRefundMoney;
    private TextView leaseRealRefundMoneyTv;
    private TextView leaseRealRefundMoney;
    private ImageView leaseRefundEditMoney;
    private Button toRefundBt;

    /**
     * Set once in onCreate from the Intent and read later by the click and balance handlers.
     */
    private RLeaseCarList data;

    public static void startContentUI(Context context, RLeaseCarList data) {
        Intent intent = new Intent(context, LeaseRefundActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_refund_activity);
        initView();
        // initView must run first, because the texts below are written into the views it looks up.
        data = getIntent().getParcelableExtra("data");
        // Without a bill the labels stay empty.
        if (data == null) return;
        refundPlateNumber.setText(data.getPlateNumber());
        leaseRefundDate.setText("还款日 " + data.getAccountDate());
        leaseNotRefundMoney.setText("￥" + data.getRepaymentLeftMoney());
        leaseShouldRefundMoney.setText("￥" + data.getRepaymentTotalMoney());
        // Prefills the editable amount with the full remaining amount, so paying without editing
        // pays all of it.
        leaseRealRefundMoney.setText(data.getRepaymentLeftMoney());
    }


    @LiveDataMatch
    public void refundOnSuccess() {
        // Bus listeners receive true to signal a completed repayment before this screen closes.
        RxBusEventManager.postEvent(new RxBusLeaseRefund(true));
        finish();
    }

    @LiveDataMatch
    public void refundOnError(String msg) {
        // The server's error text is shown as it is.
        overdueAlert(msg);
    }

    /**
     * Shared by server errors and the blocked-edit message. The dialog is not cancelable, so only
     * its OK button dismisses it.
     */
    public void overdueAlert(String msg) {
        DialogBuilder dialogBuilder = new DialogBuilder()
                .setTitle("温馨提示")
                .setMessageGravity(msg, Gravity.CENTER)
                .setOKTextColor("知道了", R.color.color_5086fc)
                .setCancelable(false)
                .setOkListener((dialog, which) ->
                        dialog.dismiss());
        showDialog(dialogBuilder);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code passed when the edit screen is launched from onClick. Only that
        // request combined with result code 2000 carries an amount; any other result leaves the
        // field unchanged.
        if (requestCode == 1000 && resultCode == 2000) {
            String inputMoney = data.getStringExtra("inputMoney");
            leaseRealRefundMoney.setText(inputMoney);
        }
    }

    private void initView() {
        leaseRefundDate = (TextView) findViewById(R.id.lease_refund_date);
        refundLine = findViewById(R.id.refund_line);
        refundPlateNumber = (TextView) findViewById(R.id.refund_plate_number);
        leaseNotRefundMoney = (TextView) findViewById(R.id.lease_not_refund_money);
        leaseShouldRefundMoney = (TextView) findViewById(R.id.lease_should_refund_money);
        leaseRealRefundMoneyTv = (TextView) findViewById(R.id.lease_real_refund_money_tv);
        leaseRealRefundMoney = (TextView) findViewById(R.id.lease_real_refund_money);
        leaseRefundEditMoney = (ImageView) findViewById(R.id.lease_refund_edit_money);
        leaseRefundEditMoney.setOnClickListener(this);
        toRefundBt = (Button) findViewById(R.id.to_refund_bt);
        toRefundBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lease_refund_edit_money) {
            // Repayment states "2" and "3" block editing and show the alert; any other state opens
            // the edit screen.
            if (TextUtils.equals("2", data.getRepaymentState())
                    || TextUtils.equals("3", data.getRepaymentState())
            ) {
                overdueAlert("已逾期、展期内不能修改还款金额");
                return;
            }
            LeaseRefundEditMoneyActivity.startContentUI(this, 1000);
        } else if (id == R.id.to_refund_bt) {
            // Paying does not submit directly. It fetches the balance, and the flow continues in
            // onQueryHomeSuccess.
            getViewModel().getHomeAccount();

        }
    }

    @LiveDataMatch
    public void onQueryHomeSuccess(String balanceMoney) {

        // The field holds either the prefilled remaining amount or the value returned from the
        // edit screen.
        String trim = leaseRealRefundMoney.getText().toString().trim();
        String money = data.getRepaymentLeftMoney();
        // Checks run in a fixed order, and each failure shows a one-button dialog and stops. The
        // order is: missing remaining amount, empty entry, entry not above zero, entry above the
        // remaining amount, missing balance.
        if (TextUtils.isEmpty(money)) {
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("未获取到正确的还款金额!");
            dialogBuilder.setHideCancel(true);
            dialogBuilder.setOKTextColor("确定", R.color.color_5086fc);
            dialogBuilder.setOkListener((dialog, which) -> dialog.dismiss());
            showDialog(dialogBuilder);
            return;
        }
        if (TextUtils.isEmpty(trim)) {
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("请输入还款金额!");
            dialogBuilder.setHideCancel(true);
            dialogBuilder.setOKTextColor("确定", R.color.color_5086fc);
            dialogBuilder.setOkListener((dialog, which) -> dialog.dismiss());
            showDialog(dialogBuilder);
            return;
        }
        Double doubleTrim = Double.valueOf(trim);
        if (doubleTrim <= 0) {
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("请重新输入正确的还款金额!");
            dialogBuilder.setHideCancel(true);
            dialogBuilder.setOKTextColor("确定", R.color.color_5086fc);
            dialogBuilder.setOkListener((dialog, which) -> dialog.dismiss());
            showDialog(dialogBuilder);
            return;
        }
        Double max_money = Double.valueOf(money);
        // Example: with 500 remaining, entering 600 stops here, and the dialog reports 500.0 as
        // the upper limit.
        if (doubleTrim > max_money) {
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("你的还款额超上限啦！本期最大可还款额为￥!" + max_money);
            dialogBuilder.setHideCancel(true);
            dialogBuilder.setOKTextColor("确定", R.color.color_5086fc);
            dialogBuilder.setOkListener((dialog, which) -> dialog.dismiss());
            showDialog(dialogBuilder);
            return;
        }

        if (TextUtils.isEmpty(balanceMoney)) {
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("未获取到账户余额!" + max_money);
            dialogBuilder.setHideCancel(true);
            dialogBuilder.setOKTextColor("确定", R.color.color_5086fc);
            dialogBuilder.setOkListener((dialog, which) -> dialog.dismiss());
            showDialog(dialogBuilder);
            return;
        }
        Double myBlance = Double.valueOf(balanceMoney);
        // Example: entering 300 with a balance of 200 opens the recharge screen and submits
        // nothing. With a balance of 400, a refund request is sent with money "300.0", because a
        // Double joined to an empty string keeps its decimal form.
        if (doubleTrim > myBlance) {
            RentalWisdomRechargeActivity.startContentUI(this);
        } else {
            ReqRefund req = new ReqRefund();
            req.setBillId(data.getBillId());
            req.setMoney(doubleTrim + "");
            getViewModel().doRefund(req);
        }


    }
}
