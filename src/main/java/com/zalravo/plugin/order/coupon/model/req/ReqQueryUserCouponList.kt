/*
 * Request for one page of user coupons, defaulting to page 1 with 10 items and selectType 1. The
 * fragment model fills queryType with its own type plus one.
 */
package com.zalravo.plugin.order.coupon.model.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.plugin.order.BaseOrderRequest
import com.zalravo.plugin.order.coupon.model.rsp.RspUserCoupon
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

data class ReqQueryUserCouponList(
    var queryType: Int = 0,
    var current: Int = 1,
    var size: Int = 10,
    var selectType: Int = 1,
) : BaseOrderRequest<BaseRsp<PageList<RspUserCoupon>>>("mms-app/coupon/queryUserCouponList") {
    /**
     * This marker has source-only retention, so it does not exist at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class QueryType
    companion object {
        const val QUERY_TYPE_UN_USED = 0
        const val QUERY_TYPE_USED = 1
        const val QUERY_TYPE_EXPIRED = 2
    }
}
