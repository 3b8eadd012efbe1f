/*
 * Declares an order request built on BaseOrderRequest whose response is a BaseRsp of ResultData.
 */
package com.zalravo.plugin.order.bill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;

public class ReqCheckBillCoupon extends BaseOrderRequest<BaseRsp<ResultData>> {

    public ReqCheckBillCoupon(String path) {
        super("");
    }
}
