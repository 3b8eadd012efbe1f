/*
 * Request for one recharge detail, keyed by the id given to setId and sent to the chargeDetail
 * path; the reply is typed as BaseRsp of RspRentalRecargeDetail.
 */
package com.zalravo.plugin.wisdom.rental.req;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalRecargeDetail;

public class ReqRentalRechargeDetail extends BaseWisdomRequest<BaseRsp<RspRentalRecargeDetail>> {

    String id;

    public ReqRentalRechargeDetail() {
        super("als-pps-cal-platform/pps-app/app/truck/account/chargeDetail");
    }

    public void setId(String id) {
        this.id = id;
    }

}
