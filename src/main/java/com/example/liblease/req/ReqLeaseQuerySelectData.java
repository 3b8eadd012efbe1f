package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.example.liblease.rsp.RspLeaseRentalData;
import com.zalravo.comm.http.entity.BaseRsp;

/**
 * The branch offices, project sites and lease terms a rental application chooses from.
 */
public class ReqLeaseQuerySelectData extends BaseLeaseRequest<BaseRsp<RspLeaseRentalData>> {

    public ReqLeaseQuerySelectData() {
        super("truck-app/app/tradeApply/queryApplySelectData");
    }
}
