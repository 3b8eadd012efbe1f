/*
 * Backs the password-reset screen: SMS-code callbacks from SMSCodeModel are forwarded to observers
 * under fixed keys, and save submits the new password. Observers must use these key strings
 * exactly.
 */
package com.zalravo.user.login.model;

import com.calvidor.lib.rx.IResultSuccess;
import com.zalravo.comm.data.SMSCodeModel;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.user.setting.model.ReqPassword;

public class ForgetModel extends SMSCodeModel {

    @Override
    public void onShowImageVerifyCode(ReqSendCode req) {
        setValue("onShowImageVerifyCode", req);
    }

    @Override
    public void onSendCode(boolean result, String msg) {
        setValue("onSendCode", result, msg);
    }

    @Override
    public void onCheckSuccess() {
        setValue("onCheckSuccess");
    }

    /**
     * On success the server message is published under "onSaveSuccess"; on failure the same
     * message is shown as a dialog toast. Only onSuccess is supplied through IResultSuccess.
     */
    public void save(ReqPassword req) {
        execute(false, req, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultRsp) throws Exception {
                if (resultRsp.success()) {
                    setValue("onSaveSuccess", resultRsp.getMsg());
                } else {
                    showDialogToast(resultRsp.getMsg());
                }
            }
        });
    }

}
