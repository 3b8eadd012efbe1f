/*
 * Asks for the advance service money of one order detail and advance way; the constructor fixes
 * the service path and keeps the three values, with the reply typed as BaseRsp of
 * EAdvanceServiceMoney.
 */
package com.zalravo.plugin.order.shipments.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.shipments.entity.EAdvanceServiceMoney;

/**
 * 查询运费预付服务费 for the chosen advance way.
 */
public class ReqQueryNewAdvanceServiceMoney extends BaseOrderRequest<BaseRsp<EAdvanceServiceMoney>> {

    // 订单id
    String orderId;

    String detailId;

    // 运费预付选择
    String advanceWay;

    public ReqQueryNewAdvanceServiceMoney(String orderId, String detailId, String advanceWay) {
        super("oms-app/order/deliver/queryNewAdvanceServiceMoney");
        this.orderId = orderId;
        this.detailId = detailId;
        this.advanceWay = advanceWay;
    }
}
