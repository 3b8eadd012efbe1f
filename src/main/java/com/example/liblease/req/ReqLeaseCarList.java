/*
 * Request with no fields of its own; only the endpoint path is fixed, and the reply is a PageList
 * of RLeaseCarList.
 */
package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.example.liblease.rsp.RLeaseCarList;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

/**
 * The user's lease contracts with their repayment state.
 */
public class ReqLeaseCarList extends BaseLeaseRequest<BaseRsp<PageList<RLeaseCarList>>> {

    public ReqLeaseCarList() {
        super("truck-app/app/truckBill/queryContractList");
    }
}
