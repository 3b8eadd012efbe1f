package com.example.liblease.rsp;

/**
 * A vehicle to inspect, with the result chosen on the screen.
 */
public class RspLeaseVehicleInspection extends RspLeaseInterchange {

    private String vehicleInspectionId;
    /** "1": passed, "0": refused; empty until chosen */
    private String localInspectionState;

    public String getVehicleInspectionId() {
        return vehicleInspectionId;
    }

    public String getLocalInspectionState() {
        return localInspectionState;
    }

    public void setLocalInspectionState(String localInspectionState) {
        this.localInspectionState = localInspectionState;
    }
}
