/*
 * Builds the request for the oms-app/orderChange/changeOne call, answered with
 * BaseRsp<ResultData>; setPeople fills in the driver from a friend record.
 */
package com.zalravo.plugin.order.changecarrier.req

import com.zalravo.comm.http.entity.BaseRsp
import com.zalravo.comm.http.entity.ResultData
import com.zalravo.plugin.order.BaseOrderRequest

/**
 * Every field defaults to an empty string rather than null, so optional fields stay empty unless
 * set.
 */
data class Req3ChangeOne(
    //订单ID【必填】
    var orderId: String = "",
    //司机ID
    var friendId: String = "",
    //变更类型（1-备案车辆变更 2-外调委托 3 外调自营 4 换车）
    var changeType: String = "",
    //车牌号
    var plateNumber: String = "",
    //车辆ID
    var vehicleId: String = "",

    //【非必填】预计装车
    var actualTime: String = "",
    //【非必填】线下承运商协议
    var evidenceUrlStr: String = "",
    //【非必填】备注信息
    var remarks: String = "",
    //要被外调给的货主ID
    var consignorUserId: String = ""
) : BaseOrderRequest<BaseRsp<ResultData>>("oms-app/orderChange/changeOne")

/**
 * Copies only friendId from the friend record and leaves every other field as it was.
 */
fun Req3ChangeOne.setPeople(data: RspFriendData) {
    friendId = data.friendId
}
