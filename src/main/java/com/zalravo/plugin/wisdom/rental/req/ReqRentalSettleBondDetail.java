/*
 * Request for the detail of one freeze record, keyed by the freezeId given to setFreezeId and sent
 * to the freezeDetail path; the reply is typed as BaseRsp of RspRentalSettleBondDetail.
 */
package com.zalravo.plugin.wisdom.rental.req;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalSettleBondDetail;

public class ReqRentalSettleBondDetail extends BaseWisdomRequest<BaseRsp<RspRentalSettleBondDetail>>{

    String freezeId;

    public ReqRentalSettleBondDetail() {
        super("als-pps-cal-platform/pps-app/app/truck/freezeDetail");
    }

    public void setFreezeId(String freezeId) {
        this.freezeId = freezeId;
    }
}
