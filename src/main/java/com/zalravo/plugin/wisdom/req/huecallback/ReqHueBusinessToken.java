/*
 * Requests a business token from the account endpoint. It takes no parameters and expects an
 * RspHueBusinessToken in reply.
 */
package com.zalravo.plugin.wisdom.req.huecallback;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.huecallback.RspHueBusinessToken;

/**
 * 获取业务凭证
 */
public class ReqHueBusinessToken extends BaseWisdomRequest<BaseRsp<RspHueBusinessToken>> {

    public ReqHueBusinessToken() {
        super("als-pps-cal-platform/pps-app/account/getBusinessToken");
    }
}
