/*
 * Builds the request a car owner sends to add a driver. The constructor fixes the path
 * "mms-app/driver/addCteRelation", and the generic argument types the reply as
 * BaseRsp<ResultData>. Callers fill the string fields through setters before the request is used.
 * Nothing here checks the values, so any field left unset stays null.
 */
package com.zalravo.user.drivermanager.carowner.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqAddDriver extends BaseNewRequest<BaseRsp<ResultData>> {

    private String carrierName;
    private String carrierMobile;
    private String idCardNo;
    private String prePayType;    //司机代收代付类型
    /**
     * The two employment-verification URL slots are set independently, so either can be null while
     * the other holds a value.
     */
    private String employmentVerificationUrl1;
    private String employmentVerificationUrl2;

    private String goodsProtectFlag;//司机货物保障类型

    public String getGoodsProtectFlag() {
        return goodsProtectFlag;
    }

    public void setGoodsProtectFlag(String goodsProtectFlag) {
        this.goodsProtectFlag = goodsProtectFlag;
    }

    public String getPrePayType() {
        return prePayType;
    }

    public void setPrePayType(String prePayType) {
        this.prePayType = prePayType;
    }

    /**
     * Vehicle the driver is bound to. ReqUpdateCteRelation carries the same field, so a later edit
     * can change the binding.
     */
    private String vehicleId;

    /**
     * The path string is the only value fixed per request type; every other value comes from the
     * setters.
     */
    public ReqAddDriver() {
        super("mms-app/driver/addCteRelation");
    }


    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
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

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getEmploymentVerificationUrl1() {
        return employmentVerificationUrl1;
    }

    public void setEmploymentVerificationUrl1(String employmentVerificationUrl1) {
        this.employmentVerificationUrl1 = employmentVerificationUrl1;
    }

    public String getEmploymentVerificationUrl2() {
        return employmentVerificationUrl2;
    }

    public void setEmploymentVerificationUrl2(String employmentVerificationUrl2) {
        this.employmentVerificationUrl2 = employmentVerificationUrl2;
    }
}
