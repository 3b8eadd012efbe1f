/*
 * Paged bill query at the ordList path: the caller sets the page number and page size plus any
 * filters (plate number, flow type, month, or a start and end date), and the reply is a page of
 * RspBudgetIncome entries.
 */
package com.zalravo.plugin.wisdom.req.budget;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetIncome;

/**
 * 账单查询
 */

public class ReqQueryBudget extends BaseWisdomRequest<BaseRsp<PageList<RspBudgetIncome>>> {

    public ReqQueryBudget() {
        super("als-pps-cal-platform/pps-app/account/ordList");
    }

    //	 车牌号
    private String plateNumber;
    // 当前页数
    private int nowPage;
    // 每页显示条数
    private int pageSize;
    //	 流水类型
    private String financeType;
    //	 年月
    private String financeMonth;
    //	 日期开始
    private String financeDateS;
    // 日期结束
    private String financeDateE;

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    /**
     * The page number and page size are ints, so they stay 0 until their setters are called, while
     * the String filters stay null.
     */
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

    /**
     * Together with financeDateE this gives a date range; the month and the range are separate
     * fields, and nothing here stops both being set.
     */
    public void setFinanceDateS(String financeDateS) {
        this.financeDateS = financeDateS;
    }

    public void setFinanceDateE(String financeDateE) {
        this.financeDateE = financeDateE;
    }
}
