/*
 * Serializable response entity for pick-offer options. It holds vehicle and chosen-carrier
 * details, a timeout flag, a count of others still picking, and two lists of key/value entries.
 * Both lists use the inner ValidityTime pair and are stored and returned by reference, without
 * copying.
 */
package com.zalravo.plugin.order.source.pick.entity;

import com.zalravo.comm.http.entity.ResultData;

import java.io.Serializable;
import java.util.List;

public class ValidityTimeList extends ResultData implements Serializable {

    private String biddingCount;  //仍有多少人正在摘单

    private String plateNumber;
    private String isGlobalHeavyTruck;
    private String fuelType;
    private String vehicleLoad;
    private String examineType;
    /**
     * The chosen carrier's id, mobile and customer name are three independent fields with no
     * consistency check between them.
     */
    private String chosenCarrierId;
    private String chosenCarrierMobile;
    private String vehicleId;
    private String overTimeFlag;//是否超时 1是、0否

    /**
     * Getter and setter sit above the field they use; both hand over the same list object, so
     * changes made through either side are shared.
     */
    public List<ValidityTime> getArriveTimeList() {
        return arriveTimeList;
    }

    public void setArriveTimeList(List<ValidityTime> arriveTimeList) {
        this.arriveTimeList = arriveTimeList;
    }

    /**
     * Arrival time options as ValidityTime pairs, null until set.
     */
    private List<ValidityTime> arriveTimeList;
    /**
     * A separate list of the same ValidityTime pair type as arriveTimeList.
     */
    private List<ValidityTime> dictDtoList;
    private String chosenCarrierCustomerName;

    public String getOverTimeFlag() {
        return overTimeFlag;
    }

    public void setOverTimeFlag(String overTimeFlag) {
        this.overTimeFlag = overTimeFlag;
    }

    public String getIsGlobalHeavyTruck() {
        return isGlobalHeavyTruck;
    }

    public void setIsGlobalHeavyTruck(String isGlobalHeavyTruck) {
        this.isGlobalHeavyTruck = isGlobalHeavyTruck;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public String getExamineType() {
        return examineType;
    }

    public void setExamineType(String examineType) {
        this.examineType = examineType;
    }

    public String getBiddingCount() {
        return biddingCount;
    }

    public void setBiddingCount(String biddingCount) {
        this.biddingCount = biddingCount;
    }

    public List<ValidityTime> getDictDtoList() {
        return dictDtoList;
    }

    public void setDictDtoList(List<ValidityTime> dictDtoList) {
        this.dictDtoList = dictDtoList;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getChosenCarrierId() {
        return chosenCarrierId;
    }

    public void setChosenCarrierId(String chosenCarrierId) {
        this.chosenCarrierId = chosenCarrierId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getChosenCarrierMobile() {
        return chosenCarrierMobile;
    }

    public void setChosenCarrierMobile(String chosenCarrierMobile) {
        this.chosenCarrierMobile = chosenCarrierMobile;
    }

    public String getChosenCarrierCustomerName() {
        return chosenCarrierCustomerName;
    }

    public void setChosenCarrierCustomerName(String chosenCarrierCustomerName) {
        this.chosenCarrierCustomerName = chosenCarrierCustomerName;
    }

    /**
     * Non-static inner class, so each pair keeps a reference to its enclosing ValidityTimeList and
     * must be created from an instance, as in list.new ValidityTime().
     */
    public class ValidityTime{
        private String value;
        private String dictKey;
        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDictKey() {
            return dictKey;
        }

        public void setDictKey(String dictKey) {
            this.dictKey = dictKey;
        }
    }
}
