/*
 * Queries a payment at orderQueryForWXPay using the out_trade_no the caller sets; the field and
 * setter keep that snake_case name, and the reply is ResultData.
 */
package com.zalravo.plugin.wisdom.req.recharge;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.wisdom.BaseWisdomRequest;

/**
 * 微信支付信息
 */

public class ReqWXPayInfo extends BaseWisdomRequest<BaseRsp<ResultData>> {

    public ReqWXPayInfo() {
        super("als-pps-cal-platform/pps-app/account/recharge/orderQueryForWXPay");
    }

    private String out_trade_no;

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
}
