/*
 * Shared login flow for the login screens: login sends a ReqLogin with this object as its result
 * handler, and onSuccess routes the reply. A response whose device flag is "1" is not accepted
 * yet; an SMS is sent, subclasses are told through onSendAuthenticationCodeSuccess, and
 * checkAuthenticationCode finishes the login once the code is verified. Completed logins are
 * cached in the user server and posted as an event; failures map to error keys, dialogs that call
 * the abstract hooks, or a toast.
 */
package com.zalravo.user.login.model;

import android.text.TextUtils;

import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.ui.dialog.DialogBuilder;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.SMSCodeModel;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.user.login.req.ReqUpdateUserSpecialBackUp1;

public abstract class LoginModel extends SMSCodeModel implements IResultSuccess<BaseRsp<ELogin>> {

    public void onLoginSuccess(ELogin data) {
        CommServer.getUserServer().putCache(data);
        postEvent(data);
    }

    public void login(ReqLogin req) {
        execute(false, req, this);
    }

    @Override
    public void onSuccess(BaseRsp<ELogin> result) throws Exception {
        ELogin userInfoETO = result.getData();
        if (result.success()) {
            if (TextUtils.equals("1", result.getData().getDeviceFlag())) {
                sendAuthenticationSMS(result.getData());
            } else {
                onLoginSuccess(result.getData());
            }
        } else {
            if (userInfoETO == null) {
                setValue("loginError", result.getMsg());
                return;
            }
            if (TextUtils.equals(userInfoETO.getResultCode(), "MC200001")) {
                setValue("loginError", result.getMsg());
                return;
            }
            if (TextUtils.equals(userInfoETO.getResultCode(), "MC300001")) {
                setValue("loginNoAccountError", result.getMsg());
                return;
            }
            if (userInfoETO.isExitsAndDel()) {
                DialogBuilder builder = new DialogBuilder();
                builder.setMessage(result.getMsg());
                builder.setOkListener((dialog, which) -> {
                    dialog.dismiss();
                    onRegiester();
                });
                showDialog(builder);
            } else if (userInfoETO.isHZAccunt()) {
                DialogBuilder builder = new DialogBuilder();
                builder.setMessage(result.getMsg());
                // The owner-account dialog relabels its OK button, and that button calls
                // onLoadAppOwner with an empty url.
                builder.setOKText("下载货主版");
                builder.setOkListener((dialog, which) -> {
                    dialog.dismiss();
                    onLoadAppOwner("");
                });
                showDialog(builder);
            } else {
                showDialogToast(result.getMsg());
            }
        }
    }

    /**
     * The code goes to the mobile on the pending login, which the callback captures and hands
     * unchanged to onSendAuthenticationCodeSuccess. Failure shows a plain toast rather than a
     * dialog.
     */
    public void sendAuthenticationSMS(ELogin login) {
        ReqSendCode reqSendCode = new ReqSendCode();
        reqSendCode.setType("1");// 短信
        reqSendCode.setModuleType("12");
        reqSendCode.setMobile(login.getMobile());
        execute(false, reqSendCode, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultRsp) throws Exception {
                if (resultRsp.success()) {
                    onSendAuthenticationCodeSuccess(login);
                } else {
                    showToast(resultRsp.getMsg());
                }
            }
        });
    }

    /**
     * The ssoTokenId from the first login response is sent with the code; once verified, the
     * original login object, not this response, is cached and posted through onLoginSuccess.
     */
    public void checkAuthenticationCode(ELogin login, String verifyCode) {
        execute(false, new ReqAuthenticaton(login.getMobile(), verifyCode, login.getSsoTokenId()), new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultRsp) throws Exception {
                if (resultRsp.success()) {
                    onLoginSuccess(login);
                } else {
                    showToast(resultRsp.getMsg());
                }
            }
        });

    }

    /**
     * Sent without a callback, so its result is never acted on here.
     */
    public void updateUserSpecialBackUp1() {
        execute(new ReqUpdateUserSpecialBackUp1());
    }

    public abstract void onLoadAppOwner(String url);

    public abstract void onRegiester();

    public abstract void onSendAuthenticationCodeSuccess(ELogin eLogin);
}
