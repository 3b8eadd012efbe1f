/*
 * Describes the truck account charge request. The constructor fixes the path on the superclass,
 * the setters fill payment and channelType, and the type argument gives BaseRsp of RspRentalBank
 * as the expected reply.
 */
package com.zalravo.plugin.wisdom.rental.req;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalBank;

public class ReqRentalBank  extends BaseWisdomRequest<BaseRsp<RspRentalBank>> {
    private String payment;
    private String channelType;

    public ReqRentalBank() {
        super("als-pps-cal-platform/pps-app/app/truck/account/charge");
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
}
