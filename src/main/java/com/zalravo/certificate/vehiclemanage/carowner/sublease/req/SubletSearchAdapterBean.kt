/*
 * Pairs a mobile number with a customer name as ResultData.
 */
package com.zalravo.certificate.vehiclemanage.carowner.sublease.req

import com.zalravo.comm.http.entity.ResultData

data class SubletSearchAdapterBean(
    var mobile:String="",
    var customerName:String=""
) : ResultData()
