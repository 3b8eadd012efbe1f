/*
 * Quick-settlement request for one waybill detail with a chosen coupon; the constructor fixes the
 * settle service path, and the reply is a BaseRsp of ResultData.
 */
package com.zalravo.plugin.order.bill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;

/**
 * 快捷结算申请 right after the receipt, with the chosen coupon.
 */
public class ReqSettleApplyQuickPay extends BaseOrderRequest<BaseRsp<ResultData>> {

    String detailId;
    String orderId;
    String userCouponId;

    /**
     * The detail id comes before the order id here.
     */
    public ReqSettleApplyQuickPay(String detailId, String orderId, String userCouponId) {
        super("oms-app/order/settle/settleApplyQuickPay");
        this.detailId = detailId;
        this.orderId = orderId;
        this.userCouponId = userCouponId;
    }
}
