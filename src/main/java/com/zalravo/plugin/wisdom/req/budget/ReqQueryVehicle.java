/*
 * Requests one page of the carrier's vehicles for the bill filter and expects a page list of
 * RspBudgetVehilcle back. nowPage and pageSize stay 0 until set, and this class puts no bounds on
 * either value.
 */
package com.zalravo.plugin.wisdom.req.budget;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetVehilcle;

/**
 * 账本的车辆筛选：分页查询名下车辆
 */
public class ReqQueryVehicle extends BaseWisdomRequest<BaseRsp<PageList<RspBudgetVehilcle>>> {

    private int nowPage;
    private int pageSize;

    public ReqQueryVehicle() {
        super("oms-app/carrier/common/queryVehicle");
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
