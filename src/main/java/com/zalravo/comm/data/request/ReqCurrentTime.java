/*
 * A request with no parameters; the reply wraps an ECommTime, whose time arrives as a string for
 * the caller to parse.
 */
package com.zalravo.comm.data.request;

import com.zalravo.comm.data.entity.ECommTime;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

/**
 * The server's current time.
 */
public class ReqCurrentTime extends BaseNewRequest<BaseRsp<ECommTime>> {

    public ReqCurrentTime() {
        super("mms-app/mms/system/currentTime");
    }
}
