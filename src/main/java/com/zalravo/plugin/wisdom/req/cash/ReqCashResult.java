/*
 * Asks for the result of a withdrawal at the queryDepositResult path; its only field is a
 * caller-set token, and the reply is typed as RspCashResult.
 */
package com.zalravo.plugin.wisdom.req.cash;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.cash.RspCashResult;

/**
 * 申请提现结果
 */

public class ReqCashResult extends BaseWisdomRequest<BaseRsp<RspCashResult>> {

    public ReqCashResult() {
        super("als-pps-cal-platform/pps-app/account/deposit/queryDepositResult");
    }

    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
