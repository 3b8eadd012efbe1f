/*
 * Request for the pre-delivery fuse check on an order, answered with a BaseRsp wrapping an
 * ESwitchBean; of the constructor's arguments, only the order id is stored as a field.
 */
package com.zalravo.plugin.order.shipments.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.shipments.entity.ESwitchBean;

public class ReqBeforeDeliverFuseCheck extends BaseOrderRequest<BaseRsp<ESwitchBean>> {

    // 订单id
    String orderId;

    public ReqBeforeDeliverFuseCheck(String orderId,String consignorUserId,String distance) {
        super("oms-app/order/deliver/beforeDeliverFuseCheck");
        this.orderId = orderId;
    }
}
