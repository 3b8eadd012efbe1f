/*
 * Asks whether the safety notice before loading must still be read for one order. In the
 * EReadBeforeLoad reply, read() is true only when readFlag is "1".
 */
package com.zalravo.plugin.order.waybill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.waybill.entity.EReadBeforeLoad;
import com.zalravo.plugin.order.BaseOrderRequest;

/**
 * 是否需要先阅读装货前安全告知
 */
public class ReqReadBeforeLoad extends BaseOrderRequest<BaseRsp<EReadBeforeLoad>> {

    String orderId;

    public ReqReadBeforeLoad(String orderId) {
        super("oms-app/order/deliver/readBeforeLoad");
        this.orderId = orderId;
    }
}
