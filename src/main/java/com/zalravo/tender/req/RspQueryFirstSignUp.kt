package com.zalravo.tender.req

import com.zalravo.comm.http.entity.ResultData

/**
 *
 *  公告一次报名
 *
 */
data class RspQueryFirstSignUp(
    /** 一次报名详情 */
    var model: RspApplyDetail? = null
) : ResultData()
