/*
 * Asks for one loading-fee record by its detail id and is answered with an ESteveDoreDeatil.
 * StevedoreModel.queryHandlingChargesDetail builds it from the id it is given.
 */
package com.zalravo.plugin.order.stevedore.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.stevedore.model.ESteveDoreDeatil;

/**
 * 装卸费详情 of one waybill detail.
 */
public class ReqQueryHandlingChargesDetail extends BaseOrderRequest<BaseRsp<ESteveDoreDeatil>> {

    String detailId;

    public ReqQueryHandlingChargesDetail(String detailId) {
        super("oms-app/carrier/loadPay/queryHandlingChargesDetail");
        this.detailId = detailId;
    }
}
