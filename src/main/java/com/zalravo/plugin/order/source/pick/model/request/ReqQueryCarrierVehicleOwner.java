/*
 * Sends an order id and a plate number, both fixed at construction, to the
 * queryCarrierVehicleOwner path, with the reply typed as BaseRsp<ResultData>.
 */
package com.zalravo.plugin.order.source.pick.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import com.zalravo.plugin.order.BaseOrderRequest;

public class ReqQueryCarrierVehicleOwner extends BaseOrderRequest<BaseRsp<ResultData>> {

    String orderId;
    String plateNumber;

    public ReqQueryCarrierVehicleOwner(String orderId, String plateNumber) {
        super("oms-app/carrier/common/queryCarrierVehicleOwner");
        this.orderId = orderId;
        this.plateNumber = plateNumber;
    }
}
