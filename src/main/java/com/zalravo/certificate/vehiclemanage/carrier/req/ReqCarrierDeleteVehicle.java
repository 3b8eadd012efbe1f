/*
 * Request to delete one of the carrier's vehicles, answered with a plain BaseRsp<ResultData>.
 */
package com.zalravo.certificate.vehiclemanage.carrier.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * 承运人删除车辆。
 */
public class ReqCarrierDeleteVehicle extends BaseNewRequest<BaseRsp<ResultData>> {

    private String vehicleId;

    public ReqCarrierDeleteVehicle() {
        super("mms-app/vehicle/carrier/delete");
    }

    public String getVehicleId() {
        return vehicleId;
    }

    /**
     * vehicleId starts null; unlike the other delete requests, this one also exposes a getter.
     */
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
