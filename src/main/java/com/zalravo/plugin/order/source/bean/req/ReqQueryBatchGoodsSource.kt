package com.zalravo.plugin.order.source.bean.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * Paged request to oms-app/order/source/queryBatchGoodsSource, answered as
 * BaseRsp<RspQueryBatchGoodsSource>. Paging starts at page 1 with 10 rows. Flags are strings,
 * isMobile "1" and initFlag "0" by default, and every other filter defaults to an empty string.
 */
data class ReqQueryBatchGoodsSource(
        // 当前页
        var nowPage: Int = 1,
        // 每页数据个数
        var pageSize: Int = 10,
        // 订单号
        var orderId: String = "",
        var showStyle: String = "",
        // 发货省
        var startPlace: String = "",
        var endPlace: String = "",
        // 货物名称
        var cargoName: String = "",
    //是否是手机（app）
    var isMobile: String = "1",
    //发货地
    var multiDespatchAddressStr: String = "",
    //收货地
    var multiDeliverAddressStr: String = "",
    //发货点
    var despatchStart: String = "",
    //收货点
    var despatchEnd: String = "",
    //离我最近省
    var locationProvince: String = "",
    //离我最近市
    var locationCity: String = "",
    //离我最近县
    var locationArea: String = "",
    //是否初始化
    var initFlag: String = "0",
    //车长
    var vehicleLengthStr:String = "",
    //车型
    var vehicleTypeStr:String = "",
    //几站式
    var layerOneIdStr:String = "",
        var currentLng: String = "",
        var currentLat: String = "",
        var orderModel: String = "",
        var voiceText: String = ""
) : BaseOrderRequest<BaseRsp<RspQueryBatchGoodsSource>>("oms-app/order/source/queryBatchGoodsSource")
