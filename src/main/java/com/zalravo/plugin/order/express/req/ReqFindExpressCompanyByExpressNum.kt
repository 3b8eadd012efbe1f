/*
 * Carries an express number to the findExpressCompanyByExpressNum order path, typed to answer with
 * a BaseRsp wrapping RspFindExpressCompanyByExpressNum.
 */
package com.zalravo.plugin.order.express.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

data class ReqFindExpressCompanyByExpressNum(var expressNum: String = "") : BaseOrderRequest<BaseRsp<RspFindExpressCompanyByExpressNum>>("oms-app/order/express/findExpressCompanyByExpressNum")
