/*
 * Reply body holding a member's certification record as flat String fields that are read only
 * through getters. Nothing in the class assigns the fields, so each getter returns null unless the
 * reply filled it. Most documents come as a picture URL plus a risk-audit flag, and some also have
 * a text for that flag. A few also carry a supplement picture with its own flag and text. Every
 * value, numbers and dates included, is a String that callers parse themselves.
 */
package com.zalravo.certificate.driver.bean;

import com.zalravo.comm.http.entity.ResultData;

/**
 * 会员（认证）详情：身份、车辆、企业资料及各证件的照片、风险审核标记（"1" 为需重新上传）与说明。
 */
public class MemberDetails extends ResultData {

    private String areaName;
    /**
     * Risk-audit flags are Strings, so test them with "1".equals(flag); a null flag then counts as
     * not needing a re-upload.
     */
    private String busiLicRiskAudit;
    /**
     * Picture URLs are stored as the reply gives them and are null when the reply omits them.
     */
    private String busiLicUrl;
    private String businessPermit;
    /**
     * Supplement trio: the extra picture, its flag and a display text for that flag. The same
     * pattern repeats for driverLicUrl, drivingLicense and roadTransportPermit.
     */
    private String carBodyDrivingLicenseSupplement;
    private String carBodyDrivingLicenseSupplementFlag;
    private String carBodyDrivingLicenseSupplementFlagText;
    private String cityName;
    private String companyName;
    private String contacter;
    private String contacterPhone;
    private String customerName;
    /**
     * driverLic has the full flag, text and URL set, while busiLic has a flag and URL but no text
     * field.
     */
    private String driverLicRiskAudit;
    private String driverLicRiskAuditText;
    private String driverLicUrl;
    private String driverLicUrlSupplement;
    private String driverLicUrlSupplementFlag;
    private String driverLicUrlSupplementFlagText;
    private String drivingLicenseSupplement;
    private String drivingLicenseSupplementFlag;
    private String drivingLicenseSupplementFlagText;
    private String frontIdCardRiskAudit;
    private String frontIdCardRiskAuditText;
    private String frontIdCardUrl;
    /**
     * Dates keep the server's format and are not parsed here, so comparing them needs conversion
     * first.
     */
    private String idCardEffectDate;
    private String idCardNo;
    private String isEntrustRegister;
    private String legalIdCardUrl;
    private String mobile;
    private String negativeIdCardRiskAudit;
    private String negativeIdCardRiskAuditText;
    private String negativeIdCardUrl;
    /**
     * nonLegalAuth and nonLegalIdCard carry only a flag and a URL, with no text for the flag.
     */
    private String nonLegalAuthRiskAudit;
    private String nonLegalAuthUrl;
    private String nonLegalIdCardRiskAudit;
    private String nonLegalIdCardUrl;
    /**
     * notPassReason is one overall reason, separate from the per-document flag texts.
     */
    private String notPassReason;
    private String personCarRiskAudit;
    private String personCarRiskAuditText;
    private String personCarUrl;
    /**
     * plantainRiskAudit has a flag but no URL or text field in this class.
     */
    private String plantainRiskAudit;
    private String plateNumber;
    private String plateNumberColor;
    private String provinceName;
    private String qualificateNo;
    private String registerChannel;
    private String registerSystem;
    private String remark;
    private String roadCertificateNum;
    private String roadTransportDate;
    private String roadTransportPermitRiskAudit;
    private String roadTransportPermitRiskAuditText;
    private String roadTransportPermitSupplement;
    private String roadTransportPermitSupplementFlag;
    private String roadTransportPermitSupplementFlagText;
    private String roadTransportPermitUrl;
    /**
     * trailerNew, transport and triverPermit follow the flag-and-URL pattern; transport has no
     * text field, while the other two do.
     */
    private String trailerNewRiskAudit;
    private String trailerNewRiskAuditText;
    private String trailerNewUrl;
    private String transportNo;
    private String transportRiskAudit;
    private String transportUrl;
    private String triverPermitRiskAudit;
    private String triverPermitRiskAuditText;
    private String triverPermitUrl;
    private String userNm;
    /**
     * userType, vehicleFlag and isEntrustRegister are codes kept as Strings; their values are not
     * defined in this class.
     */
    private String userType;
    private String vehicleFlag;
    /**
     * Vehicle height, length, load and width are Strings too, so an empty or null value must be
     * handled before parsing, e.g. with Double.parseDouble.
     */
    private String vehicleHeight;
    private String vehicleId;
    private String vehicleLength;
    private String vehicleLoad;
    private String vehicleType;
    private String vehicleWidth;

    /**
     * Getters return the raw field with no default or trimming, so null and empty strings reach
     * the caller unchanged.
     */
    public String getAreaName() {
        return areaName;
    }

    public String getBusiLicRiskAudit() {
        return busiLicRiskAudit;
    }

    public String getBusiLicUrl() {
        return busiLicUrl;
    }

    public String getBusinessPermit() {
        return businessPermit;
    }

    public String getCarBodyDrivingLicenseSupplement() {
        return carBodyDrivingLicenseSupplement;
    }

    /**
     * getCarBodyDrivingLicenseSupplementFlagText gives the display text matching this flag, and
     * getCarBodyDrivingLicenseSupplement gives the picture.
     */
    public String getCarBodyDrivingLicenseSupplementFlag() {
        return carBodyDrivingLicenseSupplementFlag;
    }

    public String getCarBodyDrivingLicenseSupplementFlagText() {
        return carBodyDrivingLicenseSupplementFlagText;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getContacter() {
        return contacter;
    }

    public String getContacterPhone() {
        return contacterPhone;
    }

    public String getCustomerName() {
        return customerName;
    }

    /**
     * For the driver licence, pair this flag with getDriverLicRiskAuditText for the message and
     * getDriverLicUrl for the picture.
     */
    public String getDriverLicRiskAudit() {
        return driverLicRiskAudit;
    }

    public String getDriverLicRiskAuditText() {
        return driverLicRiskAuditText;
    }

    public String getDriverLicUrl() {
        return driverLicUrl;
    }

    public String getDriverLicUrlSupplement() {
        return driverLicUrlSupplement;
    }

    public String getDriverLicUrlSupplementFlag() {
        return driverLicUrlSupplementFlag;
    }

    public String getDriverLicUrlSupplementFlagText() {
        return driverLicUrlSupplementFlagText;
    }

    public String getDrivingLicenseSupplement() {
        return drivingLicenseSupplement;
    }

    public String getDrivingLicenseSupplementFlag() {
        return drivingLicenseSupplementFlag;
    }

    public String getDrivingLicenseSupplementFlagText() {
        return drivingLicenseSupplementFlagText;
    }

    public String getFrontIdCardRiskAudit() {
        return frontIdCardRiskAudit;
    }

    public String getFrontIdCardRiskAuditText() {
        return frontIdCardRiskAuditText;
    }

    public String getFrontIdCardUrl() {
        return frontIdCardUrl;
    }

    public String getIdCardEffectDate() {
        return idCardEffectDate;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getIsEntrustRegister() {
        return isEntrustRegister;
    }

    public String getLegalIdCardUrl() {
        return legalIdCardUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNegativeIdCardRiskAudit() {
        return negativeIdCardRiskAudit;
    }

    public String getNegativeIdCardRiskAuditText() {
        return negativeIdCardRiskAuditText;
    }

    public String getNegativeIdCardUrl() {
        return negativeIdCardUrl;
    }

    public String getNonLegalAuthRiskAudit() {
        return nonLegalAuthRiskAudit;
    }

    public String getNonLegalAuthUrl() {
        return nonLegalAuthUrl;
    }

    public String getNonLegalIdCardRiskAudit() {
        return nonLegalIdCardRiskAudit;
    }

    public String getNonLegalIdCardUrl() {
        return nonLegalIdCardUrl;
    }

    /**
     * This reason does not depend on any per-document flag, so a caller showing rejection details
     * reads it as well as the flags.
     */
    public String getNotPassReason() {
        return notPassReason;
    }

    public String getPersonCarRiskAudit() {
        return personCarRiskAudit;
    }

    public String getPersonCarRiskAuditText() {
        return personCarRiskAuditText;
    }

    public String getPersonCarUrl() {
        return personCarUrl;
    }

    public String getPlantainRiskAudit() {
        return plantainRiskAudit;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPlateNumberColor() {
        return plateNumberColor;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getQualificateNo() {
        return qualificateNo;
    }

    public String getRegisterChannel() {
        return registerChannel;
    }

    public String getRegisterSystem() {
        return registerSystem;
    }

    public String getRemark() {
        return remark;
    }

    public String getRoadCertificateNum() {
        return roadCertificateNum;
    }

    public String getRoadTransportDate() {
        return roadTransportDate;
    }

    public String getRoadTransportPermitRiskAudit() {
        return roadTransportPermitRiskAudit;
    }

    public String getRoadTransportPermitRiskAuditText() {
        return roadTransportPermitRiskAuditText;
    }

    public String getRoadTransportPermitSupplement() {
        return roadTransportPermitSupplement;
    }

    public String getRoadTransportPermitSupplementFlag() {
        return roadTransportPermitSupplementFlag;
    }

    public String getRoadTransportPermitSupplementFlagText() {
        return roadTransportPermitSupplementFlagText;
    }

    public String getRoadTransportPermitUrl() {
        return roadTransportPermitUrl;
    }

    public String getTrailerNewRiskAudit() {
        return trailerNewRiskAudit;
    }

    public String getTrailerNewRiskAuditText() {
        return trailerNewRiskAuditText;
    }

    public String getTrailerNewUrl() {
        return trailerNewUrl;
    }

    public String getTransportNo() {
        return transportNo;
    }

    public String getTransportRiskAudit() {
        return transportRiskAudit;
    }

    public String getTransportUrl() {
        return transportUrl;
    }

    public String getTriverPermitRiskAudit() {
        return triverPermitRiskAudit;
    }

    public String getTriverPermitRiskAuditText() {
        return triverPermitRiskAuditText;
    }

    public String getTriverPermitUrl() {
        return triverPermitUrl;
    }

    public String getUserNm() {
        return userNm;
    }

    public String getUserType() {
        return userType;
    }

    public String getVehicleFlag() {
        return vehicleFlag;
    }

    public String getVehicleHeight() {
        return vehicleHeight;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVehicleWidth() {
        return vehicleWidth;
    }
}
