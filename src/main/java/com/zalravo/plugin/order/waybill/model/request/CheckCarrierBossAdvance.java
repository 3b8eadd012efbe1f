/*
 * Request carrying one order id to the carrier-boss advance check path under the breach routes,
 * typed to get back a generic result payload.
 */
package com.zalravo.plugin.order.waybill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;

public class CheckCarrierBossAdvance extends BaseOrderRequest<BaseRsp<ResultData> > {

    String orderId;

    public CheckCarrierBossAdvance(String orderId) {
        // This path starts with a slash, while most sibling requests in this package pass paths
        // without one to the base request.
        super("/mms-app/order/breach/checkCarrierBossAdvance");
        this.orderId = orderId;
    }
}
