/*
 * Carries the fields of a new problem feedback to the addProblemFeedback path, typed to answer
 * with BaseRsp of ResultData; every field defaults to an empty string, so unset fields are sent
 * empty.
 */
package com.zalravo.user.tickling.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

data class Req2AddProblemFeedback(
    var source : String = "",// 反馈来源
    var detailId : String = "",// 反馈来源详情ID
    var problemDescription : String = "",// 问题描述
    var orderId : String = "",// 订单号
    var contacter : String = "", // 提交人
    var contacterPhone : String = "",// 提交人电话
    var pfUrls : String = "",// 照片
) : BaseNewRequest<BaseRsp<ResultData>>("mms-app/problemFeedback/addProblemFeedback")
