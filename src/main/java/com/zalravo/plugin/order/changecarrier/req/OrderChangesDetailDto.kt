/*
 * Holds one order-change record as plain strings: the order, the change type and its label, the
 * values before and after, and the effective time.
 */
package com.zalravo.plugin.order.changecarrier.req

class OrderChangesDetailDto {

    /** 订单号  */
    var orderId: String = ""

    /** 变更类型（1：变更人；2：变更车辆；3：变更人和车辆；）  */
    var changeType: String = ""

    /** 变更前变更人或车辆信息  */
    var oldValue: String = ""

    /** 变更后变更人或车辆信息  */
    var newValue: String = ""

    /** 生效时间  */
    var effectTimeStr: String = ""

    /**
     * 变更类型描述
     */
    var changeTypeStr: String = ""
}
