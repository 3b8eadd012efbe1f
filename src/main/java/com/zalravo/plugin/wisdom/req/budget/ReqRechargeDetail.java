/*
 * Recharge detail request; it sends the same ordId and ordType fields to the same ordDetail path
 * as ReqBudgetDetail and ReqCashDetail and expects the same RspBudgetDetail reply.
 */
package com.zalravo.plugin.wisdom.req.budget;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetDetail;

/**
 * 充值详情
 */

public class ReqRechargeDetail extends BaseWisdomRequest<BaseRsp<RspBudgetDetail>> {

    public ReqRechargeDetail() {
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
