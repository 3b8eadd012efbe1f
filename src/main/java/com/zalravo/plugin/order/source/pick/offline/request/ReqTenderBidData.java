/*
 * Describes the request for one order's tender bid data: the constructor fixes the query path,
 * orderId is the only field carried, and the reply is typed as a BaseRsp holding TenderBidData.
 */
package com.zalravo.plugin.order.source.pick.offline.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.source.pick.offline.bean.TenderBidData;

public class ReqTenderBidData extends BaseOrderRequest<BaseRsp<TenderBidData>> {
    //       orderId	String		是		大宗放货ID
    private String orderId;

    public ReqTenderBidData(String orderId) {
        super("oms-app/tender/bidding/queryTenderBidData" );
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
