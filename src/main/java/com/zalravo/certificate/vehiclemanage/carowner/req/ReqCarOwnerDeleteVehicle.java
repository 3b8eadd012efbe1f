/*
 * Request to delete one of the carrier boss's vehicles, answered with a plain BaseRsp<ResultData>.
 */
package com.zalravo.certificate.vehiclemanage.carowner.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * 车老板删除车辆。
 */
public class ReqCarOwnerDeleteVehicle extends BaseNewRequest<BaseRsp<ResultData>> {

    private String vehicleId;

    public ReqCarOwnerDeleteVehicle() {
        super("mms-app/vehicle/carrierBoss/delete");
    }

    /**
     * vehicleId starts null and is set only through this setter.
     */
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
