/*
 * Turns an OrderSearchDataV2 filter into one of two paged request types, both with a fixed page
 * size of 10. The two builders map fields the same way. Both address lists go through
 * formatAddress, so any list that includes "全国" or is empty becomes an unrestricted address.
 */
package com.zalravo.plugin.order.search.bean

import com.zalravo.comm.data.entity.ECityAddress
import com.zalravo.comm.utils.json.JsonUtil
import com.zalravo.plugin.order.rewark.req.ReqQueryHugeOrderSource
import com.zalravo.plugin.order.rewark.req.ReqQueryMarketingActivitiesOrderList
import com.zalravo.plugin.order.source.bean.req.DeliverAddress

// 选择了"全国"时不限制地址，返回空串
private fun formatAddress(data: List<ECityAddress>): String {
    // An empty selection also returns "", so no selection and a nationwide selection send the same
    // value.
    if (data.isNotEmpty()) {
        // Any single entry with province "全国" sets this, even when other entries name specific
        // places.
        var isAll = false
        val selectAddressList = data.map { eCityAddress ->
            if (eCityAddress.pro != null && "全国" == eCityAddress.pro?.areaName) {
                isAll = true
            }
            // Missing levels become "", e.g. 浙江/杭州 with no area gives DeliverAddress("浙江", "杭州",
            // "").
            return@map DeliverAddress(
                eCityAddress.pro?.areaName ?: "",
                eCityAddress.city?.areaName ?: "",
                eCityAddress.area?.areaName ?: ""
            )
        }
        if (!isAll) {
            // The whole mapped list is sent as one JSON array string, not as separate fields.
            return JsonUtil.toJson(selectAddressList)
        }
        return ""
    }
    return ""
}

//营销活动
fun OrderSearchDataV2.toReqQueryMarketingActivitiesOrderList(activityId: String, nowPage: Int) =
    ReqQueryMarketingActivitiesOrderList(
        activitiesId = activityId,
        nowPage = nowPage,
        pageSize = 10,
        startAddress = formatAddress(startAddress),
        endAddress = formatAddress(endAddress),
        despatchStart = despatchStart,
        despatchEnd = despatchEnd,
        cargoName = cargoName,
        presetFlag = presetFlag
    )

//特大单
fun OrderSearchDataV2.toReqQueryHugeOrderSource(activityId: String, nowPage: Int) =
    ReqQueryHugeOrderSource(
        activitiesId = activityId,
        nowPage = nowPage,
        pageSize = 10,
        startAddress = formatAddress(startAddress),
        endAddress = formatAddress(endAddress),
        despatchStart = despatchStart,
        despatchEnd = despatchEnd,
        cargoName = cargoName,
        presetFlag = presetFlag
    )
