package com.zalravo.plugin.order.source.bean.req

import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.ResultData

/**
 * Both vehicle lists default to null, unlike the dictionary responses, so callers must null-check
 * them; rootArray starts empty and paging counts at zero.
 */
data class RspQuerySourceOfGoods(
    var pageSize: Int = 0,
    var nowPage: Int = 0,
    var totalSize: Int = 0,
    var totalPage: Int = 0,
    var rootArray: MutableList<EGoods> = mutableListOf(),
    var searchCityFlag: String = "0",
    var voiceDespatchPro: String = "",
    var voiceDespatchCity: String = "",
    var voiceDespatchDis: String = "",
    var voiceDeliverPro: String = "",
    var voiceDeliverCity: String = "",
    var voiceDeliverDis: String = "",
    var vehicleLengthList:List<String>?=null,
    var vehicleTypeList:List<String>?=null
) : ResultData()
