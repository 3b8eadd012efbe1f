/*
 * Charge request with the same path and the same payment and channelType setters as ReqRentalBank
 * and ReqRentalZFB; only the expected reply differs, which is typed here as BaseRsp of RspWX.
 */
package com.zalravo.plugin.wisdom.rental.req;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.home.RspWX;

public class ReqRentalWX extends BaseWisdomRequest<BaseRsp<RspWX>> {

    private String payment;
    private String channelType;

    public ReqRentalWX() {
        super("als-pps-cal-platform/pps-app/app/truck/account/charge");
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
}
