/*
 * Builds a paged query for truck account order details at the ord_details path. Callers choose the
 * page through setNowPage and setPageSize and narrow the results with the finance and plate
 * filters. The reply is a BaseRsp holding a PageList of RspRentalBudget items.
 */
package com.zalravo.plugin.wisdom.rental.req;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalBudget;

public class ReqRentalQueryBudget extends BaseWisdomRequest<BaseRsp<PageList<RspRentalBudget>>> {

    /**
     * Int fields default to 0 when their setter is never called, so an unset page number or page
     * size is 0 rather than absent.
     */
    private int nowPage;
    private int pageSize;
    private String financeType;
    private String financeMonth;
    private String financeDateS;
    private String financeDateE;
    private String plateNumber;

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public ReqRentalQueryBudget() {
        super("als-pps-cal-platform/pps-app/app/truck/account/ord_details");
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setFinanceType(String financeType) {
        this.financeType = financeType;
    }

    public void setFinanceMonth(String financeMonth) {
        this.financeMonth = financeMonth;
    }

    public void setFinanceDateS(String financeDateS) {
        this.financeDateS = financeDateS;
    }

    public void setFinanceDateE(String financeDateE) {
        this.financeDateE = financeDateE;
    }
}
