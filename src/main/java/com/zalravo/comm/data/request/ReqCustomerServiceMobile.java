/*
 * A request with no parameters; the reply wraps an ECommPhone, whose getPhone returns the number
 * as a string, just as it was stored.
 */
package com.zalravo.comm.data.request;

import com.zalravo.comm.data.entity.ECommPhone;
import com.zalravo.comm.http.entity.BaseNewRequest;
import com.zalravo.comm.http.entity.BaseRsp;

/**
 * The customer service phone number.
 */
public class ReqCustomerServiceMobile extends BaseNewRequest<BaseRsp<ECommPhone>> {

    public ReqCustomerServiceMobile() {
        super("mms-app/dictConfig/queryCustomerServiceMobile");
    }
}
