/*
 * Parameterless request for the queryReceptionSubleaseApp path, answered with a ReceptionSublease.
 */
package com.zalravo.certificate.vehiclemanage.carowner.sublease.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

/**
 * 查询车老板是否可转租车辆。
 */
public class ReqReceptionSublease extends BaseNewRequest<BaseRsp<ReceptionSublease>> {

    public ReqReceptionSublease() {
        super("mms-app/cteVehicle/queryReceptionSubleaseApp");
    }
}
