/*
 * Request for one vehicle's details: the constructor fixes the path "mms-app/vehicle/detail" and
 * the response type BaseRsp<VehicleDetailsBean>, and the fields hold the vehicle ids the request
 * carries.
 */
package com.zalravo.certificate.vehiclemanage.enterprise.req;

import com.zalravo.certificate.vehiclemanage.bean.VehicleDetailsBean;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

public class ReqEnterPriseVehicleDetails extends BaseNewRequest<BaseRsp<VehicleDetailsBean>> {

    public ReqEnterPriseVehicleDetails() {
        super("mms-app/vehicle/detail");
    }

    /** 车辆id集合 */
    private String vehicleIds;

    /**
     * EnterPriseVehicleModel.queryVehicleDetail sets only this field.
     */
    private String vehicleId;

    public String getVehicleIds() {
        return vehicleIds;
    }

    public void setVehicleIds(String vehicleIds) {
        this.vehicleIds = vehicleIds;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
