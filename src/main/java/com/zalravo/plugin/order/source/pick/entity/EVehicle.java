/*
 * Plain vehicle record with string attributes and setters, which EDriverUser.getVehicle fills from
 * its flat fields. heavyTruck reads the flag as a boolean, and toString yields the plate number,
 * or null when unset.
 */
package com.zalravo.plugin.order.source.pick.entity;

import android.text.TextUtils;

/**
 * 车辆实体
 * */
public class EVehicle {

  String vehicleId;               // 车辆id
  String plateNumber;             // 车牌号
  String vehicleLoad;
  String vehicleLength;
  String isGlobalHeavyTruck;
  String fuelType;
  String examineType;
  /**
   * selectOil is separate from fuelType, and EDriverUser.getVehicle does not set it.
   */
  private String selectOil;

  public String getSelectOil() {
    return selectOil;
  }

  public void setSelectOil(String selectOil) {
    this.selectOil = selectOil;
  }

  public String getVehicleLoad() {
    return vehicleLoad;
  }

  public String getFuelType() {
    return fuelType;
  }

  /**
   * True only when isGlobalHeavyTruck is exactly "1"; null or any other value counts as false.
   */
  public boolean heavyTruck(){
    return TextUtils.equals("1", isGlobalHeavyTruck);
  }

  public String getPlateNumber() {
    return plateNumber;
  }

  public String getVehicleId() {
    return vehicleId;
  }

  public String getVehicleLength() {
    return vehicleLength;
  }

  /**
   * Wherever the vehicle is turned into text, its plate number is shown.
   */
  @Override
  public String toString() {
    return plateNumber;
  }

  public String getExamineType() {
    return examineType;
  }

  public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
  }

  public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
  }

  public void setVehicleLength(String vehicleLength) {
		this.vehicleLength = vehicleLength;
  }

  public void setIsGlobalHeavyTruck(String isGlobalHeavyTruck) {
		this.isGlobalHeavyTruck = isGlobalHeavyTruck;
  }

  public void setExamineType(String examineType) {
		this.examineType = examineType;
  }

  public void setVehicleLoad(String vehicleLoad) {
		this.vehicleLoad = vehicleLoad;
  }

  public void setFuelType(String fuelType) {
		this.fuelType = fuelType;
  }
}
