/*
 * Asks the queryCarrierPolicyMoney path for an ECarrierPolicyMoney result for one order,
 * optionally with a bidding money amount and a heavy value added through setters.
 */
package com.zalravo.plugin.order.source.pick.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.source.pick.entity.ECarrierPolicyMoney;

public class ReqQueryCarrierPolicyMoney extends BaseOrderRequest<BaseRsp<ECarrierPolicyMoney>> {

    String orderId;
    String carrierBidingMoney;
    String heavy;


    /**
     * Only orderId is set here; carrierBidingMoney and heavy stay null until their setters run,
     * and setOrderId can replace the order later.
     */
    public ReqQueryCarrierPolicyMoney(String orderId) {
        super("/oms-app/carrier/common/queryCarrierPolicyMoney");
        this.orderId = orderId;
    }

    public void setCarrierBidingMoney(String carrierBidingMoney) {
        this.carrierBidingMoney = carrierBidingMoney;
    }

    public void setHeavy(String heavy) {
        this.heavy = heavy;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
