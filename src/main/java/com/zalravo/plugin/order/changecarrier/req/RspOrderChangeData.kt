/*
 * Carries one carrier-change record and its quote details as mutable fields.
 */
package com.zalravo.plugin.order.changecarrier.req

/**
 * Only detailList has no default, so every construction must pass it; changeResult alone is
 * nullable.
 */
data class RspOrderChangeData(
    var orderId: String = "",//1订单id
    var changeResult: String? = "",//2调度最终操作结果
    var changeRecordId: String = "",//3主键ID
    var dispatchOperationFlag: String = "",//4调度操作标志位
    var changeTimeStr: String = "",//5换承运商操作时间
    var consignorUserId: String = "",//6委托方的用户ID
    var consignorMobile: String = "",//7委托方的电话
    var carrierHandleUserId: String = "",//8承运商接收换单操作的用户ID
    var detailList: List<OrderChangesDetailDto>,//9调度承运商的报价信息列表
)
