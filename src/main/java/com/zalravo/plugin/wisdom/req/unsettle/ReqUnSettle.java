/*
 * Requests one page of unsettled trades, filtered by delist month or by a delist start and end
 * date, which matches the two forms RxDateSelect carries. The page number must be given to the
 * constructor, while each filter is optional and stays null until set.
 */
package com.zalravo.plugin.wisdom.req.unsettle;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.unsettle.RspUnSettle;

/**
 * 未结算交易列表：按摘单月份或日期段，每页 10 条
 */
public class ReqUnSettle extends BaseWisdomRequest<BaseRsp<PageList<RspUnSettle>>> {

    private int nowPage;
    /**
     * Fixed at 10, because no setter exists, so each call asks for ten rows.
     */
    private int pageSize = 10;
    private String delistMonth;
    private String delistDateS;
    private String delistDateE;

    public ReqUnSettle(int nowPage) {
        super("als-ams-cal-platform/ams-app/settlement/carrier/queryUnSettledList");
        this.nowPage = nowPage;
    }

    public void setDelistMonth(String delistMonth) {
        this.delistMonth = delistMonth;
    }

    public void setDelistDateS(String delistDateS) {
        this.delistDateS = delistDateS;
    }

    public void setDelistDateE(String delistDateE) {
        this.delistDateE = delistDateE;
    }
}
