/*
 * Request carrying only an order id to the checkAddBreachApply path; its response is a generic
 * ResultData wrapped in BaseRsp.
 */
package com.zalravo.plugin.order.violate.req;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;

public class ReqCheckAddBreachApply extends BaseOrderRequest<BaseRsp<ResultData>> {
    public ReqCheckAddBreachApply(String orderId) {
        super("mms-app/order/breach/checkAddBreachApply");
        this.orderId = orderId;
    }

    /**
     * 订单id
     */
    String orderId;
}
