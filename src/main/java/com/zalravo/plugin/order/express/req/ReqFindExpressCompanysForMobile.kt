package com.zalravo.plugin.order.express.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * All express companies a receipt can be sent with; takes no parameters.
 */
class ReqFindExpressCompanysForMobile : BaseOrderRequest<BaseRsp<RspFindExpressCompanysForMobile>>("oms-app/order/express/findExpressCompanysForMobile")
