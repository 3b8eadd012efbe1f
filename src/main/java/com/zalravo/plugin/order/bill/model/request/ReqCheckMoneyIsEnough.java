/*
 * Request to the checkMoneyIsEnough endpoint that sends an order id and a received weight, both as
 * strings, and expects a BaseRsp of ResultData.
 */
package com.zalravo.plugin.order.bill.model.request;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqCheckMoneyIsEnough extends BaseNewRequest<BaseRsp<ResultData>> {
    String orderId;
    String receiveWeight;

    public ReqCheckMoneyIsEnough(String orderId, String receiveWeight) {
        super("oms-app/order/receive/checkMoneyIsEnough");
        this.orderId = orderId;
        this.receiveWeight = receiveWeight;
    }
}
