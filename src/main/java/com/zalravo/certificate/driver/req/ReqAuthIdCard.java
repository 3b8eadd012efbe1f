/*
 * Builds the request for the memberAuthAddIdCard path, carrying an ID card number, name, validity
 * date, front and back image URLs and a have-number flag, with the reply typed as a BaseRsp
 * wrapping ResultData.
 */
package com.zalravo.certificate.driver.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqAuthIdCard extends BaseNewRequest<BaseRsp<ResultData>> {
    /**
     * Every field is a plain String that nothing in this class checks or converts, so the caller
     * must set each value in the form the server expects.
     */
    private String haveIdCardNoFlag;
    private String negativeIdCardUrl;
    private String frontIdCardUrl;
    private String idCardNo;
    private String idCardName;
    private String idCardEffectDate;

    /**
     * The path given to the superclass is fixed, so every instance targets the same endpoint, and
     * each field stays null until its setter runs.
     */
    public ReqAuthIdCard() {
        super("mms-app/platform/authentication/memberAuthAddIdCard");
    }

    public String getHaveIdCardNoFlag() {
        return haveIdCardNoFlag;
    }

    public void setHaveIdCardNoFlag(String haveIdCardNoFlag) {
        this.haveIdCardNoFlag = haveIdCardNoFlag;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getIdCardName() {
        return idCardName;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public String getFrontIdCardUrl() {
        return frontIdCardUrl;
    }

    public void setFrontIdCardUrl(String frontIdCardUrl) {
        this.frontIdCardUrl = frontIdCardUrl;
    }

    public String getNegativeIdCardUrl() {
        return negativeIdCardUrl;
    }

    public void setNegativeIdCardUrl(String negativeIdCardUrl) {
        this.negativeIdCardUrl = negativeIdCardUrl;
    }

    public String getIdCardEffectDate() {
        return idCardEffectDate;
    }

    public void setIdCardEffectDate(String idCardEffectDate) {
        this.idCardEffectDate = idCardEffectDate;
    }
}
