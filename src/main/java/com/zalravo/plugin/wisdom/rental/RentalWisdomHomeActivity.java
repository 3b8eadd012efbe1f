/*
 * Rental wallet home screen: it shows the balance and any frozen amount, and puts the withdraw
 * entry behind a chain of server checks. onCreate binds the views and requests the account, and
 * the account result stores bookId and the balance for later clicks and launches. Tapping withdraw
 * asks whether cash-out is allowed. State "0" leads to a device check: if that check fails, the
 * withdrawal screen opens directly; if it passes, an SMS code is sent to the logged-in user and a
 * verification dialog appears. A correct code dismisses the dialog and opens withdrawal with the
 * stored balance, while any other state shows a dialog explaining what blocks the withdrawal.
 */
package com.zalravo.plugin.wisdom.rental;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleActivity;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.certificate.driver.DriverCertificationAddtionalActivtiy;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.help.IUserServerKt;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.home.WisdomFaceRecognitionActivity;
import com.zalravo.plugin.wisdom.home.view.WisdomHomeBottomLayout;
import com.zalravo.plugin.wisdom.password.WisdomCheckMobileActivity;
import com.zalravo.plugin.wisdom.rental.modle.RentalWisdomHomeModle;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalHomeAccount;
import com.zalravo.plugin.wisdom.req.cash.ReqWisdomAuthenticaton;
import com.zalravo.plugin.wisdom.rsp.home.RspHomeCashState;
import com.zalravo.plugin.wisdom.scancash.authenticationdialog.WisdomAuthenticationDialog;
import com.zalravo.plugin.wisdom.util.WisdomAddBankUtil;

public class RentalWisdomHomeActivity extends AbstractLifecycleActivity<RentalWisdomHomeModle> implements View.OnClickListener {

    /**
     * Takes no extras; the account data is fetched once the screen is created.
     */
    public static void startContentUI(Context context) {
        Intent intent = new Intent(context, RentalWisdomHomeActivity.class);
        context.startActivity(intent);
    }


    /**
     * Module type sent with every device verification code check made from this screen.
     */
    public static final String MODULE_TYPE_M = "13";

    private TextView tvAccountMoney;
    private RelativeLayout rlRentalHomeRecharge;
    private RelativeLayout rlRentalHomeCash;
    private RelativeLayout rlRentalHomeMoney;
    private TextView tvBondMoney;
    private WisdomHomeBottomLayout wl_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rental_wisdom_home_activity);
        initView();
    }

    private void initView() {
        tvAccountMoney = (TextView) findViewById(R.id.tv_account_money);
        rlRentalHomeRecharge = (RelativeLayout) findViewById(R.id.rl_rental_home_recharge);
        rlRentalHomeRecharge.setOnClickListener(this);
        rlRentalHomeCash = (RelativeLayout) findViewById(R.id.rl_rental_home_cash);
        rlRentalHomeCash.setOnClickListener(this);
        rlRentalHomeMoney = (RelativeLayout) findViewById(R.id.rl_rental_home_money);
        tvBondMoney = (TextView) findViewById(R.id.tv_bond_money);
        wl_bottom = (WisdomHomeBottomLayout) findViewById(R.id.wl_bottom);
        // The customer service tap does nothing when no main plugin server is available.
        wl_bottom.setOnClickCustomerServiceListener(() -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                mainServer.showLineServerPhone(this);
            }
        });
        tvBondMoney.setOnClickListener(this);
        rlRentalHomeMoney.setOnClickListener(this);
        // The account request goes out only after every view and listener is set, so the result
        // handler can write to the fields.
        getViewModel().getHomeAccount();
    }

    /**
     * bookId and banlanceMoney stay null until the account result arrives. A click on the bond
     * view before then passes a null bookId, and a withdrawal launch passes a null balance.
     */
    private String bookId;
    private String banlanceMoney;

    @LiveDataMatch
    public void onQueryHomeSuccess(RspRentalHomeAccount data) {
        // Both values are overwritten on each account result and then reused by onClick and by
        // every route that opens the withdrawal screen.
        bookId = data.getBookId();
        banlanceMoney = data.getBalanceMoney();
        tvAccountMoney.setText(banlanceMoney);
        String freezeMoney = data.getFreezeMoney();
        // Frozen amounts written as empty, "0", "0.0" or "0.00" hide the frozen label. Any other
        // text is shown, so "12.50" displays as 冻结金额：12.50, and even "0.000" stays visible because
        // only these exact strings are matched.
        if (TextUtils.isEmpty(freezeMoney) || TextUtils.equals("0", freezeMoney)
                || TextUtils.equals("0.0", freezeMoney) || TextUtils.equals("0.00", freezeMoney)) {
            tvBondMoney.setVisibility(View.GONE);
        } else {
            tvBondMoney.setText("冻结金额：" + freezeMoney);
            tvBondMoney.setVisibility(View.VISIBLE);
        }
    }

    @LiveDataMatch
    public void onGetHueTokenSuccess() {
        // Opens withdrawal with the balance from the last account result.
        WisdomRentalCashActivity.Companion.startContentUI(this, banlanceMoney);
    }

    @LiveDataMatch
    public void onCheckCashOptEnableSuccess(RspHomeCashState data) {
        // Only "0" continues toward withdrawal, through the device check. States "1", "2", "4" and
        // "7" offer a button that leads to the missing setup, and "3", "5", "6" and "8" only
        // inform. Any other code shows the server's result message.
        String checkState = data.getCheckState();
        //1未设置资金密码
        //2未实名认证
        //3 补录资料审核中
        //4 没有绑定银行卡
        //5 没有转出权限
        //6 实名认证审核中
        //7 需补全身份和车辆信息
        //8 未完成安全培训
        //0可转出
        if (TextUtils.equals(checkState, "0")) {
            getViewModel().checkAuthenticationMac();
        } else if (TextUtils.equals(checkState, "1")) {
            DialogBuilder dialogBuilder = new DialogBuilder()
                    .setTitle("提示")
                    .setOKTextColor("去设置", R.color.color_5086fc)
                    .setMessage("您还未设置资金密码!")
                    .setCancelTextColor("取消", R.color.color_5086fc)
                    .setOkListener((dialogInterface, i) -> {
                        // The dialog is dismissed before the next screen opens, so it is not left
                        // behind when the user returns.
                        dialogInterface.dismiss();
                        WisdomCheckMobileActivity.startContentUI(this, "1");
                    });
            showDialog(dialogBuilder);
        } else if (TextUtils.equals(checkState, "7")) {
            DialogBuilder dialogBuilder = new DialogBuilder()
                    .setTitleColor("提示", R.color.color_333333)
                    .setMessageGravity("应国家税务局要求，需要补全身份和车辆\n"
                            + "信息后方可转出，谢谢您的理解和支持", Gravity.CENTER)
                    .setHideCancel(true)
                    .setCancelTextColor("取消", R.color.color_5086fc)
                    .setOKTextColor("补齐资料", R.color.color_5086fc)
                    .setOkListener((dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        AMainServer mainServer = AMainServer.getPluginServer();
                        if (mainServer != null) {
                            // Certification is opened only when the main plugin server exists;
                            // otherwise the button just closes the dialog.
                            DriverCertificationAddtionalActivtiy.start(this, "3");
                        }
                    });
            showDialog(dialogBuilder);
        } else if (TextUtils.equals(checkState, "3")) {
            DialogBuilder dialogBuilder = new DialogBuilder()
                    .setTitle("提示")
                    .setHideCancel(true)
                    .setOKTextColor("知道了", R.color.color_5086fc)
                    .setMessage("你的补录资料正在审核中，我们将尽\n快审核完毕，请耐心等待");
            showDialog(dialogBuilder);
        } else if (TextUtils.equals(checkState, "4")) {
            DialogBuilder dialogBuilder = new DialogBuilder()
                    .setTitle("提示")
                    .setOKTextColor("去绑卡", R.color.color_5086fc)
                    .setMessage("您还未本人添加银行卡!")
                    .setCancelTextColor("取消", R.color.color_5086fc)
                    .setOkListener((dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        WisdomAddBankUtil.addBank(this);
                    });
            showDialog(dialogBuilder);
        } else if (TextUtils.equals(checkState, "5")) {
            DialogBuilder dialogBuilder = new DialogBuilder()
                    .setTitle("提示")
                    .setHideCancel(true)
                    .setOKTextColor("知道了", R.color.color_5086fc)
                    .setMessage("没有转出权限!");
            showDialog(dialogBuilder);
        } else if (TextUtils.equals(checkState, "6")) {
            DialogBuilder dialogBuilder = new DialogBuilder()
                    .setTitle("提示")
                    .setHideCancel(true)
                    .setOKTextColor("知道了", R.color.color_5086fc)
                    .setMessage("实名认证审核中!");
            showDialog(dialogBuilder);
        } else if (TextUtils.equals(checkState, "2")) {
            DialogBuilder dialogBuilder = new DialogBuilder()
                    .setTitle("提示")
                    .setOKTextColor("去实名认证!", R.color.color_5086fc)
                    .setMessage("您还未实名认证!")
                    .setCancelTextColor("取消", R.color.color_5086fc)
                    .setOkListener((dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        AMainServer mainServer = AMainServer.getPluginServer();
                        if (mainServer != null) {
                            // As with state 7, the face recognition screen opens only if the main
                            // plugin server is present.
                            WisdomFaceRecognitionActivity.start(this);
                        }
                    });
            showDialog(dialogBuilder);
        } else if (TextUtils.equals(checkState, "8")) {
            DialogBuilder dialogBuilder = new DialogBuilder()
                    .setTitle("提示")
                    .setOKTextColor("确定", R.color.color_5086fc)
                    .setHideCancel(true)
                    .setMessage("由于您未完成安全培训，暂时无法使用提现功能，请先完成安全培训，如果有疑问致电400-000-0000!");
            showDialog(dialogBuilder);
        } else {
            DialogBuilder dialogBuilder = new DialogBuilder()
                    .setTitle("提示")
                    .setOKTextColor("确定", R.color.color_5086fc)
                    .setHideCancel(true)
                    .setMessage(data.getResultMsg());
            showDialog(dialogBuilder);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The withdraw tile only starts the permission check; it opens no
        // screen itself.
        if (v.getId() == R.id.rl_rental_home_recharge) {
            RentalWisdomRechargeActivity.startContentUI(this);
        } else if (v.getId() == R.id.rl_rental_home_cash) {
            getViewModel().checkCashOptEnable();
        } else if (v.getId() == R.id.rl_rental_home_money) {
            RentalWisdomBudgetListActivity.startContentUI(this);
        } else if (v.getId() == R.id.tv_bond_money) {
            // The bond screen receives the bookId from the last account result.
            RentalWisdomSettleBondActivity.startContentUI(this, bookId);
        }
    }

    @LiveDataMatch(tag = "校验是否更换设备")
    public void onCheckAuthenticationMacSuccess() {
        // After the device check passes, an SMS code is sent only if the user is logged in and the
        // main plugin server exists. The login object carries the mobile number used later in the
        // code request.
        IUserServerKt.isLogin(this, () -> {
            AMainServer mainServer = AMainServer.getPluginServer();
            if (mainServer != null) {
                ELogin login = CommServer.getUserServer().getLogin();
                getViewModel().sendAuthenticationSMS(login);
            }
            return null;
        });
    }

    @LiveDataMatch(tag = "校验是否更换设备失败")
    public void onCheckAuthenticationMacError() {
        // When the device check fails, SMS verification is skipped and the withdrawal screen opens
        // straight away.
        WisdomRentalCashActivity.Companion.startContentUI(this, banlanceMoney);
    }

    /**
     * One dialog instance is kept across code resends. Only its onClose callback sets it back to
     * null, so the next SMS success after a close builds a fresh one.
     */
    WisdomAuthenticationDialog authenticationDialog;

    @LiveDataMatch(tag = "新设备认证短信发送成功")
    public void onSendAuthenticationCodeSuccess(ELogin login) {
        // Because the dialog is built only when absent, a resend updates the login on the open
        // dialog instead of stacking a second dialog.
        if (authenticationDialog == null) {
            authenticationDialog = new WisdomAuthenticationDialog()
                    .setListener(new WisdomAuthenticationDialog.Listener() {
                        @Override
                        public void onClose() {
                            authenticationDialog = null;
                        }

                        @Override
                        public void onReSendCode(ELogin data) {
                            // A resend goes back through sendAuthenticationSMS, so its success
                            // re-enters this method and reuses the existing dialog.
                            getViewModel().sendAuthenticationSMS(data);
                        }

                        @Override
                        public void onCommit(ELogin data, String code) {
                            // The request combines the code the user typed, module type 13, verify
                            // code type "1" and the mobile from the login the dialog holds.
                            ReqWisdomAuthenticaton reqWisdomAuthenticaton = new ReqWisdomAuthenticaton();
                            reqWisdomAuthenticaton.setVerifyCode(code);
                            reqWisdomAuthenticaton.setModuleType(MODULE_TYPE_M);
                            reqWisdomAuthenticaton.setVerifyCodeType("1");
                            reqWisdomAuthenticaton.setMobile(data.getMobile());
                            getViewModel().checkAuthenticationCode(reqWisdomAuthenticaton);
                        }
                    });
        }
        authenticationDialog.setLogin(login);
        // The visibility check keeps repeated SMS successes from showing the dialog twice.
        if (!authenticationDialog.isVisible()) {
            authenticationDialog.showDialog(this);
        }
    }

    @LiveDataMatch(tag = "验证设备验证码成功")
    public void onCheckAuthenticationCodeSuccess() {
        // The dialog may already have been closed and cleared to null; the withdrawal screen opens
        // either way.
        if (authenticationDialog != null) {
            authenticationDialog.dismiss();
        }
        WisdomRentalCashActivity.Companion.startContentUI(this, banlanceMoney);
    }
}
