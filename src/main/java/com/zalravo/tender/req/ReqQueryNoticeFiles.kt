package com.zalravo.tender.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

/**
招投标公告详情--招标文件列表和招标公告
 */
data class ReqQueryNoticeFiles(
    var noticeCode: String = ""//招标编码
) : BaseNewRequest<BaseRsp<RspQueryNoticeFiles>>(
    "bid-app/signUp/queryNoticeFiles"
)
