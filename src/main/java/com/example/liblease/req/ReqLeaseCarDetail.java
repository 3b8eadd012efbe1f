/*
 * Request for one page of a contract's bills, picked by contract id and page number; the reply is
 * a PageList of RLeaseCarDetail.
 */
package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.example.liblease.rsp.RLeaseCarDetail;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

/**
 * One page of the bills of a lease contract.
 */
public class ReqLeaseCarDetail extends BaseLeaseRequest<BaseRsp<PageList<RLeaseCarDetail>>> {

    /**
     * An int, so it is 0 until setNowPage is called.
     */
    private int nowPage;
    private String contractId;

    public ReqLeaseCarDetail() {
        super("truck-app/app/truckBill/queryBillList");
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }
}
