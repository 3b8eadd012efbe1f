/*
 * Request with a notice code and state, sent to the bidding carrier expect detail endpoint and
 * answered as BaseRsp of RspQueryBiddingCarrierExpectDetail.
 */
package com.zalravo.tender.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

data class ReqQueryBiddingCarrierExpectDetail(
    var noticeCode: String = "",//招标编码
    var state: String = ""
) : BaseNewRequest<BaseRsp<RspQueryBiddingCarrierExpectDetail>>(
    "bid-app/biddingExpect/queryBiddingCarrierExpectDetail"
)
