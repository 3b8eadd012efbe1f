/*
 * Describes the friend detail carried in BaseRsp by the friend detail request, and extends
 * ResultData so it fits that shared response wrapper. Every field has a default, so a no-argument
 * instance is all blank strings.
 */
package com.zalravo.user.friend.entity.rsp

import com.zalravo.comm.http.entity.ResultData

/**
 * vehicleInfo defaults to a new VehicleInfo, so getFormatTypeMsg can read its flag and load
 * without a null check.
 */
data class RspFriendDetail(
    /**
     * 联系电话
     */
    var mobile : String = "",

    /**
     * 头像
     */
    var headUrl : String = "",

    /**
     * 用户姓名
     */
    var userName : String = "",

    /**
     * 用户ID
     */
    var userId : String = "",

    /**
     * 用户类型
     */
    var userType : String = "",

    /**
     * 客户名称
     */
    var customerName : String = "",

    /**
     * 客户id
     */
    var customerId : String = "",

    /**
     * 状态
     */
    var state : String = "",

    /**
     * 省份名称
     */
    var provinceName : String = "",

    /**
     * 城市名称
     */
    var cityName : String = "",

    /**
     * 区县名称
     */
    var areaName : String = "",

    /**
     * 车辆信息
     */
    var vehicleInfo : VehicleInfo = VehicleInfo()

) : ResultData()
