package com.zalravo.plugin.order.source.pick.model.request

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest
import com.zalravo.plugin.order.source.pick.entity.ELatelyDelist

/**
 * Whether the logged-in driver delisted repeatedly of late.
 */
class ReqQueryCarrierLatelyDelist :
    BaseOrderRequest<BaseRsp<ELatelyDelist>>("oms-app/carrier/common/queryCarrierLatelyDelist")
