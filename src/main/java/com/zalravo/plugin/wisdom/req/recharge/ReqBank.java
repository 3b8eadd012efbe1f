/*
 * Recharge application that carries a payment amount and a channel type to applyRecharge; ReqWX
 * and ReqZFB send the same two fields to the same path and differ only in their reply type.
 */
package com.zalravo.plugin.wisdom.req.recharge;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.home.RspBank;

/**
 * 银联支付金额
 */

public class ReqBank extends BaseWisdomRequest<BaseRsp<RspBank>> {

    public ReqBank() {
        super("als-pps-cal-platform/pps-app/account/recharge/applyRecharge");
    }

    private String payment;
    private String channelType;

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
}
