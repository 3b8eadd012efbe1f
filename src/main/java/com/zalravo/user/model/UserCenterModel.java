/*
 * View model for the user center screen: each public method fires one or more requests through the
 * inherited execute and reports outcomes by calling setValue with a string key, with the response
 * data when there is some, so the screen reacts by key name. initData should run before anything
 * that relies on iRelation; it reads the current login and, for a senior carrier, also asks
 * whether signing is done. refresh issues six independent requests covering avatar border, user
 * info, order marks, menu marks, account money and bank number. The authentication methods call
 * hideLoading in their callbacks before reporting.
 */
package com.zalravo.user.model;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.calvidor.lib.rx.IResultSuccessNoFail;
import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.data.entity.EUser;
import com.zalravo.comm.data.role.IRelation;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.req.ReqCashCheck;
import com.zalravo.plugin.wisdom.req.ReqQueryAccount;
import com.zalravo.plugin.wisdom.req.ReqQueryBankNum;
import com.zalravo.plugin.wisdom.req.ReqSendCodeWisdom;
import com.zalravo.plugin.wisdom.req.cash.ReqWisdomAuthenticaton;
import com.zalravo.plugin.wisdom.req.cash.ReqWisdomAuthenticatonMac;
import com.zalravo.plugin.wisdom.rsp.home.RspHomeCashState;
import com.zalravo.user.model.request.ReqHasSigned;
import com.zalravo.user.model.request.ReqQueryAvatarBorder;
import com.zalravo.user.model.request.ReqQueryOrderCornerMarker;
import com.zalravo.user.model.request.ReqQuerySelfListMarker;
import com.zalravo.user.model.request.RspQueryAvatarBorder;

public class UserCenterModel extends BaseViewModel {

    /**
     * Relation of the logged-in user, cached by initData; when no login is found it keeps whatever
     * value it held before.
     */
    IRelation iRelation;

    public IRelation initData() {
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            iRelation = login.getRelation();
        }
        if (iRelation != null && iRelation.isSeniorCarrier()) {
            // The response is reduced to one boolean, true only when the request succeeded and its
            // data reports isSign, otherwise false, and that boolean is posted under onHasSigned.
            execute(new ReqHasSigned().getTask().map(resultDataBaseRsp -> {
                if (resultDataBaseRsp.success() && resultDataBaseRsp.getData().isSign())
                    return true;
                return false;
            }), (IResultSuccessNoFail<Boolean>) aBoolean -> setValue("onHasSigned", aBoolean));
        }
        return iRelation;
    }

    public void refresh() {
        // On a failed call or an unsuccessful response the key is posted with no data, so
        // observers still hear onQueryAvatarBorder but receive no border.
        execute(new ReqQueryAvatarBorder(), new IResult<BaseRsp<RspQueryAvatarBorder>>() {
            @Override
            public void onFail(HandleException e) {
                setValue("onQueryAvatarBorder");
            }
            @Override
            public void onSuccess(BaseRsp<RspQueryAvatarBorder> rsp) {
                if (rsp.success()) {
                    setValue("onQueryAvatarBorder", rsp.getData());
                } else {
                    setValue("onQueryAvatarBorder");
                }
            }
        });
        // User info follows the same pattern: failure posts onUserInfoSuccess with no data,
        // success posts it with the user.
        execute(CommServer.getUserServer().queryUserInfo(), new IResult<EUser>() {
            @Override
            public void onFail(HandleException e) {
                setValue("onUserInfoSuccess");
            }

            @Override
            public void onSuccess(EUser eUser) throws Exception {
                setValue("onUserInfoSuccess", eUser);
            }
        });
        // For the order and menu markers, failures and unsuccessful responses post nothing; only a
        // successful response updates those keys.
        execute(new ReqQueryOrderCornerMarker(), (IResultSuccessNoFail<BaseRsp>)  result -> {
            if (result.success()) {
                setValue("onOrderCornerMarker", result.getData());
            }
        });

        execute(new ReqQuerySelfListMarker(), (IResultSuccessNoFail<BaseRsp>)  eSelfListMarkerBaseRsp -> {
            if (eSelfListMarkerBaseRsp.success()) {
                setValue("onMenuShowSize", eSelfListMarkerBaseRsp.getData());
            }
        });

        // Account balance and bank number are reloaded in the same pass as the requests above.
        getAccountMoney();
        getBankNum();

    }

    private void getAccountMoney() {

        execute(new ReqQueryAccount(), baseRsp -> {
            if (baseRsp.success()) {
                setValue("onQueryHomeSuccess", baseRsp.getData());
            } else {
                setValue("onQueryHomeSuccess");
            }
        });
    }

    /** 验证是否可提现 */
    public void checkCashOptEnable() {
        // A failed call shows the exception message in a dialog toast, while an unsuccessful
        // response goes to onCheckCashOptEnableError with the server message.
        execute(false, new ReqCashCheck(), new IResult<BaseRsp<RspHomeCashState>>() {
            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMessage());
            }
            @Override
            public void onSuccess(BaseRsp<RspHomeCashState> baseRsp) throws Exception {
                if (baseRsp.success()) {
                    setValue("onCheckCashOptEnableSuccess", baseRsp.getData());
                } else {
                    setValue("onCheckCashOptEnableError", baseRsp.getMsg());
                }
            }
        });
    }

    /**
     * 查询银行信息
     */
    public void getBankNum() {
        // Only a successful response posts onQueryBankSuccess; any other outcome posts nothing.
        execute(new ReqQueryBankNum(), baseRsp -> {
            if (baseRsp.success()) {
                setValue("onQueryBankSuccess", baseRsp.getData());
            }
        });
    }

    /**
     * 判断是否绑定过mac地址
     */
    public void checkAuthenticationMac() {
        execute(false, new ReqWisdomAuthenticatonMac(), resultDataBaseRsp -> {
            // Loading is hidden first, whichever branch then runs.
            hideLoading();
            if (resultDataBaseRsp.success()) {
                setValue("onCheckAuthenticationMacError");
            } else {
                setValue("onCheckAuthenticationMacSuccess");
            }
        });
    }

    /** 发送验证码 */
    public void sendAuthenticationSMS(ELogin loginBean) {

        ReqSendCodeWisdom reqSendCode = new ReqSendCodeWisdom();
        // Type and module type are fixed values for this flow; the mobile comes from the passed
        // login, which must not be null.
        reqSendCode.setType("1");
        reqSendCode.setModuleType("13");
        reqSendCode.setMobile(loginBean.getMobile());
        execute(false, reqSendCode, resultDataBaseRsp -> {
            hideLoading();
            if (resultDataBaseRsp.success()) {
                // The same login object is posted back with the success key.
                setValue("onSendAuthenticationCodeSuccess", loginBean);
            } else {
                showToast(resultDataBaseRsp.getMsg());
            }
        });
    }

    /** 验证验证码 && 绑定手机Mac地址 */
    public void checkAuthenticationCode(ReqWisdomAuthenticaton reqWisdomAuthenticaton) {
        execute(false, reqWisdomAuthenticaton, resultDataBaseRsp -> {
            hideLoading();
            // Both branches show the server message; success also posts
            // onCheckAuthenticationCodeSuccess before the toast.
            if (resultDataBaseRsp.success()) {
                setValue("onCheckAuthenticationCodeSuccess");
                showToast(resultDataBaseRsp.getMsg());
            } else {
                showToast(resultDataBaseRsp.getMsg());
            }
        });
    }

}
