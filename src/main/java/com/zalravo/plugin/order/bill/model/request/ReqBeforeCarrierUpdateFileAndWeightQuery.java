/*
 * Request built from an order id and a detail id, both set once in the constructor; its reply is
 * typed as BaseRsp wrapping EBillDetail.
 */
package com.zalravo.plugin.order.bill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.bill.entity.EBillDetail;
import com.zalravo.plugin.order.BaseOrderRequest;

/**
 * 修改回单前查询回单信息 of one waybill detail.
 */
public class ReqBeforeCarrierUpdateFileAndWeightQuery extends BaseOrderRequest<BaseRsp<EBillDetail>> {

    String orderId;
    String detailId;

    public ReqBeforeCarrierUpdateFileAndWeightQuery(String orderId, String detailId) {
        super("oms-app/order/receive/beforeCarrierUpdateFileAndWeightQuery");
        this.orderId = orderId;
        this.detailId = detailId;
    }
}
