/*
 * Request item for one vehicle's inspection; its setters fill the verdict, the rent order id and
 * the inspection record id, and the class has no getters.
 */
package com.example.liblease.req;

/**
 * One vehicle's inspection result.
 */
public class ELeaseVehicleInspection {

    /** "1": passed, "0": refused */
    private String inspectionState;
    private String rentOrderId;
    private String vehicleInspectionId;

    /**
     * Takes the string codes described above, not a boolean.
     */
    public void setInspectionState(String inspectionState) {
        this.inspectionState = inspectionState;
    }

    public void setRentOrderId(String rentOrderId) {
        this.rentOrderId = rentOrderId;
    }

    public void setVehicleInspectionId(String vehicleInspectionId) {
        this.vehicleInspectionId = vehicleInspectionId;
    }
}
