/*
 * Request for one dictionary config entry, whose code defaults to the advance payment maximum key.
 */
package com.zalravo.user.credit.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

data class ReqQueryDictConfigScore(
    val dictCode: String = "APPLY_FOR_ADVANCE_PAYMENT_MAX"
) : BaseOrderRequest<BaseRsp<RspQueryDictConfigScore>>("mms-app/dictConfig/querySingleDictConfig")
