/*
 * Holds one driver row from the list query. relationId keys every action request the fragment
 * sends, carrierId goes with it to the resubmission screen, and name, mobile, plate and head path
 * are displayed by the adapter.
 */
package com.zalravo.user.drivermanager.carowner.bean;

public class DriverListBean {

    /**
     * Passed along with relationId when a not-passed driver is reopened for resubmission.
     */
    private String carrierId;

    private String examineType;
    private String vehicleId;
    /**
     * The id sent in agree, reject, relieve, cancel and delete requests and in the details screen
     * start.
     */
    private String relationId;
    private String carrierName;
    private String carrierMobile;
    private String plateNumber;
    private String headUrl;
    /**
     * When true, the adapter shows the tv_modify button, which the fragment uses to cancel an
     * application; it defaults to false.
     */
    private boolean showCancelBtn;

    public boolean isShowCancelBtn() {
        return showCancelBtn;
    }

    public void setShowCancelBtn(boolean showCancelBtn) {
        this.showCancelBtn = showCancelBtn;
    }

    public String getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getCarrierMobile() {
        return carrierMobile;
    }

    public void setCarrierMobile(String carrierMobile) {
        this.carrierMobile = carrierMobile;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getExamineType() {
        return examineType;
    }

    public void setExamineType(String examineType) {
        this.examineType = examineType;
    }
}
