package com.zalravo.user.activities.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

/**
 * 查询活动列表
 */
data class ReqQueryActivityListData(
    var nowPage: Int = 1,// 页数
    var pageSize: Int = 10,// 每页数量
    var queryType: String = "1",// 类型
) : BaseNewRequest<BaseRsp<PageList<RspActivityListItem>>>("mms-app/activity/queryActivityListData")
