/*
 * Request body for the password update endpoint, covering editing or resetting the login password
 * and editing the safe password. Callers fill the code fields through the setters, then call one
 * build method, which fixes operateType, pwdType and mobile and returns this for chaining.
 */
package com.zalravo.user.setting.model;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqPassword extends BaseNewRequest<BaseRsp<ResultData>> {

    String channel = "2";
    String moduleType;
    /**
     * 1修改;3重置
     */
    String operateType;
    /**
     * 0登录密码：   2安全密码
     */
    String pwdType;

    String verifyCode;
    String verifyCodeType;
    String newPwd;
    String mobile;

    public ReqPassword() {
        super("mms-app/member/updatePassword");
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setVerifyCod(String verifyCod) {
        this.verifyCode = verifyCod;
    }

    public void setVerifyCodeType(String verifyCodeType) {
        this.verifyCodeType = verifyCodeType;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    /**
     * 修改登录密码
     */
    public ReqPassword buildEidtPassword() {
        operateType = "1";
        pwdType = "0";
        // The edit flows read the mobile from the current login, so a login must exist; if
        // getLogin() returned null, this line would throw.
        mobile = CommServer.getUserServer().getLogin().getMobile();
        return this;
    }

    /**
     * 忘记登录密码
     */
    public ReqPassword buildForgetPassword(String mobile) {
        // The forget flow has no login to read from, so the caller passes the mobile.
        this.mobile = mobile;
        operateType = "3";
        pwdType = "0";
        return this;
    }

    /**
     * 修改安全密码
     */
    public ReqPassword buildSafePassword() {
        operateType = "1";
        pwdType = "2";
        mobile = CommServer.getUserServer().getLogin().getMobile();
        return this;
    }
}
