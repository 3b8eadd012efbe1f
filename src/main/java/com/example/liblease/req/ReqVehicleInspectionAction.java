/*
 * Sends every vehicle's inspection result of an application at once, as the list given to
 * setVehicles; the reply is a plain ResultData.
 */
package com.example.liblease.req;

import com.example.liblease.BaseLeaseRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;
import java.util.List;

/**
 * The inspection result of each vehicle of an application.
 */
public class ReqVehicleInspectionAction extends BaseLeaseRequest<BaseRsp<ResultData>> {

    private List<ELeaseVehicleInspection> vehicles;

    public ReqVehicleInspectionAction() {
        super("truck-app/app/vehicleInspection/submitInspection");
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through.
     */
    public void setVehicles(List<ELeaseVehicleInspection> vehicles) {
        this.vehicles = vehicles;
    }
}
