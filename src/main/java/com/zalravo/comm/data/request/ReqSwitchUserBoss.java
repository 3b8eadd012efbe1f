package com.zalravo.comm.data.request;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

/**
 * Makes the driver work for another fleet boss. The reply is the login session for that boss,
 * which replaces the stored one, so later requests carry the new boss.
 */
public class ReqSwitchUserBoss extends BaseNewRequest<BaseRsp<ELogin>> {

    String carrierBossId;

    public ReqSwitchUserBoss(String carrierBossId) {
        super("mms-app/mms/login/switchUserBoss");
        this.carrierBossId = carrierBossId;
    }

    @Override
    public void cacheResponse(BaseRsp<ELogin> data) {
        super.cacheResponse(data);
        if (data.success()) {
            CommServer.getUserServer().putCache(data.getData());
        }
    }
}
