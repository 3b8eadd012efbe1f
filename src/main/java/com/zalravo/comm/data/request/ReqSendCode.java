package com.zalravo.comm.data.request;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * Asks the server to send a verification code to a phone: type "1" by SMS, "2" by voice call.
 * moduleType names the business the code is for (register, login, password...).
 */
public class ReqSendCode extends BaseNewRequest<BaseRsp<ResultData>> {

    String mobile;
    String type;
    String moduleType;
    String imageCode;
    String plateFormType;

    public ReqSendCode() {
        super("mms-app/mms/verifyCode/sendVerifyCode");
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    public void setPlateFormType(String plateFormType) {
        this.plateFormType = plateFormType;
    }
}
