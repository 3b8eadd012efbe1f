/*
 * Queries the carrier boss info path for a paged EBoss list and fills identity fields from the
 * current login at build time. Unlike the order requests here, it extends BaseNewRequest and
 * overrides buildParam, so those fields are updated just before super.buildParam() runs.
 */
package com.zalravo.plugin.order.source.pick.model.request;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.EBoss;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

public class ReqQueryCarrierBossInfo extends BaseNewRequest<BaseRsp<PageList<EBoss>>> {

    String carrierId;
    /**
     * Defaults to "1" until setRelationFlag replaces it.
     */
    String relationFlag = "1";
    String loginName;

    @Override
    public Object buildParam() {
        // When a login is present, its name overwrites loginName on every build, and its user id
        // fills carrierId unless setCarrierId gave one.
        ELogin login = CommServer.getUserServer().getLogin();
        if (login != null) {
            // Once filled, carrierId is no longer null, so later builds keep the first user id
            // even if the login has changed; with no login and no setCarrierId, it stays null.
            if (carrierId == null) {
                carrierId = login.getUserId();
            }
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
