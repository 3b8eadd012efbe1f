/*
 * Request bean pairing an expectId with the cancelBid path, typed to expect BaseRsp wrapping
 * ResultData.
 */
package com.zalravo.user.offlinezone.bean

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData

data class CancelQuoteReq(val expectId: String): BaseNewRequest<BaseRsp<ResultData>>("oms-app/tender/bidding/cancelBid")
