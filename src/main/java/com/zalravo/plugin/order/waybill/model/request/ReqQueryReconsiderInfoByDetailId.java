/*
 * Fetches the receipt price renegotiation details of one waybill detail as an EReconsiderInfo.
 * ReqDisagreeReconsiderByDetailId sends the refusal for the same detail id.
 */
package com.zalravo.plugin.order.waybill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.waybill.entity.EReconsiderInfo;
import com.zalravo.plugin.order.BaseOrderRequest;

/**
 * 回单议价信息 of one waybill detail
 */
public class ReqQueryReconsiderInfoByDetailId extends BaseOrderRequest<BaseRsp<EReconsiderInfo>> {

    String detailId;

    public ReqQueryReconsiderInfoByDetailId(String detailId) {
        super("oms-app/order/receipt/queryReconsiderInfoByDetailId");
        this.detailId = detailId;
    }
}
