package com.zalravo.plugin.order.source.pick.model.request;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.EBoss;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

public class ReqQueryCarrierBossInfo extends BaseNewRequest<BaseRsp<PageList<EBoss>>> {

    String carrierId;
    String relationFlag = "1";
    String loginName;

    @Override
    public Object buildParam() {
        // When a login is present, its user id and name overwrite carrierId and loginName on every
        // build. So setCarrierId only takes effect when nobody is logged in.
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            carrierId = login.getUserId();
            loginName = login.getUserName();
        }
        return super.buildParam();
    }

    public void setRelationFlag(String relationFlag) {
        this.relationFlag = relationFlag;
    }

    public ReqQueryCarrierBossInfo() {
        super("mms-app/mms/login/queryCarrierBossInfo");
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }
}
