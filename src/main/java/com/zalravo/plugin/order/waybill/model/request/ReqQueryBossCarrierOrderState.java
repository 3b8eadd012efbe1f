/*
 * Queries the status entries of one order, as seen by a vehicle owner (车老板), and gets them back as
 * a page list of EWaybillStatus. The company and driver variants differ only in path.
 */
package com.zalravo.plugin.order.waybill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.order.waybill.entity.EWaybillStatus;
import com.zalravo.plugin.order.BaseOrderRequest;

/**
 * 运单状态 (车老板)
 */
public class ReqQueryBossCarrierOrderState extends BaseOrderRequest<BaseRsp<PageList<EWaybillStatus>>> {

    String orderId;

    public ReqQueryBossCarrierOrderState(String orderId) {
        super("oms-app/order/state/queryBossCarrierOrderState");
        this.orderId = orderId;
    }
}
