package com.zalravo.plugin.order.bill.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.bill.entity.EBCACDictConfig;
import com.zalravo.plugin.order.BaseOrderRequest;

/**
 * Where adding a bank card leads (the BCAC dictionary setting).
 */
public class ReqQueryBCACDictConfig extends BaseOrderRequest<BaseRsp<EBCACDictConfig>> {

    public ReqQueryBCACDictConfig() {
        super("mms-app/platform/dict/queryBCACDictConfig");
    }
}
