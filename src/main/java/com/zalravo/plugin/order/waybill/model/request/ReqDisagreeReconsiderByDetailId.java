/*
 * Sends the carrier's refusal of the receipt price renegotiation for one waybill detail, together
 * with the refusal reason. The reply is plain ResultData, with no fields of its own.
 */
package com.zalravo.plugin.order.waybill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;

/**
 * 承运方不同意回单议价, with the reason
 */
public class ReqDisagreeReconsiderByDetailId extends BaseOrderRequest<BaseRsp<ResultData>> {

    String detailId;
    String carrierRejectReason;

    public ReqDisagreeReconsiderByDetailId(String detailId, String carrierRejectReason) {
        super("oms-app/order/receipt/disagreeReconsiderByDetailId");
        this.detailId = detailId;
        this.carrierRejectReason = carrierRejectReason;
    }
}
