package com.zalravo.user.evaluate.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * 货主评价接口
 * */
class ReqEvaluateAdd(
    /**
     * 发货按时
     * */
    var consignorOntimeDespatch: String? = "",
    /**
     * 送货按时
     * */
    var consignorOntimeDeliver: String? = "",
    /**
     * 货公司信息准确
     * */
    var consignorMessageAccuracy: String? = "",
    /**
     * 备注
     * */
    var remark: String? = "",
    /**
     * 订单ID
     * */
    var orderId: String? = ""
) : BaseNewRequest<BaseRsp<ResultData>>("oms-app/order/evaluation/evaluationAdd")
