/*
 * Paged request for the freeze records of one bookId, sent to the freeze_info path; the reply is a
 * BaseRsp wrapping a PageList of RspRentalSettleBond.
 */
package com.zalravo.plugin.wisdom.rental.req;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalSettleBond;

public class ReqRentalSettleBond extends BaseWisdomRequest<BaseRsp<PageList<RspRentalSettleBond>>> {

    /**
     * Stays 0, the int default, when setNowPage is not called, and pageSize behaves the same way.
     */
    int nowPage;
    int pageSize;
    String bookId;

    public ReqRentalSettleBond() {
        super("als-pps-cal-platform/pps-app/app/truck/account/freeze_info");
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
