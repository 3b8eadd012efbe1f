package com.zalravo.home.main.model.rsp

import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.source.detail.expired.RspRecommendSourceItem

/**
 * @description: 推荐货源
 */
data class RspQueryRecommendSource(
    var rootArray: List<RspRecommendSourceItem> = emptyList()


) : ResultData()
