/*
 * Asks for the number of waybills in each state, returned as one EWaybillSize. It takes no
 * parameters beyond its path.
 */
package com.zalravo.plugin.order.waybill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.waybill.entity.EWaybillSize;
import com.zalravo.plugin.order.BaseOrderRequest;

/**
 * 各状态运单数量
 */
public class ReqQuerySeniorCarrierListCount extends BaseOrderRequest<BaseRsp<EWaybillSize>> {

    public ReqQuerySeniorCarrierListCount() {
        super("oms-app/display/querySeniorCarrierListCount");
    }
}
