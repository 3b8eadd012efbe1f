/*
 * Sets a new password at the setPasswordWithToken path: the token and the new password are both
 * strings supplied by the caller, and the reply is ResultData.
 */
package com.zalravo.plugin.wisdom.req.password;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;

/**
 * 设置新密码
 */

public class ReqSetPwd extends BaseWisdomRequest<BaseRsp<ResultData>> {

    public ReqSetPwd() {
        super("als-pps-cal-platform/pps-app/account/setPasswordWithToken");
    }

    private String token;
    private String userPwd;

    /**
     * The two setters impose no order; each only assigns its own field.
     */
    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
