/*
 * Asks the breach contract detail endpoint for one breach by its number and expects a wrapped
 * RspBreachContractItem back.
 */
package com.zalravo.plugin.order.violate.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

data class Req4BreachContractDetail(var breachNumber: String = ""
) : BaseOrderRequest<BaseRsp<RspBreachContractItem>>("mms-app/order/breach/breachContractDetail") {
}
