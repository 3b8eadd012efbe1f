/*
 * Withdrawal detail request that matches ReqBudgetDetail in path, fields and RspBudgetDetail
 * reply; apart from its name, nothing in this class differs from that one.
 */
package com.zalravo.plugin.wisdom.req.budget;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetDetail;

/**
 * 提现详情
 */

public class ReqCashDetail extends BaseWisdomRequest<BaseRsp<RspBudgetDetail>> {

    public ReqCashDetail() {
        super("als-pps-cal-platform/pps-app/account/ordDetail");
    }

    private String ordId;
    private String ordType;

    public void setOrdId(String ordId) {
        this.ordId = ordId;
    }

    public void setOrdType(String ordType) {
        this.ordType = ordType;
    }
}
