/*
 * Request for the member config query, sending configType "87"; its response data is read as
 * ECarrierPushSwitch.
 */
package com.zalravo.user.setting.model;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

public class ReqQueryCarrierPushSwitch extends BaseNewRequest<BaseRsp<ECarrierPushSwitch>> {
    String configType = "87";


    public ReqQueryCarrierPushSwitch() {
        super("mms-app/memberConfig/queryMemberConfig");
    }


}
