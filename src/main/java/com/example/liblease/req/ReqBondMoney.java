/*
 * Request body for paying a performance bond; the constructor fixes the endpoint path given to
 * BaseLeaseRequest, and the setters fill the application id, charge type and fee, all strings,
 * with a plain ResultData reply.
 */
package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * Pays an application's performance bond from the rental account.
 */
public class ReqBondMoney extends BaseLeaseRequest<BaseRsp<ResultData>> {

    private String applyId;
    /** charge type, "1": the performance bond */
    private String chargeType;
    /**
     * The fee is passed on as a string, so no rounding or number formatting happens here.
     */
    private String chargeFee;

    public ReqBondMoney() {
        super("truck-app/app/tradeApply/payPerformanceBond");
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public void setChargeFee(String chargeFee) {
        this.chargeFee = chargeFee;
    }
}
