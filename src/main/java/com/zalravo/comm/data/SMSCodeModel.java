package com.zalravo.comm.data;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.data.request.ReqCheckCode;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

import io.reactivex.Observable;

/**
 * The verification code flow of a screen: the user asks for a code (the screen first shows an
 * image code dialog), the code is sent, then checked. Subclasses pass the on... steps on to their
 * screen.
 */
public class SMSCodeModel extends BaseViewModel {

    /**
     * Asks the screen for the image code that must go with the request.
     */
    public void showImageVerifyCode(ReqSendCode req) {
        onShowImageVerifyCode(req);
    }

    public void sendVerifyCode(ReqSendCode req) {
        execute(false, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rsp) throws Exception {
                if (!rsp.success()) {
                    showDialogToast(rsp.getMsg());
                }
                onSendCode(rsp.success(), req.getType());
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
                onSendCode(false, req.getType());
            }
        });
    }

    public void checkVerifyCode(ReqCheckCode req) {
        execute(false, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onSuccess(BaseRsp<ResultData> rsp) throws Exception {
                if (rsp.success()) {
                    onCheckSuccess();
                } else {
                    showDialogToast(rsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                showDialogToast(e.getMsg());
            }
        });
    }

    public Observable<BaseRsp<ResultData>> getCheckVerifyCode(ReqCheckCode req) {
        return req.getTask();
    }

    public void onShowImageVerifyCode(ReqSendCode req) {
    }

    /**
     * @param type the code's type: "1" SMS, "2" voice
     */
    public void onSendCode(boolean success, String type) {
    }

    public void onCheckSuccess() {
    }
}
