package com.zalravo.plugin.order.waybill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;

// 承运人同意
public class ReqReconsiderConfirmByDetailId extends BaseOrderRequest<BaseRsp<ResultData> > {

    String consignorUserId;
    String detailId;


    /**
     * Fixed at "1" for every instance; no constructor argument or setter changes it.
     */
    String reconsiderUserType="1";


    /**
     * Argument order is detailId first, then consignorUserId, which is the reverse of the field
     * declarations, so callers must follow this signature.
     */
    public ReqReconsiderConfirmByDetailId(String detailId, String consignorUserId) {
        super("oms-app/order/receipt/consignorCarrierAgreeReceipt");
        this.consignorUserId = consignorUserId;
        this.detailId = detailId;
    }




}
