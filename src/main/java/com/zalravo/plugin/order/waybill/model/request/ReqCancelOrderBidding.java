/*
 * Withdraws the carrier's own quote on one order. The reply type is plain ResultData, with no
 * fields of its own.
 */
package com.zalravo.plugin.order.waybill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;

/**
 * 取消我的报价
 */
public class ReqCancelOrderBidding extends BaseOrderRequest<BaseRsp<ResultData>> {

    String orderId;

    public ReqCancelOrderBidding(String orderId) {
        super("oms-app/order/bidding/carrierCancelOrderBidding");
        this.orderId = orderId;
    }
}
