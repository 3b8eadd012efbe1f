/*
 * Order detail request to the ordDetail path with an order id and an order type; ReqCashDetail and
 * ReqRechargeDetail use the same path, fields and reply type.
 */
package com.zalravo.plugin.wisdom.req.budget;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.budget.RspBudgetDetail;

/**
 * 预算单详情
 */

public class ReqBudgetDetail extends BaseWisdomRequest<BaseRsp<RspBudgetDetail>> {

    public ReqBudgetDetail() {
        super("als-pps-cal-platform/pps-app/account/ordDetail");
    }

    private String ordId;
    /**
     * No type values are checked here; whatever string is set is kept as is.
     */
    private String ordType;

    public void setOrdId(String ordId) {
        this.ordId = ordId;
    }

    public void setOrdType(String ordType) {
        this.ordType = ordType;
    }
}
