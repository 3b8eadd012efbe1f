/*
 * Reports that the carrier does not accept the risk unloading of one waybill. Both the order id
 * and the detail id are sent, and the reply is plain ResultData.
 */
package com.zalravo.plugin.order.waybill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;

/**
 * 承运方不接受风险卸货
 */
public class ReqOrderRiskReceiveNotAccept extends BaseOrderRequest<BaseRsp<ResultData>> {

    String orderId;
    String detailId;

    public ReqOrderRiskReceiveNotAccept(String orderId, String detailId) {
        super("oms-app/order/receive/orderRiskReceiveNotAccept");
        this.orderId = orderId;
        this.detailId = detailId;
    }
}
