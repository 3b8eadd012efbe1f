package com.zalravo.tender.list.req

import android.text.TextUtils
import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList

/**
 * 招投标市场列表：type 0 进行中，1 待开始，2 我的；noticeName 为搜索的招标名称
 */
class ReqTenderHome(
    var nowPage: Int = 1,
    var pageSize: Int = 10,
    var type: Int = 0,
    var noticeName: String? = null
) : BaseNewRequest<BaseRsp<PageList<RspTenderHome>>>("bid-app/notice/queryNoticeList")

/**
 * 系统时间（毫秒），为空时返回0
 */
val RspTenderHome.systemTimes: Long
    get() = if (TextUtils.isEmpty(sysMil)) 0 else sysMil.toLong()
