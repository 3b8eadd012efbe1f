/*
 * Account query to the queryAccount path, with its reply typed as BaseRsp of RspHomeAccount.
 */
package com.zalravo.plugin.wisdom.req;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.home.RspHomeAccount;

public class ReqQueryAccount extends BaseWisdomRequest<BaseRsp<RspHomeAccount>> {

    /**
     * There is no setter for this field, so every instance carries "1".
     */
    private String newm = "1";

    public ReqQueryAccount() {
        super("als-pps-cal-platform/pps-app/account/queryAccount");
    }
}
