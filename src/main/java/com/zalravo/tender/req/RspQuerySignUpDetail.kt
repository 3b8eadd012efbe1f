package com.zalravo.tender.req

import com.zalravo.comm.http.entity.ResultData

/**
 *
 * 报名信息
 *
 */
data class RspQuerySignUpDetail(
    /** 详情 */
    var model: DataTenderDetail? = null
) : ResultData()
