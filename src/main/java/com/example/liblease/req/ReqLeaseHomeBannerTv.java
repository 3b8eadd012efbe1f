/*
 * Request with no parameters; the constructor fixes the path, and the reply is a PageList of
 * RspLeaseBannerTv.
 */
package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.example.liblease.rsp.RspLeaseBannerTv;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

/**
 * The recent rentals the lease home ticker shows.
 */
public class ReqLeaseHomeBannerTv extends BaseLeaseRequest<BaseRsp<PageList<RspLeaseBannerTv>>> {

    public ReqLeaseHomeBannerTv() {
        super("truck-app/app/tradeApply/queryRentalNews");
    }
}
