package com.zalravo.user.evaluate.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.user.evaluate.bean.EvaluationBean

/**
 * * 根据状态查询订单列表
 * */
class ReqEvaluationList(
    var nowPage: String = "",
    var pageSize: String = "",
    @JvmField var isEvaluation: String = "",
    var remark: String = ""
) :
    BaseNewRequest<BaseRsp<PageList<EvaluationBean>>>("oms-app/order/evaluation/toEvaluationList")
