/*
 * Asks the queryCarrierPolicyState path for an ECarrierPolicyState for the order id given at
 * construction, which nothing can change afterwards.
 */
package com.zalravo.plugin.order.source.pick.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.source.pick.entity.ECarrierPolicyState;

public class ReqQueryCarrierPolicyState extends BaseOrderRequest<BaseRsp<ECarrierPolicyState>> {

    String orderId;

    public ReqQueryCarrierPolicyState(String orderId) {
        super("/oms-app/carrier/common/queryCarrierPolicyState");
        this.orderId = orderId;
    }
}
