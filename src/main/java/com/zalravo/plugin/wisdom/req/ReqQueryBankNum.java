/*
 * Request with no parameters to the queryBankCardCount path, whose reply is typed as BaseRsp of
 * RspHomeBankNum.
 */
package com.zalravo.plugin.wisdom.req;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.home.RspHomeBankNum;

public class ReqQueryBankNum extends BaseWisdomRequest<BaseRsp<RspHomeBankNum>> {

    public ReqQueryBankNum() {
        super("als-pps-cal-platform/pps-app/account/bankCard/queryBankCardCount");
    }
}
