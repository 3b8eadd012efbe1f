/*
 * Request for one page of an order's in-transit path entries, sent to the listed path and answered
 * with a BaseRsp wrapping a PageList of PathInTransitBean.
 */
package com.zalravo.tracking.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.PageList
import com.zalravo.tracking.bean.PathInTransitBean

class ReqPathInTransitPage(
        var pageSize: Int = 10,
        /**
         * 第几页
         */
        var nowPage: Int = 1,
        /**
         *  订单id
         */
        var orderId: String = ""
) : BaseNewRequest<BaseRsp<PageList<PathInTransitBean>>>("oms-app/order/consignor/pathInTransitPage")
