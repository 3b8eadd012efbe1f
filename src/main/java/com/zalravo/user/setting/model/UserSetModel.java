/*
 * View model for the user settings screen. Each method sends one request and reports the result to
 * the view as a named setValue event, with failures shown as dialog toasts. init starts three
 * queries without waiting between them: the version check without prompts, the pick-order relation
 * query and the carrier push switch query. The event onOpenClosePushSuccess is shared by the first
 * query and by toggle rollbacks, and it carries the switch state the view should show. WeChat
 * binding takes two steps: weChatLogin sends an auth request to the WeChat app, and the code it
 * returns is later passed to getWxOauthSession.
 */
package com.zalravo.user.setting.model;

import android.app.Activity;
import android.text.TextUtils;

import com.calvidor.lib.AppCacheManager;
import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.IResultSuccess;
import com.calvidor.lib.rx.IResultSuccessNoFail;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalravo.apk.EVersion;
import com.zalravo.apk.ReqVersion;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.config.HttpURLConfig;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.user.login.entity.WxAuthSession;
import com.zalravo.user.login.req.ReqWxAuthSession;
import com.zalravo.user.model.entity.PickOrderRelation;
import com.zalravo.user.model.entity.ReqQueryPickOrderRelation;
import com.zalravo.user.model.entity.ReqUpdatePickOrderRelation;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class UserSetModel extends BaseViewModel {

    public void init() {
        // The check runs with show false, so opening settings never brings up an error toast from
        // it.
        queryVerson(false);
        queryPickOrderRelation();

        // Only a successful response updates the switch; a non-success response sends nothing, and
        // the view keeps its current state.
        execute(new ReqQueryCarrierPushSwitch(), new IResultSuccessNoFail<BaseRsp<ECarrierPushSwitch>>() {
            @Override
            public void onSuccess(BaseRsp<ECarrierPushSwitch> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    setValue("onOpenClosePushSuccess", resultDataBaseRsp.getData().open());
                }
            }
        });

    }


    /**
     * show marks a check the user started: only then are failures toasted and is execute called
     * with true. The silent check from init drops all errors. The flag also goes out with
     * onVersonSuccess, so the view can tell which kind of check succeeded.
     */
    public void queryVerson(final boolean show) {
        IResult<BaseRsp<EVersion>> result = new IResult<BaseRsp<EVersion>>() {
            @Override
            public void onFail(HandleException e) {
                if (show) {
                    showDialogToast(e.getMsg());
                }
            }

            @Override
            public void onSuccess(BaseRsp<EVersion> eVersionBaseRsp) throws Exception {
                if (eVersionBaseRsp.success()) {
                    setValue("onVersonSuccess", eVersionBaseRsp.getData(), show);
                } else {
                    if (show) {
                        showDialogToast(eVersionBaseRsp.getMsg());
                    }
                }
            }
        };

        // With a login, the check also sends ssoTokenId and userId headers; a null or empty token
        // is sent as "" instead.
        ELogin login = CommServer.getUserServer().getLogin();
        ReqVersion req;
        if (login != null) {
            Map<String, String> header = new HashMap<>(2);
            header.put("ssoTokenId", TextUtils.isEmpty(login.getSsoTokenId()) ? "" : login
                    .getSsoTokenId());
            header.put("userId", login.getUserId());
            req = new ReqVersion(
                    HttpURLConfig
                            .getUrl("mms-app/mms/check/checkNewVersion"),
                    2, "示例物流承运方",
                    AppCacheManager.getApplication().getString(com.zalravo.comm.R.string.file_authority),
                    header);
        } else {
            req = new ReqVersion(
                    HttpURLConfig
                            .getUrl("mms-app/mms/check/checkNewVersion"),
                    2, "示例物流承运方",
                    AppCacheManager.getApplication().getString(com.zalravo.comm.R.string.file_authority));
        }
        if (show) {
            execute(true, req, result);
        } else {
            execute(req, result);
        }
    }

    public void queryPickOrderRelation() {
        // A non-success response sends nothing, so the view hears only about a relation that
        // loaded.
        execute(new ReqQueryPickOrderRelation(), new IResultSuccess<BaseRsp<PickOrderRelation>>() {
            @Override
            public void onSuccess(BaseRsp<PickOrderRelation> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onQueryPickOrderRelation", baseRsp.getData());
                }
            }
        });
    }

    /**
     * On success the view gets back the relation value the request sent, not anything read from
     * the response; on failure it gets the result message from the response data.
     */
    public void updatePickOrderRelation(ReqUpdatePickOrderRelation req) {
        execute(true, req, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    setValue("onUpdatePickOrderRelationSuccess", req.getPickOrderRelation());
                } else {
                    setValue("onUpdatePickOrderRelationFailed", resultDataBaseRsp.getData().getResultMsg());
                }
            }
        });
    }

    /**
     * The view's switch is left as it is on success. A failure, or a non-success response, sends
     * !allow to move the switch back and toasts the message. For example, turning the switch on
     * (allow true) and failing sends false.
     */
    public void openCloseCarrierPushSwitch(final boolean allow) {
        execute(true, new ReqOpenCloseCarrierPushSwitch(allow), new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                setValue("onOpenClosePushSuccess", !allow);
                showDialogToast(e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (!resultDataBaseRsp.success()) {
                    setValue("onOpenClosePushSuccess", !allow);
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }

    /**
     * 获取微信解绑状态
     */
    public void getWxLogoutStatus() {
        // Success sends onWxLogoutStatus with no payload; a non-success response toasts the result
        // message from the response data rather than getMsg().
        execute(true, new ReqWxLogoutStatus(), new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> data) throws Exception {
                if (data.success()) {
                    setValue("onWxLogoutStatus");
                } else {
                    showDialogToast(data.getData().getResultMsg());
                }

            }
        });
    }

    /**
     * 注销
     */
    public void onLogoutAccount() {
        // Same pattern as the WeChat status check: a success sends a bare onLogoutAccountSuccess,
        // and the view decides what follows.
        execute(true, new ReqLogoutAccount(), new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> data) throws Exception {
                if (data.success()) {
                    setValue("onLogoutAccountSuccess");
                } else {
                    showDialogToast(data.getData().getResultMsg());
                }
            }
        });
    }

    /**
     * 查询用户信息
     */
    public void queryUserInfo() {
        // This call goes through the user server rather than execute, so the returned Disposable
        // is handed to putDisposable. Failures are ignored, and the view only hears about a
        // successful load.
        Disposable disposable = CommServer.getUserServer()
                .queryUserInfo(new IResult<EUser>() {
                    @Override
                    public void onFail(HandleException e) {

                    }

                    @Override
                    public void onSuccess(EUser eUser) throws Exception {
                        setValue("onQueryUserInfo", eUser);
                    }
                });
        putDisposable(disposable);
    }

    /**
     * The same id both creates the WeChat API and registers the app, so the two calls always
     * agree.
     */
    private static final String APP_WX_ID = "WX_APP_ID_PLACEHOLDER";


    /**
     * 微信登录
     */
    public void weChatLogin(Activity activity) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, APP_WX_ID);
        // The app registers before the install check; if WeChat is missing, a toast is shown and
        // no auth request goes out.
        msgApi.registerApp(APP_WX_ID);
        boolean wxAppinstalld = msgApi.isWXAppInstalled();
        if (!wxAppinstalld) {
            showDialogToast("请先安装微信!");
            return;
        }
        // sendReq only hands the request to WeChat; nothing in this model handles the reply, whose
        // code comes back in through getWxOauthSession.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        msgApi.sendReq(req);
    }

    /**
     * 用微信授权码获取授权信息
     */
    public void getWxOauthSession(String code, String mobile) {
        // The mobile rides on the same request as the auth code. A success sends the session data
        // as onReqWxAuthSession, and any other result is toasted.
        ReqWxAuthSession reqWxAuthSession = new ReqWxAuthSession(code);
        reqWxAuthSession.setMobile(mobile);
        execute(true, reqWxAuthSession, new IResult<BaseRsp<WxAuthSession>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }

            @Override
            public void onSuccess(BaseRsp<WxAuthSession> wxAuthSessionBaseRsp) throws Exception {
                if (wxAuthSessionBaseRsp.success()) {
                    setValue("onReqWxAuthSession", wxAuthSessionBaseRsp.getData());
                } else {
                    showDialogToast(wxAuthSessionBaseRsp.getMsg());
                }
            }
        });
    }

}
