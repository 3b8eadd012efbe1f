/*
 * Parameterless request for the carrierArtificialExamine path; its reply is typed
 * BaseRsp<ResultData>, with no payload class of its own.
 */
package com.zalravo.certificate.driver.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * 承运人人脸识别未通过时提交人工审核（无参数）。
 */
public class ReqCarrierArtificialExamine extends BaseNewRequest<BaseRsp<ResultData>> {

    public ReqCarrierArtificialExamine() {
        super("mms-app/platform/authentication/carrierArtificialExamine");
    }
}
