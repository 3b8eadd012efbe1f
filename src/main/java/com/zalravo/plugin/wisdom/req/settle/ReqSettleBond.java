/*
 * Requests one page of freeze and unfreeze records and expects a page list of RspSettleBond back.
 * nowPage and pageSize stay 0 until set, and this class puts no bounds on either value.
 */
package com.zalravo.plugin.wisdom.req.settle;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.settle.RspSettleBond;

/**
 * 冻结/解冻记录列表
 */
public class ReqSettleBond extends BaseWisdomRequest<BaseRsp<PageList<RspSettleBond>>> {

    private int nowPage;
    private int pageSize;

    public ReqSettleBond() {
        super("als-pps-cal-platform/pps-app/account/freeze_info");
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
