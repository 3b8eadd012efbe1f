package com.zalravo.tender.req

import com.zalravo.comm.http.entity.ResultData

/**
 *
 * 预约发车信息
 *
 */
data class RspQueryBiddingCarrierExpectDetail(
    /**
     * 发车信息Dto
     */
    var BiddingExpectDetailDto: BiddingExpectDetailDto? = null
) : ResultData()
