/*
 * Forwards the shared SMS code model's callbacks to the view by posting each result under its own
 * key; the check-success key carries the returned message token.
 */
package com.zalravo.plugin.wisdom.modle.password;

import com.zalravo.plugin.wisdom.req.ReqSendCodeWisdom;
import com.zalravo.plugin.wisdom.rsp.home.RspMessageToken;

public class WisdomSendMessageModle extends WisdomSMSCodeModel {
    @Override
    public void onShowImageVerifyCode(ReqSendCodeWisdom req) {
        setValue("onShowImageVerifyCode", req.getType());
    }

    @Override
    public void onCheckSuccess(RspMessageToken rspMessageToken) {
        setValue("onCheckSuccess",rspMessageToken);
    }

    @Override
    public void onSendCode(boolean success, String type) {
        setValue("onSendCode", success, type);
    }

}
