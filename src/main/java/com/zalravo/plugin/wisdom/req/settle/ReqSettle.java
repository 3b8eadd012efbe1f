/*
 * Requests one page of settled trades and expects a page list of RspSettle back. nowPage and
 * pageSize stay 0 until set, and this class puts no bounds on either value.
 */
package com.zalravo.plugin.wisdom.req.settle;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.settle.RspSettle;

/**
 * 已结算交易列表
 */
public class ReqSettle extends BaseWisdomRequest<BaseRsp<PageList<RspSettle>>> {

    private int nowPage;
    private int pageSize;

    public ReqSettle() {
        super("als-ams-cal-platform/ams-app/settlement/carrier/querySettledList");
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
