/*
 * Request for the start-up advert. Before the parameters are built, it copies userType, mobile and
 * examineType from the current login into its fields.
 */
package com.zalravo.home.main.model.rsp;

import com.zalravo.comm.CommServer;
import com.zalravo.comm.data.entity.ELogin;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.home.main.model.entity.EAllAdvert;

public class ReqStartAdvertise extends BaseNewRequest<BaseRsp<EAllAdvert>> {
    public ReqStartAdvertise() {
        super("mms-app/mms/appStart/getStartAdvertise");
    }
    String userType;
    String mobile;
    String examineType;

    @Override
    public Object buildParam() {
        ELogin eLogin = CommServer.getUserServer().getLogin();
        // Without a login the three fields keep their previous values, which are null on a new
        // instance.
        if (eLogin != null) {
            userType = eLogin.getUserType();
            mobile = eLogin.getMobile();
            examineType = eLogin.getExamineType();
        }
        return super.buildParam();
    }
}
