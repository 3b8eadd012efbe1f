/*
 * Request carrying one order id to the breach no-specify check path; unlike its siblings, the
 * response is typed to an ECheckNospecify payload.
 */
package com.zalravo.plugin.order.waybill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.waybill.entity.ECheckNospecify;

public class ReqCheckNospecify extends BaseOrderRequest<BaseRsp<ECheckNospecify> > {

    String orderId;

    public ReqCheckNospecify(String orderId) {
        super("mms-app/order/breach/checkNospecify");
        this.orderId = orderId;
    }
}
