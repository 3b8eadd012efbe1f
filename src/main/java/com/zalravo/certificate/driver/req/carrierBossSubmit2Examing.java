/*
 * Parameterless request for the carrierBossSubmit2Examing path, answered with a plain
 * BaseRsp<ResultData>.
 */
package com.zalravo.certificate.driver.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * 车老板认证提交审核（无参数）。
 */
public class carrierBossSubmit2Examing extends BaseNewRequest<BaseRsp<ResultData>> {

    public carrierBossSubmit2Examing() {
        super("mms-app/platform/authentication/carrierBossSubmit2Examing");
    }
}
