/*
 * Holds one order's carrier-change record as string fields that all default to empty, and adds
 * extension functions that turn its review-state code into a label and its dispatch or delivery
 * city or province plus district into a place string.
 */
package com.zalravo.plugin.order.changecarrier.bean

data class OrderChangeData(
    var orderId: String = "",//订单编号
    var title: String = "",//订单标题
    var contactName: String = "",//货主姓名
    var contactPhone: String = "",//货主联系方式
    var consignorState: String = "",//发货状态Code
    var cargoName: String = "",//货名

    var consignorUserId: String = "",//货主用户编码
    var despatchStart: String = "",//要求发货时间
    var despatchEnd: String = "",//要求发货时间
    var despatchPro: String = "",//发货省
    var despatchCity: String = "",//发货市
    var despatchDis: String = "",//发货区县
    var deliverPro: String = "",//到货省
    var deliverCity: String = "",//到货市
    var deliverDis: String = "",//到货区县
    var carrierMoney: String = "",//承运金额
    var carrierName: String = "",//承运人
    var haveDeal: String = "",//已处理
    var changeState: String = "",//已发起变更
    var examineState: String = "",//审核状态
    var changeType: String = "",//变更类型
    var createdTimeStr: String = "",//创建时间
    var changeId: String = "",//变更ID
    var oldPlateNumber: String = "",//原车牌
    var dispatchOperationFlag: String = "",//分单状态
)

/**
 * 格式化审核状态
 */
fun OrderChangeData.formatExamineState(): String {
    /**
     * Codes "0" through "4" map to labels; any other value, including the empty default, yields an
     * empty string.
     */
    return when (examineState) {
        "0" -> "未审核"
        "1" -> "后台通过"
        "2" -> "后台不通过"
        "3" -> "承运人不同意"
        "4" -> "承运人同意"
        else -> ""
    }
}

/**
 * 获取起始地
 */
fun OrderChangeData.formatStartAddress(): String {
    return buildString {
        // When the city is "市辖区", the province is shown instead, e.g. province "北京市", district
        // "朝阳区" gives "北京市 朝阳区".
        if (despatchCity != "市辖区") {
            append(despatchCity)
        } else {
            append(despatchPro)
        }
        // The separator is added only if something was appended, so an empty city or province
        // leaves just the district with no leading space.
        if (isNotEmpty()) append(" ")
        append(despatchDis)
    }
}

/**
 * 获取目的地
 */
fun OrderChangeData.formatEndAddress(): String {
    return buildString {
        // Same rule as the start address, applied to the delivery fields.
        if (deliverCity != "市辖区") {
            append(deliverCity)
        } else {
            append(deliverPro)
        }
        if (isNotEmpty()) append(" ")
        append(deliverDis)
    }
}
