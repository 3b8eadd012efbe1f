package com.zalravo.user.carownerlist.bean

import com.zalravo.comm.http.entity.ResultData

/**
 * One car owner entry, extending ResultData. Every field has a default, so Kotlin also generates a
 * no-argument constructor; the flags default to hiding all three buttons.
 */
data class CarOwnerBean(
    //车主账号id
    var relationId: String? = "",
    //承运商id
    var carrierId: String? = "",
    //车辆id
    var vehicleId: String? = "",
    //车辆标注类型
    var examineType: String? = "",
    //添加原因标注状态
    var examineNewType: String? = "",
    //车主手机号
    var carrierBossMobile: String = "",
    //车主姓名
    var carrierBossName: String? = "",
    //车主身份证号
    var carrierBossId: String? = "",
    //车主客户id
    var carrierBossCustomerId: String? = "",
    //车牌号
    var plateNumber: String = "",
    //车主头像（可为空的）
    var headUrl: String = "",
    //是否显示 释放车主 按钮
    var showReleaseBtn: Boolean = false,
    //是否显示 同意授权 按钮
    var showAgreeBtn: Boolean = false,
    //是否显示 拒绝授权 按钮
    var showRejectBtn: Boolean = false,
    // 提示
    var tip:String = ""

) : ResultData()
