/*
 * Defines the paged query for submitted problem feedback, typed to return a PageList of
 * RspProblemListData, plus a formatter turning a list item's state code into a display label.
 */
package com.zalravo.user.tickling.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

/**
 * Defaults ask for page 1 with 10 rows per page.
 */
data class Req1QueryProblemFeedbackPage(
    var nowPage : Int = 1,// 当前页码
    var pageSize : Int = 10// 每页条数
) : BaseNewRequest<BaseRsp<PageList<RspProblemListData>>>("mms-app/problemFeedback/queryProblemFeedbackPage")


/**
 * Codes "1", "2" and "3" map to fixed labels; any other value gives an empty string.
 */
fun RspProblemListData.formatState(): String =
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
