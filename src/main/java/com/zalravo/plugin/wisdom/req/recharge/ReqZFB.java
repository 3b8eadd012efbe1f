/*
 * Third form of the applyRecharge request, sharing its fields and path with ReqBank and ReqWX and
 * differing only in its RspZFB reply type.
 */
package com.zalravo.plugin.wisdom.req.recharge;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.home.RspZFB;

/**
 * 支付宝金额信息
 */

public class ReqZFB extends BaseWisdomRequest<BaseRsp<RspZFB>> {

    public ReqZFB() {
        super("als-pps-cal-platform/pps-app/account/recharge/applyRecharge");
    }

    private String payment;
    private String channelType;

    /**
     * Both values are plain strings set without checks, so any field left unset stays null.
     */
    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
}
