/*
 * Backs the rental account home screen. It loads the account summary, checks whether cash
 * withdrawal is open and shows a fixed notice about supplementary data under review. It also runs
 * a device check and an SMS code send-and-verify sequence. Each request posts its outcome to
 * observers under a string key instead of returning a value, and sendAuthenticationSMS echoes the
 * given login back under its success key.
 */
package com.zalravo.plugin.wisdom.rental.modle;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.rental.req.ReqRentalQueryAccount;
import com.zalravo.plugin.wisdom.req.ReqCashCheck;
import com.zalravo.plugin.wisdom.req.ReqSendCodeWisdom;
import com.zalravo.plugin.wisdom.req.cash.ReqWisdomAuthenticaton;
import com.zalravo.plugin.wisdom.req.cash.ReqWisdomAuthenticatonMac;
import com.zalravo.plugin.wisdom.rsp.home.RspHomeCashState;

public class RentalWisdomHomeModle extends BaseViewModel {
    public void getHomeAccount() {
        // Only a successful response posts onQueryHomeSuccess. A refused response posts nothing
        // here, so observers see no update.
        execute(new ReqRentalQueryAccount(), baseRsp -> {
            if (baseRsp.success()) {
                setValue("onQueryHomeSuccess", baseRsp.getData());
            }
        });
    }

    /**
     * 检查提现是否开启
     */
    public void checkCashOptEnable() {
        // The loader is dismissed in both onSuccess and onFail, so it does not stay on screen
        // after the request ends.
        showLoading(false);
        execute(new ReqCashCheck(), new IResult<BaseRsp<RspHomeCashState>>() {
            @Override
            public void onSuccess(BaseRsp<RspHomeCashState> data) throws Exception {
                hideLoading();
                if (data.success()) {
                    setValue("onCheckCashOptEnableSuccess", data.getData());
                } else {
                    showDialogToast(data.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                // A transport failure only hides the loader; no key is posted and no message is
                // shown.
                hideLoading();
            }
        });
    }
    /**
     * 补录资料提示
     */
    public void collectionDataAlert() {
        // Builds a one-button dialog: hiding cancel leaves only the acknowledge button, and the
        // title and OK text take the module's colour resources.
        DialogBuilder dialogBuilder = new DialogBuilder()
                .setTitleColor("提示", com.zalravo.plugin.wisdom.R.color.color_333333)
                .setMessageGravity("你的补录资料正在审核中，我们将尽快审核完毕，请耐心等待", 17)
                .setHideCancel(true)
                .setOKTextColor("知道了", com.zalravo.plugin.wisdom.R.color.color_5086fc);
        showDialog(dialogBuilder);
    }
    /**
     * 查询设备是否修改
     */
    public void checkAuthenticationMac() {
        // Passes false to execute, as the two SMS methods below do. The two outcome keys carry no
        // data, so observers react only to which key fires.
        execute(false, new ReqWisdomAuthenticatonMac(), resultDataBaseRsp -> {
            hideLoading();
            if (resultDataBaseRsp.success()){
                setValue("onCheckAuthenticationMacError");
            }else {
                setValue("onCheckAuthenticationMacSuccess");
            }
        });
    }
    /**
     * 发送验证码
     */
    public void sendAuthenticationSMS(ELogin login) {
        ReqSendCodeWisdom sendCodeWisdom = new ReqSendCodeWisdom();
        sendCodeWisdom.setType(ReqSendCodeWisdom.TYPE_SMS);
        // The fixed module type "13" and the SMS type travel with the mobile number taken from the
        // login.
        sendCodeWisdom.setModuleType("13");
        sendCodeWisdom.setMobile(login.getMobile());
        execute(false, sendCodeWisdom, resultDataBaseRsp -> {
            hideLoading();
            if (resultDataBaseRsp.success()) {
                // On success the same login object is posted back, so the observer gets the mobile
                // number the code was sent to.
                setValue("onSendAuthenticationCodeSuccess", login);
            } else {
                showToast(resultDataBaseRsp.getMsg());
            }
        });
    }

    /**
     * 校验验证码
     *
     * @param verifyCode 验证码
     */
    public void checkAuthenticationCode(ReqWisdomAuthenticaton verifyCode) {
        execute(false, verifyCode, resultDataBaseRsp -> {
            hideLoading();
            if (resultDataBaseRsp.success()){
                setValue("onCheckAuthenticationCodeSuccess");
                // The server message is toasted on both outcomes. Only success also posts
                // onCheckAuthenticationCodeSuccess.
                showToast(resultDataBaseRsp.getMsg());
            }else {
                showToast(resultDataBaseRsp.getMsg());

            }
        });
    }

}
