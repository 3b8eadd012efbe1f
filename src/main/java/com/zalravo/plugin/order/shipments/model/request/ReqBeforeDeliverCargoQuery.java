/*
 * Query of cargo information for one waybill detail before delivery; the constructor fixes the
 * deliver service path and keeps both ids, with the reply typed as BaseRsp of ShipmentsEGoodInfo.
 */
package com.zalravo.plugin.order.shipments.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.shipments.entity.ShipmentsEGoodInfo;

/**
 * 发货前查询货物信息 of one waybill detail.
 */
public class ReqBeforeDeliverCargoQuery extends BaseOrderRequest<BaseRsp<ShipmentsEGoodInfo>> {

    // 订单id
    String orderId;

    String detailId;

    public ReqBeforeDeliverCargoQuery(String orderId, String detailId) {
        super("oms-app/order/deliver/beforeDeliverCargoQuery");
        this.orderId = orderId;
        this.detailId = detailId;
    }
}
