package com.zalravo.plugin.wisdom.modle.password;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.mvvm.service.BaseViewModel;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.wisdom.req.ReqCheckCodeWisdom;
import com.zalravo.plugin.wisdom.req.ReqSendCodeWisdom;
import com.zalravo.plugin.wisdom.rsp.home.RspMessageToken;

/**
 * The wallet's verification code flow: the user asks for a code (the screen first shows an image
 * code dialog), the code is sent, then checked, which gives the token for the password screens.
 * Subclasses pass the on... steps on to their screen.
 */
public class WisdomSMSCodeModel extends BaseViewModel {

    /**
     * Asks the screen for the image code that must go with the request.
     */
    public void showImageVerifyCode(ReqSendCodeWisdom req) {
        onShowImageVerifyCode(req);
    }

    public void sendVerifyCode(ReqSendCodeWisdom req) {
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

    public void checkVerifyCode(ReqCheckCodeWisdom req) {
        execute(false, req, new IResult<BaseRsp<RspMessageToken>>() {
            @Override
            public void onSuccess(BaseRsp<RspMessageToken> rsp) throws Exception {
                if (rsp.success()) {
                    onCheckSuccess(rsp.getData());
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

    public void onShowImageVerifyCode(ReqSendCodeWisdom req) {
    }

    /**
     * @param type the code's type: "1" SMS, "2" voice
     */
    public void onSendCode(boolean success, String type) {
    }

    public void onCheckSuccess(RspMessageToken rspMessageToken) {
    }
}
