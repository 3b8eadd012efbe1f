package com.zalravo.certificate.vehiclemanage.carowner.sublease.req

import com.zalravo.comm.http.entity.ResultData

/**
 * 车主转租，是否有转租车辆中的数据返回
 */
data class SubleaseVehicle(
    var rootData: String = ""
) : ResultData()
