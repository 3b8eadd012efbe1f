/*
 * Request for an application's first payment data, keyed by its id; the reply is an
 * RspLeasePaymentData.
 */
package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.example.liblease.rsp.RspLeasePaymentData;
import com.zalravo.comm.http.entity.BaseRsp;

/**
 * An application's first payment and the rental account balance.
 */
public class ReqLeasePaymentData extends BaseLeaseRequest<BaseRsp<RspLeasePaymentData>> {

    private String applyId;

    public ReqLeasePaymentData() {
        super("truck-app/app/tradeApply/queryFirstPayment");
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }
}
