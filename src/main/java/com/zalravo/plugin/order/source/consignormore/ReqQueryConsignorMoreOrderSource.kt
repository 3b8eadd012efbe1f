/*
 * Request body for one page of a consignor's goods sources, posted to the
 * queryConsignorMoreOrderSource order path.
 */
package com.zalravo.plugin.order.source.consignormore

import com.zalravo.comm.data.entity.EGoods
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest

data class ReqQueryConsignorMoreOrderSource (
    var consignorUserId: String = "", //	货主id
    var nowPage: Int = 0,
    var pageSize: Int = 10,
    var currentLng: String = "",
    var currentLat: String = ""
): BaseOrderRequest<BaseRsp<PageList<EGoods>>>("oms-app/order/source/queryConsignorMoreOrderSource")
