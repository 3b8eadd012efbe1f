/*
 * Request for one truck account detail record, sent to the detail_info path and keyed by the id
 * given to setId; the reply is typed as BaseRsp of RspRentalBudgetDetail.
 */
package com.zalravo.plugin.wisdom.rental.req;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalBudgetDetail;

public class ReqRentalBudgetDetail extends BaseWisdomRequest<BaseRsp<RspRentalBudgetDetail>> {
    private String id;

    public ReqRentalBudgetDetail() {
        super("als-pps-cal-platform/pps-app/app/truck/account/detail_info");
    }

    public void setId(String id) {
        this.id = id;
    }
}
