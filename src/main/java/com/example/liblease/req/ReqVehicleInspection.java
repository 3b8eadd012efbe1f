/*
 * Request for the page list of vehicles to inspect under one application, chosen by its trade
 * apply code; each element of the reply is a RspLeaseVehicleInspection.
 */
package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.example.liblease.rsp.RspLeaseVehicleInspection;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

/**
 * The vehicles of an application to inspect.
 */
public class ReqVehicleInspection extends BaseLeaseRequest<BaseRsp<PageList<RspLeaseVehicleInspection>>> {

    private String tradeApplyCode;

    public ReqVehicleInspection() {
        super("truck-app/app/vehicleInspection/queryInspectionList");
    }

    public void setTradeApplyCode(String tradeApplyCode) {
        this.tradeApplyCode = tradeApplyCode;
    }
}
