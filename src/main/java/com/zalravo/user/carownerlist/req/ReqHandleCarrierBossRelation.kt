/*
 * Request for accepting or rejecting a carrier-boss relation, posted to handleCarrierBossRelation
 * and answered with a plain ResultData.
 */
package com.zalravo.user.carownerlist.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

data class ReqHandleCarrierBossRelation(
    var agree: Boolean = false,
    var relationId: String? = "",
    var checkedCYR: String? = "",
) : BaseNewRequest<BaseRsp<ResultData>>("mms-app/driver/handleCarrierBossRelation")
