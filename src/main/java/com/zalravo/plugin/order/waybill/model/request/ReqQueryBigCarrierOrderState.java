/*
 * Queries the status entries of one order, as seen by a logistics company, and gets them back as a
 * page list of EWaybillStatus. The vehicle-owner and driver variants differ only in path.
 */
package com.zalravo.plugin.order.waybill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.order.waybill.entity.EWaybillStatus;
import com.zalravo.plugin.order.BaseOrderRequest;

/**
 * 运单状态 (物流企业)
 */
public class ReqQueryBigCarrierOrderState extends BaseOrderRequest<BaseRsp<PageList<EWaybillStatus>>> {

    String orderId;

    public ReqQueryBigCarrierOrderState(String orderId) {
        super("oms-app/order/state/queryBigCarrierOrderState");
        this.orderId = orderId;
    }
}
