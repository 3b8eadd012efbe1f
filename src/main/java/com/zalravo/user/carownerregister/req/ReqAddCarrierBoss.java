/*
 * Request body for the addCarrierBossRelationNew endpoint, holding carrier, vehicle and carrier
 * boss fields with plain getters and setters; its response type is BaseRsp<ResultData>.
 */
package com.zalravo.user.carownerregister.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

/**
 * 车辆车老板
 */
public class ReqAddCarrierBoss extends BaseNewRequest<BaseRsp<ResultData>>{
    /**
     * AddCarOwnerModel does not check carrierId or vehicleId before calling execute.
     */
    private String carrierId;
    private String vehicleId;
    /**
     * 车老板手机号码
     */
    private String carrierBossMobile;
    /**
     * 挂靠车辆车老板姓名
     */
    private String vehicleOwner;

    /**
     * Name, ID card and mobile are the fields that addCarrierBossRelationNew checks; the name and
     * ID card only need to be non-empty.
     */
    private String carrierBossName;

    private String carrierBossIdCard;

    /**
     * The path passed to the base class selects the endpoint; it differs from
     * ReqAddExitCarrierBoss's path only by the New suffix.
     */
    public ReqAddCarrierBoss() {
        super("mms-app/mms/login/addCarrierBossRelationNew");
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

    public String getCarrierBossMobile() {
        return carrierBossMobile;
    }

    public void setCarrierBossMobile(String carrierBossMobile) {
        this.carrierBossMobile = carrierBossMobile;
    }

    public String getVehicleOwner() {
        return vehicleOwner;
    }

    public void setVehicleOwner(String vehicleOwner) {
        this.vehicleOwner = vehicleOwner;
    }

    public String getCarrierBossName() {
        return carrierBossName;
    }

    public void setCarrierBossName(String carrierBossName) {
        this.carrierBossName = carrierBossName;
    }

    public String getCarrierBossIdCard() {
        return carrierBossIdCard;
    }

    public void setCarrierBossIdCard(String carrierBossIdCard) {
        this.carrierBossIdCard = carrierBossIdCard;
    }
}
