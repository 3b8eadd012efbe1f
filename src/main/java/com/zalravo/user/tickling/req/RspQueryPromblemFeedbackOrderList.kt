package com.zalravo.user.tickling.req

import java.io.Serializable

/**
 * An order the feedback can be about. Serializable, since the chosen one travels back in an Intent.
 */
data class RspQueryPromblemFeedbackOrderList(
    var orderId: String = "",// 订单号
    var despatchPro: String = "",// 起始省
    var despatchCity: String = "",// 起始市
    var despatchDis: String = "",// 起始区
    var deliverPro: String = "",// 目的省
    var deliverCity: String = "",// 目的市
    var deliverDis: String = "",// 目的区
    var goodsDescription: String = "",// 货物名称
    var consignorCompany: String = "",// 货主公司
    var money: String = "",// 运费
    var freightType: String = ""// 0 包车价 1 单价
) : Serializable
