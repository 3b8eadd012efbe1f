/*
 * Describes one vehicle submission sent to the relative path mms-app/vehicle/carrierBoss/submit,
 * with the response typed as BaseRsp<ResultData> through the generic argument of BaseNewRequest.
 * Callers fill the fields through the setters and then pass the object to code that sends
 * BaseNewRequest instances. Almost every value is a String, including dimensions, dates and flags.
 * None of the accessors check or convert what they receive, so any format or range rule lives with
 * the caller or the server. The only state is the fields themselves, and the only order needed is
 * to set them before the request is sent.
 */
package com.zalravo.certificate.vehiclemanage.carowner.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqSubmitVehicle extends BaseNewRequest<BaseRsp<ResultData>> {

    // 车辆属性
    private String vehicleFlag;

    /**
     * Identity and permit values are plain strings, so an empty or null userId or vehicleId is
     * passed on unchanged.
     */
    private String businessPermit;
    private String userId;
    private String vehicleId;

    /**
     * These are three separate proof image slots. Nothing requires them to be filled in order, and
     * an unset slot stays null.
     */
    private String proofPictureUrl1;
    private String proofPictureUrl2;
    private String proofPictureUrl3;

    /**
     * 是否过期
     */
    private String expireFlag;

    /**
     * 车牌颜色
     */
    private String plateNumberColor;
    /**
     * The plate text is kept apart from plateNumberColor above, so the two can be set
     * independently.
     */
    private String plateNumber;

    private String vehicleType;
    private String selectOil;
    // 车辆归属
    private String vehicleOwner;
    /**
     * Image references are stored as given, with no check that they are well-formed URLs.
     */
    private String roadTransportPermitUrl;
    private String personCarPictureUrl;

    private String triverPermitUrl;
    private String trailerPermitUrl;
    private String trailerNewUrl;

    /**
     * The date is held as text with no parsing, so its expected format is whatever the caller and
     * server agree on.
     */
    private String roadTransportDate;
    /**
     * Dimensions and load are strings too, and this class applies no unit, number or range check
     * to them.
     */
    private String vehicleWidth;
    private String vehicleHeight;
    private String vehicleLength;
    private String vehicleLoad;

    private String plantainUrl;

    private String carriageType;
    private String remark;


    private String orderVerify;
    // 是否去终审
    private boolean gotoFinalExamine;
    // 是否自有
    private String ownFlag;


    /**
     * Every instance is bound to the same submit path. Nothing else is set at construction, so all
     * String fields start null and the boolean starts false.
     */
    public ReqSubmitVehicle() {
        super("mms-app/vehicle/carrierBoss/submit");
    }

    /**
     * The accessor pairs that follow store and return values exactly as given, with no trimming,
     * validation or null handling.
     */
    public String getOwnFlag() {
        return ownFlag;
    }

    public void setOwnFlag(String ownFlag) {
        this.ownFlag = ownFlag;
    }

    public String getProofPictureUrl3() {
        return proofPictureUrl3;
    }

    public void setProofPictureUrl3(String proofPictureUrl3) {
        this.proofPictureUrl3 = proofPictureUrl3;
    }

    public String getPlateNumberColor() {
        return plateNumberColor;
    }

    public void setPlateNumberColor(String plateNumberColor) {
        this.plateNumberColor = plateNumberColor;
    }

    public String getExpireFlag() {
        return expireFlag;
    }

    public void setExpireFlag(String expireFlag) {
        this.expireFlag = expireFlag;
    }

    /**
     * The getter uses the is- prefix because the field is a primitive boolean. It reads false
     * until setGotoFinalExamine(true) is called, since Java initialises the field to false.
     */
    public boolean isGotoFinalExamine() {
        return gotoFinalExamine;
    }

    public void setGotoFinalExamine(boolean gotoFinalExamine) {
        this.gotoFinalExamine = gotoFinalExamine;
    }

    public String getBusinessPermit() {
        return businessPermit;
    }

    public void setBusinessPermit(String businessPermit) {
        this.businessPermit = businessPermit;
    }

    public String getOrderVerify() {
        return orderVerify;
    }

    public void setOrderVerify(String orderVerify) {
        this.orderVerify = orderVerify;
    }

    public String getSelectOil() {
        return selectOil;
    }

    public void setSelectOil(String selectOil) {
        this.selectOil = selectOil;
    }

    public String getVehicleOwner() {
        return vehicleOwner;
    }

    public void setVehicleOwner(String vehicleOwner) {
        this.vehicleOwner = vehicleOwner;
    }

    public String getProofPictureUrl1() {
        return proofPictureUrl1;
    }

    public void setProofPictureUrl1(String proofPictureUrl1) {
        this.proofPictureUrl1 = proofPictureUrl1;
    }

    public String getProofPictureUrl2() {
        return proofPictureUrl2;
    }

    public void setProofPictureUrl2(String proofPictureUrl2) {
        this.proofPictureUrl2 = proofPictureUrl2;
    }

    public String getVehicleHeight() {
        return vehicleHeight;
    }

    public void setVehicleHeight(String vehicleHeight) {
        this.vehicleHeight = vehicleHeight;
    }

    public String getVehicleWidth() {
        return vehicleWidth;
    }

    public void setVehicleWidth(String vehicleWidth) {
        this.vehicleWidth = vehicleWidth;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCarriageType() {
        return carriageType;
    }

    public void setCarriageType(String carriageType) {
        this.carriageType = carriageType;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getRoadTransportPermitUrl() {
        return roadTransportPermitUrl;
    }

    public void setRoadTransportPermitUrl(String roadTransportPermitUrl) {
        this.roadTransportPermitUrl = roadTransportPermitUrl;
    }

    public String getVehicleFlag() {
        return vehicleFlag;
    }

    public void setVehicleFlag(String vehicleFlag) {
        this.vehicleFlag = vehicleFlag;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getTriverPermitUrl() {
        return triverPermitUrl;
    }

    public void setTriverPermitUrl(String triverPermitUrl) {
        this.triverPermitUrl = triverPermitUrl;
    }

    public String getTrailerPermitUrl() {
        return trailerPermitUrl;
    }

    public void setTrailerPermitUrl(String trailerPermitUrl) {
        this.trailerPermitUrl = trailerPermitUrl;
    }

    public String getTrailerNewUrl() {
        return trailerNewUrl;
    }

    public void setTrailerNewUrl(String trailerNewUrl) {
        this.trailerNewUrl = trailerNewUrl;
    }

    public String getRoadTransportDate() {
        return roadTransportDate;
    }

    public void setRoadTransportDate(String roadTransportDate) {
        this.roadTransportDate = roadTransportDate;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public String getPlantainUrl() {
        return plantainUrl;
    }

    public void setPlantainUrl(String plantainUrl) {
        this.plantainUrl = plantainUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPersonCarPictureUrl() {
        return personCarPictureUrl;
    }

    public void setPersonCarPictureUrl(String personCarPictureUrl) {
        this.personCarPictureUrl = personCarPictureUrl;
    }
}
