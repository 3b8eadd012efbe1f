/*
 * Sends a payment result to getAlipayReturninfo: the caller passes in a map of result entries, and
 * the class stores it as one JSON string.
 */
package com.zalravo.plugin.wisdom.req.recharge;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;

import java.util.Map;

/**
 * 支付宝支付信息
 */

public class ReqZFBPayInfo extends BaseWisdomRequest<BaseRsp<ResultData>> {

    public ReqZFBPayInfo() {
        super("als-pps-cal-platform/pps-app/account/recharge/getAlipayReturninfo");
    }

    private String zfbResultPay;

    /**
     * The inherited toJson converts the map once, at the time it is set, so later changes to the
     * map do not reach the stored string.
     */
    public void setZfbResult(Map<String, String> zfbResult) {
        zfbResultPay = toJson(zfbResult);
    }
}
