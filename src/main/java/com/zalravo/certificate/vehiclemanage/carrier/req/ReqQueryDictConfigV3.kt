/*
 * Dictionary-config query whose dictCode defaults to PLATE_COLOR; the reply is parsed as
 * RspQueryDictConfigV3.
 */
package com.zalravo.certificate.vehiclemanage.carrier.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

class ReqQueryDictConfigV3(
    val dictCode: String = "PLATE_COLOR"
) : BaseNewRequest<BaseRsp<RspQueryDictConfigV3>>("mms-app/dictConfig/queryDictConfig")
