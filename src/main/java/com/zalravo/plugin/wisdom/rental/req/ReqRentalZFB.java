/*
 * Uses the same charge path and the same payment and channelType setters as ReqRentalBank and
 * ReqRentalWX, differing only in its reply type, BaseRsp of RspZFB.
 */
package com.zalravo.plugin.wisdom.rental.req;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.home.RspZFB;

public class ReqRentalZFB extends BaseWisdomRequest<BaseRsp<RspZFB>> {

    private String payment;
    private String channelType;

    public ReqRentalZFB() {
        super("als-pps-cal-platform/pps-app/app/truck/account/charge");
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
}
