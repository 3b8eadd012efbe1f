package com.zalravo.certificate.vehiclemanage.carowner.sublease.req

import com.zalravo.comm.http.entity.ResultData

/**
 * 车主转租，接受转租返回
 */
data class ReceptionSublease(
    var rootData: Boolean = false
) : ResultData()
