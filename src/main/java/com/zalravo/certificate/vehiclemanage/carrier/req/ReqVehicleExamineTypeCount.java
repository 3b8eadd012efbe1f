/*
 * Parameterless request for per-status vehicle counts, answered with a VehicleExamineTypeCount.
 */
package com.zalravo.certificate.vehiclemanage.carrier.req;

import com.zalravo.certificate.vehiclemanage.bean.VehicleExamineTypeCount;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

/**
 * 车辆审核类型统计（各审核状态的车辆数量，用于列表角标）。
 */
public class ReqVehicleExamineTypeCount extends BaseNewRequest<BaseRsp<VehicleExamineTypeCount>> {

    public ReqVehicleExamineTypeCount() {
        super("mms-app/vehicle/queryVehicleExamineTypeCount");
    }
}
