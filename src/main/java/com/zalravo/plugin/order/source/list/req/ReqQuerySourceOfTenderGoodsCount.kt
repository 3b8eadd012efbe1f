package com.zalravo.plugin.order.source.list.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * Count of online (tender) special-area sources for the user.
 */
class ReqQuerySourceOfTenderGoodsCount : BaseOrderRequest<BaseRsp<RspQueryOnLineSpecialArea>>("oms-app/order/source/querySourceOfTenderGoodsCount")
