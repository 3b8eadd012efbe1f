/*
 * Response data with a nullable monitor id and examine state.
 */
package com.zalravo.plugin.order.waybill.model.request

import com.zalravo.comm.http.entity.ResultData

data class RspExceptionTypeByOrderId(var monitorId: String? = "", var examineState: String? = "") : ResultData()
