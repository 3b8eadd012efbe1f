package com.zalravo.plugin.order.source.list.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

//调起虚拟电话请求接口
data class ReqCallVirtualTelephone(
    var orderId: String = "",
    var mobile: String? = ""
) :
    BaseNewRequest<BaseRsp<RspCallVirtualTelephone?>>("oms-app/order/source/callVirtualTelephone") {

}
