/*
 * View model for the password screens. It passes the SMS code callbacks from SMSCodeModel to the
 * view as named setValue events, and it submits ReqPassword. A successful save sends onSaveSuccess
 * with the server message, and a failed save shows that message in a dialog toast.
 */
package com.zalravo.user.setting.model;

import com.calvidor.lib.rx.IResultSuccess;
import com.zalravo.comm.data.SMSCodeModel;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class UserPasswordModel extends SMSCodeModel {
    @Override
    public void onSendCode(boolean isSuccesed, String msg) {
        // The success flag and the message go out under one event name, so the view has to check
        // the flag itself.
        setValue("onSendCodeSuccess", isSuccesed, msg);
    }

    @Override
    public void onShowImageVerifyCode(ReqSendCode req) {
        setValue("onShowImageVerifyCode", req);
    }

    @Override
    public void onCheckSuccess() {
        setValue("onCheckSuccess");
    }

    public void savePassword(ReqPassword req) {
        execute(false, req, new IResultSuccess<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                if (resultDataBaseRsp.success()) {
                    setValue("onSaveSuccess", resultDataBaseRsp.getMsg());
                } else {
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }
}
