package com.zalravo.plugin.order.source.list.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * The special area the user opened last.
 */
class ReqQueryLastSpecialArea : BaseOrderRequest<BaseRsp<RspQueryLastSpecialArea>>("oms-app/oms/prefecture/queryLastSpecialArea")
