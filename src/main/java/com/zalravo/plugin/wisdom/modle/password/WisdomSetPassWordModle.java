/*
 * Handles the two password calls. setPassWord reports success or failure under
 * onSetPassWordSuccess or onSetPassWordError, each with the server's message. checkPassWord passes
 * the token from a correct old password to onCheckPassWordSuccess, which WisdomManagePwdActivity
 * uses to open the set-password screen.
 */
package com.zalravo.plugin.wisdom.modle.password;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.wisdom.req.password.ReqCheckPwd;
import com.zalravo.plugin.wisdom.req.password.ReqSetPwd;
import com.zalravo.plugin.wisdom.rsp.home.RspCheckToken;

/**
 * 资金密码：设置新密码；修改前校验原密码
 */
public class WisdomSetPassWordModle extends BaseViewModel {

    public void setPassWord(ReqSetPwd req) {
        execute(true, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rsp) throws Exception {
                if (rsp.success()) {
                    setValue("onSetPassWordSuccess", rsp.getMsg());
                } else {
                    setValue("onSetPassWordError", rsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                // A failed call uses the same error key as a refused response, so the screen sees
                // one error path.
                setValue("onSetPassWordError", e.getMsg());
            }
        });
    }

    /**
     * A right old password gives the token with which the new one is set.
     */
    public void checkPassWord(ReqCheckPwd req) {
        execute(true, req, new IResult<BaseRsp<RspCheckToken>>() {
            @Override
            public void onSuccess(BaseRsp<RspCheckToken> rsp) throws Exception {
                if (rsp.success()) {
                    // Only the token string is passed on, not the whole response object.
                    setValue("onCheckPassWordSuccess", rsp.getData().getToken());
                } else {
                    // A wrong password only shows a toast and sets no key, so the screen stays on
                    // its current state.
                    showDialogToast(rsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });
    }
}
