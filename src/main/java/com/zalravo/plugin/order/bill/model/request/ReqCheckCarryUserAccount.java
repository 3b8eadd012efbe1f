package com.zalravo.plugin.order.bill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.bill.entity.EUserAccountFlag;
import com.zalravo.plugin.order.BaseOrderRequest;

/**
 * Whether the carrier's account allows receiving money on a bank card (arrears).
 */
public class ReqCheckCarryUserAccount extends BaseOrderRequest<BaseRsp<EUserAccountFlag>> {

    String orderId;

    public ReqCheckCarryUserAccount(String orderId) {
        super("oms-app/order/receive/checkCarryUserAccount");
        this.orderId = orderId;
    }
}
