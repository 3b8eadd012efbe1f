package com.zalravo.plugin.order.changecarrier.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

//承运商处理变更
data class Req4decideChange(
    //承运商处理状态（1 同意 2 拒绝）
    var carrierState: String = "",
    //变更id
    var changeId: String? = "",
    //承运商拒绝说明【非必填】
    var carrierContent: String? = "",
    //拒绝运费
    var money: String = "",

    var dispatchOperationFlag: String = "0"  //调度操作标识（0-默认值 1-调度判责操作）

) : BaseOrderRequest<BaseRsp<ResultData>>("oms-app/orderChange/decideChange")
