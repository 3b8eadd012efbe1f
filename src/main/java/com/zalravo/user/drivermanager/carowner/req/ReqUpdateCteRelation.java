/*
 * Request that edits an existing relation at "mms-app/driver/updateCteRelation", with a reply
 * typed as BaseRsp<ResultData>. It carries the same fields as the carowner ReqAddDriver, except
 * idCardNo, plus carrierId, relationId and checkedCboss. Setters assign every value without
 * checks, so anything left unset stays null.
 */
package com.zalravo.user.drivermanager.carowner.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqUpdateCteRelation extends BaseNewRequest<BaseRsp<ResultData>> {

    private String carrierName;
    private String carrierMobile;
    private String carrierId;
    /**
     * Identifies the relation to change. The agree, reject and release requests use the same id.
     */
    private String relationId;
    private String vehicleId;
    private String checkedCboss; //车辆歸屬審核的承運商bossid

    /**
     * As in the add request, the two verification-URL slots are independent; setting one leaves
     * the other as it was on this object.
     */
    private String employmentVerificationUrl1;
    private String employmentVerificationUrl2;

    /**
     * Add, agree, reject and this edit each carry their own pre-pay type, so it must be set on
     * each request object separately.
     */
    private String prePayType;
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

    public String getCarrierId() {
        return carrierId;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getCheckedCboss() {
        return checkedCboss;
    }

    public void setCheckedCboss(String checkedCboss) {
        this.checkedCboss = checkedCboss;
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

    /**
     * The constructor fixes only the path; all other state comes from the setters.
     */
    public ReqUpdateCteRelation() {
        super("mms-app/driver/updateCteRelation");
    }
}
