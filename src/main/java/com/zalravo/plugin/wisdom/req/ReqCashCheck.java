/*
 * Request with no parameters to the checkCashOptEnable path, whose reply is typed as BaseRsp of
 * RspHomeCashState.
 */
package com.zalravo.plugin.wisdom.req;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.home.RspHomeCashState;

public class ReqCashCheck extends BaseWisdomRequest<BaseRsp<RspHomeCashState>> {
    public ReqCashCheck() {
        super("als-pps-cal-platform/pps-app/account/checkCashOptEnable");
    }
}
