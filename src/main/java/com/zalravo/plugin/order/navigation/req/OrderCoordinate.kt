package com.zalravo.plugin.order.navigation.req

import com.zalravo.comm.http.entity.ResultData

/**
 * 订单坐标信息返回
 */
data class OrderCoordinate(
    /**获取起运地经度*/
    var despatchCoordinateX: String = "" ,
    /**获取起运地纬度*/
    var despatchCoordinateY: String = "" ,
    /**获取目的地经度*/
    var deliverCoordinateX: String = "" ,
    /**获取目的地纬度*/
    var deliverCoordinateY: String = "" ,
    /**获取起运地乡镇级别*/
    var despatchProCityDisPlace: String = "" ,
    /**获取目的地乡镇级别*/
    var deliverProCityDisPlace: String = ""
) : ResultData()
