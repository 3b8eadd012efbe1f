/*
 * Parameterless request for the updateExpireVehicle path, answered with a plain
 * BaseRsp<ResultData>.
 */
package com.zalravo.certificate.vehiclemanage.carowner.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * 车老板更新证件过期的车辆。
 */
public class ReqUpdateVehicle extends BaseNewRequest<BaseRsp<ResultData>> {

    public ReqUpdateVehicle() {
        super("mms-app/vehicle/carrierBoss/updateExpireVehicle");
    }
}
