/*
 * Request that carries only the two ID card picture URLs to the supplementIdCard path and gets a
 * plain BaseRsp<ResultData> back.
 */
package com.zalravo.certificate.driver.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * 补充身份证（身份证缺失/过期/信息填写错误）：只带身份证正反面照片。
 */
public class ReqSupplementIdCard extends BaseNewRequest<BaseRsp<ResultData>> {

    private String frontIdCardUrl;
    private String negativeIdCardUrl;

    /**
     * Both URLs start null; the caller fills them through the setters after construction.
     */
    public ReqSupplementIdCard() {
        super("mms-app/platform/authentication/supplementIdCard");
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
}
