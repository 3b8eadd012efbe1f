/*
 * Carries the virtual number returned by the call-virtual-telephone request, empty by default.
 */
package com.zalravo.plugin.order.source.list.req

import com.zalravo.comm.http.entity.ResultData

data class RspCallVirtualTelephone(var virtualNumber: String = "") : ResultData()
