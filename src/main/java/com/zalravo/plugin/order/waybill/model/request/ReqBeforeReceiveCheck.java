/*
 * Pre-receipt check request, as the existing comment says; it pairs an order id with a detail id
 * and is typed to return a generic result payload.
 */
package com.zalravo.plugin.order.waybill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;

//收货前检测
public class ReqBeforeReceiveCheck extends BaseOrderRequest<BaseRsp<ResultData> > {
    String orderId;
    String detailId;

    public ReqBeforeReceiveCheck(String orderId,String detailId) {
        super("oms-app/order/receive/beforeReceiveCheck");
        this.orderId=orderId;
        this.detailId=detailId;
    }
}
