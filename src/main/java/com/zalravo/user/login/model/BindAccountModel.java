/*
 * Drives the account-binding screen: it queries WeChat login status and relays outcomes of the
 * inherited login flow to observers under string keys. Successes go out through setValue and
 * failures as dialog toasts.
 */
package com.zalravo.user.login.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.user.login.entity.WxLoginStatus;
import com.zalravo.user.login.req.ReqWxLoginStatus;

public class BindAccountModel extends LoginModel {

    /**
     * On a successful response the WxLoginStatus payload is published under "onWxLoginStatus";
     * otherwise the result message inside that payload is shown.
     */
    public void getWxLoginStatus(ReqWxLoginStatus req) {
        execute(req, new IResult<BaseRsp<WxLoginStatus>>() {
            @Override
            public void onFail(HandleException handleException) {
                showDialogToast(handleException.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<WxLoginStatus> wxLoginStatusRsp) throws Exception {
                if (wxLoginStatusRsp.success()) {
                    setValue("onWxLoginStatus", wxLoginStatusRsp.getData());
                } else {
                    showDialogToast(wxLoginStatusRsp.getData().getResultMsg());
                }
            }
        });
    }

    @Override
    public void onLoginSuccess(ELogin data) {
        // Super caches the user and posts the event first, so "onLoginSuccess" observers run after
        // the cache is filled.
        super.onLoginSuccess(data);
        setValue("onLoginSuccess", data);
    }

    /**
     * These hooks are empty, so the owner-app and register dialogs from LoginModel only close on
     * this screen.
     */
    @Override
    public void onLoadAppOwner(String url) {

    }

    @Override
    public void onRegiester() {

    }

    @Override
    public void onSendAuthenticationCodeSuccess(ELogin eLogin) {

    }
}
