/*
 * Request to delete one of the logistics company's vehicles, answered with a plain
 * BaseRsp<ResultData>.
 */
package com.zalravo.certificate.vehiclemanage.enterprise.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * 物流企业删除车辆。
 */
public class ReqEnterPriseDeleteVehicle extends BaseNewRequest<BaseRsp<ResultData>> {

    private String vehicleId;

    public ReqEnterPriseDeleteVehicle() {
        super("mms-app/vehicle/logistics/delete");
    }

    /**
     * vehicleId starts null and is set only through this setter.
     */
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
