/*
 * Request for one page of maintenance coupons, defaulting to page 1 with 10 items. The queryType
 * values are named by the companion constants 0 to 2.
 */
package com.zalravo.plugin.order.coupon.model.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest
import com.zalravo.plugin.order.coupon.model.rsp.RspMaintenanceCoupon
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

data class ReqMaintenanceCoupon(
    var queryType: Int = 0,
    var current: Int = 1,
    var size: Int = 10,
) : BaseOrderRequest<BaseRsp<PageList<RspMaintenanceCoupon>>>("oilcard-app/repairCoupon/queryList") {
    
    /**
     * Because retention is SOURCE, this marker is dropped at compile time and does nothing at
     * runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class QueryType

    companion object {
        const val QUERY_TYPE_UN_USED = 0
        const val QUERY_TYPE_USED = 1
        const val QUERY_TYPE_EXPIRED = 2
    }
}
