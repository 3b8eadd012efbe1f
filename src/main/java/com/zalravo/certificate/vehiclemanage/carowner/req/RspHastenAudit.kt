/*
 * Result data for a hasten-audit call, with countTimes and countDown kept as strings that default
 * to empty.
 */
package com.zalravo.certificate.vehiclemanage.carowner.req

import com.zalravo.comm.http.entity.ResultData

data class RspHastenAudit(
    var countTimes: String = "",
    var countDown: String = "",
) : ResultData()
