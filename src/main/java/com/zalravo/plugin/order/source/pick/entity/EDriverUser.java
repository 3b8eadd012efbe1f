/*
 * Driver or carrier record whose three identity fields accept either carrier-style or driver-style
 * JSON keys through Gson's alternate names. Its flat vehicle fields can be packed into an EVehicle
 * on demand.
 */
package com.zalravo.plugin.order.source.pick.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class EDriverUser {
    /**
     * Gson fills this field from the "carrierName" key or from "driverName"; mobile and id below
     * follow the same pattern.
     */
    @SerializedName(value = "carrierName", alternate = {"driverName"})
    String carrierName;
    @SerializedName(value = "carrierMobile", alternate = {"driverMobile"})
    String carrierMobile;
    @SerializedName(value = "carrierId", alternate = {"driverId"})
    String carrierId;
    String plateNumber;
    String vehicleId;
    String vehicleLoad;
    String vehicleLength;
    String isGlobalHeavyTruck;
    String fuelType;
    String vehicleExamineType;

    /**
     * The getDriver getters return the carrier fields, so data read under either JSON naming comes
     * back the same way.
     */
    public String getDriverName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getDriverMobile() {
        return carrierMobile;
    }

    public void setCarrierMobile(String carrierMobile) {
        this.carrierMobile = carrierMobile;
    }

    public String getDriverId() {
        return carrierId;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    /**
     * Returns null when vehicleId is null or empty; otherwise returns a new EVehicle that copies
     * the seven vehicle fields, leaving selectOil unset.
     */
    public EVehicle getVehicle() {
        if (!TextUtils.isEmpty(vehicleId)) {
            EVehicle vehicle = new EVehicle();
            vehicle.setVehicleId(vehicleId);
            vehicle.setPlateNumber(plateNumber);
            vehicle.setVehicleLoad(vehicleLoad);
            vehicle.setVehicleLength(vehicleLength);
            vehicle.setIsGlobalHeavyTruck(isGlobalHeavyTruck);
            vehicle.setFuelType(fuelType);
            vehicle.setExamineType(vehicleExamineType);
            return vehicle;
        }
        return null;
    }
}
