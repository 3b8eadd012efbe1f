package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.example.liblease.rsp.RspLeaseQueryBondMoney;
import com.zalravo.comm.http.entity.BaseRsp;

/**
 * The performance bond an application owes, and whether the rental account covers it.
 */
public class ReqQueryBondMoney extends BaseLeaseRequest<BaseRsp<RspLeaseQueryBondMoney>> {

    private String applyId;

    public ReqQueryBondMoney() {
        super("truck-app/app/tradeApply/queryPerformanceBond");
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }
}
