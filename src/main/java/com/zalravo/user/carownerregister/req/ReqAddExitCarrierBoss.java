/*
 * Request body for the addCarrierBossRelation endpoint, used by
 * AddCarOwnerModel.addCarrierBossRelation; it has the same fields as ReqAddCarrierBoss except the
 * ID card.
 */
package com.zalravo.user.carownerregister.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqAddExitCarrierBoss extends BaseNewRequest<BaseRsp<ResultData>> {
    /**
     * carrierId and vehicleId are not checked before the request is executed.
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
     * carrierBossName and carrierBossMobile are the only fields the model checks, and only for
     * emptiness.
     */
    private String carrierBossName;

    /**
     * The path is fixed, so every instance targets addCarrierBossRelation.
     */
    public ReqAddExitCarrierBoss() {
        super("mms-app/mms/login/addCarrierBossRelation");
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
}
