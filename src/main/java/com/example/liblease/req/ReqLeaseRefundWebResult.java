package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * The result of the last repayment made on the web page.
 */
public class ReqLeaseRefundWebResult extends BaseLeaseRequest<BaseRsp<ResultData>> {

    public ReqLeaseRefundWebResult() {
        super("truck-app/app/truckBill/queryRepaymentResult");
    }
}
