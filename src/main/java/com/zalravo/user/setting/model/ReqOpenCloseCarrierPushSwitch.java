/*
 * Request that turns the carrier push switch on or off, choosing the open or close endpoint path
 * from allow.
 */
package com.zalravo.user.setting.model;

import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;
import com.zalravo.comm.http.entity.ResultData;

public class ReqOpenCloseCarrierPushSwitch extends BaseNewRequest<BaseRsp<ResultData>> {

    public ReqOpenCloseCarrierPushSwitch(boolean allow) {
        super(allow ? "mms-app/memberConfig/openCarrierPushSwitch" : "mms-app/memberConfig/closeCarrierPushSwitch");
    }
}
