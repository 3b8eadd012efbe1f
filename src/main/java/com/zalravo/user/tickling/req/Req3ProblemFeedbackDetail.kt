/*
 * Fetches one feedback record by its id and maps its state code to a label.
 */
package com.zalravo.user.tickling.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

data class Req3ProblemFeedbackDetail(
    var feedbackId : String = "" // 反馈编号
) : BaseNewRequest<BaseRsp<RspProblemFeedbackDetail>>("mms-app/problemFeedback/problemFeedbackDetail")

/**
 * Same mapping as the list item's formatState, so list and detail labels agree; unknown codes give
 * "".
 */
fun RspProblemFeedbackDetail.formatState(): String =
    when(this.state){
        "1" ->{
            "已提交"
        }
        "2" ->{
            "处理中"
        }
        "3" ->{
            "已完成"
        }
        else -> {
            ""
        }
    }
