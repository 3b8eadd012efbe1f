/*
 * Extends the shared SMS code model with a business-token request and with view-facing overrides
 * of its callbacks. Each outcome is posted under a string key ("onGetHueTokenSuccess",
 * "onCheckSuccess", "onShowImageVerifyCode", "onSendCode") so an observing screen can react, and
 * errors go to a dialog toast. Verifying a code chains into onCheckSuccess, which posts its key
 * with no payload.
 */
package com.zalravo.plugin.wisdom.modle.password;

import com.calvidor.lib.exception.HandleException;
import com.calvidor.lib.rx.IResult;
import com.zalravo.comm.data.SMSCodeModel;
import com.zalravo.comm.data.request.ReqCheckCode;
import com.zalravo.comm.data.request.ReqSendCode;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.wisdom.req.huecallback.ReqHueBusinessToken;
import com.zalravo.plugin.wisdom.rsp.huecallback.RspHueBusinessToken;

public class WisdomBindHueModle extends SMSCodeModel  {

    /**
     * The loader is shown before the request and hidden first in both callbacks, so it is cleared
     * whatever the result.
     */
    public void getHueToken(ReqHueBusinessToken req) {
        showLoading(false);
        execute(req, new IResult<BaseRsp<RspHueBusinessToken>>() {
            @Override
            public void onSuccess(BaseRsp<RspHueBusinessToken> rspHueBusinessTokenBaseRsp) throws Exception {
                hideLoading();
                if (rspHueBusinessTokenBaseRsp.success()) {
                    setValue("onGetHueTokenSuccess", rspHueBusinessTokenBaseRsp.getData());
                } else {
                    showDialogToast(rspHueBusinessTokenBaseRsp.getMsg());
                }
            }

            @Override
            public void onFail(HandleException e) {
                hideLoading();
                showDialogToast(e.getMsg());
            }
        });
    }

    @Override
    public void onCheckSuccess() {
        setValue("onCheckSuccess");
    }

    @Override
    public void onShowImageVerifyCode(ReqSendCode req) {
        // Only the request's type is forwarded, not the request itself.
        setValue("onShowImageVerifyCode", req.getType());
    }

    @Override
    public void onSendCode(boolean success, String type) {
        setValue("onSendCode", success, type);
    }

    @Override
    public void checkVerifyCode(ReqCheckCode req) {
        execute(false, req, new IResult<BaseRsp<ResultData>>() {
            @Override
            public void onFail(HandleException e) {
                hideLoading();
                showDialogToast(e.getMsg());
            }

            @Override
            public void onSuccess(BaseRsp<ResultData> resultDataBaseRsp) throws Exception {
                hideLoading();
                // A successful check is routed through onCheckSuccess so the success key is posted
                // from one place.
                if (resultDataBaseRsp.success()) {
                    onCheckSuccess();
                } else {
                    showDialogToast(resultDataBaseRsp.getMsg());
                }
            }
        });
    }

}
