/*
 * Face-recognition request for a carrier boss, answered with a plain BaseRsp<ResultData>. It
 * carries three values fixed at construction.
 */
package com.zalravo.certificate.driver.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * 车老板人脸识别：姓名、身份证号和活体检测订单号。
 */
public class ReqFaceRegoin extends BaseNewRequest<BaseRsp<ResultData>> {

    private String idCardName;
    private String idCardNo;
    private String orderNo;

    /**
     * There are no setters, so a new attempt with another order number needs a new request object.
     */
    public ReqFaceRegoin(String idCardName, String idCardNo, String orderNo) {
        super("mms-app/platform/authentication/faceRecognitionForCarrierBoss");
        this.idCardName = idCardName;
        this.idCardNo = idCardNo;
        this.orderNo = orderNo;
    }
}
