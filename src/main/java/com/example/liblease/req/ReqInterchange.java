/*
 * Request for the vehicles to hand over on one application, keyed by its trade apply code; the
 * reply is a PageList of RspLeaseInterchange.
 */
package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.example.liblease.rsp.RspLeaseInterchange;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

/**
 * The vehicles an application is to receive.
 */
public class ReqInterchange extends BaseLeaseRequest<BaseRsp<PageList<RspLeaseInterchange>>> {

    /**
     * The application's code, not its id.
     */
    private String tradeApplyCode;

    public ReqInterchange() {
        super("truck-app/app/vehicleHandover/queryHandoverList");
    }

    public void setTradeApplyCode(String tradeApplyCode) {
        this.tradeApplyCode = tradeApplyCode;
    }
}
