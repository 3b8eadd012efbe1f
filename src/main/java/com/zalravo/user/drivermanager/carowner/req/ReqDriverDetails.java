/*
 * Request for one driver's details, with a reply typed as BaseRsp<DriverDetails>. The constructor
 * fixes the path, and the caller sets the token, vehicle id and relation id.
 */
package com.zalravo.user.drivermanager.carowner.req;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.user.drivermanager.carowner.bean.DriverDetails;

public class ReqDriverDetails extends BaseNewRequest<BaseRsp<DriverDetails>> {

    /**
     * Unlike the other requests in this package, this one holds the login token as its own field.
     * It stays null unless the caller sets it.
     */
    private String ssoTokenId;

    private String vehicleId;

    private String relationId;

    public String getSsoTokenId() {
        return ssoTokenId;
    }

    public void setSsoTokenId(String ssoTokenId) {
        this.ssoTokenId = ssoTokenId;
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

    public ReqDriverDetails() {
        super("mms-app/driver/queryCarrierBossDriverDetail");
    }
}
