package com.zalravo.plugin.order.source.bean.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * 货源查询请求
 */
data class ReqQuerySourceOfGoods(
    var nowPage: Int = 1,
    var pageSize: Int = 10,
    var orderId: String = "",
    var cargoName: String = "",
    var isMobile: String = "1",
    var multiDespatchAddressStr: String = "",
    var multiDeliverAddressStr: String = "",
    var despatchStart: String = "",
    var despatchEnd: String = "",
    var locationProvince: String = "",
    var locationCity: String = "",
    var locationArea: String = "",
    var initFlag: String = "0",
    var presetFlag: String = "",
    var vehicleLengthStr: String = "",//车长
    var vehicleTypeStr: String = "",//车辆类型集合
    var layerOneIdStr: String = "",//货物类型ID集合
    var currentLng: String = "",
    var currentLat: String = "",
    var orderModel: String = "",
     var voiceText: String = "" //货源查询文案信息
) : BaseOrderRequest<BaseRsp<RspQuerySourceOfGoods>>("oms-app/order/source/querySourceOfGoods")
