/*
 * Request through which a carrier boss accepts or refuses a vehicle, carrying the vehicle id and a
 * decision code.
 */
package com.zalravo.certificate.vehiclemanage.carowner.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * 车老板处理司机添加的车辆：同意或拒绝。
 */
public class ReqHandleVehicle extends BaseNewRequest<BaseRsp<ResultData>> {

    private String vehicleId;

    /** 1 同意，2 拒绝 */
    private String type;

    public ReqHandleVehicle() {
        super("mms-app/vehicle/carrierBoss/handleVehicle");
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * type is a String, so pass "1" or "2", not an int.
     */
    public void setType(String type) {
        this.type = type;
    }
}
