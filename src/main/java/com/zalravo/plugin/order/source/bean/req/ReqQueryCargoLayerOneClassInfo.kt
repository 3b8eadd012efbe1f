package com.zalravo.plugin.order.source.bean.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * First-level cargo classes for the filters; the reply is read as BaseRsp of RspQueryCargoLayerOneClassInfo.
 */
class ReqQueryCargoLayerOneClassInfo : BaseOrderRequest<BaseRsp<RspQueryCargoLayerOneClassInfo>>("mms-app/cargo/queryCargoLayerOneClassInfo")
