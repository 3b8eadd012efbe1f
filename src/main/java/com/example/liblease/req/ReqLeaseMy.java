/*
 * Paged request for the user's applications; the reply is a PageList of RspLeaseMyList.
 */
package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.example.liblease.rsp.RspLeaseMyList;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

/**
 * One page of the user's lease applications.
 */
public class ReqLeaseMy extends BaseLeaseRequest<BaseRsp<PageList<RspLeaseMyList>>> {

    /**
     * Both are ints, so each stays 0 unless its setter is called.
     */
    private int nowPage;
    private int pageSize;

    public ReqLeaseMy() {
        super("truck-app/app/tradeApply/queryMyApplyList");
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
