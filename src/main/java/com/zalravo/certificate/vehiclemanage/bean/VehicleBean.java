/*
 * Serializable vehicle list item, extending ResultData, that both vehicle list adapters read. It
 * carries display strings (plate, creation time, status, image path, type flag and load) plus
 * seven boolean flags that decide which action buttons a row shows. The button flags have getters
 * only here, and isView folds them into the single test the car-owner adapter uses to show or hide
 * its action area.
 */
package com.zalravo.certificate.vehiclemanage.bean;

import com.zalravo.comm.http.entity.ResultData;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance travel in Intent extras or a Bundle; every field
 * added must be serializable too.
 */
public class VehicleBean extends ResultData implements Serializable {

    /**
     * Read by both adapters: "1" is labelled ordinary, "2" semi-trailer, and any other value, null
     * included, blanks the tonnage label.
     */
    private String vehicleFlag;
    private String plateNumber;
    private String vehicleId;
    /**
     * A path rather than a full URL: the adapters pass it through HttpURLConfig.getUrlImage before
     * loading.
     */
    private String plantainUrl;
    private String createdTime;
    /**
     * Kept as text and concatenated unformatted before 吨, so whatever the server sends appears
     * verbatim.
     */
    private String vehicleLoad;
    private String examineNewType;

    public String getFreezeType() {
        return freezeType;
    }

    public void setFreezeType(String freezeType) {
        this.freezeType = freezeType;
    }

    private String freezeType;

    public String getExamineType() {
        return examineType;
    }

    public void setExamineType(String examineType) {
        this.examineType = examineType;
    }

    private String examineType;

    /**
     * 同意按钮标识
     */
    private boolean showAgreeBtn;

    /**
     * 拒绝按钮标识
     */
    private boolean showRefuseBtn;
    /**
     * 重新提交按钮标识
     */
    private boolean showSubmitBtn;
    /**
     * 最终审核按钮标识
     */
    private boolean showFinalExamineBtn;

    /**
     * 完善按钮标识
     */
    private boolean showPerfectBtn;
    public boolean isShowAgreeBtn() {
        return showAgreeBtn;
    }

    public boolean isShowRefuseBtn() {
        return showRefuseBtn;
    }

    public boolean isShowSubmitBtn() {
        return showSubmitBtn;
    }

    public boolean isShowFinalExamineBtn() {
        return showFinalExamineBtn;
    }

    public boolean isShowPerfectBtn() {
        return showPerfectBtn;
    }

    /**
     * Shown as-is in the status label; neither adapter maps it to other text.
     */
    private String vehicleStatus;

    public String getExamineNewType() {
        return examineNewType;
    }

    public void setExamineNewType(String examineNewType) {
        this.examineNewType = examineNewType;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getPlantainUrl() {
        return plantainUrl;
    }

    public void setPlantainUrl(String plantainUrl) {
        this.plantainUrl = plantainUrl;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public String getVehicleFlag() {
        return vehicleFlag;
    }

    public void setVehicleFlag(String vehicleFlag) {
        this.vehicleFlag = vehicleFlag;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    /**
     * 车辆发起人
     */
    private String originateBy;
    private String expireFlag;

    public String getOriginateBy() {
        return originateBy;
    }

    public void setOriginateBy(String originateBy) {
        this.originateBy = originateBy;
    }

    public String getExpireFlag() {
        return expireFlag;
    }

    public void setExpireFlag(String expireFlag) {
        this.expireFlag = expireFlag;
    }

    /**
     * 催审核按钮标识
     */
    private boolean showRemindAuditBtn;
    /**
     * 风险完善按钮标识
     */
    private boolean showRiskBtn;
    /**
     * 风险标识
     */
    private String riskAudit;

    public String getRiskAudit() {
        return riskAudit;
    }

    public boolean isShowRemindAuditBtn() {
        return showRemindAuditBtn;
    }

    public boolean isShowRiskBtn() {
        return showRiskBtn;
    }

    /**
     * 任一按钮需要显示时为true
     */
    public boolean isView() {
        // Example: only showRiskBtn true gives true; all seven false gives false, which hides view
        // and rl_root in the car-owner row. A new button flag must be added here too, or a row
        // whose only button uses it keeps its action area hidden.
        return showAgreeBtn || showRefuseBtn || showSubmitBtn || showFinalExamineBtn || showPerfectBtn || showRemindAuditBtn || showRiskBtn;
    }
}
