package com.zalravo.tender.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

/**
 * @des 投标
 */
data class ReqCarrierBiddingExpect(var noticeCode: String = "",
                                   var noticeName: String = "",
                                   var signUpId: String = "",
                                   var biddingExpecNode: String = "",
                                   var bEDtoList: List<CarrierBiddingExpectRouteInfo>? = null) : BaseNewRequest<BaseRsp<ResultData>>("bid-app/biddingExpect/carrierBiddingExpect")
