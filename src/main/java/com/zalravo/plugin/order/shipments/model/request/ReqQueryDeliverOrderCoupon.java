package com.zalravo.plugin.order.shipments.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.source.pick.entity.EPickUserCoupon;

/**
 * The coupon already chosen for the advance payment of an order's delivery.
 */
public class ReqQueryDeliverOrderCoupon extends BaseOrderRequest<BaseRsp<EPickUserCoupon>> {

    // 订单id
    String orderId;

    public ReqQueryDeliverOrderCoupon(String orderId) {
        super("oms-app/order/deliver/queryDeliverOrderCoupon");
        this.orderId = orderId;
    }
}
