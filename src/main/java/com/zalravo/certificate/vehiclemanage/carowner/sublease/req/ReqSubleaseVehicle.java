/*
 * Request for one vehicle's sublease state, answered with a SubleaseVehicle.
 */
package com.zalravo.certificate.vehiclemanage.carowner.sublease.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

/**
 * 查询车辆是否在转租中。
 */
public class ReqSubleaseVehicle extends BaseNewRequest<BaseRsp<SubleaseVehicle>> {

    private String vehicleId;

    public ReqSubleaseVehicle() {
        super("mms-app/cteVehicle/querySubLeaseCteVehicleInfo");
    }

    /**
     * vehicleId starts null and is set only through this setter before sending.
     */
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
