/*
 * Backs the account-password login screen: it relays outcomes of LoginModel's login flow to
 * observers and runs WeChat sign-in. weChatLogin asks the WeChat app for an authorization code,
 * and getWxOauthSession trades a code for a session on the server. Each outcome is published by
 * setValue under a string key that the screen observes.
 */
package com.zalravo.user.login.model;

import android.app.Activity;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.rx.IResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.user.login.entity.WxAuthSession;
import com.zalravo.user.login.req.ReqWxAuthSession;

public class LoginAccountModel extends LoginModel {


    @Override
    public void onLoginSuccess(ELogin userInfoETO) {
        // Super caches the user and posts the login event before the screen is notified.
        super.onLoginSuccess(userInfoETO);
        setValue("onLoginSuccess", userInfoETO);
    }

    @Override
    public void onLoadAppOwner(String url) {
        setValue("onLoadAppOwner", url);
    }

    @Override
    public void onRegiester() {
        setValue("onRegiester");
    }

    @Override
    public void onSendAuthenticationCodeSuccess(ELogin eLogin) {
        setValue("onSendAuthenticationCodeSuccess", eLogin);
    }

    /**
     * 微信授权登录
     */
    public void weChatLogin(Activity activity) {

        // The API object is registered with the app id before any request; sendReq runs only when
        // the WeChat app is installed, and otherwise a toast asks the user to install it.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
// 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        boolean isInstalled = msgApi.isWXAppInstalled();
        if (!isInstalled) {
            showDialogToast("请先安装微信!");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // Asks WeChat for the user-info scope rather than the base scope.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            msgApi.sendReq(req);
        }
    }

    /**
     * 用微信授权码获取授权会话
     */
    public void getWxOauthSession(String code) {
        // The payload is published as "onReqWxAuthSession"; both transport failures and
        // unsuccessful responses end in a dialog toast.
        ReqWxAuthSession req = new ReqWxAuthSession(code);

        execute(true, req, new IResult<BaseRsp<WxAuthSession>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<WxAuthSession> wxAuthSessionRsp) throws Exception {
                if (wxAuthSessionRsp.success()) {
                    setValue("onReqWxAuthSession", wxAuthSessionRsp.getData());
                } else {
                    showDialogToast(wxAuthSessionRsp.getMsg());
                }

            }
        });
    }
}
