package com.zalravo.user.evaluate.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.user.evaluate.bean.EvaluationDetails

/**
 * 根据订单查询评价信息
 * */
class ReqLookEvaluate(var orderId: String = "") :
    BaseNewRequest<BaseRsp<EvaluationDetails>>("oms-app/order/evaluation/toEvaluationPage")
