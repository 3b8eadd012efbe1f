/*
 * Request for an order's in-transit tracking map data, answered with WayBillTracking inside
 * BaseRsp.
 */
package com.zalravo.tracking.req

import com.zalravo.comm.http.entity.BaseNewRequest
import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.tracking.bean.WayBillTracking

data class ReqtransTrack(
        var orderId: String? = ""
) : BaseNewRequest<BaseRsp<WayBillTracking>>("oms-app/carrier/common/listInTransitMap")
