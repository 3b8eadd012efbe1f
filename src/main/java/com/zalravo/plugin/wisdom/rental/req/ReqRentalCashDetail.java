/*
 * Request for one withdrawal detail, keyed by the id given to setId and sent to the withdrawDetail
 * path; its reply is typed as BaseRsp of RspRentalCashDetail.
 */
package com.zalravo.plugin.wisdom.rental.req;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalCashDetail;

public class ReqRentalCashDetail extends BaseWisdomRequest<BaseRsp<RspRentalCashDetail>> {

    String id;

    public ReqRentalCashDetail() {
        super("als-pps-cal-platform/pps-app/app/truck/withdrawDetail");
    }

    public void setId(String id) {
        this.id = id;
    }
}
