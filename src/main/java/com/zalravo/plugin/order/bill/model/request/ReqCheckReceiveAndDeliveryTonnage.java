package com.zalravo.plugin.order.bill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;

/**
 * Compares the received weight with the delivered tonnage; code 300 asks the carrier to confirm a mismatch.
 */
public class ReqCheckReceiveAndDeliveryTonnage extends BaseOrderRequest<BaseRsp<ResultData>> {

    String detailId;
    String receiveWeight;

    public ReqCheckReceiveAndDeliveryTonnage(String detailId, String receiveWeight) {
        super("oms-app/order/receive/checkReceiveAndDeliveryTonnage");
        this.detailId = detailId;
        this.receiveWeight = receiveWeight;
    }
}
