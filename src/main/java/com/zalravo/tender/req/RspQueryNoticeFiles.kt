package com.zalravo.tender.req

import com.zalravo.comm.http.entity.ResultData

/**
 *
 * 公告文件
 *
 */
data class RspQueryNoticeFiles(
    /** 附件列表 */
    var noticeFilesBeans: List<NoticeFilesBeans>? = null
) : ResultData()
