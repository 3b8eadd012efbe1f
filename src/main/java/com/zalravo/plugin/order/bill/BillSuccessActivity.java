/*
 * Shows the result page after an unload receipt is confirmed. startContentUI packs the order and
 * receipt deposit values into intent extras, and onCreate reads them and writes the fixed
 * settlement notes. When the receipt flag is 1, onCreate also writes a deposit notice with the
 * amount and the mailing address. It asks the view model for user info as well, and the reply in
 * onUserInfoSuccess decides whether the certification link is shown and where it leads.
 */
package com.zalravo.plugin.order.bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.wbtech.ums.UmsAgent;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.role.AutoHelper;
import com.zalravo.comm.data.role.ViewStatus;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.ui.UtilStatus;
import com.zalravo.comm.widget.AppToolber;
import com.zalravo.plugin.order.R;
import com.zalravo.plugin.order.bill.model.BillSuccessModel;

public class BillSuccessActivity extends AbstractLifecycleActivity<BillSuccessModel> implements IResultSuccess<Object> {
    /**
     * Analytics id from the login; null when no login is present.
     */
    private String userId;
    private TextView tv_success_toast1;
    private TextView jumptosavedate;

    /**
     * Each argument goes into an extra of the same name, read back in onCreate; isLoadPay is
     * stored as a boolean.
     */
    public static void startContentUI(Context context, String orderId, String detailId, boolean isLoadPay, String orderReceiptFlag, String orderReceiptMoney, String mailingAddress) {
        Intent inent = new Intent(context, BillSuccessActivity.class);
        inent.putExtra("orderId", orderId);
        inent.putExtra("detailId", detailId);
        inent.putExtra("isLoadPay", isLoadPay);
        inent.putExtra("orderReceiptFlag", orderReceiptFlag);
        inent.putExtra("orderReceiptMoney", orderReceiptMoney);
        inent.putExtra("mailingAddress", mailingAddress);
        context.startActivity(inent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_bill_success_activity);
        UtilStatus.initStatus(BillSuccessActivity.this, ContextCompat.getColor(this, R.color.comm_title_bg));

        AppToolber appToolDefault = findViewById(R.id.appToolber);
        // On this screen the right toolbar button closes the page and logs the event.
        appToolDefault.setRightOnClickListener(view -> {
            UmsAgent.onEvent(BillSuccessActivity.this, "UnloadResult_back", userId);
            finish();
        });

        // The reply arrives in onUserInfoSuccess through its LiveDataMatch tag.
        getViewModel().queryUserInfo();
        TextView tvSuccessCancle = findViewById(R.id.tv_success_cancle);
        TextView tvSuccessOk = findViewById(R.id.tv_success_ok);
        tv_success_toast1 = findViewById(R.id.tv_success_toast1);
        jumptosavedate = findViewById(R.id.jumptosavedate);
        String orderId = getIntent().getStringExtra("orderId");
        String detailId = getIntent().getStringExtra("detailId");
        boolean isLoadPay = getIntent().getBooleanExtra("isLoadPay", false);

        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            userId = login.getUserId();
        }

        // Both action buttons are hidden on this screen.
        tvSuccessCancle.setVisibility(View.GONE);
        tvSuccessOk.setVisibility(View.GONE);

        TextView tvSuccessToast = findViewById(R.id.tv_success_toast);
        tvSuccessToast.setText(" 1.卸货完成等待货主回单确认 \n2.货主回单确认成功后即进入结算打款流程,一般1-2个工作日完成打款");

        String orderReceiptFlag = getIntent().getStringExtra("orderReceiptFlag");
        String orderReceiptMoney = getIntent().getStringExtra("orderReceiptMoney");
        String mailingAddress = getIntent().getStringExtra("mailingAddress");
        // The deposit notice is built only when the flag is exactly the string 1; otherwise
        // tv_success_toast1 keeps its layout text.
        if (TextUtils.equals("1", orderReceiptFlag)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            SpannableString spannableString1 = new SpannableString("您的运单存在");

            // Bold covers the whole segment, so a money value of 100 gives 回单押金100元 fully bold;
            // the label 邮寄地址 is bold too, while the other segments and the address stay normal.
            SpannableString spannableString2 = new SpannableString("回单押金" + orderReceiptMoney + "元");
            spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString spannableString3 = new SpannableString("，请将纸质回单邮寄给货主方，等待货主签收后押金释放，");

            SpannableString spannableString4 = new SpannableString("邮寄地址");
            spannableString4.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString spannableString5 = new SpannableString("：" + mailingAddress);

            // Appended in order: lead-in, bold deposit, mailing instruction, bold label, then the
            // address after a full-width colon.
            spannableStringBuilder.append(spannableString1).append(spannableString2).append(spannableString3).append(spannableString4).append(spannableString5);
            tv_success_toast1.setText(spannableStringBuilder);
        }
    }
    @Override
    public void onSuccess(Object o) throws Exception {

    }

    @LiveDataMatch(tag = "用户简明信息")
    public void onUserInfoSuccess(EUser eUser) {

        // The link is made visible only for PASSCOMPLETE, PERSON2 and PERSON6; for other statuses
        // it keeps its layout visibility, though the click listener below is attached in every
        // case.
        ViewStatus viewStatus = AutoHelper.checkViewStatus(eUser);
        if (viewStatus.equals(ViewStatus.PASSCOMPLETE) || viewStatus.equals(ViewStatus.PERSON2) || viewStatus.equals(ViewStatus.PERSON6)) {
            jumptosavedate.setVisibility(View.VISIBLE);
        }

        jumptosavedate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens when the plugin server is absent; PERSON6 goes to the
                // certification judgment screen and any other status to the additional
                // certification screen with the argument 3.
                AMainServer amainServer = AMainServer.getPluginServer();
                if (amainServer != null) {
                    if (viewStatus.equals(ViewStatus.PERSON6)) {
                        amainServer.openDriverCertificationJudgment(BillSuccessActivity.this);
                    } else {
                        amainServer.openDriverCertificationAddtionalActivtiy(BillSuccessActivity.this, "3");

                    }
                }
            }
        });
    }
}
