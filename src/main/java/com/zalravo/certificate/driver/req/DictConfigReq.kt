/*
 * Asks the dictConfig endpoint for entries of dictCode, which is PLATE_COLOR by default, with the
 * reply read as DictConfigRes.
 */
package com.zalravo.certificate.driver.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

data class DictConfigReq(
    val dictCode: String = "PLATE_COLOR"
) : BaseNewRequest<BaseRsp<DictConfigRes>>("mms-app/dictConfig/queryDictConfig")
