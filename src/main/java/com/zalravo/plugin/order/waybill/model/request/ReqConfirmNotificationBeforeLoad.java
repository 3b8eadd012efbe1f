/*
 * Tells the order service that the safety notice before loading was read for one order. It pairs
 * with ReqReadBeforeLoad, which asks whether that notice is still due.
 */
package com.zalravo.plugin.order.waybill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;

/**
 * 确认已阅读装货前安全告知
 */
public class ReqConfirmNotificationBeforeLoad extends BaseOrderRequest<BaseRsp<ResultData>> {

    String orderId;

    public ReqConfirmNotificationBeforeLoad(String orderId) {
        super("oms-app/order/deliver/confirmNotificationBeforeLoad");
        this.orderId = orderId;
    }
}
