/*
 * Parameterless request for the submitExamingForFaceFailed path, answered with a plain
 * BaseRsp<ResultData>.
 */
package com.zalravo.certificate.driver.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * 人脸识别失败后提交审核（无参数）。
 */
public class ReqSubmitExamingForFaceFailed extends BaseNewRequest<BaseRsp<ResultData>> {

    public ReqSubmitExamingForFaceFailed() {
        super("mms-app/platform/authentication/submitExamingForFaceFailed");
    }
}
