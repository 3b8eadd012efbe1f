/*
 * Sends a payment result to the getAlipayReturninfo path as a single JSON string; the reply is
 * typed as BaseRsp of ResultData.
 */
package com.zalravo.plugin.wisdom.rental.req;

import com.google.gson.Gson;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;

import java.util.Map;

public class ReqRentalZFBPayInfo extends BaseWisdomRequest<BaseRsp<ResultData>> {

    private String zfbResultPay;

    public ReqRentalZFBPayInfo() {
        super("als-pps-cal-platform/pps-app/account/recharge/getAlipayReturninfo");
    }

    /**
     * Each call replaces the stored string with a fresh Gson encoding of the map; for example, a
     * map of k to v becomes {"k":"v"}.
     */
    public void setZfbResult(Map<String, String> zfbResult) {
        Gson gson = new Gson();
        this.zfbResultPay = gson.toJson(zfbResult);
    }

}
