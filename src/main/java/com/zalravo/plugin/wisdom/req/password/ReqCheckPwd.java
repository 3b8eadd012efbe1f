/*
 * Sends one password to the applyResetPwdWithOldPwd path and expects an RspCheckToken reply;
 * ReqSetPwd takes a token together with the new password.
 */
package com.zalravo.plugin.wisdom.req.password;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.home.RspCheckToken;

/**
 * 校验支付密码
 */

public class ReqCheckPwd extends BaseWisdomRequest<BaseRsp<RspCheckToken>> {

    public ReqCheckPwd() {
        super("als-pps-cal-platform/pps-app/account/applyResetPwdWithOldPwd");
    }

    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
