/*
 * Holds the recommended source items returned for the expired-source detail list.
 */
package com.zalravo.plugin.order.source.detail.expired

import com.zalravo.comm.http.entity.ResultData

data class RspQueryRecommendSource(var rootArray: List<RspRecommendSourceItem> = emptyList()) : ResultData()
