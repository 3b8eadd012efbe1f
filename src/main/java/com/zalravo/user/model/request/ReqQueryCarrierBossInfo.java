/*
 * Request for a paged list of boss records tied to a carrier. relationFlag starts as "1" and
 * carrierId may be set by the caller; buildParam fills what is left from the current login before
 * delegating to the base class.
 */
package com.zalravo.user.model.request;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.EBoss;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.PageList;

public class ReqQueryCarrierBossInfo extends BaseNewRequest<BaseRsp<PageList<EBoss>>> {

    String loginName;
    String carrierId;
    String relationFlag = "1";

    public ReqQueryCarrierBossInfo(){
        super("mms-app/mms/login/queryCarrierBossInfo");
    }

    @Override
    public Object buildParam() {
        ELogin eLogin = CommServer.getUserServer().getLogin();
        if (eLogin != null) {
            // A caller-set carrierId is kept and only a null one falls back to the logged-in
            // user's id, while loginName is always overwritten from the login.
            if (carrierId == null) {
                carrierId = eLogin.getUserId();
            }
            loginName = eLogin.getUserName();
        }
        // Fields are filled first so they are in place when the base class builds the parameters.
        return super.buildParam();
    }

    public void setRelationFlag(String relationFlag) {
        this.relationFlag = relationFlag;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }
}
