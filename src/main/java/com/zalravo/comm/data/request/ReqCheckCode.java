/*
 * Request to the verify-code check path given to BaseNewRequest. The caller fills mobile,
 * verifyCode, verifyCodeType and moduleType through the setters before sending. The reply is a
 * BaseRsp wrapping a bare ResultData, so whether the code matched is read from the response status
 * alone. mobile has a setter but no getter.
 */
package com.zalravo.comm.data.request;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * Checks a verification code the user typed against the one sent for the same phone and module.
 */
public class ReqCheckCode extends BaseNewRequest<BaseRsp<ResultData>> {

    String mobile;
    String verifyCode;
    String verifyCodeType;
    String moduleType;

    public ReqCheckCode() {
        super("mms-app/mms/verifyCode/checkVerifyCode");
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getVerifyCodeType() {
        return verifyCodeType;
    }

    public void setVerifyCodeType(String verifyCodeType) {
        this.verifyCodeType = verifyCodeType;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }
}
