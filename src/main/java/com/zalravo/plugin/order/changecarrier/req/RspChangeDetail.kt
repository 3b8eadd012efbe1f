/*
 * Holds one carrier change record as strings: the new carrier's id, name, mobile and plate beside
 * the old carrier's same four, plus type and state fields.
 */
package com.zalravo.plugin.order.changecarrier.req

import com.zalravo.comm.http.entity.ResultData

/**
 * Every parameter defaults to an empty string, so Kotlin also generates a no-argument constructor.
 */
data class RspChangeDetail(

    var orderId: String = "",
    var changeType: String = "",

    var carrierUserId: String = "",
    var name: String = "",
    var mobile: String = "",
    var plateNumber: String = "",

    var oldCarrierUserId: String = "",
    var oldName: String = "",
    var oldMobile: String = "",
    var oldPlateNumber: String = "",

    var examineContent: String = "",
    var carrierState: String = "",
    var carrierContent: String = "",
    var examineState: String = "",
    var delistType: String = "",
    var dispatchOperationFlag: String = ""
) : ResultData()
