/*
 * Parameterless request for the vehicle type list, answered with a PageList of VehicleLeghtType,
 * the same item type the length request uses.
 */
package com.zalravo.certificate.vehiclemanage.enterprise.req;

import com.zalravo.certificate.vehiclemanage.enterprise.bean.VehicleLeghtType;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

/**
 * 车型字典（物流企业新增车辆时选择车型）。
 */
public class ReqEnterPriseVehicleType extends BaseNewRequest<BaseRsp<PageList<VehicleLeghtType>>> {

    public ReqEnterPriseVehicleType() {
        super("mms-app/vehicle/logistics/queryVehicleType");
    }
}
