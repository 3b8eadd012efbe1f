/*
 * Asks the getExpectValidityTimeListAndBiddingCount path for a ValidityTimeList for one order. It
 * is the only class here whose field is private with both a getter and a setter.
 */
package com.zalravo.plugin.order.source.pick.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.source.pick.entity.ValidityTimeList;

public class ReqValidityTimeList extends BaseOrderRequest<BaseRsp<ValidityTimeList>> {

    private String orderId;

    /**
     * The argument is named hugeOrderId but is stored in orderId, which setOrderId can replace
     * later.
     */
    public ReqValidityTimeList(String hugeOrderId) {
        super("oms-app/carrier/common/getExpectValidityTimeListAndBiddingCount");
        this.orderId = hugeOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
