/*
 * Request that pays an application's first payment; it carries the application id and the fee as a
 * string, and the reply is a plain ResultData.
 */
package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * Pays an application's first payment from the rental account.
 */
public class ReqLeasePayment extends BaseLeaseRequest<BaseRsp<ResultData>> {

    private String applyId;
    /**
     * A string, passed on as the caller formatted it.
     */
    private String firstPayFee;

    public ReqLeasePayment() {
        super("truck-app/app/tradeApply/payFirstPayment");
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setFirstPayFee(String firstPayFee) {
        this.firstPayFee = firstPayFee;
    }
}
