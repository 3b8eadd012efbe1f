/*
 * Describes the vehicle detail request, sent to the fixed mms-app/vehicle/detail route with a
 * response typed as BaseRsp<VehicleDetailsBean>.
 */
package com.zalravo.certificate.vehiclemanage.carrier.req;

import com.zalravo.certificate.vehiclemanage.bean.VehicleDetailsBean;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

public class ReqVehicleDetails extends BaseNewRequest<BaseRsp<VehicleDetailsBean>> {

    /**
     * The plural vehicleIds and the single vehicleId are independent Strings, and neither setter
     * touches the other field.
     */
    private String vehicleIds;
    private String vehicleId;

    public ReqVehicleDetails() {
        super("mms-app/vehicle/detail");
    }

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
