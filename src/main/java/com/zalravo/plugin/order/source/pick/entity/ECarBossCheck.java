package com.zalravo.plugin.order.source.pick.entity;

import com.zalravo.comm.http.entity.ResultData;

/**
 * Whether the chosen vehicle may be used: code "1" yes, "2" only after its boss carrier approves
 * (the fields name the vehicle, its driver's mobile and that boss).
 */
public class ECarBossCheck extends ResultData {

    String code;
    String vehicleId;
    String plateNumber;
    String serialNumber;
    String bossCarrierUserId;

    public String getCode() {
        return code;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getBossCarrierUserId() {
        return bossCarrierUserId;
    }
}
