package com.zalravo.plugin.order.source.bean.req

import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.ResultData

/**
 * One page of goods. The paging counts default to 0, rootArray to an empty list and searchCityFlag
 * to "0".
 */
data class RspQueryBatchGoodsSource(
        var pageSize: Int = 0,
        var nowPage: Int = 0,
        var totalSize: Int = 0,
        var totalPage: Int = 0,
        var rootArray: List<EGoods> = emptyList(),
        /** 是否搜到市的货源，即找不到货源，进行模糊搜索  */
        var searchCityFlag: String = "0",

        /**
         * 语音播报的城市名称 拼接到播报语句中
         */

        var voiceDespatchPro: String = "",

        var voiceDespatchCity: String = "",

        var voiceDespatchDis: String = "",
        var voiceDeliverPro: String = "",
        var voiceDeliverCity: String = "",
        var voiceDeliverDis: String = "",
        var vehicleLengthList: MutableList<String>? = null,
        var vehicleTypeList: MutableList<String>? = null

) : ResultData() {}
