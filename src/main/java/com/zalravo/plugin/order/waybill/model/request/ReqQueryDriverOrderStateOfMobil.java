/*
 * Queries the status entries of one order, as seen by a driver, and gets them back as a page list
 * of EWaybillStatus. The company and vehicle-owner variants differ only in path.
 */
package com.zalravo.plugin.order.waybill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.order.waybill.entity.EWaybillStatus;
import com.zalravo.plugin.order.BaseOrderRequest;

/**
 * 运单状态 (司机)
 */
public class ReqQueryDriverOrderStateOfMobil extends BaseOrderRequest<BaseRsp<PageList<EWaybillStatus>>> {

    String orderId;

    public ReqQueryDriverOrderStateOfMobil(String orderId) {
        super("oms-app/order/state/queryDriverOrderStateOfMobil");
        this.orderId = orderId;
    }
}
