/*
 * Request that confirms receipt for one rent order, identified by its id, and gets back a plain
 * ResultData.
 */
package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * Confirms that the vehicles of a rent order were received.
 */
public class ReqInterchangeAction extends BaseLeaseRequest<BaseRsp<ResultData>> {

    private String rentOrderId;

    public ReqInterchangeAction() {
        super("truck-app/app/vehicleHandover/receiveVehicle");
    }

    public void setRentOrderId(String rentOrderId) {
        this.rentOrderId = rentOrderId;
    }
}
