/*
 * Asks for the goods names of one waybill. The reply is the nested ECargoList, whose list
 * StevedoreModel.queryCargoList passes on only when it is non-null.
 */
package com.zalravo.plugin.order.stevedore.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;

import java.util.List;

/**
 * 货物明细 of a waybill: the names of its goods.
 */
public class ReqQueryCargoList extends BaseOrderRequest<BaseRsp<ReqQueryCargoList.ECargoList>> {

    String orderId;

    public ReqQueryCargoList(String orderId) {
        super("oms-app/carrier/loadPay/queryCargoList");
        this.orderId = orderId;
    }

    public static class ECargoList extends ResultData {
        /**
         * Never initialised, so it stays null unless the reply fills it.
         */
        List<String> cargoList;

        public List<String> getCargoList() {
            return cargoList;
        }
    }
}
