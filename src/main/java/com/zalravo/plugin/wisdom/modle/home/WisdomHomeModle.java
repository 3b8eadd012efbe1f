/*
 * Backs the wisdom home screen. The account, settled-amount, rental and bank-count queries each
 * send one request and publish data only when the response succeeds, so an unsuccessful response
 * emits nothing. The class also checks whether cash-out is allowed and shows two fixed info
 * dialogs. It runs an SMS authentication step: sendAuthenticationSMS sends the code and, on
 * success, passes the ELogin back, and checkAuthenticationCode verifies the code the user enters.
 * Because it extends WisdomSMSCodeModel, the screen also has that class's SMS-code methods.
 */
package com.zalravo.plugin.wisdom.modle.home;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.R;
import com.zalravo.plugin.wisdom.modle.password.WisdomSMSCodeModel;
import com.zalravo.plugin.wisdom.req.ReqCashCheck;
import com.zalravo.plugin.wisdom.req.ReqQueryAccount;
import com.zalravo.plugin.wisdom.req.ReqQueryBankNum;
import com.zalravo.plugin.wisdom.req.ReqQueryRental;
import com.zalravo.plugin.wisdom.req.ReqQuerySettle;
import com.zalravo.plugin.wisdom.req.ReqSendCodeWisdom;
import com.zalravo.plugin.wisdom.req.cash.ReqWisdomAuthenticaton;
import com.zalravo.plugin.wisdom.req.cash.ReqWisdomAuthenticatonMac;
import com.zalravo.plugin.wisdom.rsp.home.RspHomeCashState;

public class WisdomHomeModle extends WisdomSMSCodeModel {


    public void getHomeAccount() {
        execute(new ReqQueryAccount(),baseRsp -> {
            if (baseRsp.success()) {
                setValue("onQueryHomeSuccess",baseRsp.getData());
            }
        });
    }

    public void querySettledAmount() {
        execute(new ReqQuerySettle(),baseRsp -> {
            if (baseRsp.success()) {
                setValue("onQuerySettleSuccess",baseRsp.getData());

            }
        });
    }

    public void queryTrunckAccount() {
        execute(new ReqQueryRental(),baseRsp -> {
            if (baseRsp.success()) {
                setValue("onQueryRentalSuccess",baseRsp.getData());
            }
        });
    }

    public void getBankNum() {
        execute(new ReqQueryBankNum(),baseRsp -> {
            if (baseRsp.success()) {
                setValue("onQueryBankSuccess",baseRsp.getData());
            }
        });
    }

    /**
     * Unlike the queries above, both outcomes of a response are reported: the data as
     * onCheckCashOptEnableSuccess, or the server message as onCheckCashOptEnableError. A failed
     * call only shows a dialog toast.
     */
    public void checkCashOptEnable() {
        execute(false,new ReqCashCheck(),new IResult<BaseRsp<RspHomeCashState>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<RspHomeCashState> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onCheckCashOptEnableSuccess",baseRsp.getData());
                }else
                    setValue("onCheckCashOptEnableError",baseRsp.getMsg());
            }
        });
    }

    /**
     * Builds a dialog with a fixed title and message. setHideCancel(true) leaves the OK button as
     * its only button, and no event is emitted.
     */
    public void deliveryMoneyAlert() {
        DialogBuilder dialogBuilder = new DialogBuilder()
                .setTitleColor("关于待货主收货金额", R.color.color_333333)
                .setMessageGravity("指的是承运方已卸载待确认的金额，具体\n金额以实际确认回单审核后的金额为准", 17)
                .setHideCancel(true)
                .setOKTextColor("知道了", R.color.color_5086fc);
        showDialog(dialogBuilder);
    }

    /**
     * Built the same way as deliveryMoneyAlert; only the title and message differ.
     */
    public void accountMoneyAlert() {
        DialogBuilder dialogBuilder = new DialogBuilder()
                .setTitleColor("关于蒙E通可用金额", R.color.color_333333)
                .setMessageGravity("指的是结算完成可用于转出的金额", 17)
                .setHideCancel(true)
                .setOKTextColor("知道了", R.color.color_5086fc);
        showDialog(dialogBuilder);
    }

    public void queryCCB() {
    }

    public void sendAuthenticationSMS(final ELogin eLogin) {
        ReqSendCodeWisdom req = new ReqSendCodeWisdom();
        req.setType(ReqSendCodeWisdom.TYPE_SMS);
        req.setModuleType("13");
        // The mobile number comes from the given ELogin, and that same object is returned with the
        // success event so the caller keeps it for the code check.
        req.setMobile(eLogin.getMobile());
        execute(false, req, resultDataBaseRsp -> {
            hideLoading();
            if (resultDataBaseRsp.success()){
                setValue("onSendAuthenticationCodeSuccess",eLogin);
            } else {
                // Failures here use a plain showToast, not the dialog toast used by the other
                // models.
                showToast(resultDataBaseRsp.getMsg());
            }
        });
    }

    /**
     * Both branches toast the server message. The only difference on success is that
     * onCheckAuthenticationCodeSuccess fires first.
     */
    public void checkAuthenticationCode(ReqWisdomAuthenticaton verifyCode) {
        execute(false, verifyCode, resultDataBaseRsp -> {
            hideLoading();
            if (resultDataBaseRsp.success()) {
                setValue("onCheckAuthenticationCodeSuccess");
                showToast(resultDataBaseRsp.getMsg());
            } else
                showToast(resultDataBaseRsp.getMsg());
        });
    }

    public void checkAuthenticationMac() {
        execute(false, new ReqWisdomAuthenticatonMac(), resultDataBaseRsp -> {
            hideLoading();
            if (resultDataBaseRsp.success())
                setValue("onCheckAuthenticationMacError");
            else
                setValue("onCheckAuthenticationMacSuccess");
        });
    }
}
