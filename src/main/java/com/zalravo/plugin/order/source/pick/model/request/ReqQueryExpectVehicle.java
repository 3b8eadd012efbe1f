/*
 * Asks the queryExpectVehicle path for a Vehicle result for the single order id passed to the
 * constructor.
 */
package com.zalravo.plugin.order.source.pick.model.request;

import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.plugin.order.BaseOrderRequest;
import com.zalravo.plugin.order.source.pick.entity.Vehicle;

public class ReqQueryExpectVehicle extends BaseOrderRequest<BaseRsp<Vehicle>> {

    String orderId;

    public ReqQueryExpectVehicle(String orderId) {
        super("oms-app/carrier/common/queryExpectVehicle");
        this.orderId = orderId;
    }
}
