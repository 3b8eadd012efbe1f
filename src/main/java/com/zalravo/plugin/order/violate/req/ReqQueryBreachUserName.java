/*
 * Request carrying only an order id to the toBreachAddV2 path; its response wraps an
 * EBreachUserName in BaseRsp for the view model.
 */
package com.zalravo.plugin.order.violate.req;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.violate.entity.EBreachUserName;

public class ReqQueryBreachUserName extends BaseOrderRequest<BaseRsp<EBreachUserName>> {
    public ReqQueryBreachUserName(String orderId) {
        super("mms-app/order/toBreachAddV2");
        this.orderId = orderId;
    }

    /**
     * 订单id
     */
    String orderId;
}
