/*
 * Pre-delivery check request, as the existing comment says; it carries both an order id and a
 * detail id and is typed to return a generic result payload.
 */
package com.zalravo.plugin.order.waybill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;

//发货前检测
public class ReqBeforeDeliverCheck extends BaseOrderRequest<BaseRsp<ResultData> > {
    String orderId;
    String detailId;

    public ReqBeforeDeliverCheck(String orderId,String detailId) {
        super("oms-app/order/deliver/beforeDeliverCheck");
        this.orderId=orderId;
        this.detailId=detailId;
    }
}
