/*
 * Asks the order service which risk bond cancelling this order's quote would release, and whether
 * the order can be quoted again; the reply comes back as an ECancelBondMoney.
 */
package com.zalravo.plugin.order.waybill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.waybill.entity.ECancelBondMoney;
import com.zalravo.plugin.order.BaseOrderRequest;

/**
 * 取消报价前查询要释放的风险保证金
 */
public class ReqCancelBondMoney extends BaseOrderRequest<BaseRsp<ECancelBondMoney>> {

    String orderId;

    public ReqCancelBondMoney(String orderId) {
        super("oms-app/order/bidding/queryCancelBondMoney");
        this.orderId = orderId;
    }
}
