/*
 * Parameterless request for the vehicle length list, answered with a PageList of VehicleLeghtType,
 * the same item type the vehicle type request uses.
 */
package com.zalravo.certificate.vehiclemanage.enterprise.req;

import com.zalravo.certificate.vehiclemanage.enterprise.bean.VehicleLeghtType;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

/**
 * 车长字典（物流企业新增车辆时选择车长）。
 */
public class ReqEnterPriseVehicleLenght extends BaseNewRequest<BaseRsp<PageList<VehicleLeghtType>>> {

    public ReqEnterPriseVehicleLenght() {
        super("mms-app/vehicle/logistics/queryVehicleLength");
    }
}
