/*
 * Holds a carrier's express detail as a ResultData, with its per-step tracking rows kept in
 * rootArray.
 */
package com.zalravo.plugin.order.express.req

import com.zalravo.comm.http.entity.ResultData

/**
 * Every field defaults to an empty string or empty list, so an instance can be built with no
 * arguments, and data-class equality and copy cover all seven fields.
 */
data class RspCarrierExpressDetailForMobile(var expressCompany: String = "",//快递公司
                                            var sendType: String = "",
                                            var state: String = "",//快递状态
                                            var plateNumber: String = "",
                                            var expressNum: String = "",
                                            var repulseReason: String = "",
                                            var rootArray: List<RspExpressDetailItem> = emptyList()) : ResultData()
