/*
 * Query for one waybill detail before receipt: the constructor fixes the service path and keeps
 * both ids; the reply is typed as BaseRsp of EBillDetail.
 */
package com.zalravo.plugin.order.bill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.bill.entity.EBillDetail;
import com.zalravo.plugin.order.BaseOrderRequest;

/**
 * 确认收货前查询回单信息 of one waybill detail.
 */
public class ReqBeforeReceiveQuery extends BaseOrderRequest<BaseRsp<EBillDetail>> {

    String orderId;
    String detailId;

    public ReqBeforeReceiveQuery(String orderId, String detailId) {
        super("oms-app/order/receive/beforeReceiveQuery");
        this.orderId = orderId;
        this.detailId = detailId;
    }
}
