package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.example.liblease.rsp.RspCarRental;
import com.zalravo.comm.http.entity.BaseRsp;

/**
 * Whether the user may apply for a rental now, and if not, why.
 */
public class ReqCarRental extends BaseLeaseRequest<BaseRsp<RspCarRental>> {

    public ReqCarRental() {
        super("truck-app/app/tradeApply/queryRentalPermission");
    }
}
