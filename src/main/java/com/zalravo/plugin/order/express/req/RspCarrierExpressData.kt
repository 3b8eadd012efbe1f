/*
 * Holds a single carrier-side express order as flat fields: origin and destination by province,
 * city and district, vehicle and cargo details, carrier, driver and consignor contacts, payment
 * amounts, deposits and claim data. Every field is a mutable String that defaults to empty, so
 * amounts, weights and flags stay as text and must be parsed before any arithmetic or comparison.
 */
package com.zalravo.plugin.order.express.req

import com.zalravo.comm.http.entity.ResultData

/**
 * Since every parameter has a default, Kotlin on the JVM also generates a no-argument constructor,
 * and the generated equals, hashCode, copy and toString cover only these properties, not anything
 * inherited from ResultData.
 */
data class RspCarrierExpressData(
    var orderId	: String ="",//订单编号
    var preightType	: String ="",//运费类型
    var isAdvance	: String ="",//预约状态
    var signState	: String ="",//签收标识
    var plateNumber	: String ="",//车牌号
    var carrierUserType	: String ="",//承运方类别
    var orderModel	: String ="",//接单方式
    var money	: String ="",//线上支付金额
    var deliverDis	: String ="",//到达区县
    var deliverCity	: String ="",//   到达城市
    var deliverPro	: String ="",//到达省份
    var state	: String ="",
    var sendType	: String ="",//  出发方式
    var despatchDis	: String ="",//出发区县
    var despatchCity	: String ="",//   出发城市
    var despatchPro	: String ="",//出发省份
    var isTax	: String ="",//是否含税
    var carrierMobile	: String ="",//  承运方联系方式
    var carrierCustomerName	: String ="",//承运方名称
    var vehicleLoad	: String ="",//   装载类别
    var allCargoName	: String ="",//    货物名称
    var weight	: String ="",//     货物质量
    var vehicleType	: String ="",//    整车车型
    var vehicleLength	: String ="",//  整车车长
    var bigCarrierUserType	: String ="",
    var bigCarrierCompanyName	: String ="",
    var bigCarrierMobile	: String ="",
    var consignorCompany	: String ="",
    var driverMobile	: String ="",//   司机联系方式
    var tipState	: String ="",
    var expressStateStr	: String ="",
    var offlineSendExpress	: String ="",
    var depositState	: String ="",
    var consignorDeposit	: String ="",
    var carrierDeposit	: String ="",
    var claimReason	: String ="",//    急速理赔原因
    var receiptMoney	: String ="",//     理赔金额
    var applyState	: String =""
):ResultData()
