/*
 * Carries the data for the userPromote path: ID card image URLs, vehicle and plate details,
 * several certificate image URLs, a promote type and a remark, with the reply typed as a BaseRsp
 * wrapping UserPromoteBean. Every field is a String with a plain getter and setter. Nothing here
 * validates the values or ties them to one another, so the caller decides which ones to fill for a
 * given promoteType.
 */
package com.zalravo.certificate.driver.req;

import com.zalravo.certificate.driver.bean.UserPromoteBean;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

public class ReqPerfectInof extends BaseNewRequest<BaseRsp<UserPromoteBean>> {

    private String frontIdCardUrl;

    private String negativeIdCardUrl;


    public String getFrontIdCardUrl() {
        return frontIdCardUrl;
    }

    public void setFrontIdCardUrl(String frontIdCardUrl) {
        this.frontIdCardUrl = frontIdCardUrl;
    }

    public String getNegativeIdCardUrl() {
        return negativeIdCardUrl;
    }

    public void setNegativeIdCardUrl(String negativeIdCardUrl) {
        this.negativeIdCardUrl = negativeIdCardUrl;
    }

    /**
     * Only the endpoint path is set here; any field the caller never sets stays null.
     */
    public ReqPerfectInof() {
        super("mms-app/platform/authentication/userPromote");

    }

    /**
     * This getter reads a field declared further down; Java resolves fields across the whole class
     * body, so where a field is declared has no effect on behavior.
     */
    public String getPlateNumberColor() {
        return plateNumberColor;
    }

    public void setPlateNumberColor(String plateNumberColor) {
        this.plateNumberColor = plateNumberColor;
    }

    public String getPromoteType() {
        return promoteType;
    }

    public void setPromoteType(String promoteType) {
        this.promoteType = promoteType;
    }

    public String getPersonCarUrl() {
        return personCarUrl;
    }

    public void setPersonCarUrl(String personCarUrl) {
        this.personCarUrl = personCarUrl;
    }


    public String getDriverLicUrl() {
        return driverLicUrl;
    }

    public void setDriverLicUrl(String driverLicUrl) {
        this.driverLicUrl = driverLicUrl;
    }

    public String getVehicleFlag() {
        return vehicleFlag;
    }

    public void setVehicleFlag(String vehicleFlag) {
        this.vehicleFlag = vehicleFlag;
    }


    public String getRoadTransportPermitUrl() {
        return roadTransportPermitUrl;
    }

    public void setRoadTransportPermitUrl(String roadTransportPermitUrl) {
        this.roadTransportPermitUrl = roadTransportPermitUrl;
    }


    /**
     * Field declarations are scattered between the accessors; moving them changes nothing, but a
     * new field needs its own getter and setter like the rest.
     */
    private String roadTransportPermitUrl;

    /**
     * The accessors keep the triverPermitUrl spelling of the field, so callers must use that name
     * exactly as written.
     */
    public String getTriverPermitUrl() {
        return triverPermitUrl;
    }

    public void setTriverPermitUrl(String triverPermitUrl) {
        this.triverPermitUrl = triverPermitUrl;
    }

    private String triverPermitUrl;
    private String trailerNewUrl;

    public String getTrailerNewUrl() {
        return trailerNewUrl;
    }

    public void setTrailerNewUrl(String trailerNewUrl) {
        this.trailerNewUrl = trailerNewUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String remark;
    private String plateNumberColor;

    private String personCarUrl;
    private String driverLicUrl;
    private String vehicleFlag;
    private String vehicleId;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    private String plateNumber;

    private String promoteType;
}
