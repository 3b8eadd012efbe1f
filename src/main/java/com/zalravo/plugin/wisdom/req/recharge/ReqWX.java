/*
 * Same applyRecharge request as ReqBank and ReqZFB, with payment and channelType fields, but typed
 * to return RspWX, so callers pick this class to read that reply shape.
 */
package com.zalravo.plugin.wisdom.req.recharge;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.home.RspWX;

/**
 * 微信预付单信息请求
 */

public class ReqWX extends BaseWisdomRequest<BaseRsp<RspWX>> {

    public ReqWX() {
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
