/*
 * Request holding a single hue_token, aimed at the checkPassword path and typed to return
 * RspHueCallBack; the token is stored as given, with no checks.
 */
package com.zalravo.plugin.wisdom.req.huecallback;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;
import com.zalravo.plugin.wisdom.rsp.huecallback.RspHueCallBack;

public class ReqHueCallBack extends BaseWisdomRequest<BaseRsp<RspHueCallBack>> {

    public ReqHueCallBack() {
        super("als-pps-cal-platform/pps-app/account/checkPassword");
    }

    private String hue_token;

    public void setHue_token(String hue_token) {
        this.hue_token = hue_token;
    }
}
