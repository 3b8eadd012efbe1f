/*
 * Carries one order id to the bank-card check path, typed with BaseRsp<ServiceCharge>.
 */
package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.source.pick.entity.ServiceCharge

/**
 * Defaults to an empty orderId when built without arguments.
 */
data class ReqCheckHasOtherBankcard(var orderId: String = ""
) : BaseNewRequest<BaseRsp<ServiceCharge>>("oms-app/carrier/common/checkHasOtherBankcard")
