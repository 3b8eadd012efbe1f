/*
 * Asks, for one order id, whether settlement to a bank card is allowed; the constructor fixes the
 * service path and the reply is typed as BaseRsp of ECheckReceiveUserInfo.
 */
package com.zalravo.plugin.order.bill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.bill.entity.ECheckReceiveUserInfo;
import com.zalravo.plugin.order.BaseOrderRequest;

/**
 * Whether the carrier's supplementary information allows bank-card settlement.
 */
public class ReqCheckReceiveUserInfo extends BaseOrderRequest<BaseRsp<ECheckReceiveUserInfo>> {

    String orderId;

    public ReqCheckReceiveUserInfo(String orderId) {
        super("oms-app/order/receive/checkReceiveUserInfo");
        this.orderId = orderId;
    }
}
