/*
 * Builds the request that sends the current longitude and latitude to the recommend-source
 * endpoint, expecting a RspQueryRecommendSource.
 */
package com.zalravo.plugin.order.source.detail.expired

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp

data class ReqQueryRecommendSource(var currentLon: String = "",
                                   var currentLat: String = "") : BaseNewRequest<BaseRsp<RspQueryRecommendSource>>("oms-app/order/source/queryRecommendSource")
