package com.zalravo.tender.req

import com.zalravo.comm.http.entity.ResultData

/**
 * {
 "noticeCode": "string",
 "biddingExpecNode": "4",
 "noticeName": "evaluateResultNotify",
 "isOperated": "evaluateResultNotify",
 "bsupFBeanList": [
 {
 "fileUrl": "string"
 }
 ]
 }
 */
data class BiddingExpectDetailDto(
    var signUpId: String = "",
    var noticeCode: String = "",
    var biddingExpecNode: String = "",
    var noticeName: String = "",
    var isOperated: String = "",
    var bsupFBeanList: List<BSUpFBeanList>? = null,
    var bedtoList: List<RouteInfo>? = null
) : ResultData()
