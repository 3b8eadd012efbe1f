/*
 * Runs the user-centre screen: a profile header (UserInfoView), a menu of feature entries
 * (UserMenuView), a wallet balance and a bank-card count. initData wires the click handlers and
 * draws the first menu. onResume and the push-message event both call the view model's refresh,
 * and the @LiveDataMatch handlers then fill the views with the results. Menu clicks pass through
 * AutoHelper.isNoSeniorVip, then functionLimit or bossLimit, before any screen opens. The cash-out
 * path runs as a chain: checkCashOptEnable, then a state dialog or the device check, then an
 * optional SMS code, then WisdomCashActivity with the stored accountBalance.
 */
package com.zalravo.home.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calvidor.lib.event.RxBusEvent;
import com.calvidor.lib.mvvm.annotation.LiveDataMatch;
import com.calvidor.lib.ui.AbstractLifecycleFragment;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.certificate.UserAuthentActivity;
import com.zalravo.certificate.Utils;
import com.zalravo.certificate.driver.DriverCertificationAddtionalActivtiy;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.help.IUserServerKt;
import com.zalravo.comm.data.role.AutoHelper;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.data.role.ViewStatus;
import com.zalravo.comm.pluginserver.ADriverServer;
import com.zalravo.comm.pluginserver.AMainServer;
import com.zalravo.comm.pluginserver.AOrderServer;
import com.zalravo.comm.utils.PhoneUtil;
import com.zalravo.plugin.order.express.OrderExpressMainActivity;
import com.zalravo.plugin.wisdom.bank.WisdomBankListActivity;
import com.zalravo.plugin.wisdom.budget.WisdomBudgetListActivity;
import com.zalravo.plugin.wisdom.cash.WisdomCashActivity;
import com.zalravo.plugin.wisdom.home.WisdomFaceRecognitionActivity;
import com.zalravo.plugin.wisdom.home.WisdomRechargeActivity;
import com.zalravo.plugin.wisdom.password.WisdomCheckMobileActivity;
import com.zalravo.plugin.wisdom.req.cash.ReqWisdomAuthenticaton;
import com.zalravo.plugin.wisdom.rsp.home.RspHomeAccount;
import com.zalravo.plugin.wisdom.rsp.home.RspHomeBankNum;
import com.zalravo.plugin.wisdom.rsp.home.RspHomeCashState;
import com.zalravo.plugin.wisdom.scancash.authenticationdialog.WisdomAuthenticationDialog;
import com.zalravo.plugin.wisdom.util.WisdomAddBankUtil;
import com.zalravo.user.carownerlist.CarOwnerListActivity;
import com.zalravo.user.drivermanager.carowner.DriverManagementActivity;
import com.zalravo.user.drivermanager.enterprise.DriverManagerEnterpriseSearchActivity;
import com.zalravo.user.evaluate.EvaluateManagerActivity;
import com.zalravo.user.message.model.entity.RxBusUserInfo;
import com.zalravo.user.model.UserCenterModel;
import com.zalravo.user.model.entity.EOrderCornerMarker;
import com.zalravo.user.model.entity.ESelfListMarker;
import com.zalravo.user.model.request.RspQueryAvatarBorder;
import com.zalravo.user.volunteer.req.RspVolunteerMedalInfo;
import com.zalravo.user.widget.ApproveListener;
import com.zalravo.user.widget.MenuItem;
import com.zalravo.user.widget.OnItemClickListener;
import com.zalravo.user.widget.UserInfoView;
import com.zalravo.user.widget.UserMenuView;
import com.obnovan.minials.R;

/**
 * Serves as the listener for both UserMenuView item clicks and the UserInfoView approve action, so
 * both widgets call back into this fragment.
 */
public class UserFragment extends AbstractLifecycleFragment<UserCenterModel> implements OnItemClickListener, ApproveListener {

    private UserInfoView userInfoView;
    private UserMenuView userMenuView;
    private TextView tv_wallet_account;
    private TextView tvBank;
    private TextView tvPoint;
    /**
     * Built lazily on the first successful SMS send and reused for resends. onClose sets it back
     * to null, so the next send builds a fresh dialog.
     */
    WisdomAuthenticationDialog authenticationDialog;
    private String userName;
    /**
     * Set only by a non-null home-account result and passed to WisdomCashActivity. It stays null
     * until that result arrives, and a later null result leaves the old value in place.
     */
    private String accountBalance;
    /**
     * Sent as the module type of the device-verification code request built in onCommit.
     */
    public static final String MODULE_TYPE_M = "13";
    /**
     * Holds the latest bank-count result, which may be null when none came back.
     */
    private RspHomeBankNum rspHomeBankNum;


    /**
     * Creates the fragment through Fragment.instantiate with an empty argument Bundle.
     */
    public static UserFragment instance(Context context) {
        Bundle data = new Bundle();
        return (UserFragment) Fragment.instantiate(context, UserFragment.class.getName(), data);
    }

    @Override
    public int getLayout() {
        return R.layout.user_fragment;
    }

    @Override
    public void initData(View view) {
        userInfoView = view.findViewById(R.id.userInfo);
        userMenuView = view.findViewById(R.id.userMenuView);
        // Both widgets report back to this fragment, which receives onItemClick and gotoApprove.
        userMenuView.setOnItemClickListener(this);
        userInfoView.setApproveListener(this);
        view.findViewById(R.id.iv_phone).setOnClickListener(v -> {
            PhoneUtil.callPhone(getActivity(), "0510-55501234");
        });
        // The view model supplies the current relation. When it is null, no menu is drawn here,
        // and the menu stays empty.
        IRelation relation = getViewModel(UserCenterModel.class).initData();
        if (relation != null) {
            userMenuView.showMenu(relation);
        }
        tv_wallet_account = view.findViewById(R.id.tv_wallet_account);
        tvBank = view.findViewById(com.example.liblease.R.id.tv_bank);
        tvPoint = view.findViewById(com.example.liblease.R.id.tv_point);
        // Each wallet action returns early when AutoHelper.isNoSeniorVip reports true, so none of
        // these screens open for that case.
        tvBank.setOnClickListener(view1 -> {
            if (AutoHelper.isNoSeniorVip(getActivity())) {
                return;
            }
            WisdomBankListActivity.startContentUI(getActivity());
        });
        view.findViewById(R.id.tv_look_detail).setOnClickListener(view1 -> {
            if (AutoHelper.isNoSeniorVip(getActivity())) {
                return;
            }
            WisdomBudgetListActivity.startContentUI(getActivity());
        });
        view.findViewById(R.id.tv_transport_out).setOnClickListener(view1 -> {//转出
            if (AutoHelper.isNoSeniorVip(getActivity())) {
                return;
            }
            // Only starts the check. The result arrives in onCheckCashOptEnableSuccess, which
            // decides what happens next.
            getViewModel().checkCashOptEnable();
        });
        view.findViewById(R.id.tv_transport_in).setOnClickListener(view1 -> {
            if (AutoHelper.isNoSeniorVip(getActivity())) {
                return;
            }
            WisdomRechargeActivity.startContentUI(getActivity());
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume makes data changed on other screens show up when the user
        // comes back.
        getViewModel().refresh();
    }

    @LiveDataMatch(tag = "用户简明信息")
    public void onUserInfoSuccess(EUser user) {
            // A null result leaves the header showing what it already had.
            if (user == null) {
                return;
            }
        userInfoView.onUserInfoSuccess(user);
        // The derived status is stored in the header view. functionLimit and bossLimit read it
        // back from there, so this must run before menu gating gives correct answers.
        ViewStatus viewStatus = AutoHelper.checkViewStatus(user);
        userInfoView.onAuthentShow(viewStatus);
    }
    @LiveDataMatch(tag = "列表菜单角标提示")
    public void onMenuShowSize(ESelfListMarker data) {
    }

    @LiveDataMatch(tag = "订单角标信息")
    public void onOrderCornerMarker(EOrderCornerMarker data) {
        if (data == null) {
            return;
        }
        // A null result keeps the current badges unchanged.
        userMenuView.notifyDataSize(data);
    }
    @LiveDataMatch
    public void onQueryAvatarBorder(RspQueryAvatarBorder data) {
          // The result is passed to the header as is, with no null check here.
          userInfoView.setAvatarBorder(data);
    }

    @Override
    public void onItemClick(MenuItem item) {
        // This gate runs before every menu type, including type 1, which skips functionLimit.
        if (AutoHelper.isNoSeniorVip(getActivity())) {
            return;
        }
        // The item type picks the target screen. Types not listed here do nothing.
        switch (item.getType()) {
            case 1:
                AOrderServer orderServer = AOrderServer.getPluginServer();
                if (orderServer != null) {
                    orderServer.openOrderViolateMainActivity(getActivity());
                }
                break;
            case 2:
                // functionLimit has already shown its dialog when it returns true, so the click
                // simply ends.
                if (functionLimit()) return;
                Utils.jumptoVehicleActivity(getActivity());
                break;
            case 3:
                if (functionLimit()) return;
                EvaluateManagerActivity.start(getActivity());
                break;
            case 4:
                if (functionLimit()) return;
                // The lambda returns null to satisfy the Kotlin function type's Unit result.
                IUserServerKt.isLogin(this, () -> {
                    ADriverServer driverServer = ADriverServer.getPluginServer();
                    if (driverServer != null) {
                        driverServer.openOilsUI(getActivity());
                    }
                    return null;
                });
                break;
            case 24:
                if (functionLimit()) return;
                IUserServerKt.isLogin(this, () -> {
                    OrderExpressMainActivity.start(this);
                    return null;
                });
                break;
            case 23:
                if (functionLimit()) return;
                ELogin login = CommServer.getUserServer().getLogin();
                // TextUtils.equals also copes with a null user type. User type "3" goes to the
                // enterprise search, and any other value goes to driver management.
                if (TextUtils.equals(login.getUserType(),"3")){
                    DriverManagerEnterpriseSearchActivity.start(getActivity());
                }else {
                    DriverManagementActivity.start(getActivity());
                }
                break;
            case 16:
                // Type 16 needs the stricter bossLimit, which also demands that the final review
                // has passed.
                if (bossLimit()) return;
                CarOwnerListActivity.start(getActivity());
                break;
        }
    }

    @Override
    public boolean functionLimit() {
        EUser user = userInfoView.getUser();
        if (user == null) {
            return true;
        }
        IRelation relation = user.getRelation();
        ViewStatus status = userInfoView.getViewStatus();
        if (relation.isSeniorVip() && status != ViewStatus.CHECK && status != ViewStatus.PERSON1) {
            return false;
        }
        DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setTitle("温馨提示");
        dialogBuilder.setMessageGravity("此功能只有认证才能使用,请先去认证", Gravity.CENTER);
        dialogBuilder.setOKText("去认证");
        dialogBuilder.setOkListener((dialogInterface, i) -> {
            dialogInterface.dismiss();
            // Reads the user and status again at click time rather than capturing them earlier.
            gotoApprove(userInfoView.getUser(), userInfoView.getViewStatus());
        });
        showDialog(dialogBuilder);
        return true;
    }

    /**
     * Starts with the same first gate as functionLimit, then blocks more statuses. Worked example:
     * a senior VIP with status PERSON4 or RISK_CHECK gets a toast and true. PERSON6, RISK,
     * RISK_REJECT or PASSCOMPLETE get a dialog that leads to gotoApprove. Any other status returns
     * false, and the screen opens.
     */
    private boolean bossLimit() {
        EUser user = userInfoView.getUser();
        if (user == null) {
            return true;
        }
        IRelation relation = user.getRelation();
        ViewStatus status = userInfoView.getViewStatus();
        // Mirrors functionLimit's allow condition in negated form.
        if (!relation.isSeniorVip() || status == ViewStatus.CHECK || status == ViewStatus.PERSON1) {
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setTitle("温馨提示");
            dialogBuilder.setMessageGravity("此功能只有认证才能使用,请先去认证", Gravity.CENTER);
            dialogBuilder.setOKText("去认证");
            dialogBuilder.setOkListener((dialogInterface, i) -> {
                dialogInterface.dismiss();
                gotoApprove(userInfoView.getUser(), userInfoView.getViewStatus());
            });
            showDialog(dialogBuilder);
            return true;
        }else if (status == ViewStatus.PERSON4||status == ViewStatus.RISK_CHECK){
            showDialogToast("此功能只有终审通过才能使用");
            return true;
        }else if (status == ViewStatus.PERSON6||status == ViewStatus.RISK||status ==ViewStatus.RISK_REJECT||status == ViewStatus.PASSCOMPLETE){
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setTitle("温馨提示");
            dialogBuilder.setMessageGravity("此功能只有终审通过才能使用，请先提交终审", Gravity.CENTER);
            dialogBuilder.setOKText("提交终审");
            dialogBuilder.setOkListener((dialogInterface, i) -> {
                dialogInterface.dismiss();
                gotoApprove(userInfoView.getUser(), userInfoView.getViewStatus());
            });
            showDialog(dialogBuilder);
            return true;
        }
        return false;
    }


    @Override
    public void gotoApprove(EUser user, ViewStatus viewStatus) {
        // Ignores both arguments and always opens UserAuthentActivity.
        UserAuthentActivity.start(getContext());
    }

    @RxBusEvent(from = "GETUI 消息通知")
    public void rxMessageSize(RxBusUserInfo size) {
        // A push-message event triggers the same refresh as onResume.
        getViewModel().refresh();
    }

    @LiveDataMatch
    public void onReqVolunteerMedalInfo(RspVolunteerMedalInfo data) {
        // The volunteer badge shows only when the value is exactly "1". A null result or any other
        // value hides it.
        if (data == null) {
            userInfoView.setVolunteerShow(false);
        } else {
            if ("1".equals(data.getVolunteer())) {
                userInfoView.setVolunteerShow(true);
            } else {
                userInfoView.setVolunteerShow(false);
            }
        }
    }

    @LiveDataMatch
    public void onQueryHomeSuccess(RspHomeAccount data) {
        if (data == null) {
            // A null result shows "0" but keeps the previous accountBalance for cash-out.
            tv_wallet_account.setText("0");
            return;
        }
        accountBalance = data.getAccountBalance();
        // When the credit flag is "1", the credit amount is displayed instead of the balance.
        // accountBalance is still stored, and cash-out uses it.
        if (TextUtils.equals("1", data.getHaveCreditMoney())){
            tv_wallet_account.setText(data.getAccountCredit());
        }else {
            tv_wallet_account.setText(accountBalance);
        }

    }

    @LiveDataMatch
    public void onCheckCashOptEnableSuccess(RspHomeCashState data) {
        String checkState = data.getCheckState();
        userName = data.getUserName();
        // State "0" is the only code that moves on toward cash-out, through the device check.
        // Every other code ends in a dialog: "1" asks for a fund password, "7" asks for identity
        // and vehicle details, "3" says those details are under review, "4" asks for a bank card,
        // "5" says there is no permission, "6" says face recognition is under review, "2" asks for
        // face recognition, and any other code shows the server's resultMsg.
        if (TextUtils.equals(checkState, "0")) {
            getViewModel().checkAuthenticationMac();

        } else if (TextUtils.equals(checkState, "1")) {
            DialogBuilder dialogBuilder = new DialogBuilder()
                    .setTitle("提示")
                    .setOKTextColor("去设置", R.color.color_5086fc)
                    .setMessage("您还未设置资金密码!")
                    .setCancelTextColor("取消", R.color.color_5086fc)
                    .setOkListener((dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        WisdomCheckMobileActivity.startContentUI(getActivity(), "1");
                    });
            showDialog(dialogBuilder);
        } else if (TextUtils.equals(checkState, "7")) {//需要补全身份证和车辆
            DialogBuilder dialogBuilder = new DialogBuilder().setTitleColor("提示", R.color.color_333333)
                    .setMessageGravity("应国家税务局要求，需要补全身份和车辆\n信息后方可转出，谢谢您的理解和支持", Gravity.CENTER)
                    .setHideCancel(true)
                    .setCancelTextColor("取消", R.color.color_5086fc)
                    .setOKTextColor("补齐资料", R.color.color_5086fc)
                    .setOkListener((dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        AMainServer mainServer = AMainServer.getPluginServer();
                        if (mainServer != null) {
                            // Opens only when the main plugin server is present, passing "3" to
                            // the screen.
                            DriverCertificationAddtionalActivtiy.start(getActivity(), "3");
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
                        WisdomAddBankUtil.addBank(getActivity());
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
                    .setMessage("人脸识别审核中");
            showDialog(dialogBuilder);
        } else if (TextUtils.equals(checkState, "2")) {
            DialogBuilder dialogBuilder = new DialogBuilder()
                    .setTitle("提示")
                    .setOKTextColor("马上人脸识别", R.color.color_5086fc)
                    .setMessage("请先完成人脸识别后才能进行提现！！")
                    .setCancelTextColor("取消", R.color.color_5086fc)
                    .setOkListener((dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        AMainServer mainServer = AMainServer.getPluginServer();
                        if (mainServer != null) {
                            WisdomFaceRecognitionActivity.start(getActivity());
                        }

                    });
            showDialog(dialogBuilder);
        } else {
            DialogBuilder dialogBuilder = new DialogBuilder()
                    .setTitle("提示")
                    .setHideCancel(true)
                    .setOKTextColor("知道了", R.color.color_5086fc)
                    .setMessage(data.getResultMsg());
            showDialog(dialogBuilder);

        }
    }

    @LiveDataMatch(tag = "校验是否更换设备")
    public void onCheckAuthenticationMacSuccess() {
        // Behind the login check, the SMS goes to the current login, and only when the main plugin
        // server is present.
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
        // When the device check fails, the cash screen opens directly with the stored balance and
        // the SMS step is skipped.
        WisdomCashActivity.Companion.startContentUI(getActivity(), accountBalance);
    }

    @LiveDataMatch(tag = "新设备认证短信发送成功")
    public void onSendAuthenticationCodeSuccess(ELogin data) {
        // A resend arrives here again, so an existing dialog is reused, given the new login, and
        // not shown a second time.
        if (authenticationDialog == null) {
            authenticationDialog = new WisdomAuthenticationDialog()
                    .setListener(new WisdomAuthenticationDialog.Listener() {
                        @Override
                        public void onClose() {
                            // Dropping the reference makes the next send build a new dialog.
                            authenticationDialog = null;
                        }

                        @Override
                        public void onReSendCode(ELogin data) {
                            getViewModel().sendAuthenticationSMS(data);
                        }

                        @Override
                        public void onCommit(ELogin data, String code) {
                            // The request carries the typed code, the module type, code type "1"
                            // and the login's mobile number.
                            ReqWisdomAuthenticaton authenticaton = new ReqWisdomAuthenticaton();
                            authenticaton.setVerifyCode(code);
                            authenticaton.setModuleType(MODULE_TYPE_M);
                            authenticaton.setVerifyCodeType("1");
                            authenticaton.setMobile(data.getMobile());//手机号
                            getViewModel().checkAuthenticationCode(authenticaton);
                        }

                    });
        }
        authenticationDialog.setLogin(data);
        // The visibility check stops a resend from opening a second copy.
        if (!authenticationDialog.isVisible()) {
            authenticationDialog.showDialog(this);
        }
    }

    @LiveDataMatch(tag = "验证设备验证码成功")
    public void onCheckAuthenticationCodeSuccess() {
        if (authenticationDialog != null) {
            // The dialog is closed before the cash screen opens, passing the same balance as the
            // no-SMS path.
            authenticationDialog.dismiss();
        }
        WisdomCashActivity.Companion.startContentUI(getActivity(), accountBalance);
    }

    @LiveDataMatch
    public void onQueryBankSuccess(RspHomeBankNum data) {
        // A null result, an empty count or "0" each show the add prompt with the dot visible.
        // Worked example: a count of "2" displays "2张" and hides the dot.
        this.rspHomeBankNum = data;
        if (data == null) {
            tvBank.setText("去添加");
            tvPoint.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(data.getCardCount()) || TextUtils.equals(data.getCardCount(), "0")) {
            tvBank.setText("去添加");
            tvPoint.setVisibility(View.VISIBLE);
        } else {
            tvBank.setText(data.getCardCount() + "张");
            tvPoint.setVisibility(View.GONE);
        }
    }
}
