/*
 * Request for the truck account summary: it has no parameters beyond the fixed account path, and
 * its reply is typed as BaseRsp of RspRentalHomeAccount.
 */
package com.zalravo.plugin.wisdom.rental.req;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rental.rsp.RspRentalHomeAccount;

public class ReqRentalQueryAccount extends BaseWisdomRequest<BaseRsp<RspRentalHomeAccount>> {

    public ReqRentalQueryAccount() {
        super("als-pps-cal-platform/pps-app/app/truck/account");
    }
}
